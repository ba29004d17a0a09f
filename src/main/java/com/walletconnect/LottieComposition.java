/*
 * Holds a parsed animation's frame range, rate, bounds, layers, assets and markers in public
 * fields. It also records warnings, computes the duration and finds markers by name.
 */
package com.walletconnect;

import android.graphics.Rect;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class LottieComposition {
    public Rect bounds;
    public float startFrame;
    public float endFrame;
    public float frameRate;
    public boolean isValid;
    public final PerformanceTracker performanceTracker = new PerformanceTracker();
    public final HashSet warnings = new HashSet<>();
    public int dependencyDepth = 0;
    public List layers;
    public Map precomps;
    public Map imageAssets;
    public Map fontGlyphs;
    public List markers;
    public IntSparseArray fonts;
    public CharacterMap characters;

    /**
     * Logs the warning and also keeps it in a set, so a repeated text is stored only once.
     */
    public final void addWarning(String warning) {
        Assertions.warn(warning);
        this.warnings.add(warning);
    }

    /**
     * Duration is the frame span over the frame rate, in seconds, times 1000. Frames 0 to 60 at 30
     * fps give 2000. The long cast drops fractions, so frames 0 to 1 at 30 fps give 33, not 33.33.
     */
    public final float getDurationMs() {
        return (long) ((this.endFrame - this.startFrame) / this.frameRate * 1000f);
    }

    /**
     * Linear, case-insensitive search that returns the first match, or null. markers must be
     * non-null.
     */
    public final TextMetrics findMarker(String markerName) {
        int size = this.markers.size();
        for (int i = 0; i < size; i++) {
            TextMetrics marker = (TextMetrics) this.markers.get(i);
            String text = marker.text;
            // A trailing carriage return on the marker name is ignored.
            boolean matches = text.equalsIgnoreCase(markerName)
                    || (text.endsWith("\r") && text.substring(0, text.length() - 1).equalsIgnoreCase(markerName));
            if (matches) {
                return marker;
            }
        }

        return null;
    }

    @Override
    public final String toString() {
        // Appends each layer's description with a tab prefix, in list order.
        StringBuilder builder = new StringBuilder("LottieComposition:\n");
        for (Layer layer : (List<Layer>) this.layers) {
            builder.append(layer.describe("\t"));
        }

        return builder.toString();
    }
}
