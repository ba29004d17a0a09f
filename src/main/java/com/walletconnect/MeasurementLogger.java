/*
 * Logger that formats a message with up to three arguments, optionally masking them. For
 * warning-or-higher priorities it hands the call to the app's ThreadScheduler as a DeferredCall.
 * Each LogLevelField is bound to this logger with an android.util.Log priority (6 error, 5 warn, 4
 * info, 3 debug, 2 verbose) and two flags. tag() supplies the shared tag, buildMessage joins the
 * parts, and formatArg renders each argument.
 */
package com.walletconnect;

import android.text.TextUtils;
import android.util.Log;

public final class MeasurementLogger extends BaseMeasurement {
    public String tag;
    public char lastChar = 0;
    public long lastLogTime = -1;

    /**
     * The error fields differ only in their two flags, and the warn set mirrors them at priority
     * 5. Info, debug and verbose have both flags false.
     */
    public final LogLevelField errorLog = new LogLevelField(this, 6, false, false);
    public final LogLevelField errorSanitized = new LogLevelField(this, 6, true, false);
    public final LogLevelField errorWithStack = new LogLevelField(this, 6, false, true);


    public final LogLevelField warnLog = new LogLevelField(this, 5, false, false);
    public final LogLevelField warnSanitized = new LogLevelField(this, 5, true, false);
    public final LogLevelField warnWithStack = new LogLevelField(this, 5, false, true);


    public final LogLevelField infoLog = new LogLevelField(this, 4, false, false);
    public final LogLevelField debugLog = new LogLevelField(this, 3, false, false);
    public final LogLevelField verboseLog = new LogLevelField(this, 2, false, false);

    public MeasurementLogger(AppContext appContext) {
        super(appContext);
    }

    /**
     * Wrapping a string makes formatArg print it verbatim, even when masking; null stays null and
     * formats as empty.
     */
    public static TextWrapper wrap(String value) {
        return value == null ? null : new TextWrapper(value);
    }

    /**
     * Every empty piece is skipped. line1 gets ": " before the first argument and arguments are
     * joined by ", ". For example, ("Upload", 5, null, true) gives "Upload: 5, true", and an empty
     * line1 with the same arguments gives "5, true".
     */
    public static String buildMessage(boolean sanitize, String line1, Object p1, Object p2, Object p3) {
        String fp1 = formatArg(p1, sanitize);
        String fp2 = formatArg(p2, sanitize);
        String fp3 = formatArg(p3, sanitize);

        StringBuilder sb = new StringBuilder();
        String separator = "";
        if (line1 == null) {
            line1 = "";
        }

        if (!TextUtils.isEmpty(line1)) {
            sb.append(line1);
            separator = ": ";
        }

        if (!TextUtils.isEmpty(fp1)) {
            sb.append(separator);
            sb.append(fp1);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(fp2)) {
            sb.append(separator);
            sb.append(fp2);
            separator = ", ";
        }

        if (!TextUtils.isEmpty(fp3)) {
            sb.append(separator);
            sb.append(fp3);
        }

        return sb.toString();
    }

