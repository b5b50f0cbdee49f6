/*
 * Holds a list of advertising entries, each an image URL, link type and parameter, plus one AdInfo
 * with an icon and a URL. Values are plain strings passed through getters and setters without any
 * checks, and any field not set stays null.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class AdvertisingModel {

    private List<AdvertisingBean> list;
    private AdInfo adInfo;

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public List<AdvertisingBean> getList() {
        return list;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setList(List<AdvertisingBean> list) {
        this.list = list;
    }

    public static class AdvertisingBean {
        /**
         * imageUrl : xxxxx
         * linkType : xxxxx
         * param : xxxxx
         */

        private String imageUrl;
        private String linkType;
        private String param;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getLinkType() {
            return linkType;
        }

        public String getParam() {
            return param;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setLinkType(String linkType) {
            this.linkType = linkType;
        }

        public void setParam(String param) {
            this.param = param;
        }
    }

    /**
     * Unlike the other holders, AdInfo has getters only, so icon and url can't be set through its
     * public methods.
     */
    public static class AdInfo {

        private String icon;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
