/*
 * Form that registers an M3U playlist URL with the remote server and keeps it in the saved app
 * info. onCreateView creates the AccountSession and reads the app info, playlist list, userKey and
 * localized words from it; submitPlaylist uses all of these, so it must run after that.
 * submitPlaylist validates the inputs, builds device- and time-based tokens and sends a
 * PlaylistRequest. onResponse either shows a no-connection dialog or stores the new entry under
 * the server's id and offers a restart.
 */
package app.ui2;

import app.ui.NoConnectionDialog;
import app.ui.RootTouchListener;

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

public class AddM3uFragment extends BaseFragment implements JsonResponseListener {
    public TextView addPlaylistTitle;
    public AppInfoModel appInfo;
    public View contentView;
    public EditText nameInput;
    public TextView playlistNameLabel;
    public ConstraintLayout rootLayout;
    public AccountSession settingsRepo;
    /**
     * onCreateView sets this to the device type, "_" and the app code; the empty default is what
     * submitPlaylist would use if called before then.
     */
    public String userKey = "";
    public WordModels words = new WordModels();
    public EditText urlInput;
    public TextView enterM3uLabel;
    /**
     * This is the same list object as appInfo's result; onResponse appends to it and writes it
     * back through setResult before saving.
     */
    public List urlList;

    public final void submitPlaylist() {
        // The checks run on untrimmed text and stop at the first empty field, which gets the error
        // message; whitespace alone passes here but is sent trimmed.
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError(words.getPut_name());
            return;
        }
        if (urlInput.getText().toString().isEmpty()) {
            urlInput.setError(words.getPut_m3u_url());
            return;
        }
        // One timestamp is shared by every token that includes time, so they all describe the same
        // moment.
        long time = System.currentTimeMillis();
        String deviceKey = AppHelper.getDeviceKey(getContext());
        // 2 * time is evaluated first and then both are appended as text: device key K and time
        // 100 give "K100200".
        String timeSeed = deviceKey + time + 2 * time;

        String encodedTime = CodecUtils.encode(timeSeed);
        // Line breaks are removed from each encoded value so every token is sent as a single line.
        String timeToken = encodedTime.replaceAll("[\\n\\r]", "");
        String userSeed = AppHelper.getDeviceKey(getContext()) + "___" + userKey;

        String encodedUser = CodecUtils.encode(userSeed);
        String userToken = encodedUser.replaceAll("[\\n\\r]", "");
        String userTimeSeed = AppHelper.getDeviceKey(getContext()) + "___" + userKey + "__" + time;
        String encodedUserTime = CodecUtils.encode(userTimeSeed);
        String userTimeToken = encodedUserTime.replaceAll("[\\n\\r]", "");

        String headerToken = AppHelper.getDeviceKey(getContext()) + time;
        String encodedHeader = CodecUtils.encode(headerToken);
        String headerTokenClean = encodedHeader.replaceAll("[\\n\\r]", "");

        String headerGuest = AppHelper.getDeviceKey(getContext());
        String encodedGuest = CodecUtils.encode(headerGuest);
        String headerGuestClean = encodedGuest.replaceAll("[\\n\\r]", "");

        String guestToken = CodecUtils.digest(AppHelper.getDeviceKey(getContext()));
        String guestTokenClean = guestToken.replaceAll("[\\n\\r]", "");

        // The payload fields are the lower-cased device id, an empty value, the trimmed name, the
        // trimmed URL, the type "general" and the app code.
        String payload = CodecUtils.buildPayload(settingsRepo.getDeviceId().toLowerCase(), "", nameInput.getText().toString().trim(), urlInput.getText().toString().trim(), "general", PurpleApp.appCode);

        PlaylistRequest jsonPlaylistRequest = new PlaylistRequest(getContext(), 1000);
        // The server URL is the entry of AppHelper.getServerUrls() at PurpleApp.serverIndex; the
        // listener is attached after send returns.
        jsonPlaylistRequest.send(CodecUtils.encodePayload(payload), AppHelper.getServerUrls().get(PurpleApp.serverIndex), timeToken, userToken, userTimeToken, headerTokenClean, headerGuestClean, guestTokenClean);
        jsonPlaylistRequest.listener = this;
    }

    @Override
    public final void onResponse(JSONObject response, int requestCode) {
        // A null response is handled as a failed request.
        if (response == null) {
            FragmentManager fragmentManager = getParentFragmentManager();

            FragmentTransaction transaction = ViewInflater.beginTransaction(fragmentManager, fragmentManager);
            Fragment findFragmentByTag = fragmentManager.findFragmentByTag("no_connection");
            // If a no-connection dialog is already present, it is passed to
            // ViewInflater.removeFragment and no second dialog is shown.
            if (findFragmentByTag != null) {
                ViewInflater.removeFragment(transaction, findFragmentByTag, false);
                return;
            }
            Context context = getContext();
            String message = words.getPlaylist_is_not_working();
            NoConnectionDialog dialog = new NoConnectionDialog();
            dialog.context = context;
            dialog.message = message;
            dialog.callback = new CallbackAdapter(17, this);
            dialog.show(fragmentManager, "no_connection");
            return;
        }
        // The name and URL are read from the inputs again here, so any edits made while the
        // request was pending are what gets saved.
        try {
            // getString throws when "id" is missing; that, or any other failure in this block, is
            // swallowed, so nothing is saved and no dialog appears.
            String id = response.getString("id");
            AppInfoModel.UrlModel model = new AppInfoModel.UrlModel();
            model.setId(id);
            model.setName(nameInput.getText().toString().trim());
            model.setUrl(urlInput.getText().toString().trim());
            urlList.add(model);
            appInfo.setResult(urlList);
            settingsRepo.saveAppInfo(appInfo);
            new RestartConfirmDialog(getContext(), new RestartCallback(5, this)).show();
        } catch (Exception e) {
            // Ignored
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.fragment_add_m3u, viewGroup, false);
        playlistNameLabel = inflate.findViewById(R.id.playlist_name);
        enterM3uLabel = inflate.findViewById(R.id.enter_m3u);
        nameInput = inflate.findViewById(R.id.name);
        urlInput = inflate.findViewById(R.id.user_url);
        rootLayout = inflate.findViewById(R.id.root_layout);
        addPlaylistTitle = inflate.findViewById(R.id.add_playlist_);
        contentView = inflate.findViewById(R.id.overlay_view);
        rootLayout.setOnTouchListener(new RootTouchListener(3, this));
        // The session must exist before appInfo, userKey and urlList, which are all read from it.
        settingsRepo = new AccountSession(getContext());
        appInfo = settingsRepo.getAppInfo();
        userKey = settingsRepo.getDeviceType() + "_" + PurpleApp.appCode;
        urlList = appInfo.getResult();
        words = DateFormats.loadWords(getContext());
        addPlaylistTitle.setText(words.getAdd_playlist());
        playlistNameLabel.setText(words.getPlaylist_name());
        enterM3uLabel.setText(words.getEnter_m3u());
        return inflate;
    }
}
