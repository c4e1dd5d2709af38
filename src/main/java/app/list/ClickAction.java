package app.list;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ib.player.parent.view.ExpandableTextView;

import app.guide.BaseFullScreenFragment;
import app.guide.ChannelGridFragment;
import app.guide.ClearHistoryDelayedTask;
import app.guide.ClearHistoryFragment;
import app.guide.DelayedAction;
import app.guide.FilterFragment;
import app.guide.HideCategoryDelayedTask;
import app.guide.HideCategoryFragment;
import app.ui.CreationCallback;
import app.ui.ParentControlDialog;
import app.ui2.SettingsFragment;
import app.view.ViewInflater;

/**
 * The close, back and toggle buttons of the dialogs and fragments; kind decides what target is.
 * Kinds 1-4, 6 and 7 close a dialog (account info, option list, EPG, programme info, subtitle
 * list, channel search). 8 expands or collapses an ExpandableTextView. 14 and 15 slide the clear
 * history / hide category panel away and close it after 500 ms. 16 and 17 close a full-screen
 * fragment. 18 slides the season picker back and closes it, 19 does the same for the category
 * picker after 500 ms. 20 is the mobile settings' parent-control switch: switching it on needs no
 * PIN, switching it off asks for the PIN first (this object then hears the result).
 */
public final class ClickAction implements View.OnClickListener, CreationCallback {
    public final int kind;
    public final Object target;

    public ClickAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8: {
                ExpandableTextView textView = (ExpandableTextView) target;
                textView.collapsed = !textView.collapsed;
                textView.applyDisplayText();
                break;
            }
            case 14: {
                ClearHistoryFragment fragment = (ClearHistoryFragment) target;
                fragment.animateLayout(false);
                new Handler().postDelayed(new ClearHistoryDelayedTask(fragment, 1), 500);
                break;
            }
            case 15: {
                HideCategoryFragment fragment = (HideCategoryFragment) target;
                fragment.animateLayout(false);
                new Handler().postDelayed(new HideCategoryDelayedTask(fragment, 1), 500);
                break;
            }
            case 16:
            case 17:
                ((BaseFullScreenFragment) target).dismissFullscreen();
                break;
            case 18: {
                FilterFragment fragment = (FilterFragment) target;
                fragment.animateLayout();
                fragment.dismiss();
                break;
            }
            case 19: {
                ChannelGridFragment fragment = (ChannelGridFragment) target;
                fragment.animateLayout(false);
                new Handler().postDelayed(new DelayedAction(fragment, 1), 500);
                break;
            }
            case 20: {
                SettingsFragment fragment = (SettingsFragment) target;
                if (fragment.settings.requiresPin()) {
                    FragmentManager manager = fragment.getParentFragmentManager();
                    FragmentTransaction transaction = ViewInflater.beginTransaction(manager, manager);
                    Fragment existing = manager.findFragmentByTag("fragment_lock");
                    if (existing != null) {
                        ViewInflater.removeFragment(transaction, existing, false);
                    } else {
                        ParentControlDialog dialog = new ParentControlDialog();
                        dialog.lockOnly = true;
                        dialog.controlsListener = this;
                        dialog.show(manager, "fragment_lock");
                    }
                    // The switch keeps its state until the PIN is confirmed.
                    fragment.bindTexts(fragment.words);
                } else {
                    onParentControlEnabled();
                }
                break;
            }
            default:
                ((DialogFragment) target).dismiss();
                break;
        }
    }

    @Override
    public void onParentControlEnabled() {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.settings.setParentControl(true);
        fragment.bindTexts(fragment.words);
    }

    @Override
    public void onParentControlDisabled() {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.settings.setParentControl(false);
        fragment.bindTexts(fragment.words);
    }
}
