/*
 * start() packs the index and URLs into the intent; onCreate builds a black screen in code with a
 * ViewPager and a count label, and finishes at once when no URLs came. Each page is a PhotoView
 * that closes the screen when tapped. The loader is read from ImagePreviewConfig every time a page
 * is built, so a null loader leaves the pages blank. The label is kept in step by a page listener
 * and set once at start for the clamped index.
 */
package org.zendanor.imagepreviewlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * Swipes through images by URL from a given index, with "n/total" under them. The pages are shown
 * by the loader that the app set in ImagePreviewConfig.
 */
public class ImagePreViewActivity extends Activity {

    public static void start(Context context, int index, List<String> urls) {
        Intent intent = new Intent(context, ImagePreViewActivity.class);
        intent.putExtra("index", index);
        // Copied into an ArrayList because the extra needs one; a null list throws here.
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity, such as the application, needs a
            // new task or the platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> urls = getIntent().getStringArrayListExtra("urls");
        // Covers a start without the extra as well as an empty list.
        if (urls == null || urls.isEmpty()) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        final TextView count = new TextView(this);
        count.setTextColor(Color.WHITE);
        // The pager is added first, so the label draws on top of the images.
        root.addView(pager);
        root.addView(count, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the image closes the preview.
                        finish();
                    }
                });
                if (ImagePreviewConfig.getImageLoader() != null) {
                    ImagePreviewConfig.getImageLoader().displayImage(ImagePreViewActivity.this, photoView, urls.get(position));
                }
                container.addView(photoView);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // A page removed here is rebuilt, reloading its image, if the user swipes back to
                // it.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: the first of five pages reads "1/5".
                count.setText((position + 1) + "/" + urls.size());
            }
        });
        // Clamped into range: with 5 URLs, 9 becomes 4 (shown as "5/5") and -2 becomes 0 (shown as
        // "1/5").
        int index = Math.max(0, Math.min(getIntent().getIntExtra("index", 0), urls.size() - 1));
        pager.setCurrentItem(index);
        // setCurrentItem reports nothing when the index is already 0, so the label is set here as
        // well.
        count.setText((index + 1) + "/" + urls.size());
    }
}
