package com.talvonex.hry.widget;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/** The platform date picker on today; months reach StartDate counted from 1. */
public class SystemCalendar {
    private final Activity mActivity;
    private final StartDate mStartDate;

    /** type is not used (callers pass 0). */
    public SystemCalendar(Activity activity, StartDate startDate, int type) {
        mActivity = activity;
        mStartDate = startDate;
    }

    public void showStartDatePicker() {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(mActivity, (view, year, month, day) -> mStartDate.getDate(year, month + 1, day),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface StartDate {
        void getDate(int year, int month, int day);
    }
}
