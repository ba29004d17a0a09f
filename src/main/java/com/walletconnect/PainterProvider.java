/*
 * Abstract provider whose subclasses return a Compose painter from createPainter.
 */
package com.walletconnect;

public abstract class PainterProvider {
    public abstract androidx.compose.ui.graphics.painter.a createPainter();
}
