/*
 * Handles the Continue and Cancel buttons of SubscriptionInfoFragment, both working through the
 * MainActivity held in the fragment's dialogListener. Type 0 closes the activity's description
 * dialog, then exits the app when the listener's position is -1 and otherwise opens the playlist;
 * any other type closes it and exits. Nothing happens when dialogListener is null.
 */
package app.ui;

import android.view.View;

import com.ib.player.MainActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final SubscriptionInfoFragment target;
    public final int type;

    public ActionClickListener(SubscriptionInfoFragment target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch(type) {
            case 0: {
                SubscriptionInfoFragment fragment = target;
                if (fragment.dialogListener != null) {
                    // The holder's data must be a MainActivity, or this cast throws.
                    MainActivity activity = (MainActivity) fragment.dialogListener.data;
                    activity.descriptionFragment.dismiss();
                    if (fragment.dialogListener.position == -1)
                        MainActivity.exitApp(activity);
                    else
                        activity.openPlaylist();

                }
                return;
            }

            default: {
                SubscriptionInfoFragment fragment = target;
                if (fragment.dialogListener != null) {
                    MainActivity activity = (MainActivity) fragment.dialogListener.data;
                    activity.descriptionFragment.dismiss();
                    MainActivity.exitApp(activity);
                }
                return;
            }
        }
    }
}
