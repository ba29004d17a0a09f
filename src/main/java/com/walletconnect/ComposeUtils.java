package com.walletconnect;

/**
 * The string and arithmetic helpers of ComposeUtils.kt as the Java callers name them (that file's
 * own class is ComposeUtilsKt, and it waits on the Compose pieces of its other helpers).
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** (a - b) * factor + plus: a=5, b=2, factor=3, plus=1 gives 10. */
    public static float scaleDelta(float a, float b, float factor, float plus) {
        return ((a - b) * factor) + plus;
    }

    /** Appends f and ch to out and returns all of out: f=1.5, ch='%' appends "1.5%". */
    public static String appendFloatAndChar(StringBuilder out, float f, char ch) {
        out.append(f);
        out.append(ch);
        return out.toString();
    }

    /** Appends a, b and c to out and returns all of out. */
    public static String appendThreeStrings(StringBuilder out, String a, String b, String c) {
        out.append(a);
        out.append(b);
        out.append(c);
        return out.toString();
    }
}
