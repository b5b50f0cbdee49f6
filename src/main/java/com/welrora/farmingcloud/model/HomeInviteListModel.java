/*
 * Carries a list of invite posts and a list of news items, plus an optional ad, all as public
 * fields. The adInfo reference starts null, so it must be checked before reading its fields.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class HomeInviteListModel {
    public List<InviteBean> list;
    public List<NewsBean> newList;
    // ad
    public AdInfo adInfo = null;


    public static class NewsBean {
        public String newsId;
        public String newsTitle;
        public String url;
    }

    /**
     * An invite post's fields are all strings except if_collect, an int that starts at 0; images
     * holds JSON text, not a parsed list.
     */
    public static class InviteBean {

        /**
         * 发布人头像
         */
        public String avatar;
        /**
         * 类别id
         */
        public String type;
        public String typeStr;
        /**
         * 收藏
         */
        public int if_collect = 0;
        /**
         * 编号
         */
        public String inviteID;
        /**
         * 地区
         */
        public String location;
        /**
         * 个人姓名
         */
        public String name;
        /**
         * 发布人电话
         */
        public String phone;
        /**
         * 发布时间
         */
        public String time;
        /**
         * 城市
         */
        public String town;
        /**
         * 内容
         */
        public String detail;

        /**
         * 图片json
         */
        public String images;
        /**
         * url跳转地址
         */
        public String url;
    }

    /**
     * Unlike the other holders, AdInfo's fields start as empty strings, not null.
     */
    public static class AdInfo {


        /**
         * icon : string
         * url : string
         */
        public String icon = "";
        public String url = "";
    }
}
