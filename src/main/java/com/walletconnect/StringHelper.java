package com.walletconnect;

/** String building helpers that the Java callers use (ToolViewHolder's error messages). */
public final class StringHelper {
    private StringHelper() {
    }

    /** prefix, then value as String.valueOf gives it, then suffix: ("a{", 1, "}") gives "a{1}". */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }
}
