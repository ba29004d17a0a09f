/*
 * A BaseFunction whose invoke takes five Object arguments and returns an Object.
 */
package com.walletconnect;

public interface QuintFunction extends BaseFunction {

    Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5);

}
