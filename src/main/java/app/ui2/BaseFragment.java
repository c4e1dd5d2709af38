package app.ui2;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    /**
     * Consumes every key event unless a subclass overrides this.
     */
    public boolean handleBack(KeyEvent keyEvent) {
        return true;
    }

    /**
     * The tab's view; the tabs override this form, which drops the saved state they do not use.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }
}
