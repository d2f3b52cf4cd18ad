/*
 * Read-only name and URL of an uploaded file, the pair the upload server returns under data.
 */
package com.milelia.crius.bean;

public class UploadFileResultBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
