/*
 * Holds a public list of categories, each an id and a name.
 */
package com.welrora.farmingcloud.model;

import java.util.List;

public class HomeCateModel {
  public   List<Cate> list;

    public static class Cate{
       public String classID;
       public String className;
    }
}
