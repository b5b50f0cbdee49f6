/*
 * Shows a modal loading indicator with an optional message from dialog_loading. showLoading is the
 * only way to create one. It shows the dialog at once, which runs onCreate, so messageView exists
 * by the time the caller gets the dialog back.
 */
package com.welrora.farmingcloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.welrora.farmingcloud.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    private LoadingDialog(Context context) {
        super(context, R.style.FarmingDialog);
    }

    public static LoadingDialog showLoading(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public void setMessage(String msg) {
        // Before onCreate has run, messageView is null and the text is dropped.
        if (messageView != null)
            messageView.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.dialog_loading_text);
    }
}
