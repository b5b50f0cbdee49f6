/*
 * Bundles a title, text, image and target link. The constructor sets all four, and since there are
 * no setters, the values stay fixed for the life of the object.
 */
package com.welrora.farmingcloud.model;

public class ShareModel {

    private String title;
    private String text;
    private String image;
    private String targetUrl;

    public ShareModel(String title, String text, String image, String targetUrl) {
        this.title = title;
        this.text = text;
        this.image = image;
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

}
