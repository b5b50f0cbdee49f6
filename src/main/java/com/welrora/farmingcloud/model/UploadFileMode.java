/*
 * The reply body type for uploaded files; getList returns the list itself, not a copy, and the
 * entries are read-only, having getters but no setters.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

/**
 * uploadFile's reply: one entry per uploaded file.
 */
public class UploadFileMode {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** The path the server keeps, sent back in updateUserInfo. */
        private String imageUrl;
        /** The URL that shows the image. */
        private String showUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getShowUrl() {
            return showUrl;
        }
    }
}
