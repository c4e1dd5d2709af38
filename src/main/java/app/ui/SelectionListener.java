package app.ui;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.picker.DatePicker;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.pager.TaskRunnable;

import w1.X_2;

/**
 * Selection listener whose behaviour depends on kind. Kinds 0 to 26 move a selected flag between
 * row views, and any other kind updates a date picker column.
 */
public final class SelectionListener extends OnChildViewHolderSelectedListener {

    /**
     * Chooses the branch taken in a. Kinds 0 to 26 expect target to be a View[], and any other
     * kind expects a g0.c_2 that is also a DatePicker, or the casts fail.
     */
    public final int kind;

    public final Object target;

    /**
     * i becomes kind and obj becomes target, and neither is changed afterwards.
     */
    public SelectionListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Overrides the library callback; parent, child and position are supplied by the grid.
     */
    @Override
    public final void a(
            RecyclerView parent, X_2 child, int position) {
        switch (this.kind) {
            // Kinds 0 to 26 all run this same code. target is a one-slot array that holds the row
            // view currently carrying the selected state.
            case 0 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                // A null slot makes the call do nothing, so the slot must already hold a view
                // before the first call for tracking to start.
                if (selectedChild != null) {
                    // The old view is cleared before the slot is replaced, so at most one tracked
                    // view is selected at a time.
                    selectedChild.setSelected(false);
                    // child must be non-null here, because child.a is read without a check.
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 1 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 2 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 3 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 4 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 5 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 6 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 7 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 8 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 9 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 10 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 11 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 12 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 13 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 14 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 15 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 16 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 17 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 18 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 19 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 20 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 21 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 22 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 23 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 24 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 25 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            case 26 -> {
                View[] variables = (View[]) this.target;
                View selectedChild = variables[0];
                if (selectedChild != null) {
                    selectedChild.setSelected(false);
                    selectedChild = variables[0] = child.a;
                    selectedChild.setSelected(true);
                }
            }
            // Reached for any kind outside 0 to 26, including negative values.
            default -> {
                g0.a_2 adapter = (g0.a_2) parent.getAdapter();
                g0.c_2 picker = (g0.c_2) this.target;
                // column is the position of parent in picker.k. picker.d is called for that column
                // even when child is null.
                int column = picker.k.indexOf(parent);
                picker.d(column);
                // A null child leaves the date unchanged.
                if (child != null) {
                    // Worked example: if the column's b is 1 and position is 4, newValue is 5.
                    // With an old a of 3, the delta is +2.
                    int newValue = ((g0.d_2) picker.l.get(column)).b + position;
                    DatePicker datePicker = (DatePicker) picker;
                    // K starts as a copy of J, so the step below applies to the current date, and
                    // J changes only when the result is copied back.
                    datePicker.K.setTimeInMillis(datePicker.J.getTimeInMillis());
                    ArrayList f = datePicker.l;
                    int oldValue = (f == null ? null : (g0.d_2) f.get(column)).a;
                    int delta = newValue - oldValue;
                    int calendarField;
                    // Each column must be D, C or E, and each maps to its own calendar field
                    // number. Any other column throws IllegalArgumentException.
                    if (column == datePicker.D) {
                        calendarField = 5;
                    } else if (column == datePicker.C) {
                        calendarField = 2;
                    } else {
                        if (column != datePicker.E) {
                            throw new IllegalArgumentException();
                        }
                        calendarField = 1;
                    }
                    // The delta is added to K in the field chosen above; a negative delta moves
                    // backwards.
                    datePicker.K.add(calendarField, delta);
                    int newYearVal = datePicker.K.get(1);
                    int newMonthVal = datePicker.K.get(2);
                    int newDayVal = datePicker.K.get(5);
                    // Only the three values read from K are written into J.
                    datePicker.J.set(newYearVal, newMonthVal, newDayVal);
                    if (datePicker.J.before(datePicker.H)) {
                        datePicker.J.setTimeInMillis(datePicker.H.getTimeInMillis());
                    } else if (datePicker.J.after(datePicker.I)) {
                        datePicker.J.setTimeInMillis(datePicker.I.getTimeInMillis());
                    }
                    // post runs the follow-up later on the view's queue, after this callback has
                    // returned.
                    datePicker.post(new TaskRunnable(27, datePicker));
                }
            }
        }
    }
}
