package com.jaltetec.didgah.barcodefragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the vendor's camera barcode library module (outside code that can't be had). It
 * uses no camera: its view is a plain panel, and a barcode is read when a caller (a test, the
 * start) hands one in through {@link #deliverBarcode(String)}. Like the camera scanner, it
 * delivers a barcode to its listener only while scanning and while delivery is not paused.
 */
public class BarcodeFragment extends Fragment {

    /**
     * Told of each barcode read.
     */
    public interface BarcodeListener {
        void onBarcodeRead(String barcode);
    }

    private BarcodeListener listener;
    private boolean autoStart = true;
    private boolean scanning;
    private boolean resultDeliveryPaused;
    private boolean torchOn;

    public BarcodeFragment() {
    }

    public void setBarcodeListener(BarcodeListener listener) {
        this.listener = listener;
    }

    /**
     * Whether scanning starts by itself when the fragment resumes.
     */
    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void setResultDeliveryPaused(boolean paused) {
        resultDeliveryPaused = paused;
    }

    public void setTorch(boolean on) {
        torchOn = on;
    }

    /**
     * Hands in one barcode as if the camera had read it; returns whether it reached the listener.
     */
    public boolean deliverBarcode(String barcode) {
        if (!scanning || resultDeliveryPaused || listener == null) {
            return false;
        }
        listener.onBarcodeRead(barcode);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("Camera");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (autoStart) {
            scanning = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        scanning = false;
    }
}
