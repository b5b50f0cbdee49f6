package com.welrora.farmingcloud.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b.b_2;
import com.welrora.farmingcloud.R;

import java.io.File;

public class ImageLoader {

    /**
     * 加载图片
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // A null or empty url shows the placeholder directly, without starting a request.
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_placeholder);
        }
        else if (url.length() > 3 && "gif".equals(url.substring(url.length() - 3, url.length()))) {
            g_2.b(context)
                    .a(url)
                    .j()
                    .a(R.drawable.ic_placeholder)
                    .b(R.drawable.ic_placeholder)
                    .d()
                    .a(b_2.NONE)
                    .a(imageView);
        } else {
            g_2.b(context)
                    .a(url)
                    .a(R.drawable.ic_placeholder)
                    .b(R.drawable.ic_placeholder)
                    .d()
                    .a(imageView);

        }
    }

    /**
     * Same as loadImage without the gif branch, using ic_avatar instead of the placeholder.
     */
    public static void loadAvatar(Context context, ImageView imageView, String url) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.ic_avatar);
        }
        else {
            g_2.b(context)
                    .a(url)
                    .a(R.drawable.ic_avatar)
                    .b(R.drawable.ic_avatar)
                    .d()
                    .a(imageView);
        }
    }

    /**
     * path is a local file path, wrapped in a File rather than passed as a url.
     */
    public static void loadLocalImage(Context context, ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(R.drawable.ic_placeholder);
        } else {
            g_2.b(context)
                    .a(new File(path))
                    .a(R.drawable.ic_placeholder)
                    .b(R.drawable.ic_placeholder)
                    .d()
                    .a(imageView);
        }
    }


}
