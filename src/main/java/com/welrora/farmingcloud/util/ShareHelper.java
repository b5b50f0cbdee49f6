/*
 * Shares a ShareModel as a web link through the Umeng social library, to one platform per call,
 * then shows a toast naming the platform and the outcome. Every public entry point ends in
 * shareToPlatform, which builds the link card and starts a ShareAction with the shared listener.
 * That listener routes cancel, error and success into showShareResult. The WEIXIN, WEIXIN_CIRCLE
 * and SINA routes can first request runtime permissions through HiPermission, and then share only
 * from its onFinish callback.
 */
package com.welrora.farmingcloud.util;

import android.Manifest;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.ShareModel;
import com.welrora.farmingcloud.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class ShareHelper {
    private final String tag = this.getClass().getName();
    private BaseActivity activity;
    /**
     * Result codes the listener passes to showShareResult to pick the message suffix.
     */
    private final int RESULT_SUCCESS = 1;
    private final int RESULT_FAILURE = 2;
    private final int RESULT_CANCEL = 3;

    /**
     * Built by showShareResult and read later by the UI-thread toast. It keeps its last value
     * between shares.
     */
    private String shareMessage;

    public ShareHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * One listener serves every share started by this helper. onStart is empty, so nothing is
     * shown when a share begins.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showShareResult(platform, RESULT_CANCEL);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable throwable) {
            showShareResult(platform, RESULT_FAILURE);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            showShareResult(platform, RESULT_SUCCESS);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Builds the message in two parts: a platform prefix chosen by the if chain, then a suffix
     * chosen by type. For example, WEIXIN with RESULT_SUCCESS gives the share_wechat string
     * followed by the share_success string. A platform outside the five checked keeps the prefix
     * left from the previous call.
     */
    private void showShareResult(SHARE_MEDIA share_media, int type) {
        if (share_media == SHARE_MEDIA.QQ) {
            shareMessage = activity.getString(R.string.share_qq);
        }
        if (share_media == SHARE_MEDIA.QZONE) {
            shareMessage = activity.getString(R.string.share_qzone);
        }
        if (share_media == SHARE_MEDIA.WEIXIN) {
            shareMessage = activity.getString(R.string.share_wechat);
        }
        if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareMessage = activity.getString(R.string.share_wechat_circle);
        }
        if (share_media == SHARE_MEDIA.SINA) {
            shareMessage = activity.getString(R.string.share_sina);
        }
        switch (type) {
            case RESULT_SUCCESS:
                shareMessage = shareMessage.concat(activity.getString(R.string.share_success));
                break;
            case RESULT_FAILURE:
                shareMessage = shareMessage.concat(activity.getString(R.string.share_failure));
                break;
            case RESULT_CANCEL:
                shareMessage = shareMessage.concat(activity.getString(R.string.share_cancel));
                break;
            default:
                break;
        }
        // The toast goes through runOnUiThread, so it shows on the UI thread whichever thread
        // delivered the callback. shareMessage is read when the Runnable runs, not when it is
        // posted.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, shareMessage);
            }
        });
    }

    private void shareToPlatform(ShareModel shareModel, SHARE_MEDIA shareMedia) {
        // The target URL, title and text all come from the model. The text serves both as the card
        // description and as the share text.
        UMWeb web = new UMWeb(shareModel.getTargetUrl());
        web.setTitle(shareModel.getTitle());
        // Only a non-empty image value starting with "http" becomes a remote thumbnail, which also
        // covers "https" values. A local path or empty value falls back to the launcher icon.
        if (!TextUtils.isEmpty(shareModel.getImage()) && shareModel.getImage().startsWith("http")) {
            web.setThumb(new UMImage(activity, shareModel.getImage()));
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.ic_launcher));
        }
        web.setDescription(shareModel.getText());


        // share() starts the platform share, and its results arrive at shareListener.
        new ShareAction(activity).setPlatform(shareMedia)
                .withText(shareModel.getText())
                .withMedia(web)
                .setCallback(shareListener).share();
    }

    /**
     * With requestPermission false, it shares at once. Otherwise it asks for phone-state and
     * storage permissions first. The share then happens only from the callback's onFinish().
     */
    private void shareWechatOrCircle(final ShareModel shareModel, final boolean isCircle, final boolean requestPermission) {
        if (!requestPermission) {
            if (isCircle) {
                shareToPlatform(shareModel, SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                shareToPlatform(shareModel, SHARE_MEDIA.WEIXIN);
            }
        } else {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, activity.getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_item_storage), R.drawable.permission_ic_storage));
            // onClose, onDeny and onGuarantee are empty, so only onFinish leads to a share.
            // Closing the dialog shares nothing and shows no toast.
            HiPermission.create(activity).title(activity.getString(R.string.permission_title))
                    .permissions(permissionItems)
                    .filterColor(ResourcesCompat.getColor(activity.getResources(), R.color.red, activity.getTheme()))
                    .msg(activity.getString(R.string.permission_cus_wechat_share))
                    .style(R.style.PermissionRedStyle)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFinish() {
                            if (isCircle) {
                                shareToPlatform(shareModel, SHARE_MEDIA.WEIXIN_CIRCLE);
                            } else {
                                shareToPlatform(shareModel, SHARE_MEDIA.WEIXIN);
                            }
                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {

                        }
                    });
        }
    }


    /**
     * QQ and QZONE always share at once, with no permission step.
     */
    public final void shareToQq(ShareModel shareModel) {
        shareToPlatform(shareModel, SHARE_MEDIA.QQ);
    }

    public final void shareToWechat(ShareModel shareModel, boolean requestPermission) {
        shareWechatOrCircle(shareModel, false, requestPermission);
    }

    public final void shareToQzone(ShareModel shareModel) {
        shareToPlatform(shareModel, SHARE_MEDIA.QZONE);
    }


    public final void shareToWechatCircle(ShareModel shareModel, boolean requestPermission) {
        shareWechatOrCircle(shareModel, true, requestPermission);
    }

    /**
     * Follows the same pattern as the WEIXIN routes but asks only for storage permission, with the
     * Sina-specific dialog message.
     */
    public final void shareToSina(final ShareModel shareModel, boolean requestPermission) {
        if (!requestPermission) {
            shareToPlatform(shareModel, SHARE_MEDIA.SINA);
        } else {
            List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
            permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, activity.getString(R.string.permission_item_storage), R.drawable.permission_ic_storage));
            HiPermission.create(activity).title(activity.getString(R.string.permission_title))
                    .permissions(permissionItems)
                    .filterColor(ResourcesCompat.getColor(activity.getResources(), R.color.red, activity.getTheme()))
                    .msg(activity.getString(R.string.permission_cus_sina_share))
                    .style(R.style.PermissionRedStyle)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        // As in the WEIXIN routes, only onFinish performs the share.
                        @Override
                        public void onFinish() {
                            shareToPlatform(shareModel, SHARE_MEDIA.SINA);
                        }

                        @Override
                        public void onDeny(String permission, int position) {

                        }

                        @Override
                        public void onGuarantee(String permission, int position) {

                        }
                    });
        }
    }
}
