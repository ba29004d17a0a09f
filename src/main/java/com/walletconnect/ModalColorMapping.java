/*
 * Pairs the integers 0 to 23 with modal theme attribute ids and merges caller-supplied colours
 * over a default palette. mergeColors reads only the nine foreground and nine background
 * attributes. It looks up each one by attribute id, keeps the default shade when the lookup gives
 * nothing, and returns the two resulting ColorShades as a Pair.
 */
package com.walletconnect;

import io.vallazo.R;

import java.util.Map;

import kotlin.Pair;

public abstract class ModalColorMapping {
    /**
     * Keys run from 0 to 23 with no gaps. Each value is an R.attr id, and these same ids are the
     * keys mergeColors looks for in its input map.
     */
    public static final Map modalColors = kotlin.collections.f.h(new Pair[]{
        new Pair<Integer, Integer>(0, R.attr.modalMain100),
        new Pair<Integer, Integer>(1, R.attr.modalMain90),
        new Pair<Integer, Integer>(2, R.attr.modalMain20),
        new Pair<Integer, Integer>(3, R.attr.modalForeground100),
        new Pair<Integer, Integer>(4, R.attr.modalForeground125),
        new Pair<Integer, Integer>(5, R.attr.modalForeground150),
        new Pair<Integer, Integer>(6, R.attr.modalForeground175),
        new Pair<Integer, Integer>(7, R.attr.modalForeground200),
        new Pair<Integer, Integer>(8, R.attr.modalForeground225),
        new Pair<Integer, Integer>(9, R.attr.modalForeground250),
        new Pair<Integer, Integer>(10, R.attr.modalForeground275),
        new Pair<Integer, Integer>(11, R.attr.modalForeground300),
        new Pair<Integer, Integer>(12, R.attr.modalBackground100),
        new Pair<Integer, Integer>(13, R.attr.modalBackground125),
        new Pair<Integer, Integer>(14, R.attr.modalBackground150),
        new Pair<Integer, Integer>(15, R.attr.modalBackground175),
        new Pair<Integer, Integer>(16, R.attr.modalBackground200),
        new Pair<Integer, Integer>(17, R.attr.modalBackground225),
        new Pair<Integer, Integer>(18, R.attr.modalBackground250),
        new Pair<Integer, Integer>(19, R.attr.modalBackground275),
        new Pair<Integer, Integer>(20, R.attr.modalBackground300),
        new Pair<Integer, Integer>(21, R.attr.modalOverlay),
        new Pair<Integer, Integer>(22, R.attr.modalSuccess),
        new Pair<Integer, Integer>(23, R.attr.modalError)
    });

    // Colours found in the map override the defaults; missing ones fall back to them.
    public static final Pair mergeColors(Map map, ModalColors defaultColors) {
        // Lookups use the attribute id, boxed to Integer, as the key, so the input map must be
        // keyed by R.attr ids rather than by the 0 to 23 indices of modalColors. A key mapped to
        // null falls back just like a missing key, and a value that is not a ColorAlpha throws
        // ClassCastException.
        ColorShades foreground;
        ColorShades background;
        // For example, a map holding only modalForeground150 gives fg150 from its ColorAlpha value
        // and takes the other seventeen shades from defaultColors.
        ColorAlpha colorCopy = (ColorAlpha) map.get(R.attr.modalForeground100);
        long fg100 = colorCopy != null ? colorCopy.value : defaultColors.foreground.shade100;
        ColorAlpha colorCopy2 = (ColorAlpha) map.get(R.attr.modalForeground125);
        long fg125 = colorCopy2 != null ? colorCopy2.value : defaultColors.foreground.shade125;
        ColorAlpha colorCopy3 = (ColorAlpha) map.get(R.attr.modalForeground150);
        long fg150 = colorCopy3 != null ? colorCopy3.value : defaultColors.foreground.shade150;
        ColorAlpha colorCopy4 = (ColorAlpha) map.get(R.attr.modalForeground175);
        long fg175 = colorCopy4 != null ? colorCopy4.value : defaultColors.foreground.shade175;
        ColorAlpha colorCopy5 = (ColorAlpha) map.get(R.attr.modalForeground200);
        long fg200 = colorCopy5 != null ? colorCopy5.value : defaultColors.foreground.shade200;
        ColorAlpha colorCopy6 = (ColorAlpha) map.get(R.attr.modalForeground225);
        long fg225 = colorCopy6 != null ? colorCopy6.value : defaultColors.foreground.shade225;
        ColorAlpha colorCopy7 = (ColorAlpha) map.get(R.attr.modalForeground250);
        long fg250 = colorCopy7 != null ? colorCopy7.value : defaultColors.foreground.shade250;
        ColorAlpha colorCopy8 = (ColorAlpha) map.get(R.attr.modalForeground275);
        long fg275 = colorCopy8 != null ? colorCopy8.value : defaultColors.foreground.shade275;
        ColorAlpha colorCopy9 = (ColorAlpha) map.get(R.attr.modalForeground300);
        long fg300 = colorCopy9 != null ? colorCopy9.value : defaultColors.foreground.shade300;

        // Shades are passed in ascending order from 100 to 300; ColorShades takes them by
        // position, so reordering these arguments would swap colours.
        foreground = new ColorShades(fg100, fg125, fg150, fg175, fg200, fg225, fg250, fg275, fg300);

        // Background shades repeat the same lookup-or-default pattern against
        // defaultColors.background.
        ColorAlpha colorCopy10 = (ColorAlpha) map.get(R.attr.modalBackground100);
        long bg100 = colorCopy10 != null ? colorCopy10.value : defaultColors.background.shade100;
        ColorAlpha colorCopy11 = (ColorAlpha) map.get(R.attr.modalBackground125);
        long bg125 = colorCopy11 != null ? colorCopy11.value : defaultColors.background.shade125;
        ColorAlpha colorCopy12 = (ColorAlpha) map.get(R.attr.modalBackground150);
        long bg150 = colorCopy12 != null ? colorCopy12.value : defaultColors.background.shade150;
        ColorAlpha colorCopy13 = (ColorAlpha) map.get(R.attr.modalBackground175);
        long bg175 = colorCopy13 != null ? colorCopy13.value : defaultColors.background.shade175;
        ColorAlpha colorCopy14 = (ColorAlpha) map.get(R.attr.modalBackground200);
        long bg200 = colorCopy14 != null ? colorCopy14.value : defaultColors.background.shade200;
        ColorAlpha colorCopy15 = (ColorAlpha) map.get(R.attr.modalBackground225);
        long bg225 = colorCopy15 != null ? colorCopy15.value : defaultColors.background.shade225;
        ColorAlpha colorCopy16 = (ColorAlpha) map.get(R.attr.modalBackground250);
        long bg250 = colorCopy16 != null ? colorCopy16.value : defaultColors.background.shade250;
        ColorAlpha colorCopy17 = (ColorAlpha) map.get(R.attr.modalBackground275);
        long bg275 = colorCopy17 != null ? colorCopy17.value : defaultColors.background.shade275;
        ColorAlpha colorCopy18 = (ColorAlpha) map.get(R.attr.modalBackground300);
        long bg300 = colorCopy18 != null ? colorCopy18.value : defaultColors.background.shade300;

        background = new ColorShades(bg100, bg125, bg150, bg175, bg200, bg225, bg250, bg275, bg300);
        // Foreground comes first and background second; the main, overlay, success and error
        // attributes are never read here.
        return new Pair(foreground, background);
    }
}
