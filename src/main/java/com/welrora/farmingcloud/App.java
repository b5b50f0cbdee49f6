/*
 * Application class that sets up shared libraries once per process and exposes app-wide static
 * state. Social platform keys are registered in a static block, so they are set when the class
 * loads, before onCreate runs. onCreate stores the instance and share API for the static getters,
 * starts the web core and analytics, and routes the image preview and image selection libraries to
 * ImageLoader: remote URLs go to loadImage and local paths to loadLocalImage. Activities appended
 * through addActivity are kept in a static list that finishAll walks.
 */
package com.welrora.farmingcloud;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.ImageView;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.welrora.farmingcloud.util.ChannelUtils;
import com.welrora.farmingcloud.util.ImageLoader;
import com.welrora.farmingcloud.util.Logger;

import java.util.LinkedList;
import java.util.List;

import org.zendanor.imagepreviewlib.ImagePreviewConfig;
import org.zendanor.imagepreviewlib.PreviewImageLoader;
import org.zendanor.localimageselectlib.ImageSelectConfig;

import uk.co.senab.photoview.PhotoView;

public class App extends Application {

    public static boolean enabled = true;
    /**
     * Appended to by addActivity; finishAll reads it by index, so the order of insertion decides
     * which entry is left open.
     */
    public static List<Activity> activities = new LinkedList<>();
    public static String latitude;
    public static String longitude;
    static {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    private static App instance;

    /**
     * Null until onCreate has run; CacheUtils and ApkInstaller call it for a context and
     * resources.
     */
    public static App getInstance() {
        return instance;
    }

    private static UMShareAPI shareApi;

    public static UMShareAPI getShareApi() {
        return shareApi;
    }

    public  void  addActivity(Activity activity){
                activities.add(activity);
    }

    /**
     * Only read and written through the accessors below; nothing in this class acts on it.
     */
    private boolean exiting = false;

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public boolean isExiting() {
        return exiting;
    }
    // 关闭除最后一个以外的所有 Activity
    public  void finishAll(){
        // Example: with three entries, i takes 0 and 1, so only the third stays running; with zero
        // or one entry nothing is finished. Null entries are skipped, and any exception ends the
        // loop after its trace is printed.
        try {
            for (int i = 0; i < activities.size()-1; i++) {
                if (null != activities.get(i)) {
                    activities.get(i).finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so callers of the static getInstance see it before the library setup below
        // runs.
        instance = this;
        Config.DEBUG = false;
        shareApi = UMShareAPI.get(this);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean success) {
                Logger.logDebug("app", " onViewInitFinished is " + success);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // The install and download callbacks only log their event, and only the progress log uses
        // its int argument.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onInstallFinish(int i) {
                //安装完成回调
                Logger.logInfo("app", "onInstallFinish");
            }

            @Override
            public void onDownloadProgress(int i) {
                //下载进度监听
                Logger.logInfo("app", "onDownloadProgress:" + i);
            }

            @Override
            public void onDownloadFinish(int i) {
                //下载完成回调
                Logger.logInfo("app", "onDownloadFinish");
            }
        });
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // The channel comes from ChannelUtils, which falls back to "debug" when neither
        // preferences nor the APK supply one.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY",ChannelUtils.getChannel(this,"debug")));

        ImagePreviewConfig.setImageLoader(new PreviewImageLoader() {
            @Override
            public void displayImage(Context context, PhotoView imageView, String url) {
                ImageLoader.loadImage(context, imageView, url);
            }
        });

        ImageSelectConfig.init(new ImageSelectConfig.ImageLoader() {
            @Override
            public void displayImage(Context context, ImageView imageView, String url) {
                ImageLoader.loadLocalImage(context, imageView, url);
            }
        }, "com.welrora.farmingcloud.fileprovider", "FarmingCloud");
    }
}
