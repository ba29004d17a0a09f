/*
 * Watches incoming frame metadata for format -1. It warns when five such frames arrive within five
 * seconds, and at most once every five seconds. State is a rolling list of timestamps and the time
 * of the last warning, so a single instance must see every frame in order.
 */
package com.walletconnect;

import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

public final class StreamingFormatChecker {
    public static final FieldDescriptor LOGGER = new FieldDescriptor("StreamingFormatChecker", "");
    public final LinkedList recentFrameTimes;
    public long lastWarningTimeMs;

    public StreamingFormatChecker() {
        super();
        this.recentFrameTimes = new LinkedList<>();
        // -1 means no warning has been logged yet.
        this.lastWarningTimeMs = -1L;
    }

    public final void checkFrame(FrameMetadata frame) {
        // Only frames with format -1 are counted.
        if(frame.format != -1) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        this.recentFrameTimes.add(Long.valueOf(now));
        // Drops the oldest timestamp so the list holds at most the five newest.
        if(this.recentFrameTimes.size() > 5) {
            this.recentFrameTimes.removeFirst();
        }

        // With fewer than five timestamps, no rate can be judged yet.
        if(this.recentFrameTimes.size() != 5) {
            return;
        }

        Long oldest = (Long)this.recentFrameTimes.peekFirst();
        Preconditions.checkNotNull(oldest);
        // Frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, which is under 5000, so they
        // count. A span of 5000 ms or more does not.
        if(now - oldest >= 5000L) {
            return;
        }

        // Frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, which is under 5000, so they
        // count. A span of 5000 ms or more does not.
        if(this.lastWarningTimeMs != -1L && now - this.lastWarningTimeMs < TimeUnit.SECONDS.toMillis(5L)) {
            return;
        }

        this.lastWarningTimeMs = now;
        FieldDescriptor logger = StreamingFormatChecker.LOGGER;
        int logLevel = 5;
        // Level 5 is Android's Log.WARN, so the message is written only when warnings are loggable
        // for this tag.
        if(Log.isLoggable((String) logger.tag, logLevel)) {
            logger.warn("ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
        }
    }
}
