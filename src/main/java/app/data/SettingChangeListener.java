/*
 * Saves a choice from a settings list of XCSettingActivity, with the type fixed at construction
 * picking the setting. Types 0, 2 and 4 write the chosen position as an int into the session's
 * SharedPreferences under update_period, time_format or external_player. Type 1 stores a layout
 * name through the session and restarts at MainActivity. Type 3, or any other value without a
 * case, stores a live stream format string. All writes use apply, so they are queued rather than
 * committed before the method returns.
 */
package app.data;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ib.player.MainActivity;
import com.ib.player.xc.activities.XCSettingActivity;

import app.list.ListItemListener;
import app.ui.ItemSelectListener;
import session.AccountSession;

public final class SettingChangeListener implements ItemSelectListener, ListItemListener {
    // Selects which setting the chosen position is stored into
    public final int type;
    public final XCSettingActivity activity;

    public SettingChangeListener(XCSettingActivity xCSettingActivity, int type) {
        this.type = type;
        this.activity = xCSettingActivity;
    }

    @Override
    public void onItemSelected(int position) {
        XCSettingActivity xCSettingActivity;
        SharedPreferences.Editor editor;
        switch (this.type) {
            case 0:
                xCSettingActivity = this.activity;
                editor = xCSettingActivity.sessionManager.preferences.edit();
                // The raw list index is stored, so what each saved value means depends on the
                // order of the options shown.
                editor.putInt("update_period", position);
                editor.apply();
                return;
            case 1:
                XCSettingActivity settingActivity = this.activity;
                // Position 0 selects portrait; every other position selects horizontal.
                if (position == 0) {
                    xCSettingActivity = settingActivity;
                    xCSettingActivity.sessionManager.setLayoutType("portrait");
                } else {
                    xCSettingActivity = settingActivity;
                    xCSettingActivity.sessionManager.setLayoutType("horizontal");
                }
                // Restart from the main screen so the new orientation applies
                settingActivity.startActivity(new Intent(settingActivity, MainActivity.class));
                settingActivity.finish();
                return;
            case 2:
                xCSettingActivity = this.activity;
                editor = xCSettingActivity.sessionManager.preferences.edit();
                editor.putInt("time_format", position);
                editor.apply();
                return;
            case 4:
                xCSettingActivity = this.activity;
                editor = xCSettingActivity.sessionManager.preferences.edit();
                editor.putInt("external_player", position);
                editor.apply();
                return;
            default:
                AccountSession session = this.activity.sessionManager;
                // Example: position 0 stores "ts", while position 1 or any higher position stores
                // "m3u8".
                String str = position == 0 ? "ts" : "m3u8";
                SharedPreferences.Editor editor2 = session.preferences.edit();
                editor2.putString("live_stream_format", str);
                editor2.apply();
                return;
        }
    }
}
