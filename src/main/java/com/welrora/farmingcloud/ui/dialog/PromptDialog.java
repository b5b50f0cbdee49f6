/*
 * Shows a non-cancelable prompt with an optional title, HTML content, and ok and cancel buttons.
 * Each showPrompt overload picks the matching private constructor, makes the dialog non-cancelable
 * and shows it. Showing runs onCreate, which inflates dialog_prompt, finds the views and applies
 * the stored texts. Callers attach button actions afterwards through setOkListener and
 * setCancelListener.
 */
package com.welrora.farmingcloud.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrora.farmingcloud.R;

/**
 * 提示对话框
 */
public class PromptDialog extends Dialog {

    private String title;
    private String content;
    private Button okButton;
    private Button cancelButton;
    private String okText;
    private String cancelText;
    /**
     * onCreate shows the cancel button while this is true and hides it otherwise.
     */
    private boolean showCancel = true;
    private TextView titleView;
    private TextView contentView;

    private PromptDialog(Context context, String title, String content) {
        super(context, R.style.FarmingDialog);
        this.title = title;
        this.content = content;
    }

    /**
     * An okText or cancelText left null means that button keeps the label from the layout.
     */
    private PromptDialog(Context context, String title, String content, String okText) {
        this(context, title, content);
        this.okText = okText;
    }

    private PromptDialog(Context context, String title, String content, String okText, String cancelText) {
        this(context, title, content);
        this.okText = okText;
        this.cancelText = cancelText;
    }

    public static PromptDialog showPrompt(Context context, String title, String content) {
        PromptDialog dialog = new PromptDialog(context, title, content);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static PromptDialog showPrompt(Context context, String title, String content, String ok) {
        PromptDialog dialog = new PromptDialog(context, title, content, ok);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static PromptDialog showPrompt(Context context, String title, String content, String ok, String cancel) {
        PromptDialog dialog = new PromptDialog(context, title, content, ok, cancel);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Both setters dereference buttons found in onCreate, so they work only after the dialog has
     * been shown, which every showPrompt already does.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOkListener(View.OnClickListener listener) {
        okButton.setOnClickListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        titleView = (TextView) findViewById(R.id.dialog_prompt_title);
        contentView = (TextView) findViewById(R.id.dialog_prompt_content);
        cancelButton = (Button) findViewById(R.id.dialog_prompt_cancel);
        okButton = (Button) findViewById(R.id.dialog_prompt_ok);

        if (!showCancel)
            cancelButton.setVisibility(View.GONE);
        else
            cancelButton.setVisibility(View.VISIBLE);

        // An empty or null title hides the title view entirely rather than leaving a blank line.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else
            titleView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(content))
            contentView.setText(Html.fromHtml(content));
        if (!TextUtils.isEmpty(okText))
            okButton.setText(okText);
        if (!TextUtils.isEmpty(cancelText))
            cancelButton.setText(cancelText);
    }
}
