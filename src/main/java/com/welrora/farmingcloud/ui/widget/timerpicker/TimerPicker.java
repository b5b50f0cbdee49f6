/*
 * Wraps the platform DatePickerDialog and converts between the 1-based month callers use and the
 * 0-based month the dialog uses. The start date is fixed at construction, and every show builds a
 * new dialog at that date. The listener is read only when a date is set, so it may be set or
 * replaced after show.
 */
package com.welrora.farmingcloud.ui.widget.timerpicker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * A date picker opened at a given date (month 1 to 12). The chosen date reaches the listener as
 * numbers and as "yyyy年MM月dd日".
 */
public class TimerPicker {

    public interface OnDateSelectedListener {
        void onDateSelected(int year, int month, int day, String selected);

        void onDateSelected(String selected);
    }

    private final int year;
    /**
     * Kept from 1 to 12 as given; show() converts it for the dialog.
     */
    private final int month;
    private final int day;
    private OnDateSelectedListener listener;
    private DatePickerDialog dialog;

    public TimerPicker(Context context, int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        // The month - 1 passed with the start date turns the caller's 1 to 12 into the dialog's 0
        // to 11.
        dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The dialog's months run from 0 to 11, so m + 1 is used: picking the third month
                // yields 3 and "03月". The year is padded to four digits, month and day to two.
                String selected = String.format(Locale.CHINA, "%04d年%02d月%02d日", y, m + 1, d);
                if (listener != null) {
                    // Both callbacks fire, the numeric one first; with a null listener the choice
                    // is dropped.
                    listener.onDateSelected(y, m + 1, d, selected);
                    listener.onDateSelected(selected);
                }
            }
        }, year, month - 1, day);
        dialog.show();
    }

    public boolean isShowing() {
        // False before the first show.
        return dialog != null && dialog.isShowing();
    }

    public void hide() {
        dialog.dismiss();
    }
}
