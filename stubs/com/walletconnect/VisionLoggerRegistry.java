// Stands in for ML Kit vision-common's shared logger cache holder, written from SegmentationHelper (which creates the cache lazily under this class's lock).
package com.walletconnect;

public final class VisionLoggerRegistry {
    /** The shared logger cache; null until first use. */
    public static LoggerCache loggerCache;

    private VisionLoggerRegistry() {
    }
}
