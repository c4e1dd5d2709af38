package androidx.leanback.widget;

import android.view.View;

/**
 * Reaches the package-private SearchBar members that its keyboard-dismiss runnable uses (copied
 * into app.ui.pager.TaskRunnable).
 */
public final class SearchBarInternals {
    public static void setAutoStartRecognition(SearchBar searchBar, boolean autoStart) {
        searchBar.mAutoStartRecognition = autoStart;
    }

    public static View speechOrbView(SearchBar searchBar) {
        return searchBar.mSpeechOrbView;
    }
}
