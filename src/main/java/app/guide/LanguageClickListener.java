/*
 * Handles the two buttons of LanguageFragment. Kind 0 applies the chosen language to the
 * SettingsFragment held by languageSelection and closes the dialog; any other kind only closes it.
 */
package app.guide;

import android.view.View;

import com.ib.player.parent.parentmodel.LanguageModel;

import java.util.List;

import app.action.BoundAction;
import app.common.DateFormats;
import app.ui2.SettingsFragment;

public final class LanguageClickListener implements View.OnClickListener {

    public final int kind;
    public final LanguageFragment owner;

    public LanguageClickListener(LanguageFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                final BoundAction selection = ((LanguageFragment) owner).languageSelection;
                // selectedIndex must be a valid index into the list carried as selection.argument.
                // That list is read here, not the fragment's languages field.
                final int index = ((LanguageFragment) owner).selectedIndex;
                final SettingsFragment settings = (SettingsFragment) selection.target;
                final List languages = (List) selection.argument;
                settings.settings.setLanguage(((LanguageModel) languages.get(index)).getCode());
                // The words are reloaded only after the new code is stored, kept in
                // settings.words, and passed to bindTexts.
                settings.bindTexts(settings.words = DateFormats.loadWords(settings.requireContext()));
                ((LanguageFragment) owner).dismiss();
                break;
            }

            default: {
                ((LanguageFragment) owner).dismiss();
                break;
            }
        }
    }
}
