package com.github.javiersantos.appupdater.objects;

import java.net.URL;

/**
 * Stand-in for AppUpdater's update description: where the newer version is downloaded.
 */
public class Update {

    private final URL urlToDownload;

    public Update(URL urlToDownload) {
        this.urlToDownload = urlToDownload;
    }

    public URL getUrlToDownload() {
        return urlToDownload;
    }
}
