/* Stand-in for the HiPermission library, which no registry here serves: a small working replacement that asks the system for the permissions. Only the members the app calls. */
package me.weyye.hipermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks which of the permissions are held; the held ones are guaranteed at once. The missing ones
 * are asked of the system through PermissionActivity, which reports each as guaranteed or denied.
 * onFinish follows once all are held.
 */
public class HiPermission {
    static PermissionCallback callback;
    static List<PermissionItem> asked;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    /**
     * Title, message, colour and style are ignored: no dialog of its own appears before the system
     * request, unlike HiPermission's permission list dialog.
     */
    public HiPermission title(String title) {
        return this;
    }

    public HiPermission msg(String msg) {
        return this;
    }

    public HiPermission filterColor(int color) {
        return this;
    }

    public HiPermission style(int style) {
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        items = permissions;
        return this;
    }

    public void checkMutiPermission(PermissionCallback permissionCallback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (ContextCompat.checkSelfPermission(context, items.get(i).permission) == PackageManager.PERMISSION_GRANTED) {
                permissionCallback.onGuarantee(items.get(i).permission, i);
            } else {
                missing.add(items.get(i));
            }
        }
        if (missing.isEmpty()) {
            permissionCallback.onFinish();
            return;
        }
        callback = permissionCallback;
        asked = missing;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
