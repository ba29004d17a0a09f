/*
 * Picks a stack getter once, at class load, by trying two Flogger implementations in a fixed
 * order.
 */
package com.walletconnect;

public abstract class StackGetterFactory {
    public static final BaseStackGetter STACK_GETTER;

    static {
        // Uses the first getter that can be loaded, else the plain fallback.
        BaseStackGetter stackGetter = null;
        // The StackWalker-based getter is tried first, then the JavaLangAccess one.
        for (String str : new String[]{"com.google.common.flogger.util.StackWalkerStackGetter", "com.google.common.flogger.util.JavaLangAccessStackGetter"}) {
            try {
                stackGetter = (BaseStackGetter) Class.forName(str).asSubclass(BaseStackGetter.class).getDeclaredConstructor().newInstance();
            } catch (Throwable unused) {
                // Any Throwable, such as a missing class or a failed constructor, clears the
                // candidate so the next name is tried.
                stackGetter = null;
            }
            if (stackGetter != null) {
                break;
            }
        }
        // The fallback is a plain BaseStackGetter, so STACK_GETTER is never null.
        STACK_GETTER = stackGetter != null ? stackGetter : new BaseStackGetter();
    }
}
