/*
 * Builds the mobile home screen: a bottom bar of four tabs (channels, movies, series, settings),
 * each bound to one fragment shown in a shared container. onCreate creates the four fragments in a
 * fixed order, and onClick picks a fragment by that same index, so both must stay in step.
 * Key-down events go first to the visible fragments through dispatchKeyEvent. If the stored app
 * info says the parent account is not yet synced, onCreate also sends one request built from the
 * session credentials and several encoded forms of the device id.
 */
package com.ib.player.xc.mobile.activities;

import app.view.ViewInflater;

import app.common.DateFormats;
import session.AccountSession;

import app.category.JsonResponseListener;

import app.util.AppHelper;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ib.player.R;

import app.ui2.BaseFragment;
import app.ui2.PlaylistGroupFragment;
import app.ui2.SeriesFragment;
import app.ui2.SettingsFragment;
import app.ui2.VodFragment;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.category.PlaylistRequest;

import codec.CodecUtils;

public class MobileHomeActivity extends BaseActivity implements View.OnClickListener, JsonResponseListener
{
    /**
     * Each tab has a container, a label and an icon, kept as matching sets of four; onClick
     * recolours all twelve views on every tap so only the chosen tab is highlighted.
     */
    public LinearLayout channelsTab, moviesTab, seriesTab, settingsTab;
    public TextView channelsLabel, moviesLabel, seriesLabel, settingsLabel;
    public ImageView channelsIcon, moviesIcon, seriesIcon, settingsIcon;
    public WordModels wordModels = new WordModels();
    /**
     * Fragment order here is the tab index used by onClick: 0 channels, 1 movies, 2 series, 3
     * settings.
     */
    public ArrayList fragments;
    public AccountSession sessionHelper;
    /**
     * Empty until onCreate builds it; the device hashes sent during the sync request include it.
     */
    public String deviceKey = "";
    public AppInfoModel appInfo;

    /**
     * Resets an icon to the unselected look by laying a white colour filter over it.
     */
    public static void tintImageWhite(ImageView imageView)
    {
        imageView.setColorFilter(Color.parseColor("#ffffff"));
    }

