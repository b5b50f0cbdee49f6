/*
 * Places a phone call after a permission request and a confirmation prompt. callPhone asks
 * HiPermission for READ_PHONE_STATE and CALL_PHONE in one styled dialog. The deny, close and grant
 * callbacks do nothing, and only onFinish continues. There a PromptDialog shows the number in
 * blue: its OK button starts an ACTION_CALL intent with a tel: URI and then dismisses, while
 * cancel only dismisses.
 */
package com.welrora.farmingcloud.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.dialog.PromptDialog;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static void callPhone(final Context context, final String phone) {
        List<PermissionItem> permissionItems = new ArrayList<>();
        // Both entries share one label and icon, so the dialog shows the same phone item for each
        // permission.
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, context.getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, context.getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        HiPermission.create(context).title(context.getString(R.string.permission_title)).permissions(permissionItems).filterColor(ResourcesCompat.getColor(context.getResources(), R.color.red, context.getTheme())).msg(context.getString(R.string.permission_cus_share)).style(R.style.PermissionRedStyle).
                checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }

                    @Override
                    public void onFinish() {
                        // The message is HTML-style text with a font tag around the number, and
                        // the title is empty.
                        final PromptDialog dialog = PromptDialog.showPrompt(context, "", "是否拨打电话：<font color='#33a4fb'>" + phone + "</font>", "拨打");
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                // ACTION_CALL dials directly without a further dialer screen,
                                // which is why CALL_PHONE is requested above.
                                intent.setData(Uri.parse("tel:" + phone));
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }

                });
    }
}