    /**
     * timestampType acts as the masking flag that buildMessage passes as sanitize. Integers are
     * widened to Long first, Booleans always print, other objects become "-" when masking, and
     * null becomes empty.
     */
    public static String formatArg(Object o, boolean timestampType) {
        if (o == null) {
            return "";
        } else if (o instanceof Integer) {
            o = (long) (Integer)o;
        }

        if (o instanceof Long) {
            if (!timestampType) {
                return o.toString();
            } else {
                Long value = (Long)o;
                if (Math.abs(value) < 100L) {
                    return o.toString();
                } else {
                    // Only the order of magnitude is reported, e.g. "100...999".
                    char prefix = o.toString().charAt(0);
                    String numText = String.valueOf(Math.abs(value));
                    // The digit count picks the bounds: 12345 has 5 digits, giving 10^4 and
                    // 10^5-1, so "10000...99999". -250 gives "-100...-999".
                    long l1 = Math.round(Math.pow(10, (long)(numText.length() - 1)));
                    long l2 = Math.round(Math.pow(10, (long)numText.length()) - (long)1);
                    StringBuilder builder = new StringBuilder();
                    String sign = prefix == '-' ? "-" : "";
                    return builder.append(sign).append(l1).append("...").append(sign).append(l2).toString();
                }
            }
        } else if (o instanceof Boolean) {
            return o.toString();
        } else if (o instanceof Throwable) {
            Throwable throwable = (Throwable)o;
            // Masking keeps only the class name and drops the message. In either case, the first
            // non-native frame whose class shares AppContext's package is appended, and the loop
            // then stops.
            String description = timestampType ? ((Throwable)o).getClass().getName() : throwable.toString();
            StringBuilder sb = new StringBuilder(description);
            String packageName = packageOf(AppContext.class.getCanonicalName());
            StackTraceElement[] stackTraceElements = throwable.getStackTrace();
            for(StackTraceElement stackTraceElement : stackTraceElements) {
                if (!stackTraceElement.isNativeMethod()) {
                    String className = stackTraceElement.getClassName();
                    if (className != null && packageOf(className).equals(packageName)) {
                        sb.append(": ");
                        sb.append(stackTraceElement);
                        break;
                    }
                }
            }

            return sb.toString();
        } else if (o instanceof TextWrapper) {
            return ((TextWrapper)o).value;
        } else {
            return (timestampType ? "-" : o.toString());
        }
    }

    /**
     * Returns the text before the last '.', so "a.b.C" gives "a.b". A name with no dot is returned
     * whole, unless hideUnqualifiedClassNames is true, in which case it becomes empty.
     */
    public static String packageOf(String className) {
        if (TextUtils.isEmpty(className)) {
            return "";
        } else {
            int lastIndex = className.lastIndexOf(46);
            if (lastIndex == -1) {
                com.google.android.gms.internal.measurement.v0.b.zza();
                if ((Boolean) ConfigKeys.hideUnqualifiedClassNames.get(null)) {
                    return "";
                }
                return className;
            } else {
                return className.substring(0, lastIndex);
            }
        }
    }

    @Override
    public final boolean needsInitialization() {
        return false;
    }

    public final LogLevelField debug() {
        return debugLog;
    }

    public final LogLevelField error() {
        return errorLog;
    }

    public final LogLevelField verbose() {
        return verboseLog;
    }

    public final LogLevelField warn() {
        return warnLog;
    }

    public final LogLevelField warnWithStack() {
        return warnWithStack;
    }

    public final String tag() {
        // Synchronized so the tag is chosen once: AppContext's logTag if it is set, else "FA".
        // Later changes to logTag are not picked up.
        synchronized (this) {
            if (tag == null) {
                if (((AppContext) appContext).logTag != null) {
                    tag = ((AppContext) appContext).logTag;
                } else {
                    tag = "FA";
                }
            }

            g84.n(tag);
            return tag;
        }
    }

    public final void log(int priority, boolean sanitized, boolean skipRemote, String initialMessage, Object p1, Object p2, Object p3) {
        if (!sanitized && Log.isLoggable(tag(), priority)) {
            buildMessage(false, initialMessage, p1, p2, p3);
            tag();
        }

        // Only priorities 5 and above are forwarded, and only when a scheduler exists and is
        // initialized; otherwise the call just reads the tag and nothing is queued.
        if (!skipRemote && priority >= 5) {
            g84.n(initialMessage);

            ThreadScheduler scheduler = ((AppContext) appContext).scheduler;
            if (scheduler == null) {
                tag();
            } else if (!scheduler.initialized) {
                tag();
            } else {
                // Priorities above 8 are clamped to 8, so 10 becomes 8 while 6 stays 6.
                int thePriority = priority < 9 ? priority : 8;
                scheduler.schedule(new DeferredCall(this, thePriority, initialMessage, p1, p2, p3, 1));
            }
        }
    }
}
