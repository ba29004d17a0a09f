/*
 * Final holder of a text with a height and a width.
 */
package com.walletconnect;

public final class TextMetrics {
    public final float height;
    public final String text;
    public final float width;

    /**
     * The arguments come in the order text, height, then width.
     */
    public TextMetrics(String str, float f, float f2) {
        this.text = str;
        this.height = f;
        this.width = f2;
    }
}
