package com.jaltetec.didgah.common.update.model;

import java.util.List;

/**
 * The server's answer to the update check: the latest version code, the oldest version code
 * still allowed to run, every release and the download places of the latest one.
 */
public class AppUpdateModel {

    public int VersionNumber;
    /**
     * Versions from this code up to VersionNumber may still run; lower codes may not.
     */
    public int MinimumVersionNumber;
    public List<ReleaseModel> Releases;
    public List<DownloadModel> Downloads;
}
