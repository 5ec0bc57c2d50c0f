package device.sdk;

import android.content.Context;
import android.content.Intent;

import device.common.DecodeResult;

/**
 * Stand-in for the device vendor's barcode scanner SDK (outside code that can't be had). The
 * hardware scanner is shared by the whole device, so the last scan is kept here; a scan is made
 * when a caller (a test, the start) hands one in through {@link #scan(Context, String)}, which
 * announces it with the "device.common.USERMSG" broadcast the way the device does.
 */
public class ScanManager {
    public static final String ACTION_USER_MESSAGE = "device.common.USERMSG";

    private static String lastResult;

    public int decodeEnable;
    public int resultType;
    public int triggerMode;
    public int beepEnable;
    public boolean initialized;

    public ScanManager() {
    }

    public void aDecodeSetDecodeEnable(int enable) {
        decodeEnable = enable;
    }

    public void aDecodeSetResultType(int type) {
        resultType = type;
    }

    public void aDecodeSetTriggerMode(int mode) {
        triggerMode = mode;
    }

    public void aDecodeSetBeepEnable(int enable) {
        beepEnable = enable;
    }

    public void aDecodeAPIInit() {
        initialized = true;
    }

    public void aDecodeAPIDeinit() {
        initialized = false;
    }

    /**
     * Fills in the last scan.
     */
    public void aDecodeGetResult(DecodeResult result) {
        result.text = lastResult;
    }

    /**
     * Hands in one scan: keeps its text and sends the broadcast to the app's own receivers.
     */
    public static void scan(Context context, String barcode) {
        lastResult = barcode;
        context.sendBroadcast(new Intent(ACTION_USER_MESSAGE).setPackage(context.getPackageName()));
    }
}
