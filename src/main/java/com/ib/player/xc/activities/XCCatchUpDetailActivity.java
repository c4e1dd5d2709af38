/*
 * Requests the EPG for the stream id passed in the "stream_id" intent extra and shows the progress
 * bar while the request is queued. The response goes to a MultiTargetListener built with tag 5. If
 * building or queuing fails, the no-EPG message is shown. On TV the back button is hidden; on
 * touch devices pressing it darkens the icon and releasing it restores white and closes the
 * activity.
 */
package com.ib.player.xc.activities;

import session.AccountSession;
import app.common.DateFormats;

import app.category.ApiService;

import app.util.AppHelper;

import app.list2.CatchUpPagerAdapter;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import app.host.MultiTargetListener;

import app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class XCCatchUpDetailActivity extends BaseActivity implements View.OnTouchListener {

    public AccountSession accountSession;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ProgressBar progressBar;
    public TextView title;
    public TextView message;
    public ImageButton backButton;
    public CatchUpPagerAdapter pagerAdapter;
    public List epgItems = new ArrayList<>();
    public final ArrayList todayPrograms = new ArrayList<>();
    public final ArrayList yesterdayPrograms = new ArrayList<>();
    public final ArrayList twoDaysAgoPrograms = new ArrayList<>();

    public String todayLabel = "";
    public String yesterdayLabel = "";
    public String twoDaysAgoLabel = "";
    public WordModels words;
    /**
     * getIntExtra yields 0 when the extra is missing, and that 0 is then sent in the request as
     * "0".
     */
    public int streamId = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xc_catch_up_detail_activity);

        AppHelper.init(this);
        accountSession = new AccountSession(this);
        words = DateFormats.loadWords(this);
        TextView counterText = findViewById(R.id.counter_text);
        title = findViewById(R.id.detail_title);
        message = findViewById(R.id.message);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progress_bar);
        title.setText(words.getCatch_up());
        // The no-EPG text is set up front; in this class only the catch branch makes the message
        // visible.
        message.setText(words.getNo_epg_avaliable());
        backButton = findViewById(R.id.back_button);


        if (DateFormats.isTvDevice(this)) {
            backButton.setVisibility(View.GONE);

        } else {
            backButton.setVisibility(View.VISIBLE);

        }
        // Attached on every device, even when the button is hidden on TV.
        backButton.setOnTouchListener(this);
        streamId = getIntent().getIntExtra("stream_id", 0);
        try {
            progressBar.setVisibility(View.VISIBLE);
            // The numeric id is turned into a string for the request; enqueue returns at once,
            // leaving the progress bar visible until the listener acts.
            ApiService.create(accountSession.getServerUrl()).getEpg(accountSession.getUsername(), accountSession.getPassword(), String.valueOf(streamId)).enqueue(new MultiTargetListener(
                    5, this));
        } catch (Exception e) {
            // A failure while building or queuing hides the progress bar, shows the message and
            // resets epgItems to an empty list.
            progressBar.setVisibility(View.GONE);
            message.setVisibility(View.VISIBLE);
            epgItems = new ArrayList<>();
        }
        // Gives the pager initial focus so D-pad input starts there.
        viewPager.requestFocus();

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.back_button:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    backButton.setColorFilter(getResources().getColor(R.color.black));
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    backButton.setColorFilter(getResources().getColor(R.color.white));
                    finish();
                }
                break;

        }
        return false;
    }

}
