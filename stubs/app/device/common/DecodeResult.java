package device.common;

/**
 * Stand-in for the device vendor's barcode scanner SDK (outside code that can't be had): the
 * result of one decode, filled in by {@link device.sdk.ScanManager#aDecodeGetResult}.
 */
public class DecodeResult {
    /** The decoded text; null until a result is filled in. */
    public String text;

    public DecodeResult() {
    }

    /**
     * The decoded text, the way the app reads a result.
     */
    @Override
    public String toString() {
        return text;
    }
}
