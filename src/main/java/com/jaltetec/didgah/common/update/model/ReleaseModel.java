/*
 * Converts a parsed release entry into a ReleaseInfo for a caller that passes the installed
 * version number as the first parameter. It parses the yyyy-MM-dd release date, picks the change
 * set by the same fa/IRN locale test and flags whether the release is newer than the installed
 * one.
 */
package com.jaltetec.didgah.common.update.model;

import android.text.TextUtils;

import update.ReleaseInfo;

import app.ui.Exchanger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import logging.AppLogger;

public class ReleaseModel implements Exchanger {

    public int VersionNumber;
    public String ReleaseDate;
    public List<String> ChangeSetFA;
    public List<String> ChangeSetEN;

    @Override
    public ReleaseInfo exchange(Object... params) {
        // params[0] must be an Integer: with no argument this throws
        // ArrayIndexOutOfBoundsException, and with another type it throws ClassCastException.
        final int currentVersionNumber = (int) params[0];
        final ReleaseInfo releaseInfo = new ReleaseInfo();
        releaseInfo.versionNumber = this.VersionNumber;

        // -1 stands for an absent or unparseable date. A parse failure is only logged, so the
        // conversion still returns a result.
        long releaseTime = -1;
        try {
            if (!TextUtils.isEmpty(ReleaseDate)) {
                final SimpleDateFormat sdfLocal = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                releaseTime = sdfLocal.parse(ReleaseDate).getTime();
            }
        } catch (ParseException e) {
            AppLogger.getInstance().logError("ChangeSet()", e);
        }

        releaseInfo.releaseTime = releaseTime;
        releaseInfo.changeSet = Locale.getDefault().equals(new Locale("fa", "IRN")) ?
                this.ChangeSetFA : this.ChangeSetEN;
        // Strictly greater, so the same version is not newer: release 42 against installed 42
        // gives false, and 43 gives true.
        releaseInfo.isNewer = releaseInfo.versionNumber > currentVersionNumber;

        return releaseInfo;
    }
}
