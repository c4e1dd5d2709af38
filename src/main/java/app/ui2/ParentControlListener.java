/*
 * Relays parent-control and exit-confirmation callbacks into a SettingsFragment. The enable and
 * disable handlers update the fragment's switch, its value text and the stored setting together.
 * Confirming closes the task's activities and then ends the process.
 */
package app.ui2;

import app.ui.ConfirmCallback;

import app.ui.CreationCallback;

public final class ParentControlListener implements ConfirmCallback, CreationCallback {
    public final SettingsFragment fragment;

    public ParentControlListener(SettingsFragment parent) {
        fragment = parent;
    }

    @Override
    public void onParentControlEnabled() {
        fragment.parentControlSwitch.setChecked(true);
        fragment.parentControlValueText.setText(fragment.words.getParent_control_off());
        fragment.settings.setParentControl(true);
    }

    @Override
    public void onConfirm() {
        // finishAffinity runs first, so the task's activities are finished before System.exit
        // stops the process.
        fragment.getActivity().finishAffinity();
        System.exit(0);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onParentControlDisabled() {
        fragment.parentControlValueText.setText(fragment.words.getParent_control_on());
        fragment.parentControlSwitch.setChecked(false);
        fragment.settings.setParentControl(false);
    }
}
