package org.zendanor.localimageselectlib.data;

import java.util.List;

/**
 * 图片文件夹实体类
 */
public class ImageFolder {

    /** 图片集合 */
    public List<ImageItem> images;
    /** 文件夹名称 */
    public String name;
    /** 文件夹中图片个数 */
    public int count = 0;
}
