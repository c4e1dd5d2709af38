package strings;

/** String building for XCLiveActivity's typed channel number. */
public final class TextUtils2 {
    /** Appends digit to typed in builder, e.g. ("12", "3") gives "123". */
    public static String appendDigit(StringBuilder builder, String typed, String digit) {
        return builder.append(typed).append(digit).toString();
    }
}
