/*
 * Shows a link inside a WebView and lets the page's script call into the app through a bridge
 * registered as JsInteraction. initData takes the URL from the intent, or from a notification that
 * overrides it, and then initWebView sets up the clients, loads the page and attaches the bridge.
 * Bridge methods do not run on the main thread, so UI work is posted to the WebView. Results such
 * as location, login, uploads and logout go back through the Handler to handleMessage, which calls
 * page functions with javascript: URLs. Every page start re-checks the origin into appPage, and
 * appPage gates which pages may read or write preferences, user, device and location data. Image
 * upload runs in this order: the photo chooser, then onImagesSelected compresses the files and
 * builds multipart parts, then uploadImages, then a message that makes handleMessage call
 * imageUploaded.
 */
package com.welrora.farmingcloud.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.res.ResourcesCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.squareup.otto.Subscribe;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrora.farmingcloud.App;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.event.ChangeTabEvent;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.RetrofitProvider;
import com.welrora.farmingcloud.util.AppInstallUtils;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.BusProvider;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.PermissionHelper;
import com.welrora.farmingcloud.util.ToastUtils;
import com.welrora.farmingcloud.util.VersionUtils;
import com.welrora.farmingcloud.image.ImageCompressor;
import com.welrora.farmingcloud.model.Location;
import com.welrora.farmingcloud.model.NotificationBean;
import com.welrora.farmingcloud.model.PhoneInfoModel;
import com.welrora.farmingcloud.model.ShareModel;
import com.welrora.farmingcloud.model.UploadFileMode;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.receive.TTSReceive;
import com.welrora.farmingcloud.ui.base.PhotoPickActivity;
import com.welrora.farmingcloud.ui.pop.SharePop;
import com.welrora.farmingcloud.ui.widget.HorizontalProgressView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.zendanor.imagepreviewlib.ImagePreViewActivity;

/**
 * 打开外链的页面，适用所有外链和消息机制
 */
public class OutLinkActivity extends PhotoPickActivity implements Handler.Callback {

    private final String TAG = getClass().getName();

    /**
     * Used in both directions: backtoPrev(1) sets it as this activity's result, and
     * onActivityResult reloads when a child page returns it. openH5 also passes it as the request
     * code.
     */
    private final int refreshResultCode = 300;

    /**
     * The generated view binder assigns these before initData runs and nulls them on unbind.
     */
    @BindView(R.id.rl_top_bar)
    RelativeLayout rlTopBar;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;
    @BindView(R.id.progressView)
    HorizontalProgressView progressView;

    /**
     * Created in initData with this activity as its callback, so every message reaches
     * handleMessage on the main thread. The WebView clients send to it, so it must exist before
     * initWebView.
     */
    private Handler handler;
    /**
     * Message codes handled in handleMessage. Each message carries its payload in its Bundle under
     * the matching key constant below.
     */
    private final int locationMessage = 0x01;
    private final String keyLongitude = "key_longitude";
    private final String keyLatitude = "key_latitude";
    private final int loginMessage = 0x02;
    private final String keyUserInfo = "key_user_info";
    private final int uploadMessage = 0x03;
    private final String keyUploadPhoto = "key_upload_photo";
    private final int logoutMessage = 0x04;
    /**
     * Sent delayed by loadTimeout on each page start. If the progress bar is still visible when it
     * fires, the page never reached 100 and the retry view is shown.
     */
    private final int timeoutMessage = 0x05;
    private final int loadTimeout = 20000;
    private String linkUrl;
    private NotificationBean notification;
    private String ttsContent;
    /**
     * Time of the last accepted requestLocation call. Further calls within 2000 ms of it are
     * ignored.
     */
    private long lastRequestTime = 0;
    /**
     * Built on the first location request that finishes its permission flow and reused after that.
     * onDestroy releases it.
     */
    private AMapLocationClient locationClient = null;
    /**
     * Numbers the multipart fields files[0], files[1], and so on, in the order compressed files
     * arrive. Each new selection replaces it.
     */
    private AtomicInteger uploadIndex;
    /**
     * Filled on the main thread as parts arrive and sent as one request once the stream completes.
     */
    private List<MultipartBody.Part> uploadParts;

