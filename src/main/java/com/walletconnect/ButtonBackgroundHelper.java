/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, with a surface-stroke layer under the tinted
 * shape layer, and an opaque shape serves as the ripple mask. updateBackground creates this tree
 * from the current fields and installs it on the button. The getters walk back into the tree by
 * layer index, so setShapeAppearanceModel and updateStroke can change shape and stroke in place
 * without rebuilding. updateInsets stores new insets, rebuilds the background unless
 * backgroundOverwritten is set, and shifts the button's padding by the inset change.
 */
package com.walletconnect;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;

import io.vallazo.R;

import java.util.WeakHashMap;

public final class ButtonBackgroundHelper {
    /**
     * Insets handed to the InsetDrawable around the shape layers; insetTop and insetBottom change
     * through updateInsets so that padding follows them.
     */
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public int insetBottom;
    public int cornerRadius;
    public int strokeWidth;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList strokeColor;
    public ColorStateList rippleColor;
    /**
     * Replaced on each updateBackground call by the fresh mask given to the RippleDrawable.
     */
    public ShadowDrawable maskDrawable;
    public boolean checkable;
    public RippleDrawable rippleDrawable;
    public int elevation;
    public boolean shouldDrawSurfaceColorStroke = false;
    /**
     * When true, updateInsets keeps the current background and only adjusts padding.
     */
    public boolean backgroundOverwritten = false;
    public boolean cornerRadiusSet = false;
    public boolean toggleCheckedStateOnClick = true;
    public final MaterialButton button;
    public ShapeModel shapeModel;

    public ButtonBackgroundHelper(MaterialButton materialButton, ShapeModel shapeModel) {
        this.button = materialButton;
        this.shapeModel = shapeModel;
    }

    public final ShapeAppearanceTarget getMaskDrawable() {
        LayerDrawable rippleDrawable = this.rippleDrawable;
        // A count of one layer or fewer means there is no mask and yields null; above two layers
        // the mask is read from index 2 instead of 1.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        return (ShapeAppearanceTarget) (this.rippleDrawable.getNumberOfLayers() > 2 ? this.rippleDrawable.getDrawable(2) : this.rippleDrawable.getDrawable(1));
    }

