/*
 * Clears the OpenGL colour and depth buffers to a given RGBA colour. It reads the current scissor
 * state through a delegated per-context property, so the result depends on the active context.
 */
package com.walletconnect;

import android.opengl.GLES20;

public final class GlCanvasClearer {

    /**
     * Holds the single property reference used as the key when reading the delegated scissor
     * state.
     */
    public static final PropertyRef[] DELEGATED_PROPERTIES = {ReflectionSupport.property(GlCanvasClearer.class, "currentScissorState",
            "getCurrentScissorState()Lly/img/android/opengl/canvas/GlClearScissor;", 0)};

    // Clears colour and depth with the scissor test off, then restores it if it was active.
    public final void clearScreen(float f, float f2, float f3, float f4) {
        PerContextDelegate perContextDelegate = ly.img.android.opengl.canvas.b.k;
        PropertyRef[] properties = GlCanvasClearer.DELEGATED_PROPERTIES;
        // The scissor is restored only when both c and d of the state read true.
        boolean z = ((ly.img.android.opengl.canvas.b) perContextDelegate.getValue(this, properties[0])).c
                && ((ly.img.android.opengl.canvas.b) perContextDelegate.getValue(this, properties[0])).d;
        GLES20.glDisable(3089);
        GLES20.glClearColor(f, f2, f3, f4);
        GLES20.glClear(16640);
        if (z) {
            GLES20.glEnable(3089);
        }
    }
}
