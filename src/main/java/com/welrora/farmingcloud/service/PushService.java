/*
 * onStartCommand returns START_STICKY, so the system recreates the service after killing it;
 * binding is refused by returning null.
 */
package com.welrora.farmingcloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK runs its connection in; it is kept running so messages keep arriving.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
