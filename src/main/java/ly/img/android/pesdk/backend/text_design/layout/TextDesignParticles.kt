/*
 * Extends the sunshine design with a particle look. Each block's settings are one of three
 * TextDesignParticlesBackground instances taken through backgroundPicker. The decorative images
 * are one of three drawable pairs taken through decoTypePicker. Both pickers are passed to f3c.d
 * with content right after construction, and the insets are clamped to 0.3 on every side.
 */
package ly.img.android.pesdk.backend.text_design.layout

import android.os.Parcel
import android.os.Parcelable

import com.walletconnect.CanvasDrawer
import com.walletconnect.e17
import com.walletconnect.f3c
import com.walletconnect.g17
import com.walletconnect.ParcelCreator
import com.walletconnect.ms8

import io.vallazo.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.text_design.model.background.TextDesignParticlesBackground
import com.walletconnect.bs8

open class TextDesignParticles : TextDesignSunshine {

    /**
     * Kotlin runs this block after the superclass constructor and before the property initializers
     * below it, because initializers and init blocks run in declaration order.
     */
    init {
        insets.apply {
            clampTop(0.3f)
            clampLeft(0.3f)
            clampBottom(0.3f)
            clampRight(0.3f)
        }
    }

    val backgrounds: List<TextDesignParticlesBackground> = listOf(
        ms8(0),
        ms8(1),
        ms8(2),
    )

    val backgroundPicker = e17 { backgrounds }.also { f3c.d(it, content) }

    val decoTypePicker = g17 { 0..2 }
        .also { f3c.d(it, content) }

    constructor() : super("imgly_text_design_particles", PARTICLE_FONTS)
    constructor(parcel: Parcel) : super(parcel)

    final override fun createBlockSettings(): bs8 {
        return backgroundPicker.b()
    }

    /**
     * Maps the picked value to a pair of drawables: 0 gives holders 01 and 02, 1 gives 03 and 04,
     * and 2 gives 05 and 06. Any other value throws, so the range given to decoTypePicker and the
     * branches of this when must stay in step.
     */
    final override fun chooseDecorativeSources(): Array<ImageSource> {
        return when (decoTypePicker.b()) {
            0 -> arrayOf(
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_01),
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_02)
            )
            1 -> arrayOf(
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_03),
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_04)
            )
            2 -> arrayOf(
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_05),
                ImageSource.create(R.drawable.imgly_text_design_particle_holder_06)
            )
            else -> throw RuntimeException("Random out of range")
        }
    }

    companion object {
        val PARTICLE_FONTS = listOf(
            "imgly_font_permanent_marker",
            "imgly_font_wolesbro",
            "imgly_font_wolesbro",
            "imgly_font_montserrat_light"
        )

        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignParticles> = ParcelCreator<TextDesignParticles>(3)
    }
}
