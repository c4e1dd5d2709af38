/*
 * Shows a subscription prompt with the app logo, the device ID and key, and texts passed in as
 * arguments, then hands its two buttons to ActionClickListener. Arguments are read in onCreate and
 * the views are filled in onCreateView, so the arguments must be set before the dialog is shown.
 * The opener also assigns dialogListener, which the button handler uses to reach the main
 * activity.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;

import session.AccountSession;
import app.common.DateFormats;
import app.util.AppHelper;
import app.player.internal.GenericTaskHolder;

public class SubscriptionInfoFragment extends DialogFragment {

	public TextView titleView, expiryView, 
	usernameView,macView,deviceKeyView,scanCodeView,
	descriptionView, subscriptionView;
	public Button okButton, cancelButton;
	public ImageView logoView;
	public String subscription, description;
	public int playlistSize = 0;
	public AppInfoModel appInfo;
	public AccountSession dataHelper;
	public WordModels wordModels = new WordModels();

	/**
	 * Stays null unless the opener sets it; while it is null, both buttons do nothing.
	 */
	public GenericTaskHolder dialogListener;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        BaseBundle arguments = getArguments();
        if(arguments != null) {
        	// Missing keys fall back to empty texts and a playlist size of -1.
        	subscription = arguments.getString("subscription", "");
        	description = arguments.getString("description", "");
        	playlistSize = arguments.getInt("playlist_size", -1);
        	// is_tv is read but its value is not kept; the layout choice below uses
        	// DateFormats.isTvMode instead.
        	arguments.getBoolean("is_tv", false);
        }

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Context context = requireContext();
		View view = null;

		// Both layouts must contain every id looked up below, since each result is used without a
		// null check.
		if(DateFormats.isTvMode(context)) {
			view = inflater.inflate(R.layout.dlg_content_subscription, container, false);
		} else {
			view = inflater.inflate(R.layout.dlg_content_subscription_two, container, false);
		}


        dataHelper = new AccountSession(context);
        wordModels = DateFormats.loadWords(context);
        appInfo = dataHelper.getAppInfo();
		usernameView = view.findViewById(R.id.tv_username);
		logoView = view.findViewById(R.id.app_logo);
		descriptionView = view.findViewById(R.id.msg);
		subscriptionView = view.findViewById(R.id.subscription);
		titleView = view.findViewById(R.id.tv_mac_address);
		expiryView = view.findViewById(R.id.device_key_value);
		deviceKeyView = view.findViewById(R.id.device_key);
		scanCodeView = view.findViewById(R.id.scan_code);
		okButton = view.findViewById(R.id.continue_btn);
		cancelButton = view.findViewById(R.id.cancel_btn);
		macView = view.findViewById(R.id.mac_label);

		okButton.setText(wordModels.getStr_continue());
        cancelButton.setText(wordModels.getCancel());
        deviceKeyView.setText(wordModels.getDevice_key());
        scanCodeView.setText(wordModels.getScan_code());

        // A size of -1, including a missing argument, changes the Continue label to OK; this does
        // not change what the button does.
        if(playlistSize == -1) {
        	okButton.setText(wordModels.getOk());
        }

        Bitmap bitmap = AppHelper.getLogoBitmap(context);

		logoView.setImageBitmap(bitmap);
		// INVISIBLE keeps the space of the hidden views, so the layout does not shift.
		if(appInfo!=null && appInfo.getTestingModel().isIs_vu()) {
			logoView.setVisibility(View.INVISIBLE);
			usernameView.setVisibility(View.INVISIBLE);
			scanCodeView.setVisibility(View.INVISIBLE);
		}

		subscriptionView.setText(subscription);
		descriptionView.setText(description);
		// titleView shows the device ID and expiryView shows the device key.
		titleView.setText(dataHelper.getDeviceId());
		expiryView.setText(dataHelper.getDeviceKey());
		macView.setText(wordModels.getMac_address());
		okButton.setOnClickListener(new ActionClickListener(this,0));
		cancelButton.setOnClickListener(new ActionClickListener(this,1));

		// Initial focus on the confirm button lets D-pad users accept at once.
		okButton.requestFocus();
		return view;
	}

}
