// Stands in for part of img.ly's editor SDK, written from its callers (TextDesignParticles): the particles design's three backgrounds, chosen by kind. The backgrounds' own particle art is not in the tree; each kind scatters the pair of particle pictures the design has for it.
package com.walletconnect

import io.vallazo.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignParticlesBackground

/** The particles background of [kind] 0, 1 or 2. */
class ms8(@JvmField val kind: Int) : TextDesignParticlesBackground(imagesOf(kind))

private fun imagesOf(kind: Int): List<ImageSource> = when (kind) {
    0 -> listOf(
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_01),
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_02),
    )
    1 -> listOf(
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_03),
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_04),
    )
    else -> listOf(
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_05),
        ImageSource.create(R.drawable.imgly_text_design_particle_holder_06),
    )
}
