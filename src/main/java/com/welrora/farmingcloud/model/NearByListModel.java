/*
 * Holds a list of merchant entries. Each entry has public string fields for distance, phone,
 * title, icon, ID, address, link and type, which are read and written directly.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class NearByListModel {

    public List<MerchantBean> list;

    public static class MerchantBean {
        public String distance;
        public String phone;
        public String title;
        public String icon;
        public String ID;
        public String address;
        public String url;
        public String typeStr;
        public String type;

    }
}
