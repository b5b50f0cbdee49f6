/*
 * Groups seven sections, from farmwork to secondhand, each stored as a NearbyBean. A section holds
 * a title, an intro, a link and a list of NearbyItemBean entries, and each entry carries a type
 * name, type ID, icon and link. Every value passes through plain getters and setters with no
 * checks or defaults, so any section or list that is never assigned stays null.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class NearbyModel {

    private NearbyBean farmwork;
    private NearbyBean goods;
    private NearbyBean job;
    private NearbyBean machine;
    private NearbyBean merchant;
    private NearbyBean recruit;
    private NearbyBean secondhand;

    /**
     * Returns null when the section was never set. Callers that go on to call getList must check
     * for that first.
     */
    public NearbyBean getFarmwork() {
        return farmwork;
    }

    public void setFarmwork(NearbyBean farmwork) {
        this.farmwork = farmwork;
    }

    public NearbyBean getGoods() {
        return goods;
    }

    public void setGoods(NearbyBean goods) {
        this.goods = goods;
    }

    public NearbyBean getJob() {
        return job;
    }

    public void setJob(NearbyBean job) {
        this.job = job;
    }

    public NearbyBean getMachine() {
        return machine;
    }

    public void setMachine(NearbyBean machine) {
        this.machine = machine;
    }

    public NearbyBean getMerchant() {
        return merchant;
    }

    public void setMerchant(NearbyBean merchant) {
        this.merchant = merchant;
    }

    public NearbyBean getRecruit() {
        return recruit;
    }

    public void setRecruit(NearbyBean recruit) {
        this.recruit = recruit;
    }

    public NearbyBean getSecondhand() {
        return secondhand;
    }

    public void setSecondhand(NearbyBean secondhand) {
        this.secondhand = secondhand;
    }

    /**
     * One section of the nearby data. Its linkUrl belongs to the section as a whole, separate from
     * the linkUrl of each item in its list.
     */
    public static class NearbyBean {

        private String intro;
        private String linkUrl;
        private String title;
        private List<NearbyItemBean> list;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this section.
         */
        public List<NearbyItemBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's list reference, so later changes made to that list are seen here.
         */
        public void setList(List<NearbyItemBean> list) {
            this.list = list;
        }
    }

    /**
     * One entry inside a section. typeID identifies the entry and typeName is the label shown
     * alongside its icon and link.
     */
    public static class NearbyItemBean {

        private String typeName;
        private String typeID;
        private String linkUrl;
        private String typeIcon;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeID() {
            return typeID;
        }

        public void setTypeID(String typeID) {
            this.typeID = typeID;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getTypeIcon() {
            return typeIcon;
        }

        public void setTypeIcon(String typeIcon) {
            this.typeIcon = typeIcon;
        }
    }
}
