/*
 * Name and URL of one image, writable through setters, with no getters here.
 */
package com.milelia.crius.bean;

public class ImageBean {
    private String name;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
