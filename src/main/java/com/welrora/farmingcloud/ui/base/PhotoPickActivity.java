/*
 * Base activity that lets the user take a photo or pick images, then crops and compresses the
 * result. Results go to the subclass through onImagesSelected, or to a WebView file chooser
 * through filePathCallback. showImageSelector first asks for storage permission, then shows a
 * bottom popup whose items start the camera, the system picker or a multi-select screen.
 * onActivityResult sends camera results and single album results to CropImageActivity. A crop
 * result is compressed off the main thread in handleCroppedImage. cancelCallbackEnabled and
 * filePathCallback are shared by the popup, the result handler and the compressor, so a web caller
 * is answered with null on cancel and the callback is cleared after each answer.
 */
package com.welrora.farmingcloud.ui.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.activity.CropImageActivity;
import com.welrora.farmingcloud.util.FileUtils;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.image.ImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.zendanor.localimageselectlib.PhotoSelectActivity;

/**
 * 类描述：选取图片
 * 1. 子类继承本类然后重写onImagesSelected方法得到返回的照片路径
 * 2. 设置照片最大选取数{@link #setMaxSelectCount}
 * 3. 选取多张图片时，回调前会调用{@link #showLoading()}，处理结束后调用{@link #dismissLoading()}
 */
public abstract class PhotoPickActivity extends BaseActivity {
    private final String className = getClass().getSimpleName();

    /**
     * Camera request code; the album uses 1600, multi-select 1600 + 100 = 1700 and crop 1600 + 200
     * = 1800.
     */
    private final int requestCodeCamera = 1500;

    private final int requestCodeAlbum = 1600;

    /**
     * Matched against resultCode, not requestCode, in onActivityResult.
     */
    private final int requestCodeSelectImages = requestCodeAlbum + 100;

    /**
     * Also matched against resultCode when the crop screen returns.
     */
    private final int requestCodeCrop = requestCodeAlbum + 200;

    /**
     * Set in openCamera and read when the camera result arrives. It is deleted after compression
     * when the image came from the camera.
     */
    private File cameraFile;

    /**
     * Cleared by the take-photo and album clicks just before dismissing, so onDismiss does not
     * answer the web callback with null. onDismiss sets it back to true.
     */
    private boolean cancelCallbackEnabled = true;

    /**
     * Built on the first showSelectPopup and reused after that.
     */
    private SelectPopupWindow selectPopup;

    /**
     * Passed to PhotoSelectActivity as the selection limit; defaults to 9.
     */
    private int maxSelectCount = 9;
    /**
     * webview上传文件回调接口
     */
    protected ValueCallback<Uri[]> filePathCallback;
    /**
     * For web callers, imageUris is replaced by one holding the compressed file's Uri in
     * handleCroppedImage.
     */
    private Uri imageUri;
    private Uri[] imageUris;

    /**
     * 设置可选取图片的个数
     *
     * @param maxSelectCount 可选照片最大个数
     */
    protected void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * 选取图片的回调方法
     *
     * @param photoPaths 照片地址集合
     */
    protected abstract void onImagesSelected(List<String> photoPaths);

