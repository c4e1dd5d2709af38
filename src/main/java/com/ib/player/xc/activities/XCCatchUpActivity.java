/*
 * Shows the catch-up screen for one live channel, found by matching its name against
 * PurpleApp.channelName. onCreate fills in the channel number, name and icon, then sets up two
 * empty lists, one for days and one for programs. Each list has its own ListAdapter and
 * CatchUpResultListener. It then queues an EPG request to the account's server and shows the
 * progress bar while it waits. dispatchKeyEvent moves D-pad focus between the lists and the back
 * button, using dayPosition, programPosition and programModels; nothing in this class assigns them
 * beyond their starting -1 and null.
 */
package com.ib.player.xc.activities;

import app.view.ViewInflater;

import app.ui.SelectionListener;

import session.AccountSession;

import app.category.ApiService;
import app.category.TaggedWrapper;

import app.util.AppHelper;

import app.ui.list.ListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.CatchUpResultListener;
import app.data.ControlClickListener;
import app.host.MultiTargetListener;

import com.bumptech.glide.Glide;
import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.EPGChannel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.parent.view.LiveVerticalGridView;

import app.base.BaseActivity;

import io.realm.Realm;

import app.common.DateFormats;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class XCCatchUpActivity extends BaseActivity {
    public static final int initialIndex = 0;

    public AccountSession accountSession;
    public ImageView channelIcon;
    public TextView channelTitle;
    public LiveVerticalGridView dayList;
    public LiveVerticalGridView programList;
    public ListAdapter dayAdapter;
    public ListAdapter programAdapter;
    public TextView catchUpTitle;
    public ProgressBar progressBar;
    public ImageButton backButton;
    public EPGChannel channel;
    public List epgModels;
    public List programModels;
    public ArrayList catchupDays;
    /**
     * -1 means no row; at -1 the position-0 checks in dispatchKeyEvent never match, so DPAD_UP
     * stays with normal focus search.
     */
    public int dayPosition = -1;
    public int selectedPosition = -1;
    public int programPosition = -1;
    /**
     * Both formats use the default locale: this one gives text such as "Jan 5", the weekday one
     * full names such as "Monday".
     */
    public final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MMM d");
    public final SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEEE");
    /**
     * onCreate replaces this with the loaded word set; the default instance only covers access
     * before that.
     */
    public WordModels words = new WordModels();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xc_catch_up_activity);
        AppHelper.init(this);
        accountSession = new AccountSession(this);
        words = DateFormats.loadWords(this);
        channelIcon = findViewById(R.id.channel_icon);
        channelTitle = findViewById(R.id.channel_title);
        dayList = findViewById(R.id.day_list);
        programList = findViewById(R.id.program_list);
        catchUpTitle = findViewById(R.id.catch_up_title);
        ConstraintLayout mainLayout = findViewById(R.id.main);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        backButton = findViewById(R.id.btn_back);
        // The back button starts outside the focus chain so D-pad focus lands in the lists;
        // dispatchKeyEvent makes it focusable only when moving onto it and clears that again when
        // leaving.
        backButton.setFocusable(false);
        backButton.setOnClickListener(new ControlClickListener(this, 0));
        // On TV both grids are single-column, non-looping and keep focus across relayouts; each
        // gets a SelectionListener with its own one-element View array, so the two lists never
        // share that slot.
        if (DateFormats.isTvDevice(this)) {
            dayList.setNumColumns(1);
            dayList.setLoop(false);
            dayList.setPreserveFocusAfterLayout(true);
            final View[] oldFocusView = {null};
            dayList.setOnChildViewHolderSelectedListener(new SelectionListener(6, oldFocusView));

            programList.setNumColumns(1);
            programList.setPreserveFocusAfterLayout(true);
            programList.setLoop(false);
            final View[] oldFocusView1 = {null};
            programList.setOnChildViewHolderSelectedListener(new SelectionListener(7, oldFocusView1));

        } else {
            // On touch devices plain vertical LinearLayoutManagers replace the TV grid settings.
            programList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            dayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }


        catchUpTitle.setText(words.getCatch_up());
        TaggedWrapper wrapper = TaggedWrapper.getRealmInstance();
        String channelName = PurpleApp.channelName;
        // Looks up the EPGChannel whose "name" field equals the stored channel name in the Realm
        // held by the wrapper; the title is then number and name joined by a space, e.g. 12 and
        // "News" give "12 News".
        channel = (EPGChannel) ViewInflater.findFirst((Realm) wrapper.target, EPGChannel.class, "name", channelName);
        channelTitle.setText(channel.getNum() + " " + channel.getName());
        // If Glide throws while starting the load, the bundled tv icon is loaded instead; a load
        // that fails later falls back to the same icon through error().
        try {
            Glide.with(this)
                    .load(channel.getStream_icon())
                    .error(R.drawable.tv_icon)
                    .into(channelIcon);
        } catch (Exception e) {
            Glide.with(this)
                    .load(R.drawable.tv_icon)
                    .error(R.drawable.tv_icon)
                    .into(channelIcon);
        }
        // Both adapters start with empty lists and selectedPosition -1; their listeners are built
        // with index 0 for days and 1 for programs, and the adapters with types 1 and 2.
        ArrayList dayModels = new ArrayList<>();
        CatchUpResultListener catchUpResultListener  = new CatchUpResultListener(this,0);
        dayAdapter = new ListAdapter(1);
        dayAdapter.selectedPosition = -1;
        dayAdapter.context = this;
        dayAdapter.items = dayModels;
        dayAdapter.helper = catchUpResultListener;
        dayList.setAdapter(dayAdapter);
        ArrayList programItems = new ArrayList<>();
        CatchUpResultListener catchUpResultListener1  = new CatchUpResultListener(this,1);
        programAdapter = new ListAdapter( 2);
        programAdapter.selectedPosition = -1;
        programAdapter.context = this;
        programAdapter.items = programItems;
        programAdapter.helper = catchUpResultListener1;
        programList.setAdapter(programAdapter);
        // Shown just before the request so it covers the wait; the catch branch hides it again.
        progressBar.setVisibility(View.VISIBLE);
        try {
            // The request carries the account URL, username, password and the channel's stream id;
            // enqueue returns at once and the outcome goes to the MultiTargetListener built with
            // tag 4.
            ApiService.create(accountSession.getServerUrl()).getEpg(accountSession.getUsername(), accountSession.getPassword(), channel.getStream_id()).enqueue(new MultiTargetListener(
                    4, this));
        } catch (Exception e) {
            // If building or queuing the request throws, the user sees the no-EPG message,
            // epgModels becomes an empty list rather than null, and focus moves to the back
            // button.
            Toast.makeText(this, words.getNo_epg_avaliable(), Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            epgModels = new ArrayList<>();
            backButton.setFocusable(true);
            backButton.requestFocus();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                // Back finishes with RESULT_OK and an "is_changed" extra, returning true so the
                // default back handling does not also run.
                case KeyEvent.KEYCODE_BACK:
                    Intent intent = new Intent();
                    intent.putExtra("is_changed", "");
                    setResult(RESULT_OK, intent);
                    finish();
                    return true;
                // Up from position 0 of whichever list has focus jumps to the back button; from
                // any other row the event goes on to normal focus search.
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (dayList.hasFocus()) {
                        if (dayPosition == 0) {
                            backButton.setFocusable(true);
                            backButton.requestFocus();
                            return true;
                        }
                    } else if (programList.hasFocus()) {
                        if (programPosition == 0) {
                            backButton.setFocusable(true);
                            backButton.requestFocus();
                            return true;
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Down from the back button takes it out of the focus chain again and always
                    // returns to the day list, never to the program list.
                    if (backButton.hasFocus()) {
                        backButton.setFocusable(false);
                        dayList.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (backButton.hasFocus()) {
                        // Only move to the program list when it has entries
                        if (programModels != null) {
                            if (programModels.size() > 0) {
                                backButton.setFocusable(false);
                                programList.requestFocus();
                                return true;
                            }
                        }
                    }
                    break;
            }

        }
        return super.dispatchKeyEvent(event);
    }
}
