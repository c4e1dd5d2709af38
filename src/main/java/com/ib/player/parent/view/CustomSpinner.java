/*
 * An AppCompatSpinner created from XML attributes; its onWindowFocusChanged override has an empty
 * body, so window focus changes never reach the base spinner's handling.
 */
package com.ib.player.parent.view;

import app.view.SpinnerEventsListener;
import androidx.appcompat.widget.AppCompatSpinner;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSpinner extends AppCompatSpinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasBeenOpened) {
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener){

    }
}
