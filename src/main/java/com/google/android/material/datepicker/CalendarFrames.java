package com.google.android.material.datepicker;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Stands in for the private state of material's MaterialCalendar that its year/day toggle's
 * accessibility delegate reads: the day frame.
 */
public abstract class CalendarFrames extends Fragment {
    public View dayFrame;
}
