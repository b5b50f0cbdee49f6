/* Stand-in for the Getui push SDK, which no registry here serves and whose push server can not be had: only the members the app calls. */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Starts the app's push service and gives the registered intent service this device's client id,
 * made from the device's id, once both are known.
 */
public class PushManager {
    private static final PushManager instance = new PushManager();
    private String clientId;
    private Class<? extends GTIntentService> intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        context.startService(new Intent(context, pushService));
        // Builds the client id from the device id, not from Getui's server; it goes out once both
        // calls have run, in either order.
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        clientId = "gt-" + (device == null ? "device" : device);
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        intentService = service;
        sendClientId(context);
    }

    private void sendClientId(Context context) {
        if (clientId != null && intentService != null) {
            context.startService(new Intent(context, intentService).putExtra("clientid", clientId));
        }
    }
}
