/*
 * Loads images into ImageView widgets through Glide, using a bundled drawable while loading, on
 * error, and when the source string is empty. loadImage takes remote URLs and chooses GIF decoding
 * by file ending. loadAvatar works the same but uses an avatar drawable, and loadLocalImage reads
 * from a file path.
 */
package com.welrora.farmingcloud.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welrora.farmingcloud.R;

import java.io.File;

public class ImageLoader {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Null or empty URLs set the placeholder directly, without Glide. A URL counts as GIF only
        // if it is longer than three characters and ends in lowercase "gif": "a.gif" does, while
        // "a.GIF" and "gif" alone take the normal branch.
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_placeholder);
        }
        else if (url.length() > 3 && "gif".equals(url.substring(url.length() - 3, url.length()))) {
            // The GIF branch forces GIF decoding and turns off the disk cache, so GIFs are fetched
            // again each time rather than read from disk. dontAnimate skips the fade when the
            // image replaces the placeholder.
            Glide.with(context)
                    .load(url)
                    .asGif()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .into(imageView);

        }
    }

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_avatar);
        }
        else {
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.ic_avatar)
                    .error(R.drawable.ic_avatar)
                    .dontAnimate()
                    .into(imageView);
        }
    }

    public static void loadLocalImage(Context context, ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.ic_placeholder);
        } else {
            // Wrapping the path in a File makes Glide read it from the file system instead of
            // treating it as a URL.
            Glide.with(context)
                    .load(new File(path))
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .dontAnimate()
                    .into(imageView);
        }
    }


}
