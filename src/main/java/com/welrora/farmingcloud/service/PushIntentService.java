/*
 * Handles events from the push SDK. A received client id is reported to the server when a user is
 * stored, and each transparent message becomes a system notification. onReceiveMessageData decodes
 * the payload as text for showNotification, which parses it as JSON into a NotificationBean and
 * filters it. It then broadcasts a spoken reminder to TTSReceive and posts a notification whose
 * tap action depends on the message's link type and link. The remaining callbacks have empty
 * bodies.
 */
package com.welrora.farmingcloud.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.network.ApiRequests;
import com.welrora.farmingcloud.network.request.PutClientIdRequest;
import com.welrora.farmingcloud.util.AppPreferences;
import com.welrora.farmingcloud.util.JsonUtils;
import com.welrora.farmingcloud.util.Logger;
import com.welrora.farmingcloud.model.NotificationBean;
import com.welrora.farmingcloud.model.UserInfoModel;
import com.welrora.farmingcloud.receive.TTSReceive;
import com.welrora.farmingcloud.ui.activity.MainActivity;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;

import java.util.Random;

import rx.functions.Action1;

public class PushIntentService extends GTIntentService {
    private final String TAG = getClass().getName();

    /**
     * Drops the message silently when notifications are turned off in preferences, when the JSON
     * does not parse, or when the title or content is empty.
     */
    private void showNotification(String text) {
        if (!AppPreferences.getInstance().isNotificationEnabled()) {
            return;
        }

        NotificationBean notificationBean = JsonUtils.fromJson(text, NotificationBean.class);
        if (notificationBean == null) {
            return;
        }

        if (TextUtils.isEmpty(notificationBean.getContent()) || TextUtils.isEmpty(notificationBean.getTitle())) {
            return;
        }

        UserInfoModel userInfoModel = AppPreferences.getInstance().getUserInfo();
        // A message with a user id shows only if the stored user has that same non-empty id; one
        // without a user id shows to everyone, even with nobody logged in. Example: message id
        // "42" with stored id "42" passes, while stored id "7" or no stored user drops it.
        if (!TextUtils.isEmpty(notificationBean.getUserid()) && (userInfoModel == null || TextUtils.isEmpty(userInfoModel.getUserid()) || !userInfoModel.getUserid().equals(notificationBean.getUserid()))) {
            return;
        }

        Intent intent = new Intent(this, TTSReceive.class);
        // The fixed reminder string is spoken at once; the message's own content is spoken only
        // when the user taps a link-type-0 notification that has no link.
        intent.putExtra("key_tts_content", getString(R.string.message_remind));
        sendBroadcast(intent);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // One random value serves as both the notification id and the pending intent request code,
        // so each message gets its own notification and its own pending intent.
        int notifyId = new Random().nextInt();
        PendingIntent pendingIntent;
        // A non-zero link type opens MainActivity with the whole bean. Link type 0 with an empty
        // link rebroadcasts the content to TTSReceive, and link type 0 with a link opens
        // OutLinkActivity with the bean.
        if (notificationBean.getLinkType() != 0) {
            intent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed because the activity is started from outside any activity task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_message", notificationBean);
            pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
        } else {
            if (TextUtils.isEmpty(notificationBean.getLink())) {
                intent = new Intent(this, TTSReceive.class);
                intent.putExtra("key_tts_content", notificationBean.getContent());
                pendingIntent = PendingIntent.getBroadcast(this, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                intent = new Intent(this, OutLinkActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_message", notificationBean);
                pendingIntent = PendingIntent.getActivity(this, notifyId, intent, PendingIntent.FLAG_ONE_SHOT);
            }
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // Auto-cancel removes the notification once tapped, BigTextStyle shows the full content
        // when expanded, and priority 2 is the maximum notification priority.
        builder.setContentTitle(notificationBean.getTitle()).setContentText(notificationBean.getContent())
                .setContentIntent(pendingIntent)
                .setTicker(notificationBean.getTitle())
                .setAutoCancel(true).setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationBean.getContent()))
                .setPriority(2)
                .setSmallIcon(R.drawable.push)
                .setLargeIcon(bitmap);
        notificationManager.notify(notifyId, builder.build());
        bitmap.recycle();
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.logInfo(TAG, clientId);
        // The server pushes to a user through the client id it has for them.
        if (AppPreferences.getInstance().getUserInfo() != null) {
            ApiRequests.getData(PutClientIdRequest.buildParams(clientId)).subscribe(new Action1<Object>() {
                @Override
                public void call(Object result) {
                    Logger.logInfo(TAG, "client id sent");
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Logger.logInfo(TAG, throwable.getMessage());
                }
            });
        }
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        byte[] payload = msg.getPayload();
        // Decoded with the platform default charset, which is UTF-8 on Android.
        showNotification(new String(payload));
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }
}
