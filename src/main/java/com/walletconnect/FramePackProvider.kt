/*
 * Static helpers for the photo editor: memory and pixel measures, layout direction and
 * window-insets padding, annotation wrapping, a fixed frame list, blend-mode codes, asset lookup,
 * and 384-bit multiply and square on 32-bit words. Most helpers stand alone. The two arithmetic
 * ones share a Karatsuba layout: they split 12-word inputs into 6-word halves, fill the low and
 * high products of a 24-word result, and correct the middle words from a product of half
 * differences.
 */
package com.walletconnect

import android.content.Context
import android.graphics.PorterDuff
import android.os.Debug
import android.util.TypedValue
import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.internal.ViewUtils.RelativePadding
import io.vallazo.R
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.panels.item.FrameItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

object FramePackProvider {
    private const val UINT_MASK = 0xffffffffL

    /** getAvailableMemory() as the property its first-commit callers read. */
    val availableMemory: Long
        @JvmName("availableMemoryValue") get() = getAvailableMemory()

    /**
     * Estimates the heap the app can still obtain as the ceiling minus what is in use now. With
     * max 256 MB, total 128 MB and free 32 MB, used is 96 MB and the result is 160 MB.
     */
    @JvmStatic
    fun getAvailableMemory(): Long {
        val s: Runtime = Runtime.getRuntime()
        val totalMemory: Long = s.totalMemory()
        val usedMemory: Long = totalMemory - s.freeMemory()
        Debug.getNativeHeapAllocatedSize()
        return s.maxMemory() - usedMemory
    }

