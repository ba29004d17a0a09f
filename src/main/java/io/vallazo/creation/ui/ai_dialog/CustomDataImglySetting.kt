/*
 * Carries the creation inputs (method, image and settings paths, prompt, output path and a draft)
 * alongside the photo editor's own settings so they survive parceling. Writing puts the superclass
 * state first and then a single Bundle holding these fields; the parcel constructor reads in the
 * same order, so both sides must change together. A null parcel leaves every field null.
 */
package io.vallazo.creation.ui.ai_dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.walletconnect.MultiTypeParcelCreator
import io.vallazo.creation.draft.Draft
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

class CustomDataImglySetting : ImglySettings {


    var createMethod: String? = null
    var imagePath: String? = null
    var imageSettingPath: String? = null
    var prompt: String? = null
    var outPath: String? = null
    var draft: Draft? = null

    constructor() : super()

    @Suppress("ParcelClassLoader")
    constructor(source: Parcel?) : super(source) {
        // The class's own loader is passed so the parcelable draft can be rebuilt from the bundle.
        val bundle: Bundle = source?.readBundle(CustomDataImglySetting::class.java.classLoader) ?: return
        this.createMethod = bundle.getString("createMethod")
        this.imagePath = bundle.getString("imagePath")
        this.imageSettingPath = bundle.getString("imageSettingPath")
        this.prompt = bundle.getString("prompt")
        this.outPath = bundle.getString("outPath")
        this.draft = bundle.getParcelable("draft")
    }

    override fun clone(): Any {
        return super.clone()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The superclass state must come before the bundle, because the parcel constructor reads
        // super first and then calls readBundle.
        super.writeToParcel(dest, flags)
        val bundle = Bundle()
        bundle.putString("createMethod", createMethod)
        bundle.putString("imagePath", imagePath)
        bundle.putString("imageSettingPath", imageSettingPath)
        bundle.putString("prompt", prompt)
        bundle.putString("outPath", outPath)
        bundle.putParcelable("draft", draft)

        dest.writeBundle(bundle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomDataImglySetting> = MultiTypeParcelCreator(24) as Parcelable.Creator<CustomDataImglySetting>
    }

}
