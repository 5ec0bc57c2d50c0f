/*
 * A fragment base that loads the client's calendar type in onCreate and registers on the host
 * activity's lifecycle when attached. The observer method runs on the activity's ON_CREATE event
 * and unregisters itself, so it fires once per attach.
 */
package com.jaltetec.didgah.common.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import date.format.CalendarType;

import cache.ClientCacheStore;

public class BaseFragment extends Fragment implements LifecycleObserver {

    public CalendarType calendarType;

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onActivityCreated() {
        if (getActivity() != null)
            getActivity().getLifecycle().removeObserver(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity is already created, addObserver delivers ON_CREATE at once, so
        // onActivityCreated still runs and then removes the observer.
        this.requireActivity().getLifecycle().addObserver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A store that fails to build leaves calendarType null, so users must handle null.
        try {
            calendarType = ClientCacheStore.getCalendarType(getActivity());
        } catch (Exception ignored) {
        }
    }
}
