/*
 * Turns a broadcast into a one-time CommonWorker job, passing along its integer key_mode extra (0
 * when absent), so the data checks run through WorkManager instead of inside onReceive.
 */
package com.jaltetec.didgah.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

public class CommonReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(CommonWorker.class);
        Data workInputData = new Data.Builder().putInt("key_mode", intent.getIntExtra("key_mode", 0)).build();

        requestBuilder.setInputData(workInputData);
        OneTimeWorkRequest request = requestBuilder.build();
        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);
    }
}
