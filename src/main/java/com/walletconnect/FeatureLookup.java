/*
 * Maps a numeric code to the FeatureManager.Feature whose code field equals it. It scans values()
 * in declaration order, so the first match wins. An unmatched code yields Unknown, never null.
 */
package com.walletconnect;

import com.facebook.internal.FeatureManager;

public final class FeatureLookup {
    public static FeatureManager.Feature findFeatureByCode(int i) {
        for (FeatureManager.Feature feature : FeatureManager.Feature.values()) {
            if (feature.code == i) {
                return feature;
            }
        }
        return FeatureManager.Feature.Unknown;
    }
}