    // 未登录时，页面加载完成后通知web登出
    private boolean notLoggedIn = false;
    /**
     * Keeps the logOut call to the page to at most once per activity, even if progress reaches 100
     * on several loads.
     */
    private boolean logoutSent = false;
    // 是否为调用的文件选择
    private boolean fileChooserPending = false;
    /**
     * Stays -1 until the page calls uploadImage with a positive count. After that, a zero or
     * negative request only shows a toast naming this limit.
     */
    private int maxImageCount = -1;// 最大图片上传张数
    // 当前页面是否来自接口的站点，只有这样的页面能读写偏好、用户和设备信息
    private volatile boolean appPage = false;

    /**
     * Needs linkUrl and handler, both set by initData before this runs. Installs the chrome and
     * page clients before the first load so the initial page gets progress, title and navigation
     * handling.
     */
    private void initWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        settings.setTextZoom(100);
        String userAgent = settings.getUserAgentString();
        // Appends " farmingcloud/android" to the default user agent, so every request from this
        // view carries that marker.
        userAgent += " farmingcloud/android";
        settings.setUserAgentString(userAgent);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // Pages are fetched from the network instead of being served from the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar's visibility is also what the timeout check reads, so hiding it at 100
                // marks the load as finished.
                progressView.setProgress(newProgress);
                // For a user who was not logged in when the activity opened, the first completed
                // load also queues a single logOut call to the page.
                if (newProgress == 100) {
                    progressView.setVisibility(View.GONE);
                    if (notLoggedIn && !logoutSent) {
                        logoutSent = true;
                        handler.sendEmptyMessage(logoutMessage);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any title containing "blank", for example "about:blank", switches to the blank
                // view.
                if (title.contains("blank")) {
                    showBlankView();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             final ValueCallback<Uri[]> valueCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept in the inherited field so the photo picker can answer the page's file input
                // later. fileChooserPending makes isFromWebView report that this chooser belongs
                // to the page.
                filePathCallback = valueCallback;
                try {
                    fileChooserPending = true;
                    openPhotoChooser();
                    return true;
                } catch (ActivityNotFoundException e) {
                    // When no activity can open the chooser, the stored callback is dropped and
                    // false tells the WebView that the chooser was not shown.
                    filePathCallback = null;
                    return false;
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Evaluated again on every navigation, so redirecting to another origin takes away
                // bridge data access from the new page.
                appPage = RetrofitProvider.isApiOrigin(s);
                // Clearing the pending timeout first means only the latest navigation's window can
                // trigger the retry view.
                handler.removeMessages(timeoutMessage);
                handler.sendEmptyMessageDelayed(timeoutMessage, loadTimeout);
            }

            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                boolean stopLoading = false;
                // tel: and sms: links go to a system app through ACTION_VIEW and return true, so
                // the WebView does not navigate. All other URLs follow the default decision.
                if (s.startsWith("tel:") || s.startsWith("sms:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(s));
                    startActivity(intent);
                    stopLoading = true;
                } else {
                    stopLoading = super.shouldOverrideUrlLoading(webView, s);
                }
                return stopLoading;
            }
        });
        webView.loadUrl(linkUrl);
        webView.addJavascriptInterface(new JsBridge(), "JsInteraction");
    }

    /**
     * Shared by the page's file input and the uploadImage bridge call. Which of them gets the
     * result is set by fileChooserPending before this is called.
     */
    private void openPhotoChooser() {
        showImageSelector(webView, getString(R.string.choose_photo));
    }

