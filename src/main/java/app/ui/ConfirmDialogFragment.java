package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ib.player.R;

/**
 * Reusable confirmation dialog with configurable title, message, and button labels.
 *
 * The flag passed to newInstance() picks which of two layouts is inflated.
 * Communicates the user's choice through a ConfirmCallback.
 */
public class ConfirmDialogFragment extends DialogFragment {

	// --- Views ---
	public TextView titleView;              // dialog title
	public TextView messageView;            // confirmation message body
	public Button okButton;                 // confirm action
	public Button cancelButton;             // dismiss / cancel action

	// --- State ---
	public String title;                    // dialog title text
	public String message;                  // confirmation message
	public ConfirmCallback callback;        // receives confirm/cancel result
	public String okText;                   // label for OK button
	public String cancelText;               // label for Cancel button
	public boolean showCancel = true;       // selects which layout is inflated

	/**
	 * Creates a new ConfirmDialogFragment with the given configuration.
	 *
	 * @param title      dialog title text
	 * @param message    confirmation message text
	 * @param okText     label for the OK button
	 * @param cancelText label for the Cancel button
	 * @param showCancel selects which of the two layouts is inflated
	 * @return configured ConfirmDialogFragment instance
	 */
	public static ConfirmDialogFragment newInstance(String title, String message, String okText, String cancelText, boolean showCancel) {
		// callback is not set here; the caller assigns it afterwards.
		ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
		
		confirmDialogFragment.title = title;
		confirmDialogFragment.message = message;
		confirmDialogFragment.okText = okText;
		confirmDialogFragment.cancelText = cancelText;
		confirmDialogFragment.showCancel = showCancel;
		
		return confirmDialogFragment;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
	    if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// showCancel true inflates the unsaved-changes layout. Both layouts must provide title,
		// msg, ok_btn and cancel_btn, since all four are looked up.
		if(showCancel) {
			view = inflater.inflate(R.layout.dlg_content_unsaved_changed, container, false);
		} else {
			view = inflater.inflate(R.layout.dlg_content_confirm, container, false);
		}
		titleView = view.findViewById(R.id.title);
		messageView = view.findViewById(R.id.msg);
		titleView.setText(title);
		messageView.setText(message);
		okButton = view.findViewById(R.id.ok_btn);
		cancelButton = view.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new ConfirmClickListener(this,0));
		okButton.setOnClickListener(new ConfirmClickListener(this,1));
		okButton.setText(okText);
		cancelButton.setText(cancelText);

		// Closes the dialog on the back key
		requireDialog().setOnKeyListener(new KeyDispatchListener(this,1));

		// Focus starts on Cancel, so an immediate select press cancels.
		cancelButton.requestFocus();
		return view;
	}

}
