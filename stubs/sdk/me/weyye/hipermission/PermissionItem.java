/* Stand-in for the HiPermission library, which no registry here serves: a small working replacement that asks the system for the permissions. Only the members the app calls. */
package me.weyye.hipermission;

public class PermissionItem {
    public final String permission;
    public final String name;
    public final int icon;

    public PermissionItem(String permission, String name, int icon) {
        this.permission = permission;
        this.name = name;
        this.icon = icon;
    }
}
