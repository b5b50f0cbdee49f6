/*
 * Holds the data for an index screen: content columns, menu entries, top banners and one UrlBean.
 * Each nested holder is a plain bean with getters and setters and no checks, so unset fields stay
 * null, or 0 for the int link type. MenuBean, TopBannerBean and UrlBean have the same shape as the
 * like-named classes in HomeBannerModel, except that this MenuBean has no id, but they are
 * separate types and can't be assigned to each other.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class IndexModel {


    private List<ColumnBean> column;
    private List<MenuBean> menus;
    private List<TopBannerBean> topBanner;
    private UrlBean url;

    public List<ColumnBean> getColumn() {
        return column;
    }

    public List<MenuBean> getMenus() {
        return menus;
    }

    public List<TopBannerBean> getTopBanner() {
        return topBanner;
    }

    public UrlBean getUrl() {
        return url;
    }

    public void setColumn(List<ColumnBean> column) {
        this.column = column;
    }

    public void setMenus(List<MenuBean> menus) {
        this.menus = menus;
    }

    public void setTopBanner(List<TopBannerBean> topBanner) {
        this.topBanner = topBanner;
    }

    public void setUrl(UrlBean url) {
        this.url = url;
    }

    /**
     * A column entry is an id and a display name, both strings.
     */
    public static class ColumnBean {
        /**
         * columnID : xxxxx
         * columnName : xxxxx
         */

        private String columnID;
        private String columnName;

        public String getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public void setColumnID(String columnID) {
            this.columnID = columnID;
        }

        public void setColumnName(String columnName) {
            this.columnName = columnName;
        }
    }

    /**
     * A menu entry has a name, an icon, a link and a numeric link type, with no id field.
     */
    public static class MenuBean {
        /**
         * menuName : xxxx
         * menuIcon : xxxx
         * linkUrl : xxxx
         * linkType : 1
         */

        private String menuName;
        private String menuIcon;
        private String linkUrl;
        /**
         * linkType is an int here but a String in TopBannerBean, so an unset value reads as 0.
         */
        private int linkType;

        public int getLinkType() {
            return linkType;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getMenuIcon() {
            return menuIcon;
        }

        public String getMenuName() {
            return menuName;
        }

        /**
         * True only when linkType is exactly 1; 0 and every other value give false.
         */
        public boolean isGame(){
            return 1 == linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public void setMenuIcon(String menuIcon) {
            this.menuIcon = menuIcon;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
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
     * UrlBean is a single object, not a list, pairing a news value with a search value.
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