    /**
     * Asks for phone-state permission and, when the permission flow reports finish, broadcasts
     * ttsContent to TTSReceive under key_tts_content. Callers must set ttsContent first, because
     * the callback reads the field and not a parameter.
     */
    private void requestTtsPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(
                Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone),
                R.drawable.permission_ic_phone));
        HiPermission.create(this).title(getString(R.string.permission_title))
                .permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.red, getTheme()))
                .msg(getString(R.string.permission_cus_speak_tts))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        Intent intent = new Intent(OutLinkActivity.this, TTSReceive.class);
                        intent.putExtra("key_tts_content", ttsContent);
                        sendBroadcast(intent);
                    }

                    @Override
                    public void onDeny(String s, int i) {

                    }

                    @Override
                    public void onGuarantee(String s, int i) {

                    }
                });
    }

    private void requestLocation() {
        long present = System.currentTimeMillis();
        // Throttles repeated requests: with an accepted call at time t, a call at t+1500 ms is
        // dropped and a call at t+2000 ms or later goes ahead.
        if (present - lastRequestTime >= 2000) {
            lastRequestTime = System.currentTimeMillis();
            List<PermissionItem> permissionItems = new ArrayList<>();
            permissionItems.add(new PermissionItem(
                    Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone),
                    R.drawable.permission_ic_phone));
            permissionItems.add(new PermissionItem(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_item_storage),
                    R.drawable.permission_ic_storage));
            permissionItems.add(new PermissionItem(
                    Manifest.permission.ACCESS_FINE_LOCATION, getString(R.string.permission_item_location),
                    R.drawable.permission_ic_location));
            HiPermission.create(this).title(getString(R.string.permission_title))
                    .permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.red, getTheme()))
                    .msg(getString(R.string.permission_cus_location))
                    .style(R.style.PermissionRedStyle)
                    .checkMutiPermission(new PermissionCallback() {
                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onFinish() {
                            // The client and its listener are built only once. Later requests only
                            // call startLocation again.
                            if (locationClient == null) {
                                locationClient = new AMapLocationClient(getApplicationContext());
                                locationClient.setLocationOption(buildLocationOption());
                                locationClient.setLocationListener(new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation aMapLocation) {
                                        // Only a fix with error code 0 updates App's coordinates
                                        // and is forwarded to the page.
                                        if (aMapLocation.getErrorCode() == 0) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(keyLongitude, String.valueOf(aMapLocation.getLongitude()));
                                            bundle.putString(keyLatitude, String.valueOf(aMapLocation.getLatitude()));
                                            App.latitude = String.valueOf(aMapLocation.getLatitude());
                                            App.longitude = String.valueOf(aMapLocation.getLongitude());
                                            Message message = new Message();
                                            message.what = locationMessage;
                                            message.setData(bundle);
                                            // Sent through the handler so the page call happens in
                                            // handleMessage, which drops it if the current page is
                                            // not an API-origin page.
                                            handler.sendMessage(message);
                                        }
                                        // Stops after the first callback, success or not, so each
                                        // request gives at most one update even though the option
                                        // sets a 30 s interval.
                                        locationClient.stopLocation();
                                    }
                                });
                            }
                            locationClient.startLocation();
                        }

                        @Override
                        public void onDeny(String s, int i) {

                        }

                        @Override
                        public void onGuarantee(String s, int i) {

                        }
                    });
        }
    }

    /**
     * Saves the device id and model to preferences when the permission flow finishes.
     * getPhoneModel and getIMEI return empty strings until that has happened, so the page has to
     * ask again to get values.
     */
    private void requestPhoneInfo() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(
                Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_item_phone),
                R.drawable.permission_ic_phone));
        HiPermission.create(this).title(getString(R.string.permission_title))
                .permissions(permissionItems).filterColor(ResourcesCompat.getColor(getResources(), R.color.red, getTheme()))
                .msg(getString(R.string.permission_cus_default))
                .style(R.style.PermissionRedStyle)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        PhoneInfoModel phoneInfo = new PhoneInfoModel();
                        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                        phoneInfo.setDeviceID(manager.getDeviceId());
                        phoneInfo.setModel(Build.MODEL);
                        AppPreferences.getInstance().saveDeviceInfo(phoneInfo);
                    }

                    @Override
                    public void onDeny(String s, int i) {

                    }

                    @Override
                    public void onGuarantee(String s, int i) {

                    }
                });
    }

    /**
     * Options for continuous high-accuracy location with address lookup, a 30 s HTTP timeout and a
     * 30 s interval. The listener stops the client after one result anyway.
     */
    private AMapLocationClientOption buildLocationOption() {
        AMapLocationClientOption options = new AMapLocationClientOption();
        options.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        options.setGpsFirst(false);
        options.setHttpTimeOut(30000);
        options.setInterval(30000);
        options.setNeedAddress(true);
        options.setOnceLocation(false);
        options.setOnceLocationLatest(false);
        // This is a static setter, so the protocol applies to every location client in the
        // process, not only to this options object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        options.setSensorEnable(false);
        options.setWifiScan(true);
        options.setLocationCacheEnable(true);
        return options;
    }

    /**
     * Same URL extra as start. The caller's onActivityResult receives this activity's result,
     * which is refreshResultCode only after backtoPrev(1).
     */
    public static void startForResult(Activity from, String url, int requestCode) {
        Intent intent = new Intent(from, OutLinkActivity.class);
        intent.putExtra("key_link_url", url);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * 不需要回调
     *
     * @param context 上下文
     * @param url     打开连接
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("key_link_url", url);
        context.startActivity(intent);
    }

    /**
     * The top bar and divider are made visible only when withTopBar is true. The other entry
     * points leave them as the layout defines them.
     */
    public static void startWithTopBar(Context context, String url, boolean withTopBar) {
        Intent intent = new Intent(context, OutLinkActivity.class);
        intent.putExtra("key_link_url", url);
        intent.putExtra("key_show_top_bar", withTopBar);
        context.startActivity(intent);
    }

    /**
     * Stores the text before asking for permission, because the permission callback reads
     * ttsContent.
     */
    private void speakText(String content) {
        ttsContent = content;
        requestTtsPermission();
    }

    private void uploadImages() {
        // Sends every collected part in one request. On success the response is serialized into an
        // uploadMessage. The loading indicator is dismissed on both success and error.
        ApiRequests.uploadFile(uploadParts).compose(bindToLifecycle())
                .subscribe(new Action1<UploadFileMode>() {
                    @Override
                    public void call(UploadFileMode uploadFileMode) {
                        Bundle bundle = new Bundle();
                        bundle.putString(keyUploadPhoto, JsonUtils.toJson(uploadFileMode));
                        Message message = new Message();
                        message.what = uploadMessage;
                        message.setData(bundle);
                        handler.sendMessage(message);
                        dismissLoading();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                    }
                });
    }

    @Override
    protected void onImagesSelected(List<String> paths){
        // A new counter and list for each selection, so field numbering starts again at files[0].
        uploadIndex = new AtomicInteger(0);
        uploadParts = new ArrayList<>();
        // Paths whose file no longer exists are skipped, and each remaining file is compressed on
        // an io thread and wrapped as a form part. Parts are collected on the main thread. For
        // paths a and b with b missing, only a part named files[0] is built.
        Observable.from(paths)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return new File(s).exists();
                    }
                })
                .flatMap(new Func1<String,
                        Observable<File>>() {
                    @Override
                    public Observable<File> call(String s) {
                        return ImageCompressor.getInstance(OutLinkActivity.this)
                                .setSourceFile(new File(s))
                                .setMode(1)
                                .compress();
                    }
                })
                .map(new Func1<File, MultipartBody.Part>() {
                    @Override
                    public MultipartBody.Part call(File file) {
                        RequestBody body = RequestBody.create(
                                MediaType.parse("multipart/form-data"), file);
                        // getAndIncrement gives each part a unique index even when compressions
                        // finish out of order. The index follows completion order, not selection
                        // order.
                        return MultipartBody.Part.createFormData(
                                "files[" + uploadIndex.getAndIncrement() + "]",
                                file.getName(), body);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MultipartBody.Part>() {
                    @Override
                    public void call(MultipartBody.Part part) {
                        uploadParts.add(part);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoading();
                    }
                }, new Action0() {
                    // Also runs when every path was filtered out, and then uploadImages is called
                    // with an empty list.
                    @Override
                    public void call() {
                        uploadImages();
                    }
                });
    }

    @Override
    protected void reloadWebView() {
        // The null check covers calls made before the views are bound or after they are unbound.
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Runs on the main thread and turns each message into a javascript: call on the current page.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
            case locationMessage:
                // 位置和用户信息只交给接口站点的页面
                if (!appPage) break;
                // For example, longitude 116.4 and latitude 39.9 become
                // javascript:didUpdateLocation('116.4','39.9').
                webView.loadUrl("javascript:didUpdateLocation('"
                        + data.getString(keyLongitude) + "','"
                        + data.getString(keyLatitude) + "')");
                break;
            case loginMessage:
                if (!appPage) break;
                UserInfoModel userInfoModel = JsonUtils.fromJson(data.getString(keyUserInfo), UserInfoModel.class);
                // Only the username has its backslashes and single quotes escaped, so O'Neil is
                // sent as O\'Neil inside the quoted argument. An empty or null name is sent as an
                // empty string.
                webView.loadUrl("javascript:loginSuccessed('" + userInfoModel.getUserid() + "','"
                        + (TextUtils.isEmpty(userInfoModel.getUsername()) ? "" : userInfoModel.getUsername().replace("\\", "\\\\").replace("'", "\\'")) + "','"
                        + userInfoModel.getPhone() + "','" + userInfoModel.getUserAvatar() + "','"
                        + userInfoModel.getPoints() + "')");
                break;
            case uploadMessage:
                UploadFileMode uploadFileMode = JsonUtils.fromJson(data.getString(keyUploadPhoto), UploadFileMode.class);
                StringBuilder builder = new StringBuilder("");
                // Each show URL is followed by a comma, so two files give 'u1,u2,' with a trailing
                // comma.
                for (UploadFileMode.ListBean listBean : uploadFileMode.getList()) {
                    builder.append(listBean.getShowUrl()).append(",");
                }
                webView.loadUrl("javascript:imageUploaded('" + builder + "')");
                break;
            case logoutMessage:
                webView.loadUrl("javascript:logOut(1)");
                break;
            case timeoutMessage:
                // The bar is hidden only when progress reaches 100, so a visible bar means the
                // load did not finish within loadTimeout.
                if (progressView.getVisibility() == View.VISIBLE) {
                    showRetryView();
                }
                break;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_outlink;
    }

    @Override
    protected void initData() {
        BusProvider.getBus().register(this);
        handler = new Handler(this);
        linkUrl = getIntent().getStringExtra("key_link_url");
        notification = (NotificationBean) getIntent().getSerializableExtra("key_message");
        // A notification extra replaces key_link_url with its own link and starts reading its
        // content aloud before the page loads.
        if (notification != null) {
            linkUrl = notification.getLink();
            speakText(notification.getContent());
        }
        if (getIntent().getBooleanExtra("key_show_top_bar", false)) {
            rlTopBar.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
        }
        // Login state is read once, here, before the page loads. It decides whether the first
        // completed load sends logOut.
        notLoggedIn = !isLoggedIn();
        initWebView();
    }

    /**
     * Receives UserInfoModel events from the bus. The model is serialized into a loginMessage, and
     * handleMessage forwards it to the page only while appPage is true.
     */
    @Subscribe
    public void loginSuccess(UserInfoModel userInfoModel) {
        Bundle bundle = new Bundle();
        bundle.putString(keyUserInfo, JsonUtils.toJson(userInfoModel));
        Message message = new Message();
        message.what = loginMessage;
        message.setData(bundle);
        handler.sendMessage(message);
    }

    @Override
    protected void initListeners() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Resetting and showing the bar re-arms the hide-at-100 step and the timeout check,
        // because onPageStarted does not show the bar itself.
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
                progressView.setProgress(0);
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked regardless of request code, so any child activity returning refreshResultCode
        // causes a reload.
        if (resultCode == refreshResultCode) {
            webView.reload();
        }
        // Passes the returned area id and full name to the page's _getAddr function.
        if (resultCode == RESULT_OK && requestCode == 786) {
            String areaFullName = data.getStringExtra("areaFullName");
            String areaId = data.getStringExtra("areaId");
            webView.loadUrl("javascript:_getAddr('" + areaId + "','" + areaFullName + "');");
        }
    }

    @Override
    public void onBackPressed() {
        // Walks back through the page history before leaving the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        // Removes every pending message type so none reaches handleMessage after the WebView is
        // destroyed below.
        if (handler != null) {
            handler.removeMessages(locationMessage);
            handler.removeMessages(loginMessage);
            handler.removeMessages(logoutMessage);
            handler.removeMessages(uploadMessage);
            handler.removeMessages(timeoutMessage);
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    protected boolean isMultiSelect() {
        return true;
    }

    /**
     * Reports whether the current chooser was opened by the page's file input (true) or by the
     * uploadImage bridge call (false).
     */
    @Override
    protected boolean isFromWebView() {
        return fileChooserPending;
    }

    /**
     * Registered on the WebView as JsInteraction, with each method called from page script.
     * Methods that return stored preferences, user, device or location data return empty values
     * unless appPage is true.
     */
    public final class JsBridge {

        JsBridge() {
        }

        /**
         * 打开外链
         *
         * @param url 外链地址
         */
        @JavascriptInterface
        public void openH5(final String url) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the URL in a new instance of this activity. When that child finishes
                    // through backtoPrev(1), this page reloads in onActivityResult.
                    startForResult(OutLinkActivity.this, url, refreshResultCode);
                }
            });
        }

        @JavascriptInterface
        public void share(final String title, final String description,
                          final String url, final String iconUrl,
                          final String longitude, final String latitude) {
            final ShareModel shareModel = new ShareModel(title, description, iconUrl, url);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    SharePop sharePop
                            = new SharePop(OutLinkActivity.this, shareModel);
                    sharePop.showAtLocation(webView, Gravity.BOTTOM, 0, 0);
                }
            });
        }

        /**
         * 返回到上一层
         *
         * @param refresh 1：刷新 0：不刷新
         */
        @JavascriptInterface
        public void backtoPrev(final int refresh) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Only a value of 1 sets the refresh result. Any other value finishes with the
                    // default result, so the parent does not reload.
                    if (refresh == 1) {
                        setResult(refreshResultCode);
                    }
                    finish();
                }
            });
        }

        /**
         * 打开地图
         *
         * @param latitude  纬度
         * @param longitude 经度
         * @param address   详细地址
         */
        @JavascriptInterface
        public void openMap(final String latitude, final String longitude, final String address) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The address is appended after q= without encoding. If starting the geo
                    // intent throws, the fallback opens a web map search for the same address.
                    try {
                        //调起地图客户端
                        Uri mUri = Uri.parse("geo:"+latitude+","+longitude+"?q="+address);//address为加注的描述
                        Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(intent);
                    } catch (Exception e) {
                        //无法打开地图客户端时，调起高德地图网页版
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.amap.com/?k=" + address));
                        // This fallback intent is started outside the try, so an exception thrown
                        // here is not caught.
                        startActivity(intent);
                    }
                }
            });
        }

        /**
         * 朗读文本
         */
        @JavascriptInterface
        public void readText(final String content) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    speakText(content);
                }
            });
        }

        /**
         * 发布内容，直接打开发布动态页
         */
        @JavascriptInterface
        public void showRelease() {
            ReleaseActivity.start(OutLinkActivity.this, true);

        }

        /**
         * 打开首页
         */
        @JavascriptInterface
        public void toHome() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getBus().post(new ChangeTabEvent(0));
                    MainActivity.launch(OutLinkActivity.this);
                }
            });
        }

        /**
         * 选择图片
         */
        @JavascriptInterface
        public void uploadImage(final int count) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // A positive count sets the selection limit and marks the chooser as not
                    // opened by the file input. Otherwise only a toast is shown, and only if a
                    // limit was set earlier, e.g. uploadImage(3) then uploadImage(0) shows the
                    // toast with 3.
                    if (count > 0) {
                        maxImageCount = count;
                        fileChooserPending = false;
                        setMaxSelectCount(count);
                        openPhotoChooser();
                    } else if (maxImageCount > 0) {
                        ToastUtils.show(OutLinkActivity.this
                                , String.format(getString(R.string.image_select_max_size), maxImageCount));
                    }
                }
            });
        }

        /**
         * 打开用户中心
         */
        @JavascriptInterface
        public void toCenter() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    BusProvider.getBus().post(new ChangeTabEvent(4));
                    MainActivity.launch(OutLinkActivity.this);
                }
            });
        }

        /**
         * 未登录时打开登录页
         */
        @JavascriptInterface
        public void gotoLogin() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Opens the login screen only when the user is not logged in. A later login
                    // event then pushes the user data to the page through loginSuccess.
                    if (!isLoggedIn())
                        LoginActivity.start(OutLinkActivity.this);
                }
            });
        }

        /**
         * 只是App的版本号
         *
         * @return version
         */
        @JavascriptInterface
        public String getversion() {
            return VersionUtils.getVersionName();
        }

        /**
         * 获取定位：经纬度
         *
         * @return (经纬度)
         */
        @JavascriptInterface
        public String getCurrentLocationInfo() {
            if (!appPage) return "";
            String locationInfo = AppPreferences.getInstance().getRealLocationInfo();
            // Prefers the stored real location string, wrapped in parentheses. Otherwise it falls
            // back to getLocationInfo, which may also return an empty string.
            return !TextUtils.isEmpty(locationInfo) ? "(" + locationInfo + ")" : getLocationInfo();
        }

        /**
         * 请求定位，请求完成之后可获取经纬度
         */
        @JavascriptInterface
        public void requestMylocation() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    requestLocation();
                }
            });
        }

        @JavascriptInterface
        public int isAlipayInstall() {
            // Returned as 1 or 0 so page script gets a plain number.
            return AppInstallUtils.isAlipayInstalled() ? 1 : 0;
        }

        @JavascriptInterface
        public int isWechatInstall() {
            return AppInstallUtils.isWechatInstalled() ? 1 : 0;
        }

        /**
         * 调起拨号: phone 电话号码
         *
         * @param phone 电话号码
         */
        @JavascriptInterface
        public void phoneCall(final String phone) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    PermissionHelper.callPhone(OutLinkActivity.this, phone);
                }
            });
        }

        /**
         * 打开外部浏览器
         *
         * @param url url
         */
        @JavascriptInterface
        public void openInSafari(String url) {
            openBrowser(url);
        }

        /**
         * 只是App的phonemodel
         *
         * @return model
         */
        @JavascriptInterface
        public String getPhoneModel() {
            String model = "";
            if (!appPage) return model;
            // When no device info is stored yet, returns an empty string now and asks for
            // permission on the main thread. A later call then returns the stored model.
            if (AppPreferences.getInstance().getDeviceInfo() == null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        requestPhoneInfo();
                    }
                });
            } else {
                model = AppPreferences.getInstance().getDeviceInfo().getModel();
            }
            return model;
        }

        /**
         * 只是App的deviceID
         *
         * @return deviceID
         */
        @JavascriptInterface
        public String getIMEI() {
            String deviceID = "";
            if (!appPage) return deviceID;
            // Same deferred pattern as getPhoneModel: the first call only triggers the permission
            // flow, and the id is available on a later call.
            if (AppPreferences.getInstance().getDeviceInfo() == null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        requestPhoneInfo();
                    }
                });
            } else {
                deviceID = AppPreferences.getInstance().getDeviceInfo().getDeviceID();
            }
            return deviceID;
        }

        /**
         * 获取用户信息：可能为空
         *
         * @return 格式：(info)或空
         */
        @JavascriptInterface
        public String getUserInfo() {
            if (!appPage) return "";
            // Wraps the stored user JSON in parentheses. Returns an empty string when nothing is
            // stored.
            return TextUtils.isEmpty(AppPreferences.getInstance().getUserInfoString()) ? "" : "(" + AppPreferences.getInstance().getUserInfoString() + ")";
        }

        /**
         * 获取定位-地址信息：可能为空
         *
         * @return 格式：(定位信息)或空
         */
        @JavascriptInterface
        public String getLocationInfo() {
            if (!appPage) return "";
            Location location = AppPreferences.getInstance().getLocation();
            return location != null ? "(" + JsonUtils.toJson(location) + ")" : "";
        }

        @JavascriptInterface
        public String get(String key) {
            // Reads any preference key the page names, under the same appPage rule as set.
            if (!appPage) return "";
            return AppPreferences.getInstance().getString(key);
        }

        /**
         * 打开位置选择页
         */
        @JavascriptInterface
        public void getAddress() {
            LocationActivity.startForResult(OutLinkActivity.this,
                    1, true);
        }

        /**
         * 保存键值
         *
         * @param key   key
         * @param value value
         */
        @JavascriptInterface
        public void set(String key, String value) {
            // Writes are dropped for pages outside the API origin, without telling the page.
            if (!appPage) return;
            AppPreferences.getInstance().putString(key, value);
        }

        /**
         * 图片预览
         *
         * @param images 图片连接，多个逗号（,）隔开
         */
        @JavascriptInterface
        public void imagePreview(final String images, final int curIndex) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // For example, "a.jpg, b.jpg" becomes [a.jpg, b.jpg] after trimming, while an
                    // empty string gives a one-element list holding an empty string. curIndex is
                    // passed on unchanged as the starting image.
                    String[] imageUrl = images.split(",");
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < imageUrl.length; i++) {
                        list.add(imageUrl[i].trim());
                    }
                    ImagePreViewActivity.start(
                            OutLinkActivity.this, curIndex, list);
                }
            });

        }

        /**
         * 返回到原生
         */
        @JavascriptInterface
        public void backtoNative() {
            // Finishes without setting a result, unlike backtoPrev(1), so the parent does not
            // reload.
            finish();
        }
    }
}
