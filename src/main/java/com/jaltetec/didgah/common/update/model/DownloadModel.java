/*
 * Converts a parsed download entry into a DownloadInfo. The URL is copied as is, and the provider
 * text comes from the Persian field when the default locale equals fa/IRN, otherwise from the
 * English one.
 */
package com.jaltetec.didgah.common.update.model;

import update.DownloadInfo;

import app.ui.Exchanger;

import java.util.Locale;

public class DownloadModel implements Exchanger {

    public String Url;
    public String ProviderFA;
    public String ProviderEN;

    @Override
    public DownloadInfo exchange(Object... params) {
        final DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.url = this.Url;
        downloadInfo.provider = Locale.getDefault().equals(new Locale("fa", "IRN")) ?
                this.ProviderFA : this.ProviderEN;

        return downloadInfo;
    }
}
