/*
 * Image viewer that shows one zoomable PhotoView per page in a ViewPager, with a "current/total"
 * indicator. initData parses the "pic" extra into imageUrls, which the adapter and onPageSelected
 * both read. It then installs the adapter and jumps to the page given by the "index" extra.
 * Leaving a page clears its Glide load before the view is removed.
 */
package com.welrora.farmingcloud.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.ImageLoader;

import uk.co.senab.photoview.PhotoView;

public class PhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.photo_view_pager)
    ViewPager mPhotoViewPager;
    @BindView(R.id.indicator)
    TextView mIndicator;
    private int startIndex;
    private String[] imageUrls;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }


    @Override
    protected void initData() {


        if (!getIntent().hasExtra("pic")) {
            finish();
        }
        String picPath = getIntent().getExtras().getString("pic", "");
        // Any '|' splits the string into pages, so "a.jpg|b.jpg" gives two entries. Without a '|',
        // the whole string becomes a single page.
        if (picPath.lastIndexOf("|") > -1) {
            imageUrls = picPath.split("\\|");
        } else if (picPath == null) {
            finish();
        } else {
            imageUrls = new String[]{picPath};
        }
        // The indicator starts at 1 whatever the index is. onPageSelected rewrites it when
        // setCurrentItem below moves to another page.
        mIndicator.setText("1/" + imageUrls.length);

        startIndex = getIntent().getExtras().getInt("index", 0);
        mPhotoViewPager.setAdapter(new PhotoPagerAdapter());
        // The listener is added before setCurrentItem, so the jump to the start page can update
        // the indicator.
        mPhotoViewPager.addOnPageChangeListener(this);

        mPhotoViewPager.setCurrentItem(startIndex);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based, so position 0 of three images shows "1/3".
        mIndicator.setText((position + 1) + "/" + imageUrls.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 图片适配器
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new PhotoView that fills the pager and is loaded from the address
            // at the same position.
            PhotoView photoView = new PhotoView(getApplicationContext());
            photoView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewPager.LayoutParams.MATCH_PARENT));
            ImageLoader.loadImage(PhotoActivity.this, photoView, imageUrls[position]);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            PhotoView photoView = (PhotoView) object;
            // Glide.clear cancels any load still pending for this view before it leaves the
            // container.
            Glide.clear(photoView);
            container.removeView(photoView);
        }
    }
}
