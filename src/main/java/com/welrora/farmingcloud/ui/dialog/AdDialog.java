/*
 * Shows a full-screen, non-cancelable ad made of an image that opens a link and a close button.
 * showAd stores the image and link in the arguments and shows the fragment. onCreate sets the
 * untitled style, and onCreateView inflates dialog_ad, binds the views and runs loadAd. onStart
 * then stretches the window and clears its background.
 */
package com.welrora.farmingcloud.ui.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrora.farmingcloud.R;
import com.welrora.farmingcloud.ui.activity.OutLinkActivity;
import com.welrora.farmingcloud.util.ImageLoader;

/**
 * 广告对话框
 */
public class AdDialog extends DialogFragment {

    @BindView(R.id.ad_img)
    ImageView adImg;

    @BindView(R.id.close_btn)
    ImageView closeBtn;

    private View rootView;

    private String iconUrl;

    private String url;

    /**
     * setCancelable(false) keeps the back key and outside taps from closing the dialog. Both click
     * handlers in loadAd call dismiss.
     */
    public static void showAd(FragmentManager fragmentManager, String img, String url) {
        AdDialog dialog = new AdDialog();
        Bundle args = new Bundle();
        args.putString("icon", img);
        args.putString("url", url);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, "");
    }

    /**
     * Must run after ButterKnife.bind, as it uses adImg and closeBtn. Tapping the image opens url
     * in OutLinkActivity only when url is neither null nor empty, and dismisses in either case.
     */
    void loadAd() {
        Bundle args = getArguments();
        iconUrl = args.getString("icon");
        url = args.getString("url");
        ImageLoader.loadImage(getActivity(), adImg, iconUrl);
        adImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && !url.equals("")) {
                    OutLinkActivity.start(getActivity(), url);
                }
                dismiss();
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_ad, container, false);
        ButterKnife.bind(this, rootView);
        loadAd();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog is null when the fragment is not shown as a dialog, so the window is
            // changed only when one exists. Color 0 is fully transparent.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
