/*
 * Serializable so it can travel as an Intent extra; MainActivity.openMessage reads it back and
 * hands openLink the link type, turned into a string such as "3", together with the link.
 */
package com.welrora.farmingcloud.model;

import java.io.Serializable;

/**
 * A push message's payload; it travels as the intent extra "key_message".
 */
public class NotificationBean implements Serializable {

    private String title;
    private String content;
    private String userid;
    private int linkType;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUserid() {
        return userid;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLink() {
        return link;
    }
}
