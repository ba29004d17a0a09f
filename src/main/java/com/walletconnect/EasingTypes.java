/*
 * Lists the four easing names in a fixed order, so index 0 is standard and index 3 is linear.
 */
package com.walletconnect;

public abstract class EasingTypes {
    public static final String[] EASINGS = new String[]{"standard", "accelerate", "decelerate", "linear"};

}
