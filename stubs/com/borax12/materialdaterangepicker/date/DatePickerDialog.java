// Stand-in for com.borax12.materialdaterangepicker.date.DatePickerDialog (MaterialDateRangePicker):
// a plain date-range picker.
package com.borax12.materialdaterangepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Calendar;

/**
 * A framework dialog fragment with two date pickers, the start and the end of a range; months are
 * 0-based, as in Calendar. The end starts where newInstance puts it, or on the start date. A max
 * date, when set, bounds both pickers. OK gives both dates to the listener; Cancel gives nothing.
 */
public class DatePickerDialog extends DialogFragment {

    private OnDateSetListener listener;
    private int year, month, day, yearEnd, monthEnd, dayEnd;
    private Calendar maxDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        return newInstance(listener, year, monthOfYear, dayOfMonth, year, monthOfYear, dayOfMonth);
    }

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth,
                                               int yearEnd, int monthOfYearEnd, int dayOfMonthEnd) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        dialog.yearEnd = yearEnd;
        dialog.monthEnd = monthOfYearEnd;
        dialog.dayEnd = dayOfMonthEnd;
        return dialog;
    }

    public void setMaxDate(Calendar calendar) {
        maxDate = calendar;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The range is picked on two framework DatePickers stacked under "From" and "To" labels in
        // a scroll view, not on the library's own tabbed material calendar.
        DatePicker start = picker(year, month, day);
        DatePicker end = picker(yearEnd, monthEnd, dayEnd);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(label("From"));
        layout.addView(start);
        layout.addView(label("To"));
        layout.addView(end);
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(layout);
        return new AlertDialog.Builder(getActivity())
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onDateSet(this,
                        start.getYear(), start.getMonth(), start.getDayOfMonth(),
                        end.getYear(), end.getMonth(), end.getDayOfMonth()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private DatePicker picker(int year, int month, int day) {
        DatePicker picker = new DatePicker(getActivity());
        if (maxDate != null)
            picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(year, month, day);
        return picker;
    }

    private TextView label(String text) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        return label;
    }

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth,
                       int yearEnd, int monthOfYearEnd, int dayOfMonthEnd);
    }
}
