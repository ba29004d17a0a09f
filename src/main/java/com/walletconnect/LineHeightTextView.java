/*
 * Text view that applies a line height from XML attributes when the theme attribute
 * textAppearanceLineHeightEnabled is on, defaulting to true. During construction it first resolves
 * a height from the view's own attributes. Only when that yields nothing does it take the text
 * appearance resource id at index 0 and read the height from that style. setTextAppearance repeats
 * the style lookup each time an appearance is set.
 */
package com.walletconnect;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import io.vallazo.R;

public final class LineHeightTextView extends AppCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet) {
        // getContext() afterwards returns the context produced by AttributeResolver.resolve, so
        // all later theme lookups use that context rather than the raw argument.
        super(AttributeResolver.resolve(context, attributeSet, android.R.attr.textViewStyle, 0), attributeSet, android.R.attr.textViewStyle);
        Context context2 = getContext();
        if (FieldOps.isEnabled(context2, R.attr.textAppearanceLineHeightEnabled, true)) {
            Resources.Theme theme = context2.getTheme();
            TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(attributeSet, LineHeightAttrs.ATTRS_PRIMARY, android.R.attr.textViewStyle, 0);
            // Indices 1 and 2 are tried in that order, and the first one that yields a
            // non-negative size wins.
            int resolveLineHeight = resolveLineHeight(context2, obtainStyledAttributes, 1, 2);
            obtainStyledAttributes.recycle();
            // Without a line height on the view itself, fall back to the one of its text appearance.
            if (resolveLineHeight == -1) {
                TypedArray obtainStyledAttributes2 = theme.obtainStyledAttributes(attributeSet, LineHeightAttrs.ATTRS_PRIMARY, android.R.attr.textViewStyle, 0);
                int resourceId = obtainStyledAttributes2.getResourceId(0, -1);
                obtainStyledAttributes2.recycle();
                if (resourceId != -1) {
                    applyLineHeightFromStyle(resourceId, theme);
                }
            }
        }
    }

    /**
     * Returns the first non-negative pixel size among the given indices, or -1 if none resolves.
     * The loop stops as soon as a value is 0 or more, so a declared height of 0 counts as found.
     * Example with (1, 2): if index 1 is unset it yields -1, and index 2 holding 48px returns 48.
     */
    public static int resolveLineHeight(Context context, TypedArray typedArray, int... iArr) {
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // TYPE_ATTRIBUTE (2) means the entry refers to a theme attribute, so the size is read
            // from the theme instead of from this TypedArray.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
                i = dimensionPixelSize;
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    public final void applyLineHeightFromStyle(int i, Resources.Theme theme) {
        TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(i, LineHeightAttrs.ATTRS_FALLBACK);
        int resolveLineHeight = resolveLineHeight(getContext(), obtainStyledAttributes, 1, 2);
        obtainStyledAttributes.recycle();
        // -1 means nothing resolved, so the current line height is left as it is.
        if (resolveLineHeight >= 0) {
            setLineHeight(resolveLineHeight);
        }
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        // The superclass applies the appearance first, so the line height read from the same style
        // is set afterwards and takes effect.
        super.setTextAppearance(context, i);
        if (FieldOps.isEnabled(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightFromStyle(i, context.getTheme());
        }
    }
}
