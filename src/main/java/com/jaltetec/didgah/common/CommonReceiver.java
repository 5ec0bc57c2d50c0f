package com.jaltetec.didgah.common;

import core.BindingAdapters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import workspec.WorkRequestSpec;

import java.util.LinkedHashMap;

import logging.AppLogger;

import work.WorkInputData;
import work.WorkRequestInstance;

import workmanager.WorkManagerHelper;

/**
 * This receiver turns the broadcast's key_mode extra into background work for CommonWorker.
 */
public class CommonReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context.getApplicationContext() instanceof BaseApplication) {
            ((BaseApplication) context.getApplicationContext()).getClass();
        }

        AppLogger requestBuilder = new AppLogger(CommonWorker.class);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // A missing extra gives mode 0. In CommonWorker, that takes the same path as mode 1.
        linkedHashMap.put("key_mode", intent.getIntExtra("key_mode", 0));
        WorkInputData workInputData = new WorkInputData(linkedHashMap);
        BindingAdapters.validateData(workInputData);

        ((WorkRequestSpec) requestBuilder.payload).input = workInputData;
        WorkRequestInstance request = requestBuilder.build();
        WorkManagerHelper workManager = WorkManagerHelper.getInstance(context);
        // The work is handed to the work manager instead of running in onReceive, so it can
        // outlive the receiver.
        workManager.enqueue(request);
    }
}
