package app.fragment;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stands in for the fragment library's private end-of-transition state (TaskRunnable kind 23).
 */
public abstract class TransitionHolder {
    public ViewGroup container;
    public View view;
    public Callback callback;

    public interface Callback {
        void onComplete();
    }
}
