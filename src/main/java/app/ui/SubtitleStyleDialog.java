package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.WordModels;

import app.common.DateFormats;
import app.list.ChoiceCallback;
import app.list.MultiTypeAdapter;
import app.player.internal.CallbackAdapter;
import session.AccountSession;

/**
 * Colour picker of SubtitleSettingsFragment for the subtitle text (editingTextColor) or its
 * background. Picking a swatch stores it at once and shows it on the sample text (ChoiceCallback
 * kind 7); closing the picker lets colorListener refresh the settings' colour previews. context,
 * editingTextColor, useTvLayout and colorListener are set by the caller.
 */
public class SubtitleStyleDialog extends DialogFragment implements View.OnClickListener {

    public Context context;
    public boolean editingTextColor;
    public boolean useTvLayout;
    public CallbackAdapter colorListener;

    public final String[] textColors = {"#FFFFFF", "#FFFF00", "#00FF00", "#00FFFF", "#FF0000", "#FF00FF", "#000000"};
    public final String[] backgroundColors = {"#00000000", "#000000", "#80000000", "#FFFFFF", "#0000FF", "#808080"};
    public int selectedIndex = 0;

    public AccountSession session;
    public WordModels words = new WordModels();
    public TextView titleView, preview;
    public RecyclerView colorList;
    public Button okButton;
    public MultiTypeAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_subtitle_color, container, false);
        session = new AccountSession(context);
        words = DateFormats.loadWords(context);
        titleView = view.findViewById(R.id.dialog_title);
        preview = view.findViewById(R.id.subtitle_preview);
        colorList = view.findViewById(R.id.pager_recycler_view);
        okButton = view.findViewById(R.id.ok_button);

        titleView.setText(editingTextColor ? words.getSubtitel_color() : words.getSubtitel_background());
        okButton.setText(words.getOk());
        preview.setTextColor(Color.parseColor(session.getSubtitleTextColor()));
        preview.setBackgroundColor(Color.parseColor(session.getSubtitleBackgroundColor()));

        // The stored colour starts selected; a colour not in the palette selects the first swatch.
        String[] colors = editingTextColor ? textColors : backgroundColors;
        String current = editingTextColor ? session.getSubtitleTextColor() : session.getSubtitleBackgroundColor();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i].equalsIgnoreCase(current)) {
                selectedIndex = i;
            }
        }
        adapter = new MultiTypeAdapter(3);
        adapter.items = colors;
        adapter.selected = selectedIndex;
        adapter.listener = new ChoiceCallback(7, this);
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(adapter);
        okButton.setOnClickListener(this);
        // On TV the remote starts on the swatches.
        if (useTvLayout) {
            colorList.requestFocus();
        }
        return view;
    }

    @Override
    public final void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (colorListener != null) {
            colorListener.updateBackgroundColors();
        }
    }
}
