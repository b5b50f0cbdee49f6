/*
 * Flattens the scanner's folders into one list of images; each call builds a new ImageScanner, so
 * passing false still scans the media store every time.
 */
package org.zendanor.localimageselectlib.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 获取所有相册图片
     * @return  包含所有相册图片的集合
     */
    public static List<ImageItem> getAllImages(Context context) {

        List<ImageItem> allImageList = new ArrayList<>();

        //查找图片
        ImageScanner scanner = new ImageScanner();
        scanner.init(context);
        List<ImageFolder> folderList = scanner.getFolders(false);
        if (folderList != null && folderList.size() > 0) {
            for (ImageFolder folder : folderList) {
                // Images are concatenated folder by folder in map order, so the combined list is
                // not sorted by date overall.
                allImageList.addAll(folder.images);
            }
        }

        return allImageList;
    }
}
