package com.ib.player.xc.activities.mobile;

import app.player.internal.CallbackAdapter;
import app.ui.OptionListFragment;
import app.util.AppHelper;
import app.view.ViewInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ib.player.xc.mobile.activities.MobileEpisodePlayerActivity;
import com.ib.player.xc.model.EpisodeModel;

/**
 * The episode player of the Xtream screens on phones and tablets, with the extras of
 * MobileEpisodePlayerActivity. Its aspect-ratio choice goes through CallbackAdapter.
 */
public class XCMobileSeriesPlayer extends MobileEpisodePlayerActivity {

    /** The chosen aspect-ratio option (set by CallbackAdapter). */
    public int progressUpdater = 0;

    /** The Xtream series screen's episode list reads the progress under series, season and title. */
    @Override
    public String resumeName(int index) {
        return seriesName + seasonName + ((EpisodeModel) episodes.get(index)).getTitle();
    }

    @Override
    public void showAspectRatios() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment prev = fm.findFragmentByTag("fragment_resolution");
        if (prev != null) {
            ViewInflater.removeFragment(fm.beginTransaction(), prev, false);
            return;
        }
        OptionListFragment.newInstance(this, AppHelper.getAspectRatioNames(), progressUpdater, new CallbackAdapter(8, this)).show(fm, "fragment_resolution");
    }
}
