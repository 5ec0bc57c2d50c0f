package app.logistics;

/**
 * No logistics-common module, or a version before V20230502: unknown barcodes cannot be added to
 * items on the server.
 */
public final class BarcodeItemSource extends LogisticsCommonVersionController {
}
