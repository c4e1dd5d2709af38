/*
 * Builds the mobile settings screen and turns touches on its rows into actions. onCreateView
 * inflates the layout, creates the AccountSession and the word table, and binds every row, label
 * and highlight view. It registers this fragment as the touch listener of each row, then calls
 * bindTexts to fill the labels and the parental switch from that state. onTouch shows a row's
 * highlight on press. On release, most rows either start an activity or toggle a tagged dialog
 * whose choice goes to a SettingsOptionListener or BoundAction. handleBack toggles an exit
 * confirmation on the back key.
 */
package app.ui2;

import app.action.BoundAction;
import session.AccountSession;
import app.common.DateFormats;
import app.guide.LanguageFragment;
import app.view.ViewInflater;
import app.list.ClickAction;
import app.list.SelectionDialog;
import app.ui.ConfirmDialogFragment;
import app.ui.ListPickerDialog;
import app.ui.ParentControlDialog;
import app.ui.SubtitleSettingsFragment;

import androidx.fragment.app.Fragment;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.mobile.activities.MobileAccountActivity;
import com.ib.player.xc.mobile.activities.MobileChangePlaylistActivity;
import com.ib.player.xc.mobile.activities.MobileClearHistoryActivity;
import com.ib.player.xc.mobile.activities.MobileHideCategoryActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseFragment implements View.OnTouchListener {

    /**
     * Created fresh in onCreateView. The labels, the switch state and each dialog's preselected
     * value are all read from it, so it must exist before bindTexts or any touch handler runs.
     */
    public AccountSession settings;
    /**
     * Starts as an empty WordModels and is replaced by DateFormats.loadWords in onCreateView.
     * Dialog titles and list entries read it at touch time, so they follow whatever table was last
     * loaded.
     */
    public WordModels words = new WordModels();
    /**
     * Touchable rows. Each one has this fragment as its OnTouchListener and is told apart in
     * onTouch by its view id.
     */
    public ConstraintLayout accountRow, parentControlRow, playlistRow, languageRow, hideCategoryRow,
            clearHistoryRow, liveFormatRow, externalPlayerRow, automationRow, timeFormatRow,
            subtitleRow, themeRow, versionRow;
    public SwitchMaterial parentControlSwitch;
    /**
     * Labels filled by bindTexts from the loaded words, plus the device id and version lines that
     * onCreateView sets directly.
     */
    public TextView deviceIdText, versionText, macAddressText, accountText, parentControlText,
            changePlaylistText, changeLanguageText, hideCategoryText, clearHistoryText,
            liveStreamFormatText, externalPlayerText, automaticText, timeFormatText, subtitleText,
            themeText, parentControlValueText;
    /**
     * Press overlays, one per row. Each is shown on ACTION_DOWN and hidden again on ACTION_UP or
     * ACTION_CANCEL.
     */
    public View accountHighlight, parentControlHighlight, playlistHighlight, languageHighlight,
            hideCategoryHighlight, clearHistoryHighlight, liveFormatHighlight,
            externalPlayerHighlight, automationHighlight, timeFormatHighlight, subtitleHighlight,
            themeHighlight, versionHighlight;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the view is returned to the caller rather than
        // added to container here.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // The session is created before the word table and before any view binding, because the
        // device id line and bindTexts both read it.
        settings = new AccountSession(getContext());
        words = DateFormats.loadWords(getContext());
        settings.getAppInfo();

        deviceIdText = view.findViewById(R.id.deviceId);
        TextView copyright = view.findViewById(R.id.txtCopyright);
        versionText = view.findViewById(R.id.txtVersion);

        ConstraintLayout layout = view.findViewById(R.id.layout);

        accountRow = view.findViewById(R.id.account);
        parentControlRow = view.findViewById(R.id.parent_control);
        playlistRow = view.findViewById(R.id.change_playlist);
        languageRow = view.findViewById(R.id.change_language);
        hideCategoryRow = view.findViewById(R.id.hide_category);
        clearHistoryRow = view.findViewById(R.id.clear_history);
        liveFormatRow = view.findViewById(R.id.live_stream_format);
        externalPlayerRow = view.findViewById(R.id.external_player);
        automationRow = view.findViewById(R.id.automation);
        timeFormatRow = view.findViewById(R.id.time_format);
        subtitleRow = view.findViewById(R.id.subtitle);
        themeRow = view.findViewById(R.id.change_theme);
        versionRow = view.findViewById(R.id.version);

        macAddressText = view.findViewById(R.id.txt_mac_address);
        accountText = view.findViewById(R.id.txt_account);
        parentControlText = view.findViewById(R.id.txt_parent_control);
        changePlaylistText = view.findViewById(R.id.txt_change_playlist);
        changeLanguageText = view.findViewById(R.id.txt_change_language);
        hideCategoryText = view.findViewById(R.id.txt_hide_category);
        clearHistoryText = view.findViewById(R.id.txt_clear_history);
        liveStreamFormatText = view.findViewById(R.id.txt_live_stream_format);
        externalPlayerText = view.findViewById(R.id.txt_external_player);
        automaticText = view.findViewById(R.id.txt_automatic);
        timeFormatText = view.findViewById(R.id.txt_time_format);
        subtitleText = view.findViewById(R.id.txt_subtitle);
        themeText = view.findViewById(R.id.txt_theme);
        parentControlValueText = view.findViewById(R.id.txt_parent_control_value);

        accountHighlight = view.findViewById(R.id.account_highlight);
        parentControlHighlight = view.findViewById(R.id.parent_control_highlight);
        playlistHighlight = view.findViewById(R.id.playlist_highlight);
        languageHighlight = view.findViewById(R.id.language_highlight);
        hideCategoryHighlight = view.findViewById(R.id.hide_category_highlight);
        clearHistoryHighlight = view.findViewById(R.id.clear_history_highlight);
        liveFormatHighlight = view.findViewById(R.id.live_format_highlight);
        externalPlayerHighlight = view.findViewById(R.id.external_player_highlight);
        automationHighlight = view.findViewById(R.id.automation_highlight);
        timeFormatHighlight = view.findViewById(R.id.time_format_highlight);
        subtitleHighlight = view.findViewById(R.id.subtitle_player_highlight);
        themeHighlight = view.findViewById(R.id.theme_highlight);
        versionHighlight = view.findViewById(R.id.version_highlight);

        parentControlSwitch = view.findViewById(R.id.parent_control_switch);

        // Only the switch gets a click listener instead of the shared touch handler. ClickAction
        // receives mode 20 and this fragment.
        parentControlSwitch.setOnClickListener(new ClickAction(20, this));
        // Every row routes to the same onTouch method, which branches on the touched view's id.
        accountRow.setOnTouchListener(this);
        parentControlRow.setOnTouchListener(this);
        playlistRow.setOnTouchListener(this);
        languageRow.setOnTouchListener(this);
        hideCategoryRow.setOnTouchListener(this);
        clearHistoryRow.setOnTouchListener(this);
        liveFormatRow.setOnTouchListener(this);
        externalPlayerRow.setOnTouchListener(this);
        automationRow.setOnTouchListener(this);
        timeFormatRow.setOnTouchListener(this);
        subtitleRow.setOnTouchListener(this);
        themeRow.setOnTouchListener(this);
        versionRow.setOnTouchListener(this);

        // getInstance runs first and its return value is discarded. The static instance field is
        // then started, and appCode is read for the version label.
        PurpleApp.getInstance();
        PurpleApp.instance.start();
        versionText.setText("Version: " + PurpleApp.appCode);

        deviceIdText.setText(settings.getDeviceId());

        // Runs last, after every label and the switch are bound and the session exists, since
        // bindTexts dereferences all of them.
        bindTexts(words);

        return view;
    }

    /**
     * Writes the localized caption for each row from w, then sets the parental switch and its
     * value text from settings.requiresPin(). It only touches views that are already bound, so it
     * can relabel the screen with another word table without rebuilding views.
     */
    public final void bindTexts(WordModels w) {

        macAddressText.setText(w.getMac_address());
        accountText.setText(w.getAccount());
        parentControlText.setText(w.getParent_control());
        changePlaylistText.setText(w.getChange_playlist());
        changeLanguageText.setText(w.getChange_language());
        hideCategoryText.setText(w.getHide_category());
        clearHistoryText.setText(w.getClear_history());
        liveStreamFormatText.setText(w.getLive_stream_format());
        externalPlayerText.setText(w.getExternal_player());
        automaticText.setText(w.getAutomatic());
        timeFormatText.setText(w.getTime_format());
        subtitleText.setText(w.getSubtitle_settings());
        themeText.setText(w.getChange_theme());

        // The switch's checked state mirrors requiresPin: true checks it, false clears it.
        if (settings.requiresPin()) {
            parentControlValueText.setText(w.getParent_control_off());
            parentControlSwitch.setChecked(true);
        } else {
            parentControlValueText.setText(w.getParent_control_on());
            parentControlSwitch.setChecked(false);
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.account) {
            // Cancel does not return here. It drops into the DOWN/UP checks, matches neither, and
            // ends at the final return false.
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                accountHighlight.setVisibility(View.GONE);

            }
            // Returning true on ACTION_DOWN claims the gesture, so Android keeps delivering this
            // touch's later events, including the ACTION_UP that triggers the action.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                accountHighlight.setVisibility(View.VISIBLE);
                return true;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                accountHighlight.setVisibility(View.GONE);
                // Opens the account screen as a new activity; no result is read back here.
                startActivity(new Intent(getContext(), MobileAccountActivity.class));

            }
        } else if (view.getId() == R.id.parent_control) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                parentControlHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                parentControlHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                parentControlHighlight.setVisibility(View.GONE);
                var m = getParentFragmentManager();
                // beginTransaction receives the manager twice. The transaction it returns is only
                // used when an already attached dialog has to be removed.
                var t = ViewInflater.beginTransaction(m, m);
                // The dialog tag works as a toggle key. If a parental-control dialog is already
                // attached, this release hands it to removeFragment and returns false instead of
                // showing a second one.
                Fragment p = m.findFragmentByTag("fragment_parent");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                ParentControlDialog parentControlDialog = new ParentControlDialog();
                // Shown under the same tag that the lookup above searches for, so the next release
                // on this row finds it and closes it.
                parentControlDialog.show(m, "fragment_parent");

            }
        } else if (view.getId() == R.id.change_playlist) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                playlistHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                playlistHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                playlistHighlight.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MobileChangePlaylistActivity.class));
            }
        } else if (view.getId() == R.id.change_language) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                languageHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                languageHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                languageHighlight.setVisibility(View.GONE);
                // The current language index and the language list are read before the toggle
                // check. Both reads happen even when the release only closes an open dialog.
                int selectedLang = DateFormats.getLanguageIndex(getContext());
                List langs = settings.getLanguages();

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_language");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                Context ctx = getContext();
                // BoundAction gets this fragment, mode 5 and the same langs list that the dialog
                // displays.
                BoundAction listener = new BoundAction(this, 5, langs);
                LanguageFragment lang = new LanguageFragment();
                // LanguageFragment takes its context, language list, preselected index and
                // selection listener through public fields, all set before show.
                lang.context = ctx;
                lang.languages = langs;
                lang.selectedIndex = selectedLang;
                lang.languageSelection = listener;
                lang.show(m, "fragment_language");
            }
        } else if (view.getId() == R.id.hide_category) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                hideCategoryHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideCategoryHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                hideCategoryHighlight.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MobileHideCategoryActivity.class));
            }
        } else if (view.getId() == R.id.clear_history) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                clearHistoryHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                clearHistoryHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                clearHistoryHighlight.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), MobileClearHistoryActivity.class));
            }
        } else if (view.getId() == R.id.live_stream_format) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                liveFormatHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                liveFormatHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                liveFormatHighlight.setVisibility(View.GONE);
                // Any stored format other than ts, compared case-insensitively, counts as HLS. For
                // example, a stored TS gives index 0 (MPEG(ts)) and m3u8 gives index 1
                // (HLS(m3u8)).
                boolean hls = !settings.getStreamFormat().equalsIgnoreCase("ts");
                // Entry order matters, because the preselected index computed above is a position
                // in this list.
                ArrayList<String> formatList = new ArrayList<>();
                formatList.add("MPEG(ts)");
                formatList.add("HLS(m3u8)");

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_live_format");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                // Mode 1 marks this listener for the live stream format. The other option dialogs
                // use modes 0, 2, 3 and 4.
                SettingsOptionListener listener = new SettingsOptionListener(this, 1);
                Context ctx = getContext();
                // The title reuses the row's own localized label, so the dialog header matches the
                // row the user pressed.
                SelectionDialog liveFormatDialog = SelectionDialog.newInstance(ctx, formatList, hls ? 1 : 0, words.getLive_stream_format(), false, listener);
                liveFormatDialog.show(m, "fragment_live_format");
            }
        } else if (view.getId() == R.id.external_player) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                externalPlayerHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                externalPlayerHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                externalPlayerHighlight.setVisibility(View.GONE);
                // getPlayerType is used directly as the preselected position. Its values are
                // therefore taken to follow the list order built next: the default entry, then the
                // two named players.
                int currentPlayer = settings.getPlayerType();
                ArrayList<String> playerList = new ArrayList<>();
                playerList.add(words.getString_default());
                playerList.add(words.getVlc_player());
                playerList.add(words.getMx_player());

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_external_player");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                // Mode 2 marks this listener for the external player choice.
                SettingsOptionListener listener = new SettingsOptionListener(this, 2);
                Context ctx = getContext();
                // Unlike the format, time and theme rows, this row uses ListPickerDialog, whose
                // arguments put the title before the selected index.
                ListPickerDialog playerDialog = ListPickerDialog.newInstance(ctx, playerList, words.getExternal_player(), currentPlayer, false, listener);
                playerDialog.show(m, "fragment_external_player");
            }
        } else if (view.getId() == R.id.automation) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                automationHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                automationHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                automationHighlight.setVisibility(View.GONE);
                // getUpdateInterval is likewise used as the index into the three update options
                // built next, in their listed order.
                int currentMode = settings.getUpdateInterval();
                ArrayList<String> automationOptions = new ArrayList<>();
                automationOptions.add(words.getAuto_update_everytime());
                automationOptions.add(words.getAuto_update_everyday());
                automationOptions.add(words.getAuto_update_2day());

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_automation");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                // Mode 4 marks this listener for the automatic update interval.
                SettingsOptionListener listener = new SettingsOptionListener(this, 4);
                Context ctx = getContext();
                ListPickerDialog autoDialog = ListPickerDialog.newInstance(ctx, automationOptions, words.getAutomatic(), currentMode, false,
                        listener);
                autoDialog.show(m, "fragment_automation");
            }
        } else if (view.getId() == R.id.time_format) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                timeFormatHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                timeFormatHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                timeFormatHighlight.setVisibility(View.GONE);
                // Read straight from preferences with default 0, so an unset value preselects the
                // first entry, the 12-hour format.
                int currentFormat = settings.preferences.getInt("time_format", 0);
                ArrayList<String> list = new ArrayList<>();
                list.add(words.get_12_hour_format());
                list.add(words.get_24_hour_format());

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                // This dialog is tracked under the fragment_live_sort tag. The lookup and the show
                // below must use the same string for the toggle to work.
                Fragment p = m.findFragmentByTag("fragment_live_sort");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                // Mode 0 marks this listener for the time format.
                SettingsOptionListener listener = new SettingsOptionListener(this, 0);
                Context ctx = getContext();
                SelectionDialog sortDialog = SelectionDialog.newInstance(ctx, list, currentFormat, words.getTime_format(), false, listener);
                sortDialog.show(m, "fragment_live_sort");
            }
        } else if (view.getId() == R.id.subtitle) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                subtitleHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                subtitleHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                subtitleHighlight.setVisibility(View.GONE);
                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_subtitle_setting");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                Context ctx = getContext();
                // SubtitleSettingsFragment takes its context and the useTvLayout flag through
                // public fields. The flag is set to false on this screen before show.
                SubtitleSettingsFragment sub = new SubtitleSettingsFragment();
                sub.context = ctx;
                sub.useTvLayout = false;
                sub.show(m, "fragment_subtitle_setting");
            }
        } else if (view.getId() == R.id.change_theme) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                themeHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                themeHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                themeHighlight.setVisibility(View.GONE);
                // isTvMode decides the preselected theme: true preselects the horizontal entry at
                // index 1, and false the portrait entry at index 0.
                boolean horizontal = DateFormats.isTvMode(getContext());
                ArrayList<String> themes = new ArrayList<>();
                themes.add(words.getPortrait_theme());
                themes.add(words.getHorizontal_theme());

                var m = getParentFragmentManager();
                var t = ViewInflater.beginTransaction(m, m);
                Fragment p = m.findFragmentByTag("fragment_theme");
                if (p != null) {
                    ViewInflater.removeFragment(t, p, false);
                    return false;
                }
                // Mode 3 marks this listener for the theme choice.
                SettingsOptionListener listener = new SettingsOptionListener(this, 3);
                Context ctx = getContext();
                SelectionDialog themeDialog = SelectionDialog.newInstance(ctx, themes, horizontal ? 1 : 0, words.getChange_theme(), false, listener);
                themeDialog.show(m, "fragment_theme");
            }
        } else if (view.getId() == R.id.version) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                versionHighlight.setVisibility(View.GONE);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                versionHighlight.setVisibility(View.VISIBLE);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // The version row only animates its highlight; releasing it starts nothing.
                versionHighlight.setVisibility(View.GONE);
            }
        }
        // Reached for cancel, move and other actions, for releases that opened an activity or
        // dialog, and for any view id not matched above.
        return false;
    }

    @Override
    public final boolean handleBack(KeyEvent key) {
        if (key.getAction() == KeyEvent.ACTION_DOWN && key.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            var m = getParentFragmentManager();
            var t = ViewInflater.beginTransaction(m, m);
            // The exit dialog toggles like the row dialogs: a back press while it is attached
            // removes it instead of stacking another.
            Fragment p = m.findFragmentByTag("fragment_exit");
            if (p != null) {
                ViewInflater.removeFragment(t, p, false);
            } else {
                ConfirmDialogFragment confirmDialog = ConfirmDialogFragment.newInstance(words.getExit(), words.getExit_description(), words.getOk(), words.getNo(), false);
                // The confirm dialog's result goes to a ParentControlListener built around this
                // fragment. Titles and button labels come from the current word table.
                confirmDialog.callback = new ParentControlListener(this);
                confirmDialog.show(m, "fragment_exit");
            }
            return true;
        }
        return false;
    }


}
