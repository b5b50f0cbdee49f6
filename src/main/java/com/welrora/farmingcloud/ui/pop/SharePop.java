/*
 * Popup offering five share targets for one ShareModel. The constructor builds a ShareHelper on
 * the given activity and keeps the model, and initView gives each target layout a click listener
 * that passes that model to the matching ShareHelper method and then dismisses the popup.
 */
package com.welrora.farmingcloud.ui.pop;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.model.ShareModel;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.ui.base.BasePopupWindow;
import com.welrora.farmingcloud.util.ShareHelper;

public class SharePop extends BasePopupWindow {

    /**
     * Package-visible so SharePop$$ViewBinder in the same package can assign them.
     */
    @BindView(R.id.ll_share_qq)
    LinearLayout llQQ;
    @BindView(R.id.ll_share_qzone)
    LinearLayout llQZone;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llWeChat;
    @BindView(R.id.ll_share_wechat_circle)
    LinearLayout llWeChatCircle;
    @BindView(R.id.ll_share_sina)
    LinearLayout llSina;

    private ShareModel shareModel;
    private ShareHelper shareHelper;

    public SharePop(BaseActivity activity, ShareModel shareModel) {
        super(activity);
        // The listeners read shareHelper and shareModel only when clicked, by which point the
        // constructor has set both.
        shareHelper = new ShareHelper(activity);
        this.shareModel = shareModel;
        setAnimationStyle(R.style.Pop_Style);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void initView() {
        llQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToQq(shareModel);
                dismiss();
            }
        });

        llQZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToQzone(shareModel);
                dismiss();
            }
        });

        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareToWechat, shareToWechatCircle and shareToSina take true as a second
                // argument, while the QQ and QZone calls pass only the model.
                shareHelper.shareToWechat(shareModel, true);
                dismiss();
            }
        });

        llWeChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToWechatCircle(shareModel, true);
                dismiss();
            }
        });

        llSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToSina(shareModel, true);
                dismiss();
            }
        });
    }
}
