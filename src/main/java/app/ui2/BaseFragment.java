package app.ui2;

import android.view.KeyEvent;

import d0.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Consumes every key event unless a subclass overrides this.
     */
    public boolean handleBack(KeyEvent keyEvent) {
        return true;
    }
}
