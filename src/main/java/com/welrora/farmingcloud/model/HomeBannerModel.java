/*
 * Carries two lists for a home screen: menu entries and top banner entries. Each entry is a plain
 * holder with getters and setters and no checks, so unset fields stay null, or 0 for the int link
 * type. A third nested holder, UrlBean, pairs a news value with a search value.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class HomeBannerModel {
    private List<MenuBean> menus;
    private List<TopBannerBean> topBanner;

    public List<MenuBean> getMenus() {
        return menus;
    }

    public List<TopBannerBean> getTopBanner() {
        return topBanner;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }

    public void setTopBanner(List<TopBannerBean> topBanner) {
        this.topBanner = topBanner;
    }


    /**
     * A menu entry has an id, a name, an icon, a link and a numeric link type.
     */
    public static class MenuBean {
        /**
         * id : 1231231
         * menuName : xxxx
         * menuIcon : xxxx
         * linkUrl : xxxx
         * linkType : 1
         */

        private String id;
        private String menuName;
        private String menuIcon;
        private String linkUrl;
        /**
         * linkType is an int here but a String in TopBannerBean, so the two can't be compared
         * directly.
         */
        private int linkType;

        public String getId() {
            return id;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getLinkType() {
            return linkType;
        }

        /**
         * True only when linkType is 1; an unset linkType is 0 and gives false.
         */
        public boolean isGame(){
            return 1 == linkType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }
    }


    /**
     * A banner entry holds an image URL, a link type and a parameter, all kept as strings.
     */
    public static class TopBannerBean {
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
     * UrlBean pairs a news value with a search value; both stay null until set.
     */
    public static class UrlBean {
        /**
         * news : xxxx
         * search : xxxx
         */

        private String news;
        private String search;

        public String getNews() {
            return news;
        }

        public String getSearch() {
            return search;
        }

        public void setNews(String news) {
            this.news = news;
        }

        public void setSearch(String search) {
            this.search = search;
        }
    }
}
