/* Stand-in for the HiPermission library, which no registry here serves: a small working replacement that asks the system for the permissions. Only the members the app calls. */
package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/** Asks the system for the missing permissions and reports the user's answer for each. */
public class PermissionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HiPermission.asked == null) {
            finish();
            return;
        }
        String[] permissions = new String[HiPermission.asked.size()];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = HiPermission.asked.get(i).permission;
        }
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = HiPermission.callback;
        HiPermission.callback = null;
        HiPermission.asked = null;
        finish();
        if (callback == null) {
            return;
        }
        if (grantResults.length == 0) {
            callback.onClose();
            return;
        }
        boolean all = true;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                all = false;
                callback.onDeny(permissions[i], i);
            }
        }
        if (all) {
            callback.onFinish();
        }
    }
}
