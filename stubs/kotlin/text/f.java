// Stands in for the shrunk build's short name of the Kotlin standard library's text functions (StringsKt), for the members its callers use.
package kotlin.text;

public final class f {
    private f() {
    }

    /** e0: the text without its leading and trailing whitespace (reads as trim). */
    public static CharSequence e0(CharSequence text) {
        return StringsKt.trim(text);
    }
}
