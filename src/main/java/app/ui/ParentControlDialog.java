package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.WordModels;

import app.category.PlaylistRequest;
import app.common.DateFormats;
import app.player.internal.CallbackAdapter;
import app.util.AppHelper;
import codec.CodecUtils;
import session.AccountSession;

/**
 * Parental PIN dialog. By default it changes the PIN: the current PIN, the new one and its
 * confirmation are checked, then the new PIN is sent to the app's backend and stored when the
 * answer's status is true (CallbackAdapter.onResponse). With lockOnly it asks for the current PIN
 * alone and, when it matches, tells controlsListener that parent control goes off (if it was on)
 * or on.
 */
public class ParentControlDialog extends DialogFragment implements View.OnClickListener {

    public boolean lockOnly = false;
    public CreationCallback controlsListener;

    public AccountSession prefs;
    public WordModels words = new WordModels();
    /** The PIN sent to the backend, stored once the backend accepts it. */
    public String newPassword = "";

    public TextView titleView;
    public EditText currentPassInput, newPassInput, confirmPassInput;
    public Button okButton, cancelButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_parent_control, container, false);
        prefs = new AccountSession(requireContext());
        words = DateFormats.loadWords(requireContext());
        titleView = view.findViewById(R.id.dialog_title);
        currentPassInput = view.findViewById(R.id.current_pin);
        newPassInput = view.findViewById(R.id.new_pin);
        confirmPassInput = view.findViewById(R.id.confirm_pin);
        okButton = view.findViewById(R.id.ok_button);
        cancelButton = view.findViewById(R.id.cancel_button);

        titleView.setText(words.getParent_control());
        currentPassInput.setHint(words.getPut_pin_code());
        okButton.setText(words.getOk());
        cancelButton.setText(words.getCancel());
        if (lockOnly) {
            newPassInput.setVisibility(View.GONE);
            confirmPassInput.setVisibility(View.GONE);
        }
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        requireDialog().setOnKeyListener(new KeyDispatchListener(this, 5));
        currentPassInput.requestFocus();
        return view;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.cancel_button) {
            dismiss();
            return;
        }
        if (!currentPassInput.getText().toString().equals(prefs.getPin())) {
            Toast.makeText(requireContext(), words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            currentPassInput.setText("");
            return;
        }
        if (lockOnly) {
            dismiss();
            if (controlsListener != null) {
                if (prefs.requiresPin()) {
                    controlsListener.onParentControlDisabled();
                } else {
                    controlsListener.onParentControlEnabled();
                }
            }
            return;
        }
        String pin = newPassInput.getText().toString().trim();
        if (pin.isEmpty() || !pin.equals(confirmPassInput.getText().toString().trim())) {
            Toast.makeText(requireContext(), words.getPin_incorrect(), Toast.LENGTH_SHORT).show();
            confirmPassInput.setText("");
            return;
        }
        newPassword = pin;
        // The six tokens of a backend request, built from the device key as the other requests do.
        String key = AppHelper.getDeviceKey(requireContext());
        String userKey = prefs.getDeviceType() + "_" + PurpleApp.appCode;
        long time = System.currentTimeMillis();
        String payload = CodecUtils.buildParentPinPayload(prefs.getDeviceId().toLowerCase(), newPassword, PurpleApp.appCode);
        PlaylistRequest request = new PlaylistRequest(requireContext(), 3000);
        request.send(CodecUtils.encodePayload(payload), AppHelper.getServerUrls().get(PurpleApp.serverIndex),
                CodecUtils.encode(key + time + 2 * time), CodecUtils.encode(key + "___" + userKey),
                CodecUtils.encode(key + "___" + userKey + "__" + time), CodecUtils.encode(key + time),
                CodecUtils.encode(key), CodecUtils.digest(key));
        request.listener = new CallbackAdapter(16, this);
    }
}
