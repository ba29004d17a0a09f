// Stands in for part of img.ly's editor SDK, written from its callers.
package ly.img.android.pesdk.backend.model.config

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

/**
 * What a text layer shows: the text, its font, colors and alignment.
 */
class TextStickerConfig(
    @JvmField var text: String,
    @JvmField var alignment: Paint.Align,
    font: FontAsset?,
    @JvmField var color: Int,
    @JvmField var backgroundColor: Int
) : Parcelable, Cloneable {

    /** The font; a field under the short name the Java font panel reads and writes. */
    @JvmField
    var b: FontAsset? = font

    /** The font. */
    var font: FontAsset?
        get() = b
        set(value) {
            b = value
        }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Paint.Align.values()[parcel.readInt()],
        parcel.readParcelable<FontAsset>(FontAsset::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt()
    )

    public override fun clone(): TextStickerConfig = TextStickerConfig(text, alignment, font, color, backgroundColor)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeInt(alignment.ordinal)
        dest.writeParcelable(font, flags)
        dest.writeInt(color)
        dest.writeInt(backgroundColor)
    }

    companion object {
        /** The config of a text layer that has none yet: empty, left aligned, white on clear. */
        @JvmField
        val NO_CONFIG = TextStickerConfig("", Paint.Align.LEFT, null, -1, 0)

        @JvmField
        val CREATOR: Parcelable.Creator<TextStickerConfig> = object : Parcelable.Creator<TextStickerConfig> {
            override fun createFromParcel(source: Parcel): TextStickerConfig = TextStickerConfig(source)
            override fun newArray(size: Int): Array<TextStickerConfig?> = arrayOfNulls(size)
        }
    }
}
