package decoder;

/**
 * Stands for the decoder of the app's hidden strings. The encoded bytes are not in this source,
 * and the values stay hidden: every call gives an empty string. Addresses that a job needs come
 * from settings instead (AppHelper.getServerUrls, CategoryFilters.baseUrl ...).
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] bytes) {
        return "";
    }
}