    public static void tintTextWhite(TextView textView)
    {
        textView.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Gives each attached, visible fragment a chance to consume a key before the activity's normal
     * handling; the first one whose handleBack returns true stops the loop.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent ev)
    {
        // Only key-down actions are offered to fragments, so a press is handled once and not again
        // on release.
        if (ev.getAction() == KeyEvent.ACTION_DOWN)
        {
            Iterator it = this.fragments.iterator();
            while (it.hasNext())
            {
                BaseFragment fragment = (BaseFragment) it.next();
                // A fragment that is hidden, detached, has no view yet, or whose view is
                // off-window or not VISIBLE is skipped, so keys never reach a tab the user cannot
                // see.
                if (fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null && fragment.getView().getWindowToken() != null && fragment.getView().getVisibility() == View.VISIBLE)
                {
                    if (fragment.handleBack(ev))
                    {
                        return true;
                    }
                }
            }
        }
        // No fragment consumed the key, or it was not a key-down, so default dispatch runs.
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onClick(View view)
    {
        // Each branch paints its own label and icon in the accent colour, whites the other three,
        // then shows the fragment at its index; tapping the movies tab, for example, shows
        // fragments.get(1), the VodFragment.
        if (view.getId() == R.id.channels_tab)
        {
            channelsLabel.setTextColor(Color.parseColor("#F50261"));
            tintTextWhite(moviesLabel);
            tintTextWhite(seriesLabel);
            tintTextWhite(settingsLabel);
            channelsIcon.setColorFilter(Color.parseColor("#F50261"));
            tintImageWhite(moviesIcon);
            tintImageWhite(seriesIcon);
            tintImageWhite(settingsIcon);
            showFragment((Fragment) fragments.get(0));
        }
        else if (view.getId() == R.id.movies_tab)
        {
            moviesLabel.setTextColor(Color.parseColor("#F50261"));
            tintTextWhite(channelsLabel);
            tintTextWhite(seriesLabel);
            tintTextWhite(settingsLabel);
            moviesIcon.setColorFilter(Color.parseColor("#F50261"));
            tintImageWhite(channelsIcon);
            tintImageWhite(seriesIcon);
            tintImageWhite(settingsIcon);
            showFragment((Fragment) fragments.get(1));
        }
        else if (view.getId() == R.id.series_tab)
        {
            seriesLabel.setTextColor(Color.parseColor("#F50261"));
            tintTextWhite(channelsLabel);
            tintTextWhite(moviesLabel);
            tintTextWhite(settingsLabel);
            seriesIcon.setColorFilter(Color.parseColor("#F50261"));
            tintImageWhite(channelsIcon);
            tintImageWhite(moviesIcon);
            tintImageWhite(settingsIcon);
            showFragment((Fragment) fragments.get(2));
        }
        else if (view.getId() == R.id.settings_tab)
        {
            settingsLabel.setTextColor(Color.parseColor("#F50261"));
            tintTextWhite(channelsLabel);
            tintTextWhite(moviesLabel);
            tintTextWhite(seriesLabel);
            settingsIcon.setColorFilter(Color.parseColor("#F50261"));
            tintImageWhite(channelsIcon);
            tintImageWhite(moviesIcon);
            tintImageWhite(seriesIcon);
            showFragment((Fragment) fragments.get(3));
        }
    }

    /**
     * The activity registers itself as the sync request's listener, but the response is ignored
     * here.
     */
    @Override
    public final void onResponse(JSONObject jSONObject, int i)
    {
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Phones are locked to portrait before the layout is inflated; tablets keep their current
        // orientation at this point.
        if (!DateFormats.isTablet(this))
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_mobile_home_layout);
        AppHelper.init(this);
        this.sessionHelper = new AccountSession(this);
        // The key is the session's device type, an underscore, then the app code.
        this.deviceKey = this.sessionHelper.getDeviceType() + "_" + PurpleApp.appCode;
        this.wordModels = DateFormats.loadWords(this);
        // appInfo must be non-null here, because the sync check below reads it without a null
        // check.
        this.appInfo = this.sessionHelper.getAppInfo();
        this.channelsTab = findViewById( R.id.channels_tab);
        this.moviesTab = findViewById( R.id.movies_tab);
        this.seriesTab = findViewById( R.id.series_tab);
        this.settingsTab = findViewById( R.id.settings_tab);
        this.channelsLabel = findViewById( R.id.channels_label);
        this.moviesLabel = findViewById( R.id.movies_label);
        this.seriesLabel = findViewById( R.id.series_label);
        this.settingsLabel = findViewById( R.id.settings_label);
        this.channelsIcon = findViewById( R.id.channels_icon);
        this.moviesIcon = findViewById( R.id.movies_icon);
        this.seriesIcon = findViewById( R.id.series_icon);
        this.settingsIcon = findViewById( R.id.settings_icon);
        this.channelsTab.setOnClickListener(this);
        this.moviesTab.setOnClickListener(this);
        this.seriesTab.setOnClickListener(this);
        this.settingsTab.setOnClickListener(this);
        this.channelsLabel.setText(this.wordModels.getChannels());
        this.moviesLabel.setText(this.wordModels.getMovies());
        this.seriesLabel.setText(this.wordModels.getSeries());
        this.settingsLabel.setText(this.wordModels.getSettings());
        // The four fragments are created once per activity creation and reused on every tab
        // switch, so each tab keeps the same fragment instance.
        this.fragments = new ArrayList();
        this.fragments.add(new PlaylistGroupFragment());
        this.fragments.add(new VodFragment());
        this.fragments.add(new SeriesFragment());
        this.fragments.add(new SettingsFragment());
        // The channels fragment opens first; its tab uses the colours given by the layout, since
        // onClick has not run yet.
        showFragment((Fragment) this.fragments.get(0));
        // Parent account not synced yet: send the signed credentials together with the device hashes
        if (this.appInfo.getParent_synced() == 0)
        {
            // Builds the signed sync value from the stored username and password together with the
            // app code; it is passed through encodePayload before sending.
            String sign = CodecUtils.buildSyncUrl(this.sessionHelper.getUsername(), this.sessionHelper.getPassword(), "vu_tv", PurpleApp.appCode);
            // The time is read once, so every hash below that includes it uses the same timestamp.
            long currentTimeMillis = System.currentTimeMillis();
            // Each device value is encoded and then stripped of any carriage returns or line
            // feeds, so the request values are single-line strings.
            String replaceAll = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), "android_id") + currentTimeMillis + (2 * currentTimeMillis)).replaceAll("[\\n\\r]", "");
            String replaceAll2 = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), "android_id") + "___" + this.deviceKey).replaceAll("[\\n\\r]", "");
            String replaceAll3 = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), "android_id") + "___" + this.deviceKey + "__" + currentTimeMillis).replaceAll("[\\n\\r]", "");
            String replaceAll4 = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), "android_id") + currentTimeMillis).replaceAll("[\\n\\r]", "");
            String replaceAll5 = CodecUtils.encode(Settings.Secure.getString(getContentResolver(), "android_id")).replaceAll("[\\n\\r]", "");
            // Unlike the five values above, this one comes from digest instead of encode.
            String replaceAll6 = CodecUtils.digest(Settings.Secure.getString(getContentResolver(), "android_id")).replaceAll("[\\n\\r]", "");
            // The request is tagged with code 1000; onResponse receives that number as its int
            // argument.
            PlaylistRequest addGroupRequest = new PlaylistRequest(this, 1000);
            // The target server is picked from AppHelper's URL list by PurpleApp.serverIndex.
            addGroupRequest.send(CodecUtils.encodePayload(sign), AppHelper.getServerUrls().get(PurpleApp.serverIndex), replaceAll, replaceAll2, replaceAll3, replaceAll4, replaceAll5, replaceAll6);
            addGroupRequest.listener = this;
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Portrait is requested again on every resume, here without the tablet check that onCreate
        // uses.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Puts the selected tab's fragment into the container
    public final void showFragment(Fragment fragment)
    {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        beginTransaction.replace(R.id.fragment_container, fragment);
        // Tab switches stay off the back stack, so Back leaves the screen instead of walking
        // through previously viewed tabs.
        beginTransaction.disallowAddToBackStack();
        // Allowing state loss lets a tab switch commit even after the activity has saved its
        // state, at the cost of that change not being restored.
        beginTransaction.commitAllowingStateLoss();
    }
}
