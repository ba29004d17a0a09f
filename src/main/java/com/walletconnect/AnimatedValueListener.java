/*
 * Connects a shape path animation to a drawable. The constructor creates the animation from the
 * shape model, adds it to the layer and subscribes to it, so each value change invalidates the
 * drawable.
 */
package com.walletconnect;

import java.util.List;

public final class AnimatedValueListener implements ValueChangeListener, ContentElement {

    public final com.airbnb.lottie.b drawable;
    public final AdapterProvider animation;
    public ShapeData shapeData;

    public AnimatedValueListener(com.airbnb.lottie.b bVar, LayerModel layer, ShapeModel shapeModel) {
        this.drawable = bVar;
        // Fails at once with a NullPointerException when shapeModel is null, before its path is
        // used.
        shapeModel.getClass();
        this.animation = shapeModel.shapePath.createAnimation();
        layer.addAnimation(this.animation);
        this.animation.addUpdateListener(this);
    }

    /**
     * Integer modulo rounded toward negative infinity. For floorMod(-7, 3), i3 = -2, the signs
     * differ and -6 != -7, so the quotient becomes -3 and the result is -7 + 9 = 2.
     */
    public static int floorMod(int i, int i2) {
        int i3 = i / i2;
        return i - ((i ^ i2) < 0 && i2 * i3 != i ? i3 - 1 : i3) * i2;
    }

    @Override
    public final void onValueChanged() {
        this.drawable.invalidateSelf();
    }

    @Override
    public final void setContents(List list, List list2) {
    }
}
