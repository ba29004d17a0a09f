/*
 * Holder for a parsed animated value and four animated floats, with the static key sets "ef" and
 * "nm"/"v" built once.
 */
package com.walletconnect;

public final class ParserConfig {
    public static final AsyncResultHolder FIELD_EF = AsyncResultHolder.of("ef");
    public static final AsyncResultHolder FIELD_NM_V = AsyncResultHolder.of("nm", "v");
    public AnimatedValue value;
    public AnimatedFloat firstFloat;
    public AnimatedFloat secondFloat;
    public AnimatedFloat thirdFloat;
    public AnimatedFloat fourthFloat;
}
