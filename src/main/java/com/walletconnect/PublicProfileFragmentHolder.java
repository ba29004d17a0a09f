/*
 * Keeps a PublicProfileFragment so it can be handed wherever a PublicProfileListener is expected.
 */
package com.walletconnect;

import io.vallazo.ui.user.preview.publicProfile.PublicProfileFragment;

public final class PublicProfileFragmentHolder implements PublicProfileListener {
    public final PublicProfileFragment fragment;

    public PublicProfileFragmentHolder(PublicProfileFragment fragment) {
        this.fragment = fragment;
    }
}
