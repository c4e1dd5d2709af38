/*
 * Handles clicks on the two buttons of LanguagePickerDialog, which are told apart by index. Index
 * 0 saves the language at the dialog's selectedIndex through the settings activity's session
 * manager. It then reloads the translated words, rebuilds and refreshes the settings list, and
 * closes. Any other index only closes.
 */
package app.ui;

import android.view.View;

import com.ib.player.parent.parentmodel.LanguageModel;
import com.ib.player.xc.activities.XCSettingActivity;

import java.util.List;

import app.common.DateFormats;
import app.action.BoundAction;

public final class LanguageClickListener implements View.OnClickListener {

    public final int index;

    public final LanguagePickerDialog owner;

    public LanguageClickListener(LanguagePickerDialog owner, int i) {
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.index) {
            case 0 -> {
                LanguagePickerDialog owner = this.owner;
                // languageState must carry the XCSettingActivity as target and the language list
                // as argument. selectedIndex must also be a valid position in that list.
                BoundAction state = owner.languageState;
                int i = owner.selectedIndex;
                XCSettingActivity act = (XCSettingActivity) state.target;
                List langs = (List) state.argument;

                String code = ((LanguageModel) langs.get(i)).getCode();
                act.sessionManager.setLanguage(code);

                // The setting items are rebuilt from the freshly loaded words and handed to the
                // adapter before it is told to redraw.
                act.words = DateFormats.loadWords(act);
                act.settingItems = act.buildSettingItems(act.words);
                act.settingsAdapter.items = act.settingItems;
                act.settingsAdapter.notifyDataSetChanged();

                owner.dismissDialog(false, false);
            }
            default -> this.owner.dismissDialog(false, false);
        }

    }

}
