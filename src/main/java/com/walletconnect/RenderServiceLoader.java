/*
 * Checks once, when the class loads, whether an optional render service class is on the classpath.
 */
package com.walletconnect;

public abstract class RenderServiceLoader {
    public static final Class renderServiceClass;
    public static final boolean renderServiceAvailable;

    static {
        Class serviceClass = null;
        try {
            // A ClassNotFoundException leaves the class null and the flag false, instead of
            // failing class initialization.
            serviceClass = Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService");
        } catch (ClassNotFoundException e) {
        }
        renderServiceClass = serviceClass;
        renderServiceAvailable = renderServiceClass != null;
    }
}
