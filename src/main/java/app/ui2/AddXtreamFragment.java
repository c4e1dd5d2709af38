/*
 * Form that registers an Xtream-style login as a playlist with the remote server and keeps it in
 * the saved app info. onCreateView creates the AccountSession, loads the app info, the playlist
 * list, userKey and words, binds the inputs, and wires the root layout and the password button to
 * PasswordTouchListener. Releasing a press on the root layout calls submitXtreamLogin. That method
 * validates the inputs, builds the playlist URL and tokens, and sends a PlaylistRequest.
 * onResponse stores the entry or shows a no-connection dialog.
 */
package app.ui2;

import app.ui.NoConnectionDialog;

import app.player.internal.CallbackAdapter;

import session.AccountSession;
import app.common.DateFormats;

import app.util.AppHelper;

import codec.CodecUtils;

import app.category.JsonResponseListener;
import app.category.PlaylistRequest;

import app.guide.RestartConfirmDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ib.player.R;
import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.parent.parentmodel.AppInfoModel;
import com.ib.player.parent.parentmodel.WordModels;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.view.ViewInflater;

import java.util.List;

import org.json.JSONObject;

public class AddXtreamFragment extends BaseFragment implements JsonResponseListener {
    public View overlayView;
    public TextView passwordLabel;
    public EditText nameInput;
    public ImageButton passwordToggleButton;
    public ConstraintLayout rootLayout;
    public TextView playlistNameLabel;
    public TextView usernameLabel;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText hostInput;
    public TextView addPlaylistTitle;
    /**
     * submitXtreamLogin builds this full URL from the host, username and password; onResponse
     * saves this value, so the stored URL is exactly the one that was sent.
     */
    public String serverUrl = "";
    public String password = "";
    public String username = "";
    public TextView portLabel;
    public String userKey = "";
    public AccountSession settingsRepo;
    public WordModels words = new WordModels();
    public AppInfoModel appInfo;
    public List urlList;

    public final void submitXtreamLogin() {
        // The fields are checked in the order name, host, username, password; only the first empty
        // one gets an error, and whitespace-only text passes because trimming happens afterwards.
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError(words.getPut_name());
            return;
        }
        if (hostInput.getText().toString().isEmpty()) {
            hostInput.setError(words.getPut_host());
            return;
        }
        if (usernameInput.getText().toString().isEmpty()) {
            usernameInput.setError(words.getPut_username());
            return;
        }
        if (passwordInput.getText().toString().isEmpty()) {
            passwordInput.setError(words.getPut_password());
            return;
        }
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        String trim = hostInput.getText().toString().trim();
        // DateFormats.buildXcUrl turns the trimmed host and credentials into the playlist URL,
        // which is trimmed again before use.
        String url = DateFormats.buildXcUrl(trim, username, password);
        serverUrl = url.trim();
        // The payload is built before the tokens; its type is "xc" and its URL field is serverUrl.
        String payload = CodecUtils.buildPayload(settingsRepo.getDeviceId().toLowerCase(), "", nameInput.getText().toString().trim(), serverUrl, "xc", PurpleApp.appCode);

        // All time-based tokens share this one timestamp.
        long time = System.currentTimeMillis();
        String deviceKey = AppHelper.getDeviceKey(getContext());
        // 2 * time is computed first and appended as text: key K and time 100 give "K100200".
        String p1 = deviceKey + time + 2 * time;
        String p2 = AppHelper.getDeviceKey(getContext()) + "___" + userKey;
        // With device key K, userKey T_C and time 100, this reads "K___T_C__100".
        String p3 = AppHelper.getDeviceKey(getContext()) + "___" + userKey + "__" + time;
        String p4 = AppHelper.getDeviceKey(getContext()) + time;
        String p5 = AppHelper.getDeviceKey(getContext());

        String encodedTime = CodecUtils.encode(p1);
        // Every encoded value has CR and LF removed so it is sent as one line.
        String timeToken = encodedTime.replaceAll("[\\n\\r]", "");
        String encodedUser = CodecUtils.encode(p2);
        String userToken = encodedUser.replaceAll("[\\n\\r]", "");
        String encodedUserTime = CodecUtils.encode(p3);
        String userTimeToken = encodedUserTime.replaceAll("[\\n\\r]", "");
        String encodedHeader = CodecUtils.encode(p4);
        String headerToken = encodedHeader.replaceAll("[\\n\\r]", "");
        String encodedGuest = CodecUtils.encode(p5);
        String headerGuest = encodedGuest.replaceAll("[\\n\\r]", "");
        // The last token is CodecUtils.digest of the device key rather than an encoding.
        String guestToken = CodecUtils.digest(AppHelper.getDeviceKey(getContext()));
        String guestTokenClean = guestToken.replaceAll("[\\n\\r]", "");

