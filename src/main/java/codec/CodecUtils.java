package codec;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;

/**
 * The encodings of the requests to the app's backend (sent by app.category.PlaylistRequest).
 *
 * Tokens: {@link #encode} is the SHA-256 digest of the UTF-8 text, Base64 (RFC 4648, padded, no
 * line breaks); {@link #digest} is the SHA-1 digest of the UTF-8 text as 40 lower-case hex digits.
 * With A = ANDROID_ID, t = the current time in ms, K = "&lt;key&gt;_&lt;app version&gt;", the six
 * tokens of a request are encode(A + t + 2t), encode(A + "___" + K), encode(A + "___" + K + "__" + t),
 * encode(A + t), encode(A) and digest(A), numbers written in decimal.
 *
 * Payload: the request's JSON object is Base64-encoded (android.util.Base64.DEFAULT, so it may hold
 * line breaks); a salt of n random letters and digits (n = 0..19, {@link #makeSalt}) is inserted at
 * index p (p &lt;= 42); {@link #encodeSuffix}(p) + encodeSuffix(n) is appended (each two decimal
 * digits); then all line breaks are removed. The receiver reads p and n from the last four
 * characters, drops them, removes the n characters at p and Base64-decodes the rest.
 * {@link #encodePayload} puts that text into the request body {"data": text}.
 *
 * Reply: a JSON object whose "data" (when present) is the Base64 of the reply's JSON (for the device
 * request, the AppInfoModel JSON); {@link #decodePayload} reverses it.
 */
public abstract class CodecUtils {
    private static final String SALT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(hash("SHA-256", text));
    }

    public static String digest(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : hash("SHA-1", text)) {
            hex.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static byte[] hash(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A salt of length random letters and digits. */
    public static String makeSalt(int length) {
        StringBuilder salt = new StringBuilder();
        for (int i = 0; i < length; i++) {
            salt.append(SALT_CHARS.charAt(RANDOM.nextInt(SALT_CHARS.length())));
        }
        return salt.toString();
    }

    /** A number 0..99 as two decimal digits. */
    public static String encodeSuffix(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /** The request body {"data": salted}. */
    public static JSONObject encodePayload(String salted) {
        JSONObject body = new JSONObject();
        try {
            body.put("data", salted);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return body;
    }

    /** The text of a reply's "data": Base64 of UTF-8 JSON. */
    public static String decodePayload(String data) {
        return new String(Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
    }

    /** The salted payload (see the class comment) of a JSON object. */
    private static String salt(JSONObject json) {
        String encoded = new String(android.util.Base64.encode(json.toString().getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT));
        int saltLength = RANDOM.nextInt(20);
        int point = Math.min(RANDOM.nextInt(encoded.length()), 42);
        String salted = encoded.substring(0, point) + makeSalt(saltLength) + encoded.substring(point);
        return (salted + encodeSuffix(point) + encodeSuffix(saltLength)).trim().replaceAll("[\\n\\r]", "");
    }

    /**
     * The salted payload of a playlist add or edit: {mac_address, playlist_id ("" for a new one),
     * playlist_name, playlist_url, playlist_type ("general" or "xc"), app_type "vu_tv", version}.
     */
    public static String buildPayload(String macAddress, String playlistId, String name, String url, String type, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", macAddress);
            json.put("playlist_id", playlistId);
            json.put("playlist_name", name);
            json.put("playlist_url", url);
            json.put("playlist_type", type);
            json.put("app_type", "vu_tv");
            json.put("version", version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return salt(json);
    }

    /** The salted payload of the parental-control sync: {mac_address, device_key, app_type, version}. */
    public static String buildSyncUrl(String macAddress, String deviceKey, String appType, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", macAddress);
            json.put("device_key", deviceKey);
            json.put("app_type", appType);
            json.put("version", version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return salt(json);
    }

    /**
     * The salted payload of a parental PIN change: {mac_address, parent_control (the new PIN),
     * app_type "vu_tv", version}.
     */
    public static String buildParentPinPayload(String macAddress, String pin, String version) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac_address", macAddress);
            json.put("parent_control", pin);
            json.put("app_type", "vu_tv");
            json.put("version", version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return salt(json);
    }

    /** The body of a subtitle download request. */
    public static String forFileId(int fileId) {
        return "{\"file_id\":" + fileId + "}";
    }

    /** The subtitle-login address from its two parts. */
    public static String combine(String first, String second) {
        return first + second;
    }

    /** Index of value in array[start..end), or -1. */
    public static int indexOf(int value, int start, int end, int[] array) {
        for (int i = start; i < end; i++) {
            if (array[i] == value) return i;
        }
        return -1;
    }
}
