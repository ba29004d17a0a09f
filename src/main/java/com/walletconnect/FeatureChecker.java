/*
 * Exposes a settings object and a check for whether a feature, given by name, is present.
 */
package com.walletconnect;

public interface FeatureChecker {
    FeatureSettings getSettings();

    boolean hasFeature(String feature);
}
