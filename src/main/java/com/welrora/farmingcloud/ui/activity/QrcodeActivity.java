/*
 * QR scanning screen whose ZBarView camera and detection run from onResume until onStop. Each
 * decoded text reaches onScanQRCodeSuccess through the delegate set in initData. Text containing a
 * prize-exchange marker becomes a prize check request to the server, and any other text is opened
 * with ACTION_VIEW or shown as a toast. Every result path ends by finishing the screen, so one
 * opening handles one code. Bus registration in initData is paired with unregistration in
 * onDestroy.
 */
package com.welrora.farmingcloud.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.exception.ApiException;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.PrizeCheckRequest;
import com.welrora.farmingcloud.ui.base.BaseActivity;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.util.NetworkUtils;
import com.welrora.farmingcloud.util.ToastUtils;

import rx.functions.Action1;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QrcodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.qrscan)
    ZBarView mQRCodeView;

    public static void start(Context context) {
        Intent starter = new Intent(context, QrcodeActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void initData() {
        // Registers this activity on the shared bus and makes it the scanner's result receiver.
        BusProvider.getBus().register(this);
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.red);
    }

    @Override
    protected void onDestroy() {
        // The scanner is torn down first, then the bus registration, then the base class.
        mQRCodeView.onDestroy();
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //启动相机
        mQRCodeView.startCamera();
        // Detection starts after the camera, and onStop stops both each time the screen leaves
        // view.
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mQRCodeView.stopCamera();
        mQRCodeView.stopSpot();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // find searches anywhere in the text, and group 1 takes everything after the marker to the
        // end of the line. So "abc#prize_exchange=42" sends "42".
        Pattern p = Pattern.compile("#prize_exchange=(.*)");
        Matcher m = p.matcher(result);
        if (m.find()) {
            String pattern = m.group(1);
            // This path returns early. finish runs only inside the callbacks, after the server has
            // answered.
            showLoading();
            ApiRequests.getData(PrizeCheckRequest.buildParams(pattern))
                    .compose(bindToLifecycle())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object obj) {
                            dismissLoading();
                            ToastUtils.show(QrcodeActivity.this, "奖品核销成功");
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissLoading();
                            // Server errors show their own message. For other failures,
                            // connectivity decides between the offline text and the generic
                            // failure text.
                            if (throwable instanceof ApiException) {
                                ToastUtils.show(QrcodeActivity.this, throwable.getMessage());
                            } else if (!NetworkUtils.isNetworkAvailable()) {
                                ToastUtils.show(QrcodeActivity.this, getString(R.string.not_network));
                            } else {
                                ToastUtils.show(QrcodeActivity.this, getString(R.string.network_failure));
                            }
                            Logger.logDebug("BaseActivity", throwable.getMessage());
                            // A failed check also closes the screen, so trying again means opening
                            // the scanner anew.
                            finish();
                        }
                    });
            return;
        }

        // Any other result is handed to whatever app handles ACTION_VIEW for it; with none, the
        // text itself is shown.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(this, result);
        }
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.show(this, "扫码失败");
    }


}
