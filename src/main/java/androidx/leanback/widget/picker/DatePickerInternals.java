package androidx.leanback.widget.picker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Reaches the package-private Picker and DatePicker state that the picker's column listener and
 * spinner update use (copied into app.ui.SelectionListener and app.ui.pager.TaskRunnable).
 */
public final class DatePickerInternals {
    /** The calendar field of the day, month and year columns, in that order. */
    public static final int[] DATE_FIELDS = {Calendar.DAY_OF_MONTH, Calendar.MONTH, Calendar.YEAR};

    public static int dayIndex(DatePicker picker) {
        return picker.mColDayIndex;
    }

    public static int monthIndex(DatePicker picker) {
        return picker.mColMonthIndex;
    }

    public static int yearIndex(DatePicker picker) {
        return picker.mColYearIndex;
    }

    public static Calendar minDate(DatePicker picker) {
        return picker.mMinDate;
    }

    public static Calendar maxDate(DatePicker picker) {
        return picker.mMaxDate;
    }

    public static Calendar currentDate(DatePicker picker) {
        return picker.mCurrentDate;
    }

    public static Calendar tempDate(DatePicker picker) {
        return picker.mTempDate;
    }

    public static ArrayList columns(Picker picker) {
        return picker.mColumns;
    }

    public static List columnViews(Picker picker) {
        return picker.mColumnViews;
    }

    public static void updateColumnAlpha(Picker picker, int column, boolean animate) {
        picker.updateColumnAlpha(column, animate);
    }
}
