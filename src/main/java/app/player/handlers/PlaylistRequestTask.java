/*
 * Confirm callback that sends a request for the playlist being edited. It builds a JSON body with
 * the lower-cased device id, playlist id, app type and app code, Base64-encodes it, and inserts
 * random padding. It appends the padding's split point and size. It then derives several encoded
 * values from the device key, playlist key and one timestamp, and passes them all to a
 * PlaylistRequest whose listener is the edit activity. onCancel does nothing.
 */
package app.player.handlers;

import android.util.Base64;

import com.ib.player.parent.apps.PurpleApp;
import com.ib.player.xc.mobile.activities.MobileEditPlaylistActivity;

import app.category.PlaylistRequest;
import codec.CodecUtils;
import app.util.AppHelper;
import app.menu.CategoryFilters;
import app.ui.ConfirmDialogFragment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public final class PlaylistRequestTask implements app.ui.ConfirmCallback
{
    public final MobileEditPlaylistActivity activity;
    public final ConfirmDialogFragment callback;

    public PlaylistRequestTask(MobileEditPlaylistActivity mobileEditPlaylistActivity, ConfirmDialogFragment confirmDialogFragment)
    {
        this.activity = mobileEditPlaylistActivity;
        this.callback = confirmDialogFragment;
    }

    @Override
    public final void onConfirm()
    {
        // The confirm dialog is dismissed before any work, so it closes even if building the
        // request later throws.
        this.callback.dismiss();
        MobileEditPlaylistActivity mobileEditPlaylistActivity = this.activity;
        String lowerCase = mobileEditPlaylistActivity.playlistRepository.getDeviceId().toLowerCase();
        String id = mobileEditPlaylistActivity.editedUrl.getId();
        String str = PurpleApp.appCode;
        JSONObject jSONObject = new JSONObject();
        try
        {
            jSONObject.put("mac_address", lowerCase);
            jSONObject.put("playlist_id", id);
            jSONObject.put("app_type", "vu_tv");
            jSONObject.put("version", str);
        }
        catch (Exception ex)
        {
            // Fields that cannot be added are left out of the payload
        }
        // Base64 flag 0 is DEFAULT, whose output ends with a line break; trim removes it.
        String str2 = new String(Base64.encode(jSONObject.toString().getBytes(StandardCharsets.UTF_8), 0)).trim();
        // nextInt, the padding argument, lies in 0 to 19, and nextInt2 in 0 to length minus 1; the
        // encoded body is never empty, since even an empty JSON object encodes to characters, so
        // the bound passed to nextInt is positive.
        int nextInt = new Random().nextInt(20);
        int nextInt2 = new Random().nextInt(str2.length());
        // The split point is capped at 42: for an encoded length of 120, a draw of 70 becomes 42,
        // while a draw of 17 stays 17.
        int i = nextInt2 <= 42 ? nextInt2 : 42;
        // Random padding is inserted into the encoded payload; its position and length are appended
        String padding = CodecUtils.makeSalt(nextInt);
        StringBuilder sb = new StringBuilder();
        sb.append(str2.substring(0, i));
        sb.append(padding);
        sb.append(str2.substring(i));
        String padded = sb.toString();
        // The split point and then the padding size, each passed through encodeSuffix, are
        // appended after the padded text.
        String sb4 = new StringBuilder(padded).append(CodecUtils.encodeSuffix(i)).append(CodecUtils.encodeSuffix(nextInt)).toString();
        // The timestamp is read once and reused by every time-based value below, so they all carry
        // the same time.
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with t = 1000, the input is the device key followed by "10002000", that is t
        // and then 2t.
        StringBuilder sb5 = new StringBuilder();
        sb5.append(AppHelper.getDeviceKey(mobileEditPlaylistActivity));
        sb5.append(currentTimeMillis);
        sb5.append(currentTimeMillis * 2);
        // Each encoded value has CR and LF removed before use.
        String timeHash = CodecUtils.encode(sb5.toString()).replaceAll("[\\n\\r]", "");
        StringBuilder sb7 = new StringBuilder();
        sb7.append(AppHelper.getDeviceKey(mobileEditPlaylistActivity));
        sb7.append("___");
        sb7.append(mobileEditPlaylistActivity.playlistKey);
        String keyHash = CodecUtils.encode(sb7.toString()).replaceAll("[\\n\\r]", "");
        StringBuilder sb9 = new StringBuilder();
        sb9.append(AppHelper.getDeviceKey(mobileEditPlaylistActivity));
        sb9.append("___");
        sb9.append(mobileEditPlaylistActivity.playlistKey);
        sb9.append("__");
        sb9.append(currentTimeMillis);
        String keyTimeHash = CodecUtils.encode(sb9.toString()).replaceAll("[\\n\\r]", "");
        StringBuilder sb11 = new StringBuilder();
        sb11.append(AppHelper.getDeviceKey(mobileEditPlaylistActivity));
        sb11.append(currentTimeMillis);
        String deviceTimeHash = CodecUtils.encode(sb11.toString()).replaceAll("[\\n\\r]", "");
        String deviceHash = CodecUtils.encode(AppHelper.getDeviceKey(mobileEditPlaylistActivity)).replaceAll("[\\n\\r]", "");
        String deviceDigest = CodecUtils.digest(AppHelper.getDeviceKey(mobileEditPlaylistActivity)).replaceAll("[\\n\\r]", "");
        PlaylistRequest request = new PlaylistRequest(mobileEditPlaylistActivity, 2000);
        JSONObject payload = CodecUtils.encodePayload(sb4);
        ArrayList arrayList = new ArrayList();
        arrayList.add(CategoryFilters.rowCategories);
        arrayList.add(CategoryFilters.secondaryText);
        arrayList.add(CategoryFilters.tertiaryText);
        // The server URL is picked from AppHelper.getServerUrls() by PurpleApp.serverIndex, and
        // the six encoded values are passed in the order they were built above.
        request.send(payload, AppHelper.getServerUrls().get(PurpleApp.serverIndex), timeHash, keyHash, keyTimeHash, deviceTimeHash, deviceHash, deviceDigest);
        request.listener = mobileEditPlaylistActivity;
    }

    @Override
    public final void onCancel()
    {
    }
}