    /**
     * 显示图片选取弹窗
     *
     * @param view 依赖的View
     */
    protected final void showImageSelector(View view) {
        // A null title keeps the title text from the pop_select_image layout.
        showImageSelector(view, null);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing starts if no app handles image capture or if FileUtils.createImageFile returns
        // null.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            cameraFile = FileUtils.createImageFile();
            if (cameraFile != null) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(this, "com.welrora.farmingcloud.fileprovider", cameraFile);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    takePictureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(cameraFile);
                }
                // The camera app writes the full-size image into cameraFile instead of returning a
                // thumbnail.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(takePictureIntent, requestCodeCamera);
            }
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // Single-image system picker limited to external image content.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCodeAlbum);
    }

    /**
     * 显示图片选择弹窗
     *
     * @param dependView 依赖的View
     * @param title      标题
     */
    protected final void showImageSelector(final View dependView, final String title) {
        if (dependView == null) {
            // Fails fast because the popup needs a view to anchor to.
            throw new NullPointerException("dependView can not be null");
        }
        // Storage permission is asked first. The popup is only shown from callback onFinish(), and the
        // other callbacks do nothing.
        List<me.weyye.hipermission.PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new me.weyye.hipermission.PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getString(R.string.permission_item_storage), R.drawable.permission_ic_storage));
        me.weyye.hipermission.HiPermission.create(this)
                .title(getString(R.string.permission_title))
                .permissions(permissionItems)
                .filterColor(android.support.v4.content.res.ResourcesCompat.getColor(getResources(), R.color.red, getTheme()))
                .msg(getString(R.string.permission_cus_photo))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new me.weyye.hipermission.PermissionCallback() {
                                         @Override
                                         public void onClose() {
                                         }

                                         @Override
                                         public void onFinish() {
                                             // Reached after the permission flow finishes; the
                                             // popup is shown only from here.
                                             showSelectPopup(dependView, title);
                                         }

                                         @Override
                                         public void onDeny(String permission, int position) {
                                         }

                                         @Override
                                         public void onGuarantee(String permission, int position) {
                                         }
                                     }
                );
    }

    /**
     * 显示选择照片弹窗
     *
     * @param view  依赖的view
     * @param title 标题
     */
    @SuppressLint("InflateParams")
    private void showSelectPopup(View view, String title) {
        // The title is applied only when the popup is first built, so the title from the first
        // call is the one that stays.
        if (selectPopup == null) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.pop_select_image, null);
            TextView textTitle = contentView.findViewById(R.id.text_title);
            TextView textTakePhoto = contentView.findViewById(R.id.text_take_photo);
            TextView textChooseFromAlbum = contentView.findViewById(R.id.text_choose_from_album);
            TextView textCancel = contentView.findViewById(R.id.text_cancel);

            if (!TextUtils.isEmpty(title)) {
                textTitle.setText(title);
            }

            textTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss calls the OnDismissListener, so the flag must be cleared first or
                    // the web caller would get a null answer before a file is chosen.
                    cancelCallbackEnabled = false;
                    selectPopup.dismiss();

                    openCamera();
                }
            });
            textChooseFromAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelCallbackEnabled = false;
                    selectPopup.dismiss();

                    // Web callers and single-select subclasses get the system picker. Otherwise
                    // the multi-select screen opens with maxSelectCount.
                    if (isFromWebView() || !isMultiSelect()) {
                        openAlbum();
                    } else {
                        PhotoSelectActivity.start(PhotoPickActivity.this, maxSelectCount, requestCodeSelectImages);
                    }
                }
            });
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag stays true here, so onDismiss reports the cancel to a waiting web
                    // caller.
                    selectPopup.dismiss();
                }
            });

            selectPopup = new SelectPopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            selectPopup.setBackgroundDrawable(new ColorDrawable());
            selectPopup.setFocusable(true);
            selectPopup.setAnimationStyle(R.style.Pop_Style);
            selectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Back presses and outside touches also reach this listener and count as a
                    // cancel. After a camera or album click, only the flag is reset.
                    if (cancelCallbackEnabled && filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else {
                        cancelCallbackEnabled = true;
                    }
                }
            });
        }

        // Shown at the bottom of the window that holds the given view.
        selectPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A web request with no pending callback is dropped before any result handling.
        if (isFromWebView() && filePathCallback == null) {
            // 网页选取文件但已没有回调时不处理结果
            return;
        }
        // After answering null, handling continues. The camera and album cases below act only on
        // RESULT_OK, so they skip this result.
        if (resultCode == RESULT_CANCELED && isFromWebView()) {
            // 取消拍照、选图或剪裁时回调null，网页才能再次选取文件
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        // The multi-select screen returns its path list under result code 1700.
        if (resultCode == requestCodeSelectImages) {
            List<String> photoPaths = (List<String>) data.getSerializableExtra("key_local_image_select");
            if (photoPaths != null && photoPaths.size() > 0) {
                // One path is cropped like an album pick. For example, three paths skip cropping
                // and go to onImagesSelected, with loading already shown.
                if (photoPaths.size() == 1) {
                    CropImageActivity.start(this, photoPaths.get(0), requestCodeCrop, false);
                } else {
                    showLoading();
                    onImagesSelected(photoPaths);
                }
            }
        } else {
            // The crop screen reports under result code 1800. Its extras give the cropped path and
            // whether the image came from the camera or should keep the original.
            if (resultCode == requestCodeCrop) {
                String cropPath = data.getStringExtra("key_result_crop");
                boolean fromCamera = data.getBooleanExtra("key_image_is_camera", false);
                boolean withOriginal = data.getBooleanExtra("key_image_is_original", false);

                handleCroppedImage(cropPath, fromCamera, withOriginal);
            }

            // Request codes are checked separately from the result codes above, so the camera and
            // album results land here.
            switch (requestCode) {
                case requestCodeCamera:
                    if (resultCode == RESULT_OK) {
                        // Marked as a camera image, so handleCroppedImage deletes cameraFile after
                        // compressing.
                        CropImageActivity.start(this, cameraFile.getPath(), requestCodeCrop, true);
                    }
                    break;
                case requestCodeAlbum:
                    if (resultCode == RESULT_OK) {
                        String path = null;
                        // For web callers the picked Uri is kept. On Lollipop and later it comes
                        // from FileChooserParams.parseResult; on older versions it comes from the
                        // intent data.
                        if (isFromWebView()) {
                            if (imageUris == null) {
                                imageUris = new Uri[1];
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                imageUris = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                                imageUri = imageUris[0];
                            } else {
                                imageUri = (data != null && resultCode == RESULT_OK) ? data.getData() : null;
                            }
                        }
                        // A content: Uri is turned into a file path through the MediaStore DATA
                        // column. Other Uris, such as file:, use their path directly.
                        if (data.getData().toString().startsWith("content")) {
                            String[] proj = {MediaStore.Images.Media.DATA};
                            Cursor actualimagecursor = this.getContentResolver().query(data.getData(), proj, null, null, null);
                            if (actualimagecursor != null) {
                                try {
                                    int actual_image_column_index = actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA);
                                    // The index is -1 when the column is absent, and moveToFirst
                                    // is false on an empty cursor. In both cases path stays null.
                                    if (actual_image_column_index >= 0 && actualimagecursor.moveToFirst())
                                        path = actualimagecursor.getString(actual_image_column_index);
                                } finally {
                                    // Closed in finally so the cursor is released even if reading
                                    // throws.
                                    actualimagecursor.close();
                                }
                            }
                        } else {
                            path = data.getData().getPath();
                        }
                        // 读不出图片路径时提示，网页回调null才能再次选取文件
                        if (path == null) {
                            // Without a path nothing can be cropped, so the toast is shown and a
                            // web caller gets null to end its request.
                            ToastUtils.show(this, getString(R.string.image_null));
                            if (isFromWebView()) {
                                filePathCallback.onReceiveValue(null);
                                filePathCallback = null;
                            }
                            break;
                        }

                        CropImageActivity.start(this, path, requestCodeCrop, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 处理剪裁后的图片
     *
     * @param cropPath     剪裁之后的图片
     * @param isFromCamera 是否来自相机
     * @param withOriginal 是否带原图
     */
    private void handleCroppedImage(final String cropPath, final boolean isFromCamera, final boolean withOriginal) {
        // Loading is shown before the file check, so the missing-file branch must dismiss it
        // itself.
        showLoading();

        File file = new File(cropPath);
        if (!file.exists()) {
            dismissLoading();
            ToastUtils.show(this, getString(R.string.image_null));
            return;
        }
        // Compression runs on the io scheduler and the result is delivered on the main thread.
        // Failures go to errorAction.
        ImageCompressor.getInstance(this)
                .setSourceFile(new File(cropPath))
                .setMode(1)
                .compress()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<File>() {
                    @Override
                    public void call(File file) {
                        // A web caller gets a one-element array holding the compressed file's Uri.
                        // Otherwise the subclass gets a one-item list with its path.
                        if (isFromWebView() && filePathCallback != null) {
                            imageUri = Uri.fromFile(file);
                            imageUris = new Uri[]{imageUri};
                            filePathCallback.onReceiveValue(imageUris);
                            filePathCallback = null;
                        } else {
                            List<String> strings = new ArrayList<>();
                            strings.add(file.getPath());
                            onImagesSelected(strings);
                        }
                        // The camera's full-size file is only needed until compression is done.
                        if (isFromCamera) {
                            // 来自相机的图片需要删除
                            FileUtils.deleteFile(cameraFile.getPath());
                        }
                        // The cropped file is removed unless the crop screen asked to keep the
                        // original.
                        if (!withOriginal) {
                            // 删除剪裁返回的图片
                            FileUtils.deleteFile(cropPath);
                        }
                        // Called after delivery and cleanup; on a compression error, loading is
                        // hidden through errorAction instead.
                        dismissLoading();
                    }
                }, errorAction);
    }

    /**
     * 是否为网页选取文件
     *
     * @return 是否来自WebView
     */
    protected boolean isFromWebView() {
        // Subclasses override this to return true when they serve a WebView file chooser through
        // filePathCallback.
        return false;
    }

    /**
     * 是否支持选取多张照片，默认不开启
     *
     * @return 是否支持选择多张
     */
    protected boolean isMultiSelect() {
        // Only consulted for album picks of non-web callers; true sends them to the multi-select
        // screen.
        return false;
    }
}
