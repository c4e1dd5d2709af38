/*
 * Reacts when a leanback list selects a different row, doing one of two jobs chosen by kind. For
 * kinds 0 through 26 the target is a one-slot View array, and the listener moves the selected
 * state from the previously marked row view to the new one. For kinds above 26 the target is a
 * date Picker. The moved column's position becomes a new day, month or year value, which is
 * applied to the picker's current date and kept between its minimum and maximum. A TaskRunnable of
 * kind 27 is then posted to the picker.
 */
package app.ui;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.picker.DatePicker;
import androidx.leanback.widget.picker.DatePickerInternals;
import androidx.leanback.widget.picker.Picker;
import androidx.leanback.widget.picker.PickerColumn;
import androidx.recyclerview.widget.RecyclerView;


import app.ui.pager.TaskRunnable;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SelectionListener extends OnChildViewHolderSelectedListener {

    /**
     * Picks the branch: from 0 to 26 every value marks rows in the same way, and values above 26
     * drive the date picker.
     */
    public final int kind;

    /**
     * A View array with at least one slot for kinds 0 to 26. For kinds above 26 it is a Picker,
     * which must also be a DatePicker once a row is selected.
     */
    public final Object target;

    public SelectionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onChildViewHolderSelected(
            RecyclerView parent, ViewHolder child, int position, int subposition) {
        // One guard serves every row-marking kind, so the cases below never see a null child.
        if (this.kind <= 26) {
            // No row is selected (an empty grid): there is no row to mark.
            if (child == null) {
                return;
            }
            // The callers hand in an empty slot ({null}); the first selected row fills it, so the
            // branch below marks that row and moves the mark from then on.
            View[] slot = (View[]) this.target;
            if (slot[0] == null) {
                slot[0] = child.itemView;
            }
        }
        // Cases 0 to 26 share one body; the value of kind makes no difference to how rows are
        // marked.
        switch (this.kind) {
            // Traced over two selections. The first call finds the slot holding this very row, so
            // the row is unmarked and at once marked again. Selecting row B after row A then
            // clears A's selected state, stores B in the slot and sets B's.
            case 0 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                // The slot is filled above, before the first call reaches this point.
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    // The slot is updated before the new row is marked, so the next call finds
                    // this row as the one to unmark.
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same marking as kind 0: unmark the stored row, store the new one, mark it.
            case 1 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 2 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 3 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; at most one row per slot is marked, provided rows are only marked
            // through this listener.
            case 4 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 5 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 6 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; the array is shared with the caller, so the caller can read the last
            // marked row from its slot.
            case 7 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 8 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 9 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0, including marking the first row twice in a row on the first call.
            case 10 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 11 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 12 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; a selection that lands on the already stored row unmarks and
            // re-marks that row.
            case 13 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 14 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 15 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; kind values up to 26 all reach one of these identical bodies.
            case 16 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 17 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 18 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; the cast needs the View array target described for this kind range.
            case 19 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 20 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 21 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; the slot itself is never reset to null here, only replaced.
            case 22 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 23 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            case 24 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; the last of the row-marking kinds below 26.
            case 25 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Same as kind 0; 26 is the highest kind that marks rows, and anything higher falls to
            // the date-picker branch.
            case 26 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.itemView;
                    selectedChild.setSelected(true);
                }
            }
            // Date-picker branch. For kinds above 26 the row guard is skipped, so a null child is
            // handled here instead.
            default -> {
                Picker picker = (Picker) this.target;
                // The moved column is found by which of the picker's column views raised the
                // event.
                int column = DatePickerInternals.columnViews(picker).indexOf(parent);
                // Runs before the null check, so the column's alpha is updated even when no row is
                // selected.
                DatePickerInternals.updateColumnAlpha(picker, column, true);
                if (child != null) {
                    // The position is an offset from the column's minimum: a column with minimum 1
                    // and position 4 gives the value 5.
                    int newValue = ((PickerColumn) DatePickerInternals.columns(picker).get(column)).getMinValue() + position;
                    DatePicker datePicker = (DatePicker) picker;
                    // tempDate is first set to the same instant as currentDate and the shift is
                    // applied to it. currentDate changes only through the set and the clamping
                    // below.
                    DatePickerInternals.tempDate(datePicker).setTimeInMillis(DatePickerInternals.currentDate(datePicker).getTimeInMillis());
                    int oldValue = ((PickerColumn) DatePickerInternals.columns(datePicker).get(column)).getCurrentValue();
                    // With a current value of 3 and a new value of 5, delta is 2, which moves the
                    // date two units in the field chosen next.
                    int delta = newValue - oldValue;
                    int calendarField;
                    // The column picks the field that the delta is added to; the same three codes
                    // are read back below as year, month and day. A column that is none of day,
                    // month or year throws IllegalArgumentException.
                    if (column == DatePickerInternals.dayIndex(datePicker)) {
                        calendarField = 5;
                    } else if (column == DatePickerInternals.monthIndex(datePicker)) {
                        calendarField = 2;
                    } else {
                        if (column != DatePickerInternals.yearIndex(datePicker)) {
                            throw new IllegalArgumentException();
                        }
                        calendarField = 1;
                    }
                    DatePickerInternals.tempDate(datePicker).add(calendarField, delta);
                    // Year, month and day are read from the shifted copy and written into
                    // currentDate with a single set call.
                    int newYearVal = DatePickerInternals.tempDate(datePicker).get(1);
                    int newMonthVal = DatePickerInternals.tempDate(datePicker).get(2);
                    int newDayVal = DatePickerInternals.tempDate(datePicker).get(5);
                    DatePickerInternals.currentDate(datePicker).set(newYearVal, newMonthVal, newDayVal);
                    // A date before minDate becomes minDate and one after maxDate becomes maxDate,
                    // so after this step currentDate lies within the picker's range.
                    if (DatePickerInternals.currentDate(datePicker).before(DatePickerInternals.minDate(datePicker))) {
                        DatePickerInternals.currentDate(datePicker).setTimeInMillis(DatePickerInternals.minDate(datePicker).getTimeInMillis());
                    } else if (DatePickerInternals.currentDate(datePicker).after(DatePickerInternals.maxDate(datePicker))) {
                        DatePickerInternals.currentDate(datePicker).setTimeInMillis(DatePickerInternals.maxDate(datePicker).getTimeInMillis());
                    }
                    // The next step is posted to the picker's queue as TaskRunnable kind 27 rather
                    // than run inside this selection callback.
                    datePicker.post(new TaskRunnable(27, datePicker));
                }
            }
        }
    }
}
