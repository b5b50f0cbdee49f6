/*
 * Runs a verify-code button's countdown. While the CountDownTimer ticks, the TextView shows the
 * seconds left and ignores clicks. When it ends, the get_verify text returns and clicking is
 * allowed again.
 */
package com.welrora.farmingcloud.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.welrora.farmingcloud.R;

public class VerifyCodeTimer extends CountDownTimer {
    private TextView view;

    /**
     * in is the total duration and down the tick interval, both in milliseconds, as CountDownTimer
     * takes them.
     */
    public VerifyCodeTimer(long in, long down, TextView textView) {
        super(in, down);
        this.view = textView;
    }


    @Override
    public void onFinish() {
        view.setText(view.getResources().getString(R.string.get_verify));
        view.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        // Integer division truncates, so 59500 ms left shows "59s".
        view.setText(String.valueOf(millisUntilFinished / 1000).concat("s"));
    }
}