    public final ShadowDrawable getShapeDrawable(boolean surface) {
        LayerDrawable rippleDrawable = this.rippleDrawable;
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        // Layer 0 is the InsetDrawable built in updateBackground. Inside it, index 0 is the
        // surface-stroke drawable and index 1 is the tinted background, so surface=true picks 0.
        return (ShadowDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
    }

    public final void setShapeAppearanceModel(ShapeModel model) {
        this.shapeModel = model;
        // Each drawable is updated only if present, so calling this before any background exists
        // just records the model for the next updateBackground.
        if (getShapeDrawable(false) != null) {
            getShapeDrawable(false).setShapeAppearanceModel(model);
        }
        if (getShapeDrawable(true) != null) {
            getShapeDrawable(true).setShapeAppearanceModel(model);
        }
        if (getMaskDrawable() != null) {
            getMaskDrawable().setShapeAppearanceModel(model);
        }
    }

    public final void updateInsets(int top, int bottom) {
        WeakHashMap weakHashMap = ViewCompatHelper.registry;
        MaterialButton materialButton = this.button;
        // Padding is read before the insets change and before the background is rebuilt, and the
        // new padding is computed from these saved values.
        int paddingStart = ViewPaddingHelper.getPaddingStart(materialButton);
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = ViewPaddingHelper.getPaddingEnd(materialButton);
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.insetTop;
        int oldBottom = this.insetBottom;
        this.insetBottom = bottom;
        this.insetTop = top;
        if (!this.backgroundOverwritten) {
            updateBackground();
        }
        // Top and bottom padding move by the inset delta: a top padding of 10 with insetTop going
        // from 6 to 4 gives 10 + 4 - 6 = 8. Start and end padding are written back unchanged.
        ViewPaddingHelper.setPaddingRelative(materialButton, paddingStart, (paddingTop + top) - oldTop, paddingEnd, (paddingBottom + bottom) - oldBottom);
    }

    public final void updateBackground() {
        ShadowDrawable shadowDrawable = new ShadowDrawable(this.shapeModel);
        MaterialButton materialButton = this.button;
        shadowDrawable.initElevationOverlay(materialButton.getContext());
        DrawableTinting.setTintList(shadowDrawable, this.backgroundTint);
        PorterDuff.Mode mode = this.backgroundTintMode;
        if (mode != null) {
            DrawableTinting.setTintMode(shadowDrawable, mode);
        }
        // Stroke width and color are written straight into the drawable's state. onStateChange
        // runs only when the ColorStateList reference differs, so setting the same list object
        // again triggers no state refresh.
        float width = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        shadowDrawable.state.strokeWidth = width;
        shadowDrawable.invalidateSelf();
        ShadowState shadowState = shadowDrawable.state;
        if (shadowState.strokeColor != colorStateList) {
            shadowState.strokeColor = colorStateList;
            shadowDrawable.onStateChange(shadowDrawable.getState());
        }
        ShadowDrawable surfaceDrawable = new ShadowDrawable(this.shapeModel);
        // Tint 0 makes the surface layer's fill fully transparent, so only its stroke shows. The
        // stroke takes colorSurface when shouldDrawSurfaceColorStroke is set and color 0
        // otherwise.
        surfaceDrawable.setTint(0);
        float surfaceWidth = this.strokeWidth;
        int surfaceColor = this.shouldDrawSurfaceColorStroke ? ModularArithmetic.resolveColor(materialButton, R.attr.colorSurface) : 0;
        surfaceDrawable.state.strokeWidth = surfaceWidth;
        surfaceDrawable.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(surfaceColor);
        ShadowState surfaceState = surfaceDrawable.state;
        if (surfaceState.strokeColor != valueOf) {
            surfaceState.strokeColor = valueOf;
            surfaceDrawable.onStateChange(surfaceDrawable.getState());
        }
        // Tint -1 is 0xFFFFFFFF, fully opaque, so the mask covers the shape's whole area for the
        // ripple.
        DrawableTinting.setTint(this.maskDrawable = new ShadowDrawable(this.shapeModel), -1);
        ColorStateList rippleColors = RippleColors.sanitize(this.rippleColor);
        // The surface layer is drawn first and the tinted shape on top of it.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{surfaceDrawable, shadowDrawable});
        InsetDrawable insetDrawable = new InsetDrawable(layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        materialButton.setInternalBackground(this.rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, this.maskDrawable));
        // Elevation and drawable state are applied only after the RippleDrawable is stored in the
        // field, because getShapeDrawable reads the tree through rippleDrawable.
        ShadowDrawable background = getShapeDrawable(false);
        if (background != null) {
            background.setElevation(this.elevation);
            background.setState(materialButton.getDrawableState());
        }
    }

    public final void updateStroke() {
        // Stays 0, a transparent surface stroke, unless shouldDrawSurfaceColorStroke is set.
        int i = 0;
        ShadowDrawable background = getShapeDrawable(false);
        ShadowDrawable surface = getShapeDrawable(true);
        if (background != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            background.state.strokeWidth = f;
            background.invalidateSelf();
            ShadowState shadowState = background.state;
            if (shadowState.strokeColor != colorStateList) {
                shadowState.strokeColor = colorStateList;
                background.onStateChange(background.getState());
            }
            // The surface layer is touched only when the background layer was found. Nothing is
            // rebuilt here, so without an earlier updateBackground this method changes nothing.
            if (surface != null) {
                float f2 = this.strokeWidth;
                if (this.shouldDrawSurfaceColorStroke) {
                    i = ModularArithmetic.resolveColor(this.button, R.attr.colorSurface);
                }
                surface.state.strokeWidth = f2;
                surface.invalidateSelf();
                ColorStateList valueOf = ColorStateList.valueOf(i);
                ShadowState shadowState2 = surface.state;
                if (shadowState2.strokeColor != valueOf) {
                    shadowState2.strokeColor = valueOf;
                    surface.onStateChange(surface.getState());
                }
            }
        }
    }
}
