/*
 * Shared static int arrays: seven empty ones of length zero and three fixed groups, each of which
 * lists its values in ascending order.
 */
package com.walletconnect;

public abstract class AttrStyleables {
    public static final int[] EMPTY_A = new int[0];
    public static final int[] EMPTY_B = new int[0];
    public static final int[] EMPTY_C = new int[0];
    public static final int[] EMPTY_D = new int[0];
    public static final int[] EMPTY_E = new int[0];
    public static final int[] EMPTY_F = new int[0];
    public static final int[] attrsGroupFirst = {16842972, 16843551, 2130969701, 2130969937, 2130970423};
    /**
     * Its second value, 2130969188, is also the first entry of attrsGroupThird.
     */
    public static final int[] attrsGroupSecond = {16842960, 2130969188};
    public static final int[] EMPTY_I = new int[0];
    public static final int[] attrsGroupThird = {2130969188, 2130970041, 2130970042, 2130970043, 2130970044};
}
