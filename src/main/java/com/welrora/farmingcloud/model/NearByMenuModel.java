/*
 * Holds a list of menu entries, each with an icon, name, ID and link stored as public strings with
 * no accessors.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class NearByMenuModel {

    public List<MenuBean> list;

    public static class MenuBean {
        public String menuIcon;
        public String menuName;
        public String menuID;
        public String menuUrl;
    }
}
