/*
 * Collects stateless helpers: a penalty for long runs of equal cells in a byte grid, a callable
 * arity check, a colon-separated hex fingerprint of a DSA public value and parameters, and a
 * named-curve spec lookup. Others build a shapes sticker category, adjust a typeface's weight,
 * multiply and square 12-word values by Karatsuba, and build type-usage attributes. The two word
 * routines write a caller-supplied 24-word array in place.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.walletconnect

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import io.vallazo.R
import java.math.BigInteger
import java.security.interfaces.DSAParams
import kotlin.reflect.jvm.internal.impl.types.TypeUsage
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec

object RunPenalty {
    @JvmField
    var names: Array<String>? = null

    /**
     * Scores runs of five or more equal cells along rows or columns: 3 for a run of five, plus one per extra cell.
     */
    @JvmStatic
    fun countRunPenalty(matrix: ByteGrid, isHorizontal: Boolean): Int {
        // Horizontal scans walk each of height rows across width cells; vertical scans walk each
        // of width columns down height cells, so data is indexed [row][column] either way.
        val mainDimension = if (isHorizontal) matrix.height else matrix.width
        val crossDimension = if (isHorizontal) matrix.width else matrix.height
        val data = matrix.bytes as Array<ByteArray>
        var numPenalties = 0
        for (i in 0 until mainDimension) {
            // Starting prev at -1 with mline 0 gives the first cell a run length of 1 whether or
            // not it equals -1.
            var prev: Byte = -1
            var mline = 0
            for (j in 0 until crossDimension) {
                val value = if (isHorizontal) data[i][j] else data[j][i]
                if (value == prev) {
                    mline++
                } else {
                    // A run closes when a different value appears; for example, seven equal cells
                    // score 3 + 7 - 5 = 5, and runs of four or fewer score nothing.
                    if (mline >= 5) {
                        numPenalties += 3 + mline - 5
                    }
                    prev = value
                    mline = 1
                }
            }
            // The run still open at the end of a line has no differing cell to close it, so it is
            // scored here; without this step, a line ending in a long run would score nothing for
            // it.
            if (mline >= 5) {
                numPenalties += 3 + mline - 5
            }
        }
        return numPenalties
    }

    @JvmStatic
    fun checkArgumentCount(callable: CallableRef, args: Array<Any?>) {
        // Throws IllegalArgumentException naming both counts when arityOf differs from the number
        // of arguments; matching counts return silently.
        if (CallableArity.arityOf(callable) != args.size) {
            throw IllegalArgumentException("Callable expects ${CallableArity.arityOf(callable)} arguments, but ${args.size} were provided.")
        }
    }

    /**
     * Colon-separated hex of a 20-byte digest over the key and its parameters.
     */
    @JvmStatic
    fun computeFingerprint(integer: BigInteger, params: DSAParams): String {
        // Hashes the public value, then p, then g, each in BigInteger's two's-complement byte
        // form, which may carry a leading zero sign byte; q is not part of the input.
        val keyAndParamsBytes = HelperUtils.concatBytes3(integer.toByteArray(), params.p.toByteArray(), params.g.toByteArray())
        val digest = Digest2(256)
        val keyAndParams = keyAndParamsBytes
        digest.update(0, keyAndParams, keyAndParams.size)
        // Twenty output bytes give twenty two-digit hex groups joined by nineteen colons, 59
        // characters in all.
        val result = ByteArray(20)
        digest.doFinal(0, result, result.size)
        val sb = StringBuffer()

        for (i in result.indices) {
            if (i > 0) {
                sb.append(":")
            }
            // The high nibble and then the low nibble index HexChars.digits. toUInt sign-extends a
            // negative byte, and the 0x0f mask drops that extension, so 0xA7 gives indices 10 and
            // 7.
            sb.append(HexChars.digits[(result[i].toUInt() shr 4).toInt() and 0x0f])
            sb.append(HexChars.digits[result[i].toUInt().toInt() and 0x0f])
        }

        return sb.toString()
    }

    @JvmStatic
    fun findSpec(s: String): ECNamedCurveParameterSpec? {
        // First tries s as a name mapped to a code, then looks up that code's data.
        val code = CurrencyRegistry.byName[s] as CurrencyCode?
        var data = if (code != null) CurrencyRegistry.byCode[code] as CurrencyData? else null
        if (data == null) {
            // Falls back to treating s itself as a code; if CurrencyCode rejects it with
            // IllegalArgumentException, no spec is returned.
            data = try {
                CurrencyRegistry.byCode[CurrencyCode(s)] as CurrencyData?
            } catch (e: IllegalArgumentException) {
                return null
            }
        }
        if (data == null) return null
        // The spec keeps s as its name, whichever lookup found the data.
        return ECNamedCurveParameterSpec(s, data.curve, data.generator, data.order, data.cofactor, data.seed())
    }


    @JvmStatic
    fun createShapesStickerCategory(): StickerCategoryItem {
        // The category header reuses badge 12's drawable as its icon.
        val headerIcon = ImageSource.create(R.drawable.imgly_sticker_shapes_badge_12)

        // Title, identifier and drawable of each sticker, in display order
        val shapeDrawables = listOf(
                Triple(R.string.imgly_sticker_name_shapes_badge_01, "imgly_sticker_shapes_badge_01", R.drawable.imgly_sticker_shapes_badge_01),
                Triple(R.string.imgly_sticker_name_shapes_badge_04, "imgly_sticker_shapes_badge_04", R.drawable.imgly_sticker_shapes_badge_04),
                Triple(R.string.imgly_sticker_name_shapes_badge_12, "imgly_sticker_shapes_badge_12", R.drawable.imgly_sticker_shapes_badge_12),
                Triple(R.string.imgly_sticker_name_shapes_badge_06, "imgly_sticker_shapes_badge_06", R.drawable.imgly_sticker_shapes_badge_06),
                Triple(R.string.imgly_sticker_name_shapes_badge_13, "imgly_sticker_shapes_badge_13", R.drawable.imgly_sticker_shapes_badge_13),
                Triple(R.string.imgly_sticker_name_shapes_badge_36, "imgly_sticker_shapes_badge_36", R.drawable.imgly_sticker_shapes_badge_36),
                Triple(R.string.imgly_sticker_name_shapes_badge_08, "imgly_sticker_shapes_badge_08", R.drawable.imgly_sticker_shapes_badge_08),
                Triple(R.string.imgly_sticker_name_shapes_badge_11, "imgly_sticker_shapes_badge_11", R.drawable.imgly_sticker_shapes_badge_11),
                Triple(R.string.imgly_sticker_name_shapes_badge_35, "imgly_sticker_shapes_badge_35", R.drawable.imgly_sticker_shapes_badge_35),
                Triple(R.string.imgly_sticker_name_shapes_badge_28, "imgly_sticker_shapes_badge_28", R.drawable.imgly_sticker_shapes_badge_28),
                Triple(R.string.imgly_sticker_name_shapes_badge_32, "imgly_sticker_shapes_badge_32", R.drawable.imgly_sticker_shapes_badge_32),
                Triple(R.string.imgly_sticker_name_shapes_badge_15, "imgly_sticker_shapes_badge_15", R.drawable.imgly_sticker_shapes_badge_15),
                Triple(R.string.imgly_sticker_name_shapes_badge_20, "imgly_sticker_shapes_badge_20", R.drawable.imgly_sticker_shapes_badge_20),
                Triple(R.string.imgly_sticker_name_shapes_badge_18, "imgly_sticker_shapes_badge_18", R.drawable.imgly_sticker_shapes_badge_18),
                Triple(R.string.imgly_sticker_name_shapes_badge_19, "imgly_sticker_shapes_badge_19", R.drawable.imgly_sticker_shapes_badge_19),
                Triple(R.string.imgly_sticker_name_shapes_arrow_02, "imgly_sticker_shapes_arrow_02", R.drawable.imgly_sticker_shapes_arrow_02),
                Triple(R.string.imgly_sticker_name_shapes_arrow_03, "imgly_sticker_shapes_arrow_03", R.drawable.imgly_sticker_shapes_arrow_03),
                Triple(R.string.imgly_sticker_name_shapes_spray_01, "imgly_sticker_shapes_spray_01", R.drawable.imgly_sticker_shapes_spray_01),
                Triple(R.string.imgly_sticker_name_shapes_spray_04, "imgly_sticker_shapes_spray_04", R.drawable.imgly_sticker_shapes_spray_04),
                Triple(R.string.imgly_sticker_name_shapes_spray_03, "imgly_sticker_shapes_spray_03", R.drawable.imgly_sticker_shapes_spray_03)
        )

        // Stickers are added in list order, each with its own drawable as thumbnail and its string
        // resource as title.
        val stickers = DataSourceIdItemList<ImageStickerItem>().apply {
            shapeDrawables.forEach { (titleRes, name, drawableRes) ->
                val thumb = ImageSource.create(drawableRes)
                add(ImageStickerItem(titleRes, name, thumb))
            }
        }

        // Each call builds new item objects with the same fixed category id and title.
        return StickerCategoryItem(
                "imgly_sticker_category_shapes",
                R.string.imgly_sticker_category_name_shapes,
                headerIcon,
                stickers
        )
    }

    @JvmStatic
    fun adjustTypefaceWeight(newConfig: Configuration, build: Typeface?): Typeface? {
        // Adjusts only on API 31 or later, with a typeface given and an adjustment that is set and
        // non-zero; Integer.MAX_VALUE is the platform's value for an undefined adjustment.
        if (build != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && newConfig.fontWeightAdjustment != Integer.MAX_VALUE && newConfig.fontWeightAdjustment != 0) {
            val modifiedWeight =
                (build.weight + newConfig.fontWeightAdjustment).coerceIn(1, 1000)
            // The italic style is kept from the source typeface.
            return Typeface.create(build, modifiedWeight, build.isItalic)
        }
        // Null means no adjusted typeface was made, including when build is null.
        return null
    }

    /**
     * Multiplies two 12-word values into a 24-word product, Karatsuba over 6-word halves.
     *
     * @param x First operand.
     * @param y Second operand.
     * @param z Result out.
     */
    @JvmStatic
    fun multiplyFieldElements(x: IntArray, y: IntArray, z: IntArray) {
        // Must run first: the high-half block below overwrites z[12..23] without reading it, with
        // row 0 assigning z[12..18] and each later row assigning one new top word.
        FieldOps.mul(x, y, z)
        // Words are masked to unsigned 32-bit values. A product of two such words plus two more is
        // at most 2^64 - 1, so each step fits in a Long treated as unsigned through ushr.
        val y0 = y[6].toLong() and 0xFFFFFFFFL
        val x0 = x[6].toLong() and 0xFFFFFFFFL
        val y1 = y[7].toLong() and 0xFFFFFFFFL
        val y2 = y[8].toLong() and 0xFFFFFFFFL
        val y3 = y[9].toLong() and 0xFFFFFFFFL
        val y4 = y[10].toLong() and 0xFFFFFFFFL
        val y5 = y[11].toLong() and 0xFFFFFFFFL

        // High halves: x[6..11] * y[6..11] into z[12..23]
        var c = 0L
        // Row 0 keeps the low 32 bits of each word of x[6] * y in z and carries the high 32 bits
        // into the next word; the final carry becomes z[18].
        c += x0 * y0
        z[12] = c.toInt()
        c = (c ushr 32) + x0 * y1
        z[13] = c.toInt()
        c = (c ushr 32) + x0 * y2
        z[14] = c.toInt()
        c = (c ushr 32) + x0 * y3
        z[15] = c.toInt()
        c = (c ushr 32) + x0 * y4
        z[16] = c.toInt()
        c = (c ushr 32) + x0 * y5
        z[17] = c.toInt()
        z[18] = (c ushr 32).toInt()
        // Row i adds x[6+i] * y[6..11] into z starting at word 12+i and assigns its last carry to
        // z[18+i], so after i = 5 the top word z[23] is set.
        var o = 12
        var i = 1
        while (i < 6) {
            ++o
            val xi = x[6 + i].toLong() and 0xFFFFFFFFL
            c = xi * y0 + (z[o].toLong() and 0xFFFFFFFFL)
            z[o] = c.toInt()
            c = (c ushr 32) + xi * y1 + (z[o + 1].toLong() and 0xFFFFFFFFL)
            z[o + 1] = c.toInt()
            c = (c ushr 32) + xi * y2 + (z[o + 2].toLong() and 0xFFFFFFFFL)
            z[o + 2] = c.toInt()
            c = (c ushr 32) + xi * y3 + (z[o + 3].toLong() and 0xFFFFFFFFL)
            z[o + 3] = c.toInt()
            c = (c ushr 32) + xi * y4 + (z[o + 4].toLong() and 0xFFFFFFFFL)
            z[o + 4] = c.toInt()
            c = (c ushr 32) + xi * y5 + (z[o + 5].toLong() and 0xFFFFFFFFL)
            z[o + 5] = c.toInt()
            z[o + 6] = (c ushr 32).toInt()
            ++i
        }

        // Fold the half products together
        var ci = FieldOps.addToEachOther(z, z)
        // ci accumulates the carries these additions return; it is applied to z only once, at the
        // end.
        val c12 = ci + FieldOps.addTo(0, 6, 0, z, z)
        ci += FieldOps.addTo(18, 12, c12, z, z)

        val au = IntArray(6)
        val au2 = IntArray(6)
        // au and au2 receive the half differences of x and y; only whether diff's two return
        // values differ is kept, and that chooses the add or subtract branch below.
        val neq = FieldOps.diff(x, x, au) != FieldOps.diff(y, y, au2)

        val c2 = IntArray(12)
        // The 6-by-6 word product of the differences needs 12 words.
        FieldOps.mul(au, au2, c2)

        // Middle term: add or subtract the product of the half differences depending on their signs
        ci += if (neq) BinaryFieldUtils.addTo(12, 6, c2, z) else BinaryFieldUtils.subFrom(12, 6, c2, z)

        // Applied once, after the middle term's carry or borrow has been added to ci.
        BinaryFieldUtils.addWordAt(24, ci, 18, z)
    }

    /**
     * Squares a 12-word value into a 24-word result, Karatsuba over 6-word halves.
     *
     * @param x Operand.
     * @param z Result out.
     */
    @JvmStatic
    fun squareFieldElement(x: IntArray, z: IntArray) {
        // Must run first, as in the multiply: the high-half code below assigns z[14..23] in the
        // loop and z[12] and z[13] right after, before reading any of them.
        FieldOps.square(x, z)

        // Halved squares of the high words x[11] down to x[7] into z[23] down to z[14]
        var i = 5
        var o = 12
        var v = 0
        do {
            // Each square xi * xi is stored shifted right by one bit across two words. v keeps
            // that square's low word, so its lowest bit lands in the top bit of the next lower
            // square's high word.
            val xi = x[6 + i--].toLong() and 0xFFFFFFFFL
            val mid = xi * xi
            z[12 + --o] = (v shl 31) or (mid ushr 33).toInt()
            z[12 + --o] = (mid ushr 1).toInt()
            v = mid.toInt()
        } while (i > 0)

        // The loop ends with i = 0, so x[6] is squared here and its low word is stored whole.
        val x0 = x[6].toLong() and 0xFFFFFFFFL
        val sq0 = x0 * x0
        z[12] = sq0.toInt()

        // Cross products of the high words, doubled on the way into z[13..23]
        val x1 = x[7].toLong() and 0xFFFFFFFFL
        val z14 = z[14].toLong() and 0xFFFFFFFFL
        val mid1 = x1 * x0 + (((v shl 31).toLong() and 0xFFFFFFFFL) or (sq0 ushr 33))
        val w1 = mid1.toInt()
        // Shifting each cross-product sum left by one bit doubles the cross terms and restores the
        // halved squares; the bit shifted out of each word moves into the next word through ushr
        // 31.
        z[13] = (w1 shl 1) or ((sq0 ushr 32).toInt() and 1)

        val x2 = x[8].toLong() and 0xFFFFFFFFL
        val z15 = z[15].toLong() and 0xFFFFFFFFL
        val z16 = z[16].toLong() and 0xFFFFFFFFL
        val mid2 = x2 * x0 + (z14 + (mid1 ushr 32))
        val w2 = mid2.toInt()
        z[14] = (w1 ushr 31) or (w2 shl 1)
        val acc1 = WordArith.mulAdd(x2, x1, mid2 ushr 32, z15)
        // Each column's running sum keeps only its low 32 bits and passes its high 32 bits on to
        // the next column through ushr 32.
        val z16Sum = z16 + (acc1 ushr 32)

        val x3 = x[9].toLong() and 0xFFFFFFFFL
        val z17Sum = (z[17].toLong() and 0xFFFFFFFFL) + (z16Sum ushr 32)
        val z18 = z[18]
        val mid3 = x3 * x0 + (acc1 and 0xFFFFFFFFL)
        val w3 = mid3.toInt()
        z[15] = (w2 ushr 31) or (w3 shl 1)
        val acc2 = WordArith.mulAdd(x3, x1, mid3 ushr 32, z16Sum and 0xFFFFFFFFL)
        val acc3 = WordArith.mulAdd(x3, x2, acc2 ushr 32, z17Sum and 0xFFFFFFFFL)
        val z18Sum = (z18.toLong() and 0xFFFFFFFFL) + (z17Sum ushr 32) + (acc3 ushr 32)

        val x4 = x[10].toLong() and 0xFFFFFFFFL
        val z19Sum = (z[19].toLong() and 0xFFFFFFFFL) + (z18Sum ushr 32)
        val z20Sum = (z[20].toLong() and 0xFFFFFFFFL) + (z19Sum ushr 32)
        val mid4 = x4 * x0 + (acc2 and 0xFFFFFFFFL)
        val w4 = mid4.toInt()
        z[16] = (w4 shl 1) or (w3 ushr 31)
        val acc4 = WordArith.mulAdd(x4, x1, mid4 ushr 32, acc3 and 0xFFFFFFFFL)
        val acc5 = WordArith.mulAdd(x4, x2, acc4 ushr 32, z18Sum and 0xFFFFFFFFL)
        val acc6 = WordArith.mulAdd(x4, x3, acc5 ushr 32, z19Sum and 0xFFFFFFFFL)
        val z20Total = z20Sum + (acc6 ushr 32)

        val x5 = x[11].toLong() and 0xFFFFFFFFL
        val z21Sum = (z[21].toLong() and 0xFFFFFFFFL) + (z20Total ushr 32)
        val z22Sum = (z[22].toLong() and 0xFFFFFFFFL) + (z21Sum ushr 32)
        val mid5 = x0 * x5 + (acc4 and 0xFFFFFFFFL)
        val w5 = mid5.toInt()
        z[17] = (w4 ushr 31) or (w5 shl 1)
        val acc7 = WordArith.mulAdd(x1, x5, mid5 ushr 32, acc5 and 0xFFFFFFFFL)
        val acc8 = WordArith.mulAdd(x2, x5, acc7 ushr 32, acc6 and 0xFFFFFFFFL)
        val acc9 = WordArith.mulAdd(x5, x3, acc8 ushr 32, z20Total and 0xFFFFFFFFL)
        val acc10 = WordArith.mulAdd(x5, x4, acc9 ushr 32, z21Sum and 0xFFFFFFFFL)
        val z22Total = z22Sum + (acc10 ushr 32)

        val w6 = acc7.toInt()
        z[18] = (w5 ushr 31) or (w6 shl 1)
        val w7 = acc8.toInt()
        z[19] = (w6 ushr 31) or (w7 shl 1)
        val w8 = acc9.toInt()
        z[20] = (w8 shl 1) or (w7 ushr 31)
        val w9 = acc10.toInt()
        z[21] = (w8 ushr 31) or (w9 shl 1)
        val w10 = z22Total.toInt()
        z[22] = (w9 ushr 31) or (w10 shl 1)
        // The top word takes the last shifted-out bit plus its halved value and the final carry,
        // shifted left together.
        z[23] = (w10 ushr 31) or ((z[23] + (z22Total ushr 32).toInt()) shl 1)

        // Fold the half squares together
        var ci = FieldOps.addToEachOther(z, z)
        val c12 = ci + FieldOps.addTo(0, 6, 0, z, z)
        ci += FieldOps.addTo(18, 12, c12, z, z)

        val au = IntArray(6)
        // The sign that diff returns is not needed here, because the square of the difference is
        // never negative.
        FieldOps.diff(x, x, au)

        val au2 = IntArray(12)
        FieldOps.square(au, au2)

        // Subtracts the squared difference, adds the carry ci, and applies the total once to
        // finish the fold.
        BinaryFieldUtils.addWordAt(24, BinaryFieldUtils.subFrom(12, 6, au2, z) + ci, 18, z)
    }

    /**
     * flexibility is a one-element set holding typeSource, or null when typeSource is null.
     */
    @JvmStatic
    fun createTypeUsageOptions(
        usage: TypeUsage,
        isRaw: Boolean = false,
        isForAnnotationParameter: Boolean = false,
        typeSource: TypeSource? = null,
    ): TypeUsageAttributes = TypeUsageAttributes(
            usage = usage,
            isForAnnotationParameter = isForAnnotationParameter,
            isMarkedNotNullable = isRaw,
            flexibility = typeSource?.let(::setOf),
    )
}
