/*
 * Lists filter categories, each an id and name with a public selection flag that starts false and
 * is not set by either constructor.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class FilterCateModel {

    public List<CateBean> list;

    public static class CateBean {
        public CateBean() {
        }

        public CateBean(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public boolean isSelect=false;
        public String id;
        public String name;
    }
}
