package util;

/**
 * Small string-joining helpers.
 */
public abstract class StringUtil {

    /**
     * Appends a then b to builder and returns the whole text, e.g. a base URL and a path.
     */
    public static String concat(StringBuilder builder, String a, String b) {
        // A null a or b is appended as the text "null".
        return builder.append(a).append(b).toString();
    }

    public static String concat(String a, String b) {
        // A null argument becomes "null" in the result.
        return a + b;
    }

    public static String join(String a, String b, String c) {
        return a + b + c;
    }

    public static StringBuilder newBuilder(String text) {
        // A null text throws NullPointerException.
        return new StringBuilder(text);
    }
}
