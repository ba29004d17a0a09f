/*
 * Shared single-instance PainterProvider whose createPainter always returns null, so callers must
 * handle a null painter.
 */
package com.walletconnect;

public final class EmptyPainterProvider extends PainterProvider {
    public static final EmptyPainterProvider instance;

    static {
        instance = new EmptyPainterProvider();
    }

    @Override
    public final androidx.compose.ui.graphics.painter.a createPainter() {
        return null;
    }
}
