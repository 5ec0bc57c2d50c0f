package update;

import java.io.Serializable;

/**
 * A place the new version can be downloaded from; the update dialog lists it by provider name.
 */
public class DownloadInfo implements Serializable {
    public String url;
    public String provider;

    /**
     * ArrayAdapter shows each item by toString, so the spinner lists providers.
     */
    @Override
    public String toString() {
        return provider;
    }
}