        PlaylistRequest jsonPlaylistRequest = new PlaylistRequest(getContext(), 1000);
        // onResponse does not inspect request code 1000; the server address is the list entry at
        // PurpleApp.serverIndex.
        jsonPlaylistRequest.send(CodecUtils.encodePayload(payload), AppHelper.getServerUrls().get(PurpleApp.serverIndex), timeToken, userToken, userTimeToken, headerToken, headerGuest, guestTokenClean);
        jsonPlaylistRequest.listener = this;
    }

    @Override
    public final void onResponse(JSONObject response, int requestCode) {
        // The success path returns in every case, so only a null response reaches the dialog code
        // below.
        if (response != null) {
            try {
                // A missing "id" makes getString throw; the catch returns silently, so nothing is
                // saved and no error is shown.
                String id = response.getString("id");
                AppInfoModel.UrlModel model = new AppInfoModel.UrlModel();
                model.setId(id);
                // The name is read again from its input, but the URL is the serverUrl stored at
                // submit time.
                model.setName(nameInput.getText().toString().trim());
                model.setUrl(serverUrl);
                urlList.add(model);
                appInfo.setResult(urlList);
                settingsRepo.saveAppInfo(appInfo);

                new RestartConfirmDialog(getContext(), new RestartCallback(6, this)).show();
                return;
            } catch (Exception e) {
                // Ignored
                return;
            }
        }
        FragmentManager fragmentManager = getParentFragmentManager();

        FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
        Fragment findFragmentByTag = fragmentManager.findFragmentByTag("no_connection");
        // An existing no-connection dialog is handed to ViewInflater.removeFragment instead of a
        // second one being shown.
        if (findFragmentByTag != null) {
            ViewInflater.removeFragment(transaction, findFragmentByTag, false);
            return;
        }
        Context context = getContext();
        String message = words.getPlaylist_is_not_working();
        NoConnectionDialog dialog = new NoConnectionDialog();
        dialog.context = context;
        dialog.message = message;
        dialog.callback = new CallbackAdapter(18, this);
        dialog.show(fragmentManager, "no_connection");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_add_xtream, viewGroup, false);
        // The session comes first because userKey, the app info, urlList and the words all depend
        // on it.
        settingsRepo = new AccountSession(getContext());
        userKey = settingsRepo.getDeviceType() + "_" + PurpleApp.appCode;
        appInfo = settingsRepo.getAppInfo();
        urlList = appInfo.getResult();
        words = DateFormats.loadWords(getContext());
        playlistNameLabel = inflate.findViewById(R.id.playlist_name);
        portLabel = inflate.findViewById(R.id.port);
        usernameLabel = inflate.findViewById(R.id.username);
        passwordLabel = inflate.findViewById(R.id.password);
        TextView nameError = inflate.findViewById(R.id.name_error);
        TextView hostError = inflate.findViewById(R.id.host_error);
        TextView usernameError = inflate.findViewById(R.id.username_error);
        TextView passwordError = inflate.findViewById(R.id.password_error);
        addPlaylistTitle = inflate.findViewById(R.id.add_playlist_);
        nameInput = inflate.findViewById(R.id.name);
        hostInput = inflate.findViewById(R.id.host);
        usernameInput = inflate.findViewById(R.id.username_input);
        passwordInput = inflate.findViewById(R.id.password_input);
        ConstraintLayout nameLayout = inflate.findViewById(R.id.name_layout);
        ConstraintLayout hostLayout = inflate.findViewById(R.id.host_layout);
        ConstraintLayout portLayout = inflate.findViewById(R.id.port_layout);
        rootLayout = inflate.findViewById(R.id.root_layout);
        passwordToggleButton = inflate.findViewById(R.id.show_hide_play_pass_button);
        ImageButton hostToggleButton = inflate.findViewById(R.id.show_hide_host_button);
        ImageButton nameToggleButton = inflate.findViewById(R.id.show_hide_name_button);
        overlayView = inflate.findViewById(R.id.overlay_view);
        // Mode 0 on the root layout shows the overlay while pressed and submits on release; mode 1
        // on the password button reveals the password while it is held.
        rootLayout.setOnTouchListener(new PasswordTouchListener(this, 0));
        passwordToggleButton.setOnTouchListener(new PasswordTouchListener(this, 1));

        addPlaylistTitle.setText(words.getAdd_playlist());
        playlistNameLabel.setText(words.getPlaylist_name());
        portLabel.setText(words.getPort());
        usernameLabel.setText(words.getUsername());
        passwordLabel.setText(words.getPassword());
        return inflate;
    }
}
