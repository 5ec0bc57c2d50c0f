package app.logistics;

/**
 * Logistics-common V20230502, the version the app supports: an unknown barcode can be added to an
 * item on the server (ItemBarcode/Default/Insert).
 */
public final class DefaultBarcodeItemSource extends LogisticsCommonVersionController {
}
