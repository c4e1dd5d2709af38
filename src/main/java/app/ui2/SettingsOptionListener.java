/*
 * Saves a settings picker's choice, with optionId, fixed at construction, deciding which
 * preference receives the selected index. Most cases write the index or a derived string through
 * apply, which commits asynchronously. The layout case stores the new type, starts MainActivity
 * and finishes the current activity.
 */
package app.ui2;

import android.content.Intent;
import android.content.SharedPreferences;

import app.list.OptionListener;

import app.ui.ItemSelectListener;

import com.ib.player.MainActivity;

public final class SettingsOptionListener implements OptionListener, ItemSelectListener {
    public final int optionId;
    public final SettingsFragment settingsFragment;

    public SettingsOptionListener(SettingsFragment parent, int id) {
        optionId = id;
        settingsFragment = parent;
    }

    @Override
    public final void onItemSelected(int selectedIndex) {
        switch (optionId) {
            case 2:
                SharedPreferences.Editor editor = settingsFragment.settings.preferences.edit();
                editor.putInt("external_player", selectedIndex);
                editor.apply();
                break;
            case 3:
                // Index 0 maps to "portrait", any other index to "horizontal".
                settingsFragment.settings.setLayoutType(selectedIndex == 0 ? "portrait" : "horizontal");
                Intent it = new Intent(settingsFragment.getActivity(), MainActivity.class);
                settingsFragment.startActivity(it);
                // finish comes after startActivity, so MainActivity is launched before the current
                // activity closes.
                settingsFragment.getActivity().finish();
                break;
            case 0:
                SharedPreferences.Editor timeEditor = settingsFragment.settings.preferences.edit();
                timeEditor.putInt("time_format", selectedIndex);
                timeEditor.apply();
                break;
            case 1:
                SharedPreferences.Editor formatEditor = settingsFragment.settings.preferences.edit();
                // Index 0 stores "ts" and any other index stores "m3u8"; for example 1 gives
                // "m3u8".
                formatEditor.putString("live_stream_format", selectedIndex == 0 ? "ts" : "m3u8");
                formatEditor.apply();
                break;
            // Any optionId outside 0 to 3 writes the index as "update_period".
            default:
                SharedPreferences.Editor seriesPeriodEdit = settingsFragment.settings.preferences.edit();
                seriesPeriodEdit.putInt("update_period", selectedIndex);
                seriesPeriodEdit.apply();
                break;
        }
    }
}
