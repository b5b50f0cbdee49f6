package com.welrora.farmingcloud.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.dialog.PromptDialog;

import me.weyye.hipermission.a_2;
import me.weyye.hipermission.c_2;
import me.weyye.hipermission.d_2;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    /**
     * Asks for phone-state and call permissions, then asks the user to confirm before dialing
     * phone.
     */
    public static void callPhone(final Context context, final String phone) {
        List<d_2> permissionItems = new ArrayList<>();
        permissionItems.add(new d_2(Manifest.permission.READ_PHONE_STATE, context.getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        permissionItems.add(new d_2(Manifest.permission.CALL_PHONE, context.getString(R.string.permission_item_phone), R.drawable.permission_ic_phone));
        a_2.a(context).a(context.getString(R.string.permission_title)).a(permissionItems).a(ResourcesCompat.getColor(context.getResources(), R.color.red, context.getTheme())).b(context.getString(R.string.permission_cus_share)).b(R.style.PermissionRedStyle).
                a(new c_2() {
                    // Only the last callback acts; the other three have empty bodies.
                    @Override
                    public void a(String permission, int position) {

                    }

                    @Override
                    public void a() {

                    }

                    @Override
                    public void b(String permission, int position) {

                    }

                    @Override
                    public void b() {
                        // The number shown highlighted in the message is the same number that gets
                        // dialed.
                        final PromptDialog dialog = PromptDialog.showPrompt(context, "", "是否拨打电话：<font color='#33a4fb'>" + phone + "</font>", "拨打");
                        dialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the prompt; nothing is dialed.
                                dialog.dismiss();
                            }
                        });
                        dialog.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                // ACTION_CALL dials directly without the dialer screen, which is
                                // why CALL_PHONE is requested.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + phone));
                                context.startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }

                });
    }
}
