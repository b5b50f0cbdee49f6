/* Stand-in for the HiPermission library, which no registry here serves: a small working replacement that asks the system for the permissions. Only the members the app calls. */
package me.weyye.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
