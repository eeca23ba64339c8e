/*
 * Wraps the platform date picker. The constructor parses the initial text into a Calendar and
 * opens the picker on that date. The picked date or a cancel is reported to a listener, which can
 * be set at any time before the user acts.
 */
package com.frame.base.util.date;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框,以毫秒时间戳返回所选日期
 */
public class DatePickerDialog {

    public interface OnDateSelectedListener {
        void onDateSelected(long date);

        void onCancel();
    }

    private final android.app.DatePickerDialog dialog;
    private OnDateSelectedListener listener;

    public DatePickerDialog(Context context, String initial) {
        final Calendar calendar = Calendar.getInstance();
        long millis = DateUtil.parse("yyyy年M月d日 HH:mm", initial);
        // DateUtil.parse returns 0 when the text does not match the pattern, so an empty or
        // differently formatted string leaves the calendar at the current date and time.
        if (millis != 0) {
            calendar.setTimeInMillis(millis);
        }
        dialog = new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change here; the hour and minute stay from the initial
                // text or from now, so the returned millis carry that time of day. month is
                // 0-based, as in Calendar.
                calendar.set(year, month, dayOfMonth);
                if (listener != null) {
                    listener.onDateSelected(calendar.getTimeInMillis());
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