    /**
     * Converts density-independent pixels to pixels using the display metrics of context, so 16 at
     * density 2.0 gives 32.0.
     */
    @JvmStatic
    fun Int.dpToPx(context: Context): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(), context.resources.displayMetrics
        )
    }

    /**
     * True only when ViewLayoutHelper reports the view's layout direction as right-to-left.
     */
    @JvmStatic
    fun View.isLayoutRtl(): Boolean {
        ViewCompatState.viewMap
        return ViewLayoutHelper.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL
    }

    /**
     * Returns the first annotation whose class maps to a qualified name equal to fqName, wrapped
     * in ReflectJavaAnnotation. An empty array or no match gives null.
     */
    @JvmStatic
    fun Array<Annotation>.findAnnotation(
        fqName: FqName
    ): ReflectJavaAnnotation? {
        for (annotation in this) {
            val annotationClass = JvmClassMapping.getJavaClass(JvmClassMapping.getAnnotationClass(annotation))
            if (kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.a.a(annotationClass)
                    .toQualifiedName() == fqName
            ) return ReflectJavaAnnotation(annotation)
        }
        return null
    }

    /**
     * Snapshots the padding once, using start and end rather than left and right so it follows
     * layout direction, and hands it with listener to InsetsListener as a fixed starting value. An
     * attached view gets its insets requested at once; a detached one gets an attach-state
     * listener instead.
     */
    @JvmStatic
    fun View.applyInsetsPadding(listener: WindowInsetsListener) {
        ViewCompatState.viewMap
        val initialPadding = RelativePadding(
            ViewLayoutHelper.getPaddingStart(this),
            this.paddingTop,
            ViewLayoutHelper.getPaddingEnd(this),
            this.paddingBottom
        )

        ViewCompat.setOnApplyWindowInsetsListener(this, InsetsListener(listener, initialPadding))

        if (ViewCompat.isAttachedToWindow(this)) {
            ViewCompat.requestApplyInsets(this)
        } else {
            addOnAttachStateChangeListener(AttachStateListener(1))
        }
    }

    /**
     * Wraps every annotation in array order, presizing the list to the array length; an empty
     * array gives an empty list.
     */
    @JvmStatic
    fun Array<Annotation>.wrapAnnotations(): ArrayList<ReflectJavaAnnotation> {
        return ArrayList<ReflectJavaAnnotation>(size).apply {
            this@wrapAnnotations.forEach { add(ReflectJavaAnnotation(it)) }
        }
    }

    /**
     * Builds a new list on each call, with the none option first and then four frames, each with a
     * name resource, a string id and a thumbnail.
     */
    @JvmStatic
    fun createFrameItems(): DataSourceIdItemList<FrameItem?> {
      val frameItems: DataSourceIdItemList<FrameItem?> = DataSourceIdItemList()
      frameItems.add(
        FrameItem(
          R.string.pesdk_frame_button_none,
          "imgly_frame_none",
          ImageSource.create(R.drawable.imgly_icon_option_frame_none)
        )
      )
      frameItems.add(
        FrameItem(
          R.string.pesdk_frame_asset_dia,
          "imgly_frame_dia",
          ImageSource.create(R.drawable.imgly_frame_dia_thumb)
        )
      )
      frameItems.add(
        FrameItem(
          R.string.pesdk_frame_asset_artDecor,
          "imgly_frame_art_decor",
          ImageSource.create(R.drawable.imgly_frame_art_decor_thumb)
        )
      )
      frameItems.add(
        FrameItem(
          R.string.pesdk_frame_asset_blackPassepartout,
          "imgly_frame_black_passepartout",
          ImageSource.create(R.drawable.imgly_frame_black_passepartout_thumb)
        )
      )
      frameItems.add(
        FrameItem(
          R.string.pesdk_frame_asset_woodPassepartout,
          "imgly_frame_wood_passepartout",
          ImageSource.create(R.drawable.imgly_frame_wood_passepartout_thumb)
        )
      )

      return frameItems
    }

    /**
     * Maps six integer codes to blend modes; any other code returns defValue, which may be null.
     */
    @JvmStatic
    fun getPorterDuffMode(input: Int, defValue: PorterDuff.Mode?): PorterDuff.Mode? {
        return when (input) {
            5 -> PorterDuff.Mode.SRC_IN
            9 -> PorterDuff.Mode.SRC_ATOP
            3 -> PorterDuff.Mode.SRC_OVER
            14 -> PorterDuff.Mode.MULTIPLY
            15 -> PorterDuff.Mode.SCREEN
            16 -> PorterDuff.Mode.ADD
            else -> defValue
        }
    }

    /**
     * Turns a missing asset into a RuntimeException naming the class's simple name and the id, so
     * the returned asset is never null.
     */
    @JvmStatic
    fun AssetConfig.requireAsset(
        classRef: KClass<*>,
        id: String
    ): AbstractAsset {
        val asset: AbstractAsset? = this.K(JvmClassMapping.getJavaClass(classRef), id)
        if ((asset == null)) {
            throw RuntimeException(
                "Does not found required Asset of type \"" + JvmClassMapping.getJavaClass(classRef).simpleName + "\" with id \"" + id + "\" "
            )
        }
        return asset
    }

    /** Multiplies two 12-word numbers into a 24-word product, working on 6-word halves. */
    @JvmStatic
    fun IntArray.multiplyFieldElements(y: IntArray, zz: IntArray) {
        // Uses the Karatsuba identity: with halves xl, xh, yl and yh, the middle term xl*yh +
        // xh*yl equals xl*yl + xh*yh - (xh - xl)(yh - yl), so only three half-size products are
        // needed. In base 10 with x = 31 and y = 52: low 2, high 15, (3-1)*(5-2) = 6, middle 2 +
        // 15 - 6 = 11, and 1500 + 110 + 2 = 1612 = 31*52.
        Limbs192.mul(this, y, zz)
        // upper half of y times the upper half of this, accumulated into zz[12..24)
        val y0: Long = y[6].toLong() and UINT_MASK
        val y1: Long = y[7].toLong() and UINT_MASK
        val y2: Long = y[8].toLong() and UINT_MASK
        val y3: Long = y[9].toLong() and UINT_MASK
        val y4: Long = y[10].toLong() and UINT_MASK
        val y5: Long = y[11].toLong() and UINT_MASK
        val x0: Long = this[6].toLong() and UINT_MASK
        // The first row is written directly: c carries its high 32 bits into the next word, and
        // the last carry becomes zz[18].
        var c: Long = x0 * y0
        zz[12] = c.toInt()
        c = x0 * y1 + (c ushr 32)
        zz[13] = c.toInt()
        c = x0 * y2 + (c ushr 32)
        zz[14] = c.toInt()
        c = x0 * y3 + (c ushr 32)
        zz[15] = c.toInt()
        c = x0 * y4 + (c ushr 32)
        zz[16] = c.toInt()
        c = x0 * y5 + (c ushr 32)
        zz[17] = c.toInt()
        zz[18] = (c ushr 32).toInt()
        var offset = 12
        // Each later row starts one word higher, so row k adds into zz[12+k..17+k] and puts its
        // carry in the fresh word zz[18+k]. After row 5 the high product fills zz[12..24).
        for (k in 1 until 6) {
            offset++
            val xk: Long = this[6 + k].toLong() and UINT_MASK
            var s: Long = xk * y0 + (zz[offset].toLong() and UINT_MASK)
            zz[offset] = s.toInt()
            s = xk * y1 + (zz[offset + 1].toLong() and UINT_MASK) + (s ushr 32)
            zz[offset + 1] = s.toInt()
            s = xk * y2 + (zz[offset + 2].toLong() and UINT_MASK) + (s ushr 32)
            zz[offset + 2] = s.toInt()
            s = xk * y3 + (zz[offset + 3].toLong() and UINT_MASK) + (s ushr 32)
            zz[offset + 3] = s.toInt()
            s = xk * y4 + (zz[offset + 4].toLong() and UINT_MASK) + (s ushr 32)
            zz[offset + 4] = s.toInt()
            s = xk * y5 + (zz[offset + 5].toLong() and UINT_MASK) + (s ushr 32)
            zz[offset + 5] = s.toInt()
            zz[offset + 6] = (s ushr 32).toInt()
        }
        // These adds fold the low and high products into the middle words, and carry keeps what
        // overflows there for the final step.
        val c18: Int = Limbs192.addToEachOther(zz, zz)
        val carry: Int = Limbs192.addTo(18, 12, Limbs192.addTo(0, 6, 0, zz, zz) + c18, zz, zz) + c18
        val dx = IntArray(6)
        val dy = IntArray(6)
        // dx and dy hold the sizes of the half differences, and the diff results are compared as
        // sign flags. Opposite signs make the true product negative, so subtracting it means
        // adding tt; otherwise tt is subtracted.
        val negative: Boolean = Limbs192.diff(this, this, dx) != Limbs192.diff(y, y, dy)
        val tt = IntArray(12)
        Limbs192.mul(dx, dy, tt)
        // Pushes the combined carry from word 18 up through the top of the 24-word result.
        LimbArith.addWordAt(
            24,
            carry + (if (negative) LimbArith.addTo(12, 6, tt, zz) else LimbArith.subFrom(12, 6, tt, zz)),
            18,
            zz
        )
    }

    /** Squares a 12-word number into a 24-word result, working on 6-word halves. */
    @JvmStatic
    fun IntArray.squareFieldElement(zz: IntArray) {
        // Limbs192.square covers the low half. The high half's square is built in zz[12..24) by
        // placing each word's square on the diagonal, adding each cross product once, and then
        // doubling.
        Limbs192.square(this, zz)
        val x0: Long = this[6].toLong() and UINT_MASK
        // i runs from 5 down to 1 while j falls from 12 by two each pass, so the square of
        // this[11] lands in zz[22..23] and that of this[7] in zz[14..15]. carry hands each
        // square's lowest bit down into the top bit of the word below.
        var i = 5
        var carry = 0
        var j = 12
        // diagonal squares of this[11]..this[7], stored shifted right by one bit
        while (true) {
            val next = i - 1
            val xi: Long = UINT_MASK and this[i + 6].toLong()
            val p: Long = xi * xi
            j--
            zz[12 + j] = (carry shl 31) or (p ushr 33).toInt()
            j--
            zz[12 + j] = (p ushr 1).toInt()
            carry = p.toInt()
            // After the fifth pass, covering this[7], the rest runs once and returns: the square
            // of this[6] goes in unshifted, and the cross products accumulate column by column
            // onto the halved diagonal.
            if (next <= 0) {
                val p0: Long = x0 * x0
                zz[12] = p0.toInt()
                val x1: Long = this[7].toLong() and UINT_MASK
                val zz14: Long = UINT_MASK and zz[14].toLong()
                val col1: Long = x1 * x0 + (((carry shl 31).toLong() and UINT_MASK) or (p0 ushr 33))
                val w1: Int = col1.toInt()
                // Doubling: each output word takes its column shifted left one bit plus the top
                // bit of the column below, which restores the halved diagonal and counts every
                // cross product twice. zz[13] takes bit 32 of p0 because p0 was never halved.
                zz[13] = (w1 shl 1) or ((p0 ushr 32).toInt() and 1)
                val x2: Long = this[8].toLong() and UINT_MASK
                val zz15: Long = zz[15].toLong() and UINT_MASK
                val zz16: Long = zz[16].toLong() and UINT_MASK
                val col2: Long = x2 * x0 + (zz14 + (col1 ushr 32))
                val w2: Int = col2.toInt()
                zz[14] = (w1 ushr 31) or (w2 shl 1)
                val col3a: Long = LimbMath.mulAdd(x2, x1, col2 ushr 32, zz15)
                val col4a: Long = zz16 + (col3a ushr 32)
                val x3: Long = this[9].toLong() and UINT_MASK
                val col5a: Long = (zz[17].toLong() and UINT_MASK) + (col4a ushr 32)
                val zz18: Int = zz[18]
                val col3: Long = x3 * x0 + (col3a and UINT_MASK)
                val w3: Int = col3.toInt()
                zz[15] = (w2 ushr 31) or (w3 shl 1)
                val col4b: Long = LimbMath.mulAdd(x3, x1, col3 ushr 32, col4a and UINT_MASK)
                val col5b: Long = LimbMath.mulAdd(x3, x2, col4b ushr 32, col5a and UINT_MASK)
                val col6a: Long = (zz18.toLong() and UINT_MASK) + (col5a ushr 32) + (col5b ushr 32)
                val x4: Long = this[10].toLong() and UINT_MASK
                val col7a: Long = (zz[19].toLong() and UINT_MASK) + (col6a ushr 32)
                val col8a: Long = (zz[20].toLong() and UINT_MASK) + (col7a ushr 32)
                val col4: Long = x4 * x0 + (col4b and UINT_MASK)
                val w4: Int = col4.toInt()
                zz[16] = (w4 shl 1) or (w3 ushr 31)
                val col5c: Long = LimbMath.mulAdd(x4, x1, col4 ushr 32, col5b and UINT_MASK)
                val col6b: Long = LimbMath.mulAdd(x4, x2, col5c ushr 32, col6a and UINT_MASK)
                val col7b: Long = LimbMath.mulAdd(x4, x3, col6b ushr 32, col7a and UINT_MASK)
                val col8b: Long = col8a + (col7b ushr 32)
                val x5: Long = this[11].toLong() and UINT_MASK
                val col9a: Long = (zz[21].toLong() and UINT_MASK) + (col8b ushr 32)
                val col10a: Long = (zz[22].toLong() and UINT_MASK) + (col9a ushr 32)
                val col5: Long = x0 * x5 + (col5c and UINT_MASK)
                val w5: Int = col5.toInt()
                zz[17] = (w4 ushr 31) or (w5 shl 1)
                val col6: Long = LimbMath.mulAdd(x1, x5, col5 ushr 32, col6b and UINT_MASK)
                val col7: Long = LimbMath.mulAdd(x2, x5, col6 ushr 32, col7b and UINT_MASK)
                val col8: Long = LimbMath.mulAdd(x5, x3, col7 ushr 32, col8b and UINT_MASK)
                val col9: Long = LimbMath.mulAdd(x5, x4, col8 ushr 32, col9a and UINT_MASK)
                val col10: Long = col10a + (col9 ushr 32)
                val w6: Int = col6.toInt()
                zz[18] = (w5 ushr 31) or (w6 shl 1)
                val w7: Int = col7.toInt()
                zz[19] = (w6 ushr 31) or (w7 shl 1)
                val w8: Int = col8.toInt()
                zz[20] = (w8 shl 1) or (w7 ushr 31)
                val w9: Int = col9.toInt()
                zz[21] = (w8 ushr 31) or (w9 shl 1)
                val w10: Int = col10.toInt()
                zz[22] = (w9 ushr 31) or (w10 shl 1)
                // The top word also adds col10's carry to the halved square already in zz[23]
                // before doubling.
                zz[23] = (w10 ushr 31) or ((zz[23] + (col10 ushr 32).toInt()) shl 1)
                // As in multiplication, the middle term is xl^2 + xh^2 - (xh - xl)^2. The squared
                // difference is never negative, so tt is always subtracted. In base 10 with x =
                // 31: 1 + 9 - 4 = 6, and 900 + 60 + 1 = 961 = 31^2.
                val c18: Int = Limbs192.addToEachOther(zz, zz)
                val carryOut: Int = Limbs192.addTo(18, 12, Limbs192.addTo(0, 6, 0, zz, zz) + c18, zz, zz) + c18
                val dx = IntArray(6)
                Limbs192.diff(this, this, dx)
                val tt = IntArray(12)
                Limbs192.square(dx, tt)
                LimbArith.addWordAt(24, LimbArith.subFrom(12, 6, tt, zz) + carryOut, 18, zz)
                return
            }
            i = next
        }
    }
}
