/*
 * Static pass-throughs to TextView's auto-size and font-variation methods. Each one forwards its
 * arguments unchanged and returns whatever the framework returns.
 */
package com.walletconnect;

import android.widget.TextView;

public abstract class TextViewAutoSizeHelper {
    public static int getAutoSizeStepGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    /**
     * The arguments reach TextView in order: minimum size, maximum size, step granularity and size
     * unit.
     */
    public static void setAutoSizeTextTypeUniform(TextView textView, int i, int i2, int i3, int i4) {
        textView.setAutoSizeTextTypeUniformWithConfiguration(i, i2, i3, i4);
    }

    public static void setAutoSizeTextTypeUniformWithPresetSizes(TextView textView, int[] iArr, int i) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(iArr, i);
    }

    public static boolean setFontVariations(TextView textView, String str) {
        return textView.setFontVariationSettings(str);
    }
}
