/*
 * NewsBean declares no fields, so an entry carries no readable data.
 */
package com.welrora.farmingcloud.model;

/**
 * A news list; HomeFragment keeps its entries by page.
 */
public class NewsListModel {

    public static class NewsBean {
    }
}
