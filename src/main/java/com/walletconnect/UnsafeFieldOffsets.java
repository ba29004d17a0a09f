/*
 * Resolves once, at class load, the FileOutputStream class and the raw offset of its declared
 * channel field through UnsafeAccess, with -1 meaning the offset could not be found. Also holds a
 * per-thread slot, localBuffers, that starts empty.
 */
package com.walletconnect;

import java.lang.reflect.Field;

public abstract class UnsafeFieldOffsets {
    public static final Class fileOutputStreamClass = getFileOutputStreamClass();

    /**
     * Must stay declared after fileOutputStreamClass, because static initializers run in textual
     * order and an earlier position would pass null and yield -1.
     */
    public static final long channelOffset = getChannelOffset(fileOutputStreamClass);

    public static final ThreadLocal localBuffers = new ThreadLocal();

    private static Class getFileOutputStreamClass() {
        Class outputStreamClass;
        try {
            outputStreamClass = Class.forName("java.io.FileOutputStream");
        } catch (ClassNotFoundException e) {
            // A missing class leaves null, which getChannelOffset turns into -1.
            outputStreamClass = null;
        }

        return outputStreamClass;
    }

    private static long getChannelOffset(Class outputStreamClass) {
        try {
            long offset;
            if (outputStreamClass != null && UnsafeAccess.available) {
                Field channelField = outputStreamClass.getDeclaredField("channel");
                offset = UnsafeAccess.accessor.objectFieldOffset(channelField);
            } else {
                offset = -1L;
            }

            return offset;
        } catch (Throwable e) {
            // Any reflection or access failure, such as the field being absent, falls back to -1
            // instead of failing class initialization.
            return -1L;
        }
    }
}
