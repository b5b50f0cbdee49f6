/*
 * Shows a chosen image behind a square frame as wide as the screen and lets the user pan and zoom
 * it. It then returns either the original path or the path of a saved square cut. start packs the
 * path, result code and camera flag into the intent, and initData reads them back, loads the image
 * and sizes the frame and padding. cropAndReturn either returns at once or snapshots the view,
 * cuts the square under the frame, saves it and finishes with the saved path.
 */
package com.welrora.farmingcloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.DensityUtils;
import com.welrora.farmingcloud.util.FileUtils;
import com.welrora.farmingcloud.util.ImageLoader;
import com.welrora.farmingcloud.util.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import uk.co.senab.photoview.PhotoView;

public class CropImageActivity extends BaseActivity {

    @BindView(R.id.photoView)
    PhotoView photoView;

    @BindView(R.id.text_cancel)
    TextView textCancel;

    @BindView(R.id.text_complete)
    TextView textComplete;

    @BindView(R.id.view_crop)
    View viewCrop;

    @BindView(R.id.img_original)
    ImageView imgOriginal;

    private final String TAG = getClass().getName();

    private int resultCode;

    private String imagePath;

    private int cropSize;

    private Intent resultIntent;

    private boolean isOriginal = false;

    private boolean isCamera;

    /**
     * The caller's result code doubles as the request code, and the same value is later handed
     * back through setResult.
     */
    public static void start(Activity context, String path, int resultCode, boolean isCamera) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("key_image_path", path);
        intent.putExtra("key_result_code", resultCode);
        intent.putExtra("key_image_is_camera", isCamera);
        context.startActivityForResult(intent, resultCode);
    }

    @Override
    protected boolean isTranslucent() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cropimage;
    }

    @Override
    protected void initData() {
        org.zendanor.a.StatusBarUtils.setTranslucent(this);

        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("key_image_path");
            // Falls back to -1 when the extra is absent, and that value is what setResult later
            // reports.
            resultCode = intent.getIntExtra("key_result_code", -1);
            isCamera = intent.getBooleanExtra("key_image_is_camera", false);
        }

        ImageLoader.loadLocalImage(this, photoView, imagePath);

        cropSize = DensityUtils.getScreenSize(this).width;

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewCrop.getLayoutParams();
        lp.height = cropSize;
        lp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        viewCrop.setLayoutParams(lp);

        // The frame's height equals the screen width, making it square. The padding centres the
        // image view's content on it vertically, and shifting right by one halves the leftover
        // height: a 1080×1920 screen gives cropSize 1080 and 420 px above and below.
        int paddingSpace = (DensityUtils.getScreenSize(this).height - cropSize) >> 1;
        photoView.setPadding(0, paddingSpace, 0, paddingSpace);
        photoView.setMaximumScale(10);

    }

    @Override
    protected void initListeners() {
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(getString(R.string.crop_loading));
                cropAndReturn();
            }
        });

        imgOriginal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles whether the untouched source image is returned instead of a crop, and
                // the icon mirrors the flag.
                isOriginal = !isOriginal;
                imgOriginal.setImageResource(isOriginal ? R.drawable.ic_photo_select_selected : R.drawable.ic_photo_select_unselected);
            }
        });
    }

    private void cropAndReturn() {
        resultIntent = new Intent();

        // Original mode skips all bitmap work and returns the source path with the original flag
        // set. The cropped branch never adds that extra.
        if (isOriginal) {
            resultIntent.putExtra("key_result_crop", imagePath);
            resultIntent.putExtra("key_image_is_camera", isCamera);
            resultIntent.putExtra("key_image_is_original", true);
            setResult(resultCode, resultIntent);
            finish();
        } else {
            // In RxJava 1 the subscribeOn nearest the source decides where subscription runs, so
            // call and both map steps run on the main thread, where the view's drawing cache may
            // be read.
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    // Renders the view, with its current zoom and pan, into its drawing cache, so
                    // the cut works on what is on screen rather than on the file.
                    photoView.setDrawingCacheEnabled(true);
                    photoView.buildDrawingCache();
                    subscriber.onNext(photoView.getDrawingCache());
                    subscriber.onCompleted();
                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .map(new Func1<Bitmap, Bitmap>() {
                        @Override
                        public Bitmap call(Bitmap bitmap) {
                            int dx = 0;
                            int dy;
                            int w;
                            int h;

                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Reads only the file's width and height without decoding pixels; the
                            // bitmap returned is null and ignored.
                            options.inJustDecodeBounds = true;
                            options.inSampleSize = 1;
                            BitmapFactory.decodeFile(imagePath, options);

                            float scale = photoView.getScale();
                            int decodeW = options.outWidth;
                            int decodeH = options.outHeight;

                            // Cut the square under the crop frame; the shorter image side may not fill it, so shrink and centre that side
                            if (decodeW > decodeH) {
                                // For a landscape image, the shown height is taken as cropSize ×
                                // height / width × zoom. For example, 4000×3000 at scale 1 on a
                                // 1080 frame gives h = 810, so the cut starts 135 px below the
                                // frame top.
                                w = cropSize;
                                h = (int) ((cropSize * decodeH) * scale / decodeW);
                                // Once zoom makes the image at least as tall as the frame, the
                                // whole square under it is cut: the same image at scale 2 gives
                                // 1620, which is clamped to 1080.
                                if (h >= cropSize) {
                                    h = cropSize;
                                    dx = 0;
                                    // The frame's top offset is used as the first row of the cut
                                    // in the snapshot.
                                    dy = (int) viewCrop.getY();
                                } else {
                                    dx = 0;
                                    dy = (int) viewCrop.getY() + ((cropSize - h) / 2);
                                }
                            } else {
                                // For a portrait or square image, the height fills the frame and
                                // the width is scaled the same way. For example, 3000×4000 at
                                // scale 1 gives w = 810 and dx = 135, centring the cut
                                // horizontally.
                                h = cropSize;
                                dy = (int) viewCrop.getY();
                                w = (int) ((cropSize * decodeW) * scale / decodeH);
                                if (w >= cropSize) {
                                    w = cropSize;
                                    dx = 0;
                                } else {
                                    dx = (cropSize - w) / 2;
                                }
                            }

                            // If the rectangle reaches past the snapshot's edges, createBitmap
                            // throws and the error callback runs instead.
                            bitmap = Bitmap.createBitmap(bitmap, dx, dy, w, h);
                            return bitmap;
                        }
                    })
                    .map(new Func1<Bitmap, String>() {
                        @Override
                        public String call(Bitmap bitmap) {
                            return FileUtils.saveBitmap(bitmap);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new rx.functions.Action1<String>() {
                        @Override
                        public void call(String s) {
                            photoView.setDrawingCacheEnabled(false);
                            dismissLoading();
                            resultIntent.putExtra("key_result_crop", s);
                            resultIntent.putExtra("key_image_is_camera", isCamera);
                            setResult(resultCode, resultIntent);
                            finish();
                        }
                    }, new rx.functions.Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            photoView.setDrawingCacheEnabled(false);
                            dismissLoading();
                            // On failure only the message is logged, and the activity is not
                            // finished and gets no result.
                            Logger.logInfo(TAG, throwable.getMessage());
                        }
                    });
        }
    }
}
