/*
 * Lets the user edit the subtitle settings kept by AccountSession: whether subtitles are on, the
 * font size, and the text and background colors. onCreateView picks the TV or mobile layout from
 * useTvLayout, sets size bounds for the device type, and loads the saved values into the views.
 * Each click then writes its change at once, while the color rows open a SubtitleStyleDialog wired
 * back through CallbackAdapter kind 6. The opener must set context, and useTvLayout when the
 * mobile layout is wanted, before the view is created.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.player.internal.CallbackAdapter;
import session.AccountSession;
import app.common.DateFormats;
import app.view.ViewInflater;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;



public class SubtitleSettingsFragment extends DialogFragment implements View.OnClickListener {
    public TextView settingsTitle;
    public TextView enableLabel;
    public TextView sizeLabel;
    public TextView colorLabel;
    public TextView backgroundLabel;
    public TextView sizeValueText;

    public ConstraintLayout enableRow;
    public ConstraintLayout textColorRow;
    public ConstraintLayout backgroundColorRow;
    public ImageButton increaseButton;
    public ImageButton decreaseButton;
    public ImageButton infoButton;

    public ImageView textColorPreview;
    public ImageView backgroundColorPreview;
    public SwitchCompat enableSwitch;

    public boolean subtitleEnabled = false;
    public Context context;
    public int fontSize;

    /**
     * This flag only chooses the layout, while the size bounds follow isTvDevice, so the two are
     * decided independently.
     */
    public boolean useTvLayout = true;
    /**
     * Both branches of the device check in onCreateView overwrite these three, so the initial
     * values only hold until the view exists.
     */
    public int fontSizeStep = 5;
    public int fontSizeMin = 12;
    public int fontSizeMax = 100;

    public WordModels wordModels = new WordModels();
    public AccountSession subtitlePrefs;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = useTvLayout
                ? inflater.inflate(R.layout.fragment_subtitle_settings_tv, container, false)
                : inflater.inflate(R.layout.fragment_subtitle_settings_mobile, container, false);
        subtitlePrefs = new AccountSession(context);
        wordModels = DateFormats.loadWords(context);
        settingsTitle = view.findViewById(R.id.settings_title);
        enableLabel = view.findViewById(R.id.subtitle_enable_label);
        sizeLabel = view.findViewById(R.id.text_size_label);
        colorLabel = view.findViewById(R.id.text_color_label);
        backgroundLabel = view.findViewById(R.id.background_color_label);

        sizeValueText = view.findViewById(R.id.text_size_value);

        enableRow = view.findViewById(R.id.enable_row);
        textColorRow = view.findViewById(R.id.text_color_row);
        backgroundColorRow = view.findViewById(R.id.background_color_row);
        increaseButton = view.findViewById(R.id.increase_button);
        decreaseButton = view.findViewById(R.id.decrease_button);

        infoButton = view.findViewById(R.id.info_button);

        textColorPreview = view.findViewById(R.id.text_color_preview);
        backgroundColorPreview = view.findViewById(R.id.background_color_preview);
        enableSwitch = view.findViewById(R.id.subtitle_enable_switch);

        enableRow.setOnClickListener(this);
        textColorRow.setOnClickListener(this);
        backgroundColorRow.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        decreaseButton.setOnClickListener(this);

        sizeLabel.setText(wordModels.getSubtitel_size());
        settingsTitle.setText(wordModels.getSubtitle_settings());
        enableLabel.setText(wordModels.getEnable_subtitles());
        colorLabel.setText(wordModels.getSubtitel_color());
        backgroundLabel.setText(wordModels.getSubtitel_background());
        infoButton.setOnTouchListener(new TouchHandler(1, this));
        // TV uses steps of 5 between 7 and 1000. Other devices use steps of 2 between 6 and 60 and
        // show the info button.
        if (DateFormats.isTvDevice(context)) {
            fontSizeStep = 5;
            fontSizeMin = 7;
            fontSizeMax = 1000;
            infoButton.setVisibility(View.GONE);
        } else {
            fontSizeStep = 2;
            fontSizeMin = 6;
            fontSizeMax = 60;
            infoButton.setVisibility(View.VISIBLE);
        }
        fontSize = subtitlePrefs.getSubtitleSize();
        subtitleEnabled = subtitlePrefs.isSubtitleEnabled();

        // The size is shown as saved, because the bounds are checked only when a button is
        // pressed.
        sizeValueText.setText(Integer.toString(fontSize) + "pt");
        enableSwitch.setChecked(subtitleEnabled);

        // Color.parseColor throws IllegalArgumentException on text it cannot read, so the saved
        // colors must be in a form it accepts, such as #RRGGBB.
        textColorPreview.setBackgroundColor(Color.parseColor(subtitlePrefs.getSubtitleTextColor()));
        backgroundColorPreview.setBackgroundColor(Color.parseColor(subtitlePrefs.getSubtitleBackgroundColor()));

        return view;
    }

    public final void showColorPicker(boolean isTextColor) {
        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = ViewInflater.beginTransaction(fm, fm);
        // The text and background pickers share one tag, so while either one is open, a click on
        // any color row only removes it.
        Fragment prev = fm.findFragmentByTag("fragment_subtitle_color");
        // A picker that is already open is removed instead of opening another one
        if (prev != null) {
            ViewInflater.removeFragment(ft, prev, false);
            return;
        }

        Context pickerContext = getContext();
        boolean tvLayout = useTvLayout;
        SubtitleStyleDialog ss = new SubtitleStyleDialog();
        ss.context = pickerContext;
        ss.editingTextColor = isTextColor;
        ss.useTvLayout = tvLayout;
        // The picker's callback is CallbackAdapter kind 6 bound to this fragment, and
        // editingTextColor records which row opened it.
        ss.colorListener = new CallbackAdapter(6, this);
        ss.show(fm, "fragment_subtitle_color");
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.text_color_row) {
            showColorPicker(true);

        } else if (v.getId() == R.id.background_color_row) {
            showColorPicker(false);

        } else if (v.getId() == R.id.enable_row) {

            // The whole row is the click target and the switch only mirrors the state. The new
            // value is written under subtitle_enable with apply, which updates memory at once and
            // disk later.
            subtitleEnabled = !subtitleEnabled;
            enableSwitch.setChecked(subtitleEnabled);
            SharedPreferences.Editor editor = subtitlePrefs.preferences.edit();
            editor.putBoolean("subtitle_enable", subtitleEnabled);
            editor.apply();

        } else if (v.getId() == R.id.decrease_button) {

            // A strict greater-than against min plus step keeps the result above min. On mobile
            // (min 6, step 2), 11 becomes 9 and 10 becomes 8, but 8 stays put since 8 > 8 is
            // false, so the smallest size reachable is 7 or 8.
            if (fontSize > fontSizeMin + fontSizeStep) {

                fontSize -= fontSizeStep;
                sizeValueText.setText(Integer.toString(fontSize) + "pt");
                subtitlePrefs.setSubtitleSize(fontSize);
            }

        } else if (v.getId() == R.id.increase_button) {

            // The same rule applies at the top. On mobile (max 60, step 2), 57 becomes 59 and 56
            // becomes 58, but 58 stays put, so this button never reaches 60.
            if (fontSize < fontSizeMax - fontSizeStep) {

                fontSize += fontSizeStep;
                sizeValueText.setText(Integer.toString(fontSize) + "pt");
                subtitlePrefs.setSubtitleSize(fontSize);

            }
        }


    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    }


}
