/*
 * Scans the device media store for images and groups them by bucket into ImageFolder objects,
 * attaching a thumbnail path to each image where one exists. init must supply a Context before
 * getFolders is called, because both queries go through the resolver it sets. getFolders calls
 * queryImages, which first fills the thumbnail map from the thumbnails table and then walks the
 * image rows newest first, creating folders as new buckets appear. Results are cached in the
 * folders map and reused until a rescan is requested.
 */
package org.zendanor.localimageselectlib.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片资源查找类
 */
public class ImageScanner {

    /**
     * Appended to the sort column to build a descending order clause.
     */
    private static final String DESC = " DESC";

    private final String tag = getClass().getName();

    private Context context;

    private ContentResolver resolver;

    /**
     * Maps an image id, as a string, to its thumbnail file path; it is filled before images are
     * read so that lookups by image id succeed.
     */
    private Map<String, String> thumbnails = new HashMap<>();

    /**
     * Keyed by bucket id, so images from the same directory share one folder.
     */
    private Map<String, ImageFolder> folders = new HashMap<>();

    /**
     * True after a complete image scan; lets getFolders(false) return the cached folders.
     */
    private boolean loaded = false;

    /**
     * 获取缩略图
     */
    private void queryThumbnails() {

        String[] projection = new String[]{MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};

        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

        readThumbnails(cursor);
        cursor.close();
    }

    private void readThumbnails(Cursor cursor) {
        if (cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {

                int id = cursor.getInt(idColumn);
                int imageId = cursor.getInt(imageIdColumn);
                String data = cursor.getString(dataColumn);

                // Keyed by the image id, not the thumbnail's own id, so it matches the image _id
                // looked up later; a second thumbnail for the same image overwrites the first.
                thumbnails.put("" + imageId, data);

            } while (cursor.moveToNext());
        }
    }

    /**
     * 获取相册所有图片
     */
    private void queryImages() {
        // Thumbnails must be loaded first, or every image would get a null thumbnail path.
        queryThumbnails();
        String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.ImageColumns.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATE_TAKEN};

        // Rows arrive newest first and images are appended in that order, so each folder's list
        // stays sorted by date taken.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN + DESC);

        if (cursor.moveToFirst()) {
            //文件id
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            //图片地址
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //图片名称
            int nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
            //图片显示标题
            int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
            //图片大小
            int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            //图片文件夹名称
            int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            //图片文件夹id
            int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
            //图片picassa_id
            int pidColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
            cursor.getCount();
            //图片datetaken
            int dateColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);

            do {
                String _id = cursor.getString(idColumn);
                String name = cursor.getString(nameColumn);
                String path = cursor.getString(dataColumn);
                String title = cursor.getString(titleColumn);
                String size = cursor.getString(sizeColumn);
                String bucketName = cursor.getString(bucketDisplayNameColumn);
                String bucketId = cursor.getString(bucketIdColumn);
                String picasaId = cursor.getString(pidColumn);
                String date = cursor.getString(dateColumn);

                ImageFolder folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new ImageFolder();
                    folders.put(bucketId, folder);
                    folder.images = new ArrayList<>();
                    // The folder name comes from the first row seen for that bucket.
                    folder.name = bucketName;
                }
                // count rises once for each appended image, so it equals images.size().
                folder.count++;
                ImageItem image = new ImageItem();
                image.setId(_id);
                image.setPath(path);
                // Null when no thumbnail row exists for this image id.
                image.setThumbnailPath(thumbnails.get(_id));
                folder.images.add(image);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Set only after the whole cursor has been read.
        loaded = true;
    }

    /**
     * 获取所有相册
     * @param rescan 是否重新扫描
     * @return  获取所有相册
     */
    public List<ImageFolder> getFolders(boolean rescan) {

        // Equivalent to rescan || !loaded: the first call scans even with false, and later calls
        // with false reuse the cache.
        if (rescan || (!rescan && !loaded)) {
            // Cleared first because queryImages adds to existing folders; without it a rescan
            // would duplicate every image and double the counts.
            folders.clear();
            queryImages();
        }

        List<ImageFolder> result = new ArrayList<>();
        // HashMap iteration order, so folders come back in no particular order, unlike the images
        // within each folder.
        for (Map.Entry entry : folders.entrySet()) {
            result.add((ImageFolder) entry.getValue());
        }
        return result;
    }

    /**
     * Only the first context passed is kept; later calls do nothing.
     */
    public void init(Context c) {
        if (context == null) {
            context = c;
            resolver = context.getContentResolver();
        }
    }
}
