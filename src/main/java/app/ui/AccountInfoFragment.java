/*
 * Shows account details in a dialog: the device ID and key, the app's expiry date, a trial or
 * activate label and, when the saved playlist type is "xc", the saved login's username, connection
 * counts and expiry. The opener must assign activity before the view is built, because
 * onCreateView creates the AccountSession and loads the localized words through it. All values are
 * read once in onCreateView and written straight into the views.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ib.player.R;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;
import com.ib.player.xc.activities.XCHomeActivity;
import com.ib.player.xc.model.LoginModel;

import app.list.ClickAction;
import session.AccountSession;
import app.common.DateFormats;
import app.util.AppHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AccountInfoFragment extends DialogFragment {
	
	public AccountSession dataHelper;
	public AppInfoModel appModel;
	public LoginModel loginModel;
	public TextView accountView,usernameView,macView,statusView,expireView,playlistExpireView,deviceKeyView,xcUsernameView,titleView,
	trialBtn, expiredBtn, xcActiveConView,xcMaxConView, xcExpiryView, descriptionView;
	public View refreshBtn ;
	/**
	 * Parses the app's expiry as year-month-day; SimpleDateFormat.parse ignores text after the
	 * date, and text it cannot parse ends in the catch below.
	 */
	public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Expiry as epoch milliseconds; it stays 0 when the date is missing or unparseable, which
	 * makes the remaining time below negative.
	 */
	public long expiredDateInTime = 0L;
	public XCHomeActivity activity;
	public WordModels wordModels = new WordModels();



	@Override
	public final void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Rebuilt by the system after a rotation, it has lost what its opener set: close it.
	    if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dlg_content_account, container, false);

		accountView = view.findViewById(R.id.account);
		usernameView = view.findViewById(R.id.username);
		macView = view.findViewById(R.id.mac_address);
		statusView = view.findViewById(R.id.status);
		expireView = view.findViewById(R.id.expiry_date);
		TextView infoLabelView = view.findViewById(R.id.info_label);
		TextView infoValueView = view.findViewById(R.id.info_value);
		deviceKeyView = view.findViewById(R.id.device_key);
		playlistExpireView = view.findViewById(R.id.playlist_expiry_date);
		xcUsernameView = view.findViewById(R.id.xc_username);
		xcActiveConView = view.findViewById(R.id.active_connection);
		xcMaxConView = view.findViewById(R.id.max_connection);
		xcExpiryView = view.findViewById(R.id.xc_expiry_date);
		descriptionView = view.findViewById(R.id.device_key_value);
		titleView = view.findViewById(R.id.mac_address_value);
		trialBtn = view.findViewById(R.id.trial_expires);
		expiredBtn = view.findViewById(R.id.expire_date_btn);

 		refreshBtn = view.findViewById(R.id.back_btn);
		refreshBtn.setOnClickListener(new ClickAction(1,this));
        // Relies on activity being set by the opener; the session supplies the app info, the login
        // and the device identity.
        dataHelper = new AccountSession(activity);
        appModel = dataHelper.getAppInfo();
        loginModel = dataHelper.getLoginModel();
        String provider = dataHelper.getPlaylistType();
        // Any playlist type other than xc clears the four XC fields; for xc with no saved login
        // they keep whatever text the layout gives them.
        if(!provider.equalsIgnoreCase("xc")){
            xcUsernameView.setText("");
            xcActiveConView.setText("");
            xcMaxConView.setText("");
            xcExpiryView.setText("");
        }else {
            if(loginModel!=null){
                xcUsernameView.setText(loginModel.getUsername());
                xcActiveConView.setText(loginModel.getActive_cons());
                xcMaxConView.setText(loginModel.getMax_connections());
                xcExpiryView.setText(AppHelper.formatDate(loginModel.getExp_date()));
            }
        }
        try {
            Date d = dateFormat.parse(appModel.getExpiredDate());
            expiredDateInTime = d.getTime();
        } catch (Exception e) {
            expiredDateInTime = 0L;
        }
        titleView.setText(dataHelper.getDeviceId());
        descriptionView.setText(dataHelper.getDeviceKey());
        // Activate shows when is_trial is 2 or more than seven days remain (7 × 86,400,000 ms =
        // 604,800,000); ten days left gives about 864,000,000 ms, so Activate, while two days left
        // or an unparseable date gives Free Trial.
        long remaining = (expiredDateInTime - new Date().getTime());
        if(appModel.getIs_trial() == 2 || remaining > (7 * 86400000L)) {
            trialBtn.setText("Activate");
        }
        else {
            trialBtn.setText("Free Trial");
        }
        // Shows the stored expiry text as it is; the unlimited label is used only if reading it
        // throws.
        try {
            expiredBtn.setText(appModel.getExpiredDate());
        } catch (Exception e) {
            expiredBtn.setText("unlimited");
        }

		// The static labels come from the localized word set, loaded through the host activity.
		wordModels = DateFormats.loadWords(activity);
		accountView.setText(wordModels.getAccount());
		usernameView.setText(wordModels.getUsername());
		macView.setText(wordModels.getMac_address());
		expireView.setText(wordModels.getExpire_date());
		statusView.setText(wordModels.getApp_status());
		playlistExpireView.setText(wordModels.getPlaylist_expire_date());
		deviceKeyView.setText(wordModels.getDevice_key());

		return view;
	}


}
