/*
 * Hosts two forms for adding a playlist, an M3U form and an Xtream Codes form, and switches
 * between them with two tab labels. onCreate builds both fragments once and keeps them in
 * fragments, with M3U at index 0 and Xtream Codes at index 1. onClick restyles the tabs and passes
 * the chosen fragment to showFragment, which swaps it into the container. The back button is
 * handled in onTouch, which tints it while pressed and finishes the activity on release.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.common.DateFormats;
import session.AccountSession;

import app.util.AppHelper;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui2.AddM3uFragment;
import app.ui2.AddXtreamFragment;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/** @noinspection unchecked*/
public class MobileAddPlaylistActivity extends AppCompatActivity implements View.OnTouchListener, View.OnClickListener {

    public WordModels words = new WordModels();
    /**
     * Holds the two form fragments in a fixed order. onCreate and onClick index into it by
     * position, so reordering the adds changes which tab opens which form.
     */
    public ArrayList fragments;
    public AccountSession session;

    public ImageButton backButton;
    public TextView titleView;
    public TextView deviceView;
    public TextView m3uTab;
    public TextView xtremeTab;
    public TextView macAddressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!DateFormats.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(2131623969);
        AppHelper.init(this);

        session = new AccountSession(this);
        words = DateFormats.loadWords(this);

        backButton     = findViewById(R.id.back_button);
        titleView      = findViewById(R.id.title_text);
        m3uTab         = findViewById(R.id.text_m3u);
        xtremeTab      = findViewById(R.id.text_xtreme_codes);
        macAddressView = findViewById(R.id.text_mac);
        deviceView     = findViewById(R.id.navigation_bar_login);

        backButton.setOnTouchListener(this);
        xtremeTab.setOnClickListener(this);
        m3uTab.setOnClickListener(this);

        fragments = new ArrayList();
        fragments.add(new AddM3uFragment());
        fragments.add(new AddXtreamFragment());

        deviceView.setText(session.getDeviceId());
        titleView.setText(words.getAdd_playlist());
        m3uTab.setText(words.getAdd_m3u());
        xtremeTab.setText(words.getXtreme_codes());
        macAddressView.setText(words.getMac_address());

        // The M3U form is shown first, while both tabs keep the styling from the layout until one
        // of them is clicked.
        showFragment((Fragment) fragments.get(0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.back_button) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                backButton.setColorFilter(getResources().getColor(2131100402));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                backButton.setColorFilter(getResources().getColor(2131099784));
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                backButton.setColorFilter(getResources().getColor(2131100402));
                finish();
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.text_m3u) {
            m3uTab.setBackgroundResource(2131231069);
            xtremeTab.setBackgroundResource(2131100402);
            m3uTab.setTextColor(getResources().getColor(2131100406));
            xtremeTab.setTextColor(getResources().getColor(2131099781));
            showFragment((Fragment) fragments.get(0));
        } else if (id == R.id.text_xtreme_codes) {
            xtremeTab.setBackgroundResource(2131231069);
            m3uTab.setBackgroundResource(2131100402);
            xtremeTab.setTextColor(getResources().getColor(2131100406));
            m3uTab.setTextColor(getResources().getColor(2131099781));
            showFragment((Fragment) fragments.get(1));
        }
    }

    /**
     * Replaces whatever is in the container with frag and keeps no back-stack entry, so pressing
     * back leaves the activity instead of returning to the previous tab. commitAllowingStateLoss
     * lets the swap go through even after the state has been saved; the change is then lost if the
     * activity is restored.
     */
    public final void showFragment(Fragment frag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = ViewInflater.beginTransaction(fm, fm);
        transaction.replace(R.id.dialog_fragment_container, frag);
        transaction.disallowAddToBackStack();
        transaction.commitAllowingStateLoss();
    }
}
