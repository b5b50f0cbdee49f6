/* Stand-in for the Getui push SDK, which no registry here serves and whose push server can not be had: only the members the app calls. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * The app's receiver of push events. The SDK starts it with the extra "payload" (the bytes of a
 * pass-through message) or "clientid" (the id this device registered under), and it hands each to
 * the callback for it.
 */
public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("payload")) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra("payload")));
        } else if (intent != null && intent.hasExtra("clientid")) {
            onReceiveClientId(this, intent.getStringExtra("clientid"));
            onReceiveOnlineState(this, true);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
