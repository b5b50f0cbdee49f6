/*
 * Shrinks one image file into a JPEG in a cache directory and delivers the result through an
 * RxJava Observable. A shared instance is set up with setMode and setSourceFile, and compress()
 * then wraps the chosen path in a map step that does its work only when subscribed. Both paths
 * read the EXIF rotation and the pixel size, then pick target dimensions and a size budget in KB.
 * compressAndSave then decodes a subsampled bitmap and rotates it, and saveBitmap lowers the JPEG
 * quality until the budget fits. The ratio path may instead hand back the original file when it is
 * already small. Mode, source file and target name live on the shared instance, so one caller's
 * setters carry over to the next compress().
 */
package com.welrora.farmingcloud.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.welrora.farmingcloud.util.FileUtils;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * The default of 3 selects the ratio-based path in compress().
     */
    private int mode = 3;

    /**
     * compress() reads this when it is called, not when the returned Observable is subscribed.
     */
    private File sourceFile;

    /**
     * Every output file is written directly under this directory.
     */
    private final File cacheDir;
    /**
     * When this is null or empty, output files are named by the current time in milliseconds, so
     * each run writes a new file.
     */
    private String targetName;

    private ImageCompressor(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Returns a new bitmap turned by angle degrees, with filtering to smooth the resampled pixels;
     * the input bitmap is not recycled here.
     */
    private static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate image
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        //create a new image
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * decode the image with a sample size fitting the target size
     *
     * @param res       path of the source image
     * @param reqWidth  target width
     * @param reqHeight target height
     * @return the decoded bitmap
     */
    private Bitmap decodeSampledBitmap(String res, int reqWidth, int reqHeight) {
        // The first decode with inJustDecodeBounds reads only the header, so the width and height
        // are known without allocating pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(res, options);
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Power-of-two subsampling keeps doubling while half of each side, divided by the current
        // factor, still exceeds the request.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }
        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Calculate inSampleSize
        int heightRatio = (int) Math.ceil(options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil(options.outWidth / (float) reqWidth);
        // When either ceiling ratio exceeds 1, the larger ratio replaces the power-of-two value.
        // For example, a 4000x3000 source with a 2000x1500 request keeps 1 from the loop (1500/1
        // is not above 1500), then both ratios are 2, so inSampleSize becomes 2.
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio) {
                options.inSampleSize = heightRatio;
            } else {
                options.inSampleSize = widthRatio;
            }
        }
        options.inJustDecodeBounds = false;
        // The second decode allocates pixels; the output is about the source size divided by
        // inSampleSize, not exactly reqWidth by reqHeight.
        return BitmapFactory.decodeFile(res, options);
    }

    /**
     * Creates the single shared instance on first use, with its directory taken from
     * FileUtils.getImageDir().
     */
    public static ImageCompressor getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCompressor(getDefaultCacheDir());
        }
        return instance;
    }

    private static volatile ImageCompressor instance = null;

    /**
     * Writes the bitmap as JPEG to filePath, keeping it under maxSize KB where quality allows. The
     * bitmap is recycled, so callers must not use it afterwards. Returns null only when the parent
     * directory cannot be created; a failed write throws.
     */
    private File saveBitmap(String filePath, Bitmap bitmap, long maxSize) {
        // A null bitmap, as BitmapFactory returns for an undecodable file, throws here; inside
        // compress()'s map this reaches the subscriber as an error.
        Preconditions.checkNotNull(bitmap, "Lubanbitmap cannot be null");
        int quality = 100;
        File result = null;
        // The parent directory is found by cutting filePath at its last '/'; the target paths
        // built in this class always contain one, from cacheDir.
        File outFile1 = new File(filePath.substring(0, filePath.lastIndexOf("/")));

        if (!outFile1.exists()) {
            //if the file not exits,make directory
            if (!outFile1.mkdirs()) {
                //make directory error,return null
                return null;
            }
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);

        // lower the quality step by step until the size (in KB) fits
        while (os.toByteArray().length / 1024 > maxSize && quality > 6) {
            os.reset();
            quality -= 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        }

        // Recycling is safe at this point because the compressed bytes are already held in os.
        bitmap.recycle();

        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            try {
                fos.write(os.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            os.close();
        } catch (IOException e) {
            // A failed write goes to the subscriber's error action.
            throw Exceptions.propagate(e);
        }
        result = new File(filePath);
        return result;
    }

    private File compressAndSave(String sourceFilePath, String targetPath, int reqWidth, int reqHeight,
                                 int angle, long maxSize) {
        // Sampling happens before rotation, so only the smaller bitmap is rotated. A 90 or 270
        // degree turn swaps width and height in the output, while reqWidth and reqHeight are
        // compared with the unrotated source.
        Bitmap scaleBitmap = decodeSampledBitmap(sourceFilePath, reqWidth, reqHeight);
        Bitmap rotateBitmap = rotateBitmap(angle, scaleBitmap);
        return saveBitmap(targetPath, rotateBitmap, maxSize);
    }

    /**
     * Maps the EXIF orientation tag to 0, 90, 180 or 270. Mirrored orientations and files whose
     * EXIF can't be read give 0, so the image is saved unturned.
     */
    private int getExifRotation(String sourceFilePath) {
        //get image exif orientation
        int angle = 0;
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(sourceFilePath);
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                default:
                    angle = 0;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return angle;
    }

    private static synchronized File getDefaultCacheDir() {
        return FileUtils.getImageDir();
    }

    private File compressByRatio(File file) {

        //compress ratio
        String targetPath = cacheDir.getAbsolutePath() + File.separator + (TextUtils.isEmpty(targetName) ? System.currentTimeMillis() : targetName) + ".jpg";
        String sourceFilePath = file.getAbsolutePath();
        long maxSize;

        int angle = getExifRotation(sourceFilePath);

        int[] imgSize = getImageSize(sourceFilePath);// the width and height of source image

        // Odd sides are rounded up to even before the ratio and the halving, e.g. 3001 becomes
        // 3002.
        if (imgSize[0] % 2 == 1) {
            //make sure it's is a even
            imgSize[0] += 1;
        }

        if (imgSize[1] % 2 == 1) {
            //make sure it's is a even
            imgSize[1] += 1;
        }

        int thumbW = imgSize[0];
        int thumbH = imgSize[1];

        int longSide = thumbW > thumbH ? thumbW : thumbH;
        int shortSide = thumbW > thumbH ? thumbH : thumbW;

        double scale = ((double) shortSide / longSide);
        // This band covers shapes from square down to 16:9 (short/long above 0.5625), e.g. a
        // 3000x4000 photo with a scale of 0.75.
        if (scale <= 1 && scale > 0.5625) {

            if (longSide < 1664) {
                // Below a 1664 long side and under 150 KB, the source file itself is returned,
                // with no copy and no rotation.
                if (file.length() / 1024 < 150) {
                    return file;
                }

                // The budget is 150 KB scaled by pixel area relative to 1664x1664, with a floor of
                // 60 KB.
                maxSize = (long) (shortSide * longSide / Math.pow(1664, 2) * 150);

                if (maxSize < 60) maxSize = 60;

            } else if (longSide >= 1664 && longSide < 4990) {
                // Both sides are halved. For a 3000x4000 photo this gives 1500x2000 and a budget
                // of 1500*2000/2495²*300, about 144 KB.
                thumbW = shortSide / 2;
                thumbH = longSide / 2;
                maxSize = (long) (thumbW * thumbH / Math.pow(2495, 2) * 300);

                if (maxSize < 60) maxSize = 60;

            } else if (longSide >= 4990 && longSide < 10240) {

                // Both sides are quartered, and the budget is measured against 2560x2560 with a
                // floor of 100 KB.
                thumbW = shortSide / 4;
                thumbH = longSide / 4;
                maxSize = (long) (thumbW * thumbH / Math.pow(2560, 2) * 300);

                if (maxSize < 100) maxSize = 100;

            } else {
                // At a long side of 10240 or more, the integer divisor longSide/1280 is at least
                // 8, which brings the long side to roughly 1280-1440.
                int multiple = longSide / 1280 == 0 ? 1 : longSide / 1280;
                thumbW = shortSide / multiple;
                thumbH = longSide / multiple;

                maxSize = (long) (thumbW * thumbH / Math.pow(2560, 2) * 300);

                if (maxSize < 100) maxSize = 100;
            }

        } else if (scale <= 0.5625 && scale > 0.5) {

            // This band is between 16:9 and 2:1. Small files under 1280 long side and 200 KB are
            // returned as they are.
            if (longSide < 1280 && file.length() / 1024 < 200) return file;

            // For 1080x1920 (scale exactly 0.5625, so this band), the multiple is 1 and the budget
            // is 1080*1920/(2560*1440)*400 = 225 KB.
            int multiple = longSide / 1280 == 0 ? 1 : longSide / 1280;
            thumbW = shortSide / multiple;
            thumbH = longSide / multiple;

            //中等画幅大小尺寸
            maxSize = (long) (thumbW * thumbH / (2560.0 * 1440) * 400);

            if (maxSize < 100) maxSize = 100;

        } else {
            // Shapes longer than 2:1 are divided by ceil(long / (1280/scale)). For 1000x3000,
            // 1280/scale is 3840, the multiple is 1, and the budget is 3,000,000/(3840*1280)*500,
            // about 305 KB.
            int multiple = (int) Math.ceil(longSide / (1280.0 / scale));

            thumbW = shortSide / multiple;
            thumbH = longSide / multiple;

            //超长画幅大尺寸
            maxSize = (long) (thumbW * thumbH / ((1280.0 / scale) * 1280.0) * 500);

            if (maxSize < 100) maxSize = 100;
        }

        return compressAndSave(sourceFilePath, targetPath, thumbW, thumbH, angle, maxSize);
    }

    /**
     * compress fixed size
     */
    private File compressFixedSize(File file) {
        String sourceFilePath = file.getAbsolutePath();
        String targetPath = cacheDir.getAbsolutePath() + File.separator + (TextUtils.isEmpty(targetName) ? System.currentTimeMillis() : targetName) + ".jpg";
        // The starting budget is a fifth of the source size in KB. It stays in effect for shapes
        // of 16:9 or narrower, while near-square shapes switch to 60 KB.
        long maxSize = file.length() / 5 / 1024;

        int angle = getExifRotation(sourceFilePath);

        int[] imgSize = getImageSize(sourceFilePath);// the width and height of source image

        int fixedWidth = 720;
        int fixedHeight = 1280;

        int thumbW;
        int thumbH;
        if (imgSize[0] <= imgSize[1]) {
            double scale = ((double) imgSize[0] / (double) imgSize[1]);
            if (scale <= 1.0 && scale > 0.5625) {
                // The short side is capped at 1280 and the long side scaled to keep the aspect
                // ratio, with integer truncation; e.g. 1500x2000 becomes 1280x1706.
                thumbW = (imgSize[0] > fixedHeight ? fixedHeight : imgSize[0]);
                thumbH = imgSize[1] * thumbW / imgSize[0];
                maxSize = 60;
            } else if (scale <= 0.5625) {
                // In this narrow branch the long side is capped at 720; e.g. 1000x2000 gives
                // thumbH 720 and thumbW 1000*720/2000 = 360.
                thumbH = (imgSize[1] > fixedWidth ? fixedWidth : imgSize[1]);
                thumbW = imgSize[0] * thumbH / imgSize[1];
            } else {
                thumbW = thumbH = 0;
                maxSize = 0;
            }
        } else {
            double scale = ((double) imgSize[1] / (double) imgSize[0]);
            if (scale <= 1.0 && scale > 0.5625) {
                thumbH = (imgSize[1] > fixedHeight ? fixedHeight : imgSize[1]);
                thumbW = imgSize[0] * thumbH / imgSize[1];
                maxSize = 60;
            } else if (scale <= 0.5625) {
                thumbW = (imgSize[0] > fixedWidth ? fixedWidth : imgSize[0]);
                thumbH = imgSize[1] * thumbW / imgSize[0];
            } else {
                thumbW = thumbH = 0;
                maxSize = 0;
            }
        }

        return compressAndSave(sourceFilePath, targetPath, thumbW, thumbH, angle, maxSize);
    }

    /**
     * 1 selects fixed-size and 3 ratio-based compression; any other value makes compress() return
     * Observable.empty().
     */
    public ImageCompressor setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ImageCompressor setSourceFile(File file) {
        this.sourceFile = file;
        return this;
    }

    /**
     * The compression runs inside map on subscription, on whatever thread the subscriber arranges.
     * Each subscription repeats the work and writes the output again.
     */
    public Observable<File> compress() {
        if (mode == 1) {
            return Observable.just(sourceFile).map(new Func1<File, File>() {
                @Override
                public File call(File file) {
                    return compressFixedSize(file);
                }
            });
        } else if (mode == 3) {
            return Observable.just(sourceFile).map(new Func1<File, File>() {
                @Override
                public File call(File file) {
                    return compressByRatio(file);
                }
            });
        } else {
            return Observable.empty();
        }
    }

    /**
     * Reads only the header and returns {width, height} as stored in the file, before any EXIF
     * rotation.
     */
    public int[] getImageSize(String imagePath) {
        int[] res = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(imagePath, options);

        res[0] = options.outWidth;
        res[1] = options.outHeight;

        return res;
    }
}
