/*
 * Both overloads return label followed by value by plain concatenation, so a null label or value
 * shows as the text null.
 */
package Strings;

/**
 * The app's one string-join helper for log lines: the label first, then the value.
 */
public final class ActivityCallAction {
    public static String concat(long value, String label) {
        return label + value;
    }

    public static String concat(String label, String value) {
        return label + value;
    }
}
