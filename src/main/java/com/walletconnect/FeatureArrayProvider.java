/*
 * Returns the array of Play services Feature objects given at construction; every branch of the
 * switch on type returns that same array.
 */
package com.walletconnect;

import com.google.android.gms.common.Feature;

public final class FeatureArrayProvider implements FeatureSource {
    public final int type;

    public final Feature[] features;

    public FeatureArrayProvider(final Feature[] features, final int type) {
        this.type = type;
        this.features = features;
    }

    @Override
    public final Feature[] getFeatures() {
        switch (this.type) {
            default: {
                // Reading the constant makes sure its holder class is initialized
                Feature feature = FeatureConstants.DEFAULT;
                // The stored array itself is returned, so callers share it with this provider.
                return this.features;
            }
            case 0: {
                Feature feature = FeatureConstants.DEFAULT;
                return this.features;
            }
        }
    }
}
