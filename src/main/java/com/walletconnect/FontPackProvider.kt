// The type intrinsics' stack-trace trimming and the SDK's data-processing options are not public
// in the served libraries; the helpers call them as the libraries' own classes do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextPaint

import com.google.android.gms.internal.play_billing.zzhb

import io.reactivex.internal.util.AtomicThrowable

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.util.Random
import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.markers.KMappedMarker
import kotlin.jvm.internal.markers.KMutableCollection
import kotlin.jvm.internal.markers.KMutableList
import kotlin.jvm.internal.markers.KMutableMap
import kotlin.jvm.internal.markers.KMutableSet

import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.internal.Utility
import io.reactivex.Observer
import org.reactivestreams.Subscriber
import kotlin.jvm.functions.Function7
import kotlin.jvm.functions.Function8
import kotlin.jvm.functions.Function9
import kotlin.jvm.functions.Function10
import kotlin.jvm.functions.Function11
import kotlin.jvm.functions.Function12
import kotlin.jvm.functions.Function13
import kotlin.jvm.functions.Function14
import kotlin.jvm.functions.Function15
import kotlin.jvm.functions.Function16
import kotlin.jvm.functions.Function17
import kotlin.jvm.functions.Function18
import kotlin.jvm.functions.Function19
import kotlin.jvm.functions.Function20
import kotlin.jvm.functions.Function21
import kotlin.jvm.functions.Function22
import org.bouncycastle.math.ec.ECConstants
import org.bouncycastle.math.ec.ECCurve
import org.bouncycastle.math.ec.ECFieldElement
import org.bouncycastle.math.ec.ECPoint
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttribute
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes as AttributeMap
import kotlin.jvm.internal.Reflection as KClassFactory
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state of its own. The Rx helpers share state only through the wip counter and
 * AtomicThrowable that callers pass in, and the cache helpers share the instrument directory.
 */
object FontPackProvider {


    /**
     * Starts from the argument e and runs fieldSize − 1 rounds of acc = acc² + e. In a
     * characteristic-2 field squaring is additive, so the result is e + e² + e⁴ + … + e^(2^(m−1))
     * for field size m; for example, m = 3 gives e + e² + e⁴. decompressPoint compares these
     * values with the curve's a and with yTilde.
     */
    fun pow(ecFieldElement: ECFieldElement): ECFieldElement {
        var acc = ecFieldElement
        for (i in 1 until ecFieldElement.getFieldSize()) {
            acc = acc.square().add(ecFieldElement)
        }
        return acc
    }

    /**
     * Throws a RuntimeException carrying errorMessage when value is false. Note that the message
     * comes before the condition in the parameter list.
     */
    fun checkArgument(
        errorMessage: String, value: Boolean
    ) {
        if (!value) {
            throw RuntimeException(errorMessage)
        }
    }

    /**
     * Writes content as UTF-8 to filePath inside the instrument cache directory, replacing any
     * earlier file of that name. It does nothing when the directory can't be made or either
     * argument is null. The directory lookup runs first, so the directory may be created even
     * then. Any exception while opening or writing is swallowed, so callers get no sign of
     * failure.
     */
    fun writeCacheFile(filePath: String?, content: String?) {
        val instrumentCacheDir = getInstrumentCacheDir() ?: return
        if (filePath == null || content == null) {
            return
        }
        try {
            val cacheFile = File(instrumentCacheDir, filePath)
            val file = FileOutputStream(cacheFile)
            val bytes = content.toByteArray(Charsets.UTF_8)
            // use closes the stream after the write, also when the write throws.
            file.use { it.write(bytes) }
        } catch (ignored: Exception) {
        }
    }


    /**
     * Decodes a four-byte UTF-8 sequence into a surrogate pair at resultArr[resultPos] and
     * resultArr[resultPos + 1], so the caller must leave room for two chars. Bad input throws the
     * exception from zzhb.zzc() and writes nothing.
     */
    @Throws(zzhb::class)
    fun decodeUtf8Four(b1: Byte, b2: Byte, b3: Byte, b4: Byte, resultArr: CharArray, resultPos: Int){
        // Infix shl/shr bind looser than +, so the middle test is ((b1 shl 28) + (b2 + 112)) shr
        // 30 == 0, which pairs the lead's low nibble with a b2 range. For example, b1 0xF0 with b2
        // 0x80 gives (0 − 16) shr 30 = −1, rejected as overlong. b1 0xF4 with b2 0x90 gives
        // 0x40000000 shr 30 = 1, rejected as above U+10FFFF. b1 0xF0 with b2 0x90 gives 0 and
        // passes.
        if (!isMalformed(b2) && (b1.toInt() shl 28) + (b2 + 112) shr 30 == 0 && !isMalformed(b3) && !isMalformed(
                b4
            )
        ) {
            // Takes 3 bits from the lead and 6 from each continuation byte. Infix operators group
            // left to right, so each mask is applied before its shift.
            val codepoint =
                b1.toInt() and 0x07 shl 18 or (b2.toInt() and 0x3F shl 12) or (b3.toInt() and 0x3F shl 6) or (b4.toInt() and 0x3F)
            // 0xD7C0 folds the 0x10000 offset into the high-surrogate base 0xD800. For U+1F600,
            // 0x1F600 ushr 10 = 0x7D gives 0xD83D, and the low 10 bits 0x200 give 0xDC00 + 0x200 =
            // 0xDE00.
            resultArr[resultPos] =
                (0xD7C0 + (codepoint ushr 10)).toChar()
            resultArr[resultPos + 1] = (0xDC00 + (codepoint and 0x03FF)).toChar()
        } else {
            throw zzhb.zzc()
        }
    }

    /**
     * Decodes a three-byte sequence into the single char at resultPos. It rejects a b2 or b3 that
     * isn't a continuation byte. It also rejects lead 0xE0 (−32) with b2 below 0xA0 (−96), which
     * would be overlong, and lead 0xED (−19) with b2 from 0xA0, which would encode a surrogate in
     * U+D800–U+DFFF.
     */
    @Throws(zzhb::class)
    fun decodeUtf8Three(b1: Byte, b2: Byte, b3: Byte, resultArr: CharArray, resultPos: Int){
        if (isMalformed(b2) || b1.toInt() == -32 && b2 < -96 || b1.toInt() == -19 && b2 >= -96 || isMalformed(
                b3
            )
        ) {
            throw zzhb.zzc()
        }
        // Takes 4 bits from the lead and 6 from each other byte: E2 82 AC gives 0x2000 | 0x80 |
        // 0x2C = U+20AC.
        resultArr[resultPos] =
            (b1.toInt() and 0x0F shl 12 or (b2.toInt() and 0x3F shl 6) or (b3.toInt() and 0x3F)).toChar()
    }

    /**
     * Decodes a two-byte sequence into one char. Leads below 0xC2 (−62 as a signed byte) are
     * rejected, including C0 and C1, which could only give overlong forms. A b2 that isn't a
     * continuation byte is also rejected.
     */
    @Throws(zzhb::class)
    fun decodeUtf8Two(b1: Byte, b2: Byte, resultArr: CharArray, resultPos: Int){
        if (b1 < -62 || isMalformed(b2)) {
            throw zzhb.zzc()
        }
        // Takes 5 bits from the lead and 6 from b2: C3 A9 gives 0xC0 | 0x29 = U+00E9.
        resultArr[resultPos] = (b1.toInt() and 0x1F shl 6 or (b2.toInt() and 0x3F)).toChar()
    }

    /**
     * True for 0x00–0x7F, the bytes that stand alone. Bytes are signed, so every byte from 0x80 up
     * is negative.
     */
    fun isOneByte(b: Byte): Boolean {
        return b >= 0
    }

    /**
     * Continuation bytes 0x80–0xBF are −128..−65 as signed bytes, so this is true for any byte
     * that is not a continuation byte. The decoders reject input when it is true.
     */
    fun isMalformed(b: Byte): Boolean {
        return b > -65
    }

    /**
     * Casts obj to MutableCollection and lets null through. A Kotlin class carrying KMappedMarker
     * but not KMutableCollection, meaning it implements only the read-only interface, is refused
     * up front even though the plain JVM cast would pass. On a failed cast the exception's trace
     * is trimmed of this object's frames before it is rethrown.
     */
    fun asMutableCollection(
        obj:kotlin.Any?
    ): MutableCollection<*>? {
        if (obj is KMappedMarker && obj !is KMutableCollection) throwClassCast(obj, "kotlin.collections.MutableCollection")
        try {
            return obj as MutableCollection<*>?
        } catch (e: ClassCastException) {
            Intrinsics.sanitizeStackTrace(e, FontPackProvider::class.java.name)
            throw e
        }
    }

    /**
     * Same rule as asMutableCollection, with KMutableList as the marker that allows the cast.
     */
    fun asMutableList(
        obj:kotlin.Any?
    ): MutableList<*>? {
        if (obj is KMappedMarker && obj !is KMutableList) throwClassCast(obj, "kotlin.collections.MutableList")
        try {
            return obj as MutableList<*>?
        } catch (e: ClassCastException) {
            Intrinsics.sanitizeStackTrace(e, FontPackProvider::class.java.name)
            throw e
        }
    }

    /**
     * Same rule as asMutableCollection, with KMutableMap as the marker that allows the cast.
     */
    fun asMutableMap(
        obj:kotlin.Any?
    ): MutableMap<*, *>? {
        if (obj is KMappedMarker && obj !is KMutableMap) throwClassCast(obj, "kotlin.collections.MutableMap")
        try {
            return obj as MutableMap<*, *>?
        } catch (e: ClassCastException) {
            Intrinsics.sanitizeStackTrace(e, FontPackProvider::class.java.name)
            throw e
        }
    }

    /**
     * Same rule as asMutableCollection, with KMutableSet as the marker that allows the cast.
     */
    fun asMutableSet(
        obj:kotlin.Any?
    ): MutableSet<*>? {
        if (obj is KMappedMarker && obj !is KMutableSet) throwClassCast(obj, "kotlin.collections.MutableSet")
        try {
            return obj as MutableSet<*>?
        } catch (e: ClassCastException) {
            Intrinsics.sanitizeStackTrace(e, FontPackProvider::class.java.name)
            throw e
        }
    }

    /**
     * Passes for null or for a function whose arity matches. Any other obj throws a
     * ClassCastException naming kotlin.jvm.functions.Function plus the arity, e.g. Function2 for
     * arity 2.
     */
    fun checkFunction(
        arity: kotlin.Int, obj:kotlin.Any?
    ) {
        if (obj != null && !isFunctionOfArity(arity, obj)) throwClassCast(
            obj,
            "kotlin.jvm.functions.Function$arity"
        )
    }

    /**
     * Rebuilds a point from its encoded bytes. yTilde is the lowest bit of the last byte as a
     * field element, and x is all of bs read as an unsigned big-endian number. y is x times a root
     * of z² + z = beta. It throws IllegalArgumentException when no root is found.
     */
    fun decompressPoint(ecCurve: ECCurve, bs: kotlin.ByteArray): ECPoint {
        val yTilde = ecCurve.fromBigInteger(BigInteger.valueOf((bs[bs.size - 1].toInt() and 0x01).toLong()))
        var x = ecCurve.fromBigInteger(BigInteger(1, bs))
        val alpha = pow(x)
        // When pow(x) differs from the curve's a, x is replaced by x + 1. In characteristic 2,
        // adding one flips the constant bit.
        if (alpha != ecCurve.a) {
            x = x.addOne()
        }
        val y: ECFieldElement?
        if (x.isZero()) {
            y = ecCurve.b.sqrt()
        } else {
            // beta = b / x² + a + x; a root z then gives y = x·z.
            val beta = x.square().invert().multiply(ecCurve.b).add(ecCurve.a).add(x)
            // Randomised search for z with z^2 + z = beta; null when no solution exists
            var z: ECFieldElement? = beta
            // With beta zero, z stays zero, whose partner root is 1.
            if (!beta.isZero()) {
                val zero = ecCurve.fromBigInteger(ECConstants.ZERO)
                val random = Random()
                val fieldSize = beta.getFieldSize()
                var candidate = zero
                var solved = true
                // Each round draws a random t and runs fieldSize − 1 steps. w follows the same
                // recurrence as pow, so it ends equal to pow(beta), and a nonzero w stops the
                // search. Rounds repeat while candidate² + candidate is zero, meaning this t
                // produced 0 or 1, neither of which solves for a nonzero beta.
                do {
                    val t = ecCurve.fromBigInteger(BigInteger(fieldSize, random))
                    var w = beta
                    candidate = zero
                    for (i in 1 until fieldSize) {
                        val w2 = w.square()
                        candidate = candidate.square().add(w2.multiply(t))
                        w = w2.add(beta)
                    }
                    if (!w.isZero()) {
                        solved = false
                        break
                    }
                } while (candidate.square().add(candidate).isZero())
                z = if (solved) candidate else null
            }
            y = if (z != null) {
                // The two roots differ by one, so z + 1 is used when pow(z) doesn't match yTilde.
                x.multiply(if (pow(z) != yTilde) z.addOne() else z)
            } else {
                null
            }
        }
        if (y == null) {
            throw IllegalArgumentException("Invalid point compression")
        }
        // Coordinates pass through toBigInteger, so createPoint rebuilds the field elements from
        // integers.
        return ecCurve.createPoint(x.toBigInteger(), y.toBigInteger())
    }

    /**
     * Deletes the named file in the instrument cache directory and ignores null names. The false
     * result of File.delete (file missing or not removable) is not checked. The directory lookup
     * can create the directory as a side effect.
     */
    fun deleteCacheFile(s: String?) {
        val instrumentCacheDir = getInstrumentCacheDir() ?: return
        if (s == null) {
            return
        }
        val outFile = File(instrumentCacheDir, s)
        outFile.delete()
    }

    /**
     * Draws text scaled so that its measured width fills frame's width. save and restore keep the
     * translate and scale from leaking into later drawing on canvas. Only frame.width() sets the
     * scale, so the text may extend past frame's height.
     */
    fun drawFittedText(
        canvas: Canvas,
        text: String,
        paint: TextPaint,
        frame: MultiRect,
        centered: Boolean
    ) {
        canvas.save()
        val textMeasurer = ly.img.android.pesdk.backend.text_design.type.a(paint.typeface)
        val size = 1000f

        // textRect comes from the a.a call with the text at size 1000, the paint's alignment and
        // 12. Its width drives the scale: a frame 500 wide over a textRect 2000 wide gives 0.25.
        val textRect =
            ly.img.android.pesdk.backend.text_design.type.a.a(textMeasurer, text, size, paint.textAlign, 12)
        val scaleFactor = frame.width() / textRect.width()

        // Translating before scaling keeps frame.left and frame.top in canvas units, while later
        // offsets are multiplied by scaleFactor.
        canvas.translate(frame.left, frame.top)

        canvas.scale(scaleFactor, scaleFactor)
        // Shifts by the measured rect's left and top in scaled units, so that corner lands on
        // frame's top-left.
        if (centered) {
            canvas.translate(-textRect.left, -textRect.top)
        }

        // Canvas.drawText treats y as the baseline, so the baseline sits at the current origin.
        canvas.drawText(
            text, 0f, 0f, paint
        )

        canvas.restore()
    }

    /**
     * Builds a new list on every call, holding 30 FontItem entries in the fixed order below, each
     * made from two strings. Every caller gets its own list.
     */
    fun createFontList(): DataSourceIdItemList<FontItem> {
        val list = DataSourceIdItemList<FontItem>()
        list.add(FontItem("imgly_font_open_sans_bold", "Open Sans"))
        list.add(FontItem("imgly_font_aleo_bold", "Aleo"))
        list.add(FontItem("imgly_font_amaticsc", "Amaticsc"))
        list.add(FontItem("imgly_font_imgly_font_archivo_black", "Archivo"))
        list.add(FontItem("imgly_font_bungee_inline", "Bungee"))
        list.add(FontItem("imgly_font_campton_bold", "Campton"))
        list.add(FontItem("imgly_font_carter_one", "Carter"))
        list.add(FontItem("imgly_font_codystar", "Codystar"))

        list.add(FontItem("imgly_font_fira_sans_regular", "Fira Sans"))
        list.add(FontItem("imgly_font_galano_grotesque_bold", "Galano"))
        list.add(FontItem("imgly_font_krona_one", "Krona"))
        list.add(FontItem("imgly_font_kumar_one_outline", "Kumar"))
        list.add(FontItem("imgly_font_lobster", "Lobster"))
        list.add(FontItem("imgly_font_molle", "Molle"))
        list.add(FontItem("imgly_font_monoton", "Monoton"))
        list.add(FontItem("imgly_font_nixie_one", "Nixie"))

        list.add(FontItem("imgly_font_notable", "Notable"))
        list.add(FontItem("imgly_font_ostrich_sans_black", "OstrichBlk"))
        list.add(FontItem("imgly_font_ostrich_sans_bold", "OstrichBld"))
        list.add(FontItem("imgly_font_oswald_semi_bold", "Oswald"))
        list.add(FontItem("imgly_font_palanquin_dark_semi_bold", "Palanquin"))
        list.add(FontItem("imgly_font_permanent_marker", "Marker"))
        list.add(FontItem("imgly_font_poppins", "Poppins"))

        list.add(FontItem("imgly_font_roboto_black_italic", "RobotoBlk"))
        list.add(FontItem("imgly_font_roboto_light_italic", "RobotoLt"))
        list.add(FontItem("imgly_font_sancreek", "Sancreek"))
        list.add(FontItem("imgly_font_stint_ultra_expanded", "Stint"))
        list.add(FontItem("imgly_font_trash_hand", "Trashhand"))
        list.add(FontItem("imgly_font_vt323", "VT323"))
        list.add(FontItem("imgly_font_yeseva_one", "Yeseva"))

        return list
    }

    /**
     * Returns the instrument subdirectory of the cache directory from FacebookSdk's application
     * context, creating it when missing. It returns null only when mkdirs reports failure.
     * writeCacheFile, deleteCacheFile and readCacheJson all start here and stop on null.
     */
    fun getInstrumentCacheDir(): File? {
        val parentDir: File = FacebookSdk.getApplicationContext().cacheDir
        val ret = File(parentDir, "instrument")
        if (!ret.exists()) {
            // Make the directory.
            if (!ret.mkdirs()) {
                // Failed to make the directory.
                return null
            }
        }
        return ret
    }

    /**
     * Scales originalBitmap by targetWidth / originalWidth on both axes and centres it vertically
     * in a new ARGB_8888 bitmap of the target size. For example, 1000×500 into 500×500 gives scale
     * 0.5, scaled height 250 and dy = (500 − 250) / 2 = 125. Uncovered rows stay transparent. A
     * scaled height above targetHeight gives a negative dy, which crops top and bottom equally.
     */
    fun letterboxBitmap(originalBitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        // Create a new Bitmap with the target dimensions
        val targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)

        val originalWidth = originalBitmap.width.toFloat()
        val originalHeight = originalBitmap.height.toFloat()

        val canvas = Canvas(targetBitmap)

        // Scale factor that fits the original bitmap to the target width
        val scaleRatio = targetWidth / originalWidth

        val matrix = Matrix()
        val dy = (targetHeight - originalHeight * scaleRatio) / 2
        // preScale after postTranslate still applies the scale to points first, so dy is measured
        // in target pixels and is not scaled.
        matrix.postTranslate(0f, dy)
        matrix.preScale(scaleRatio, scaleRatio)

        val paint = Paint()
        // Filtering smooths the pixels resampled by the scale.
        paint.isFilterBitmap = true
        canvas.drawBitmap(originalBitmap, matrix, paint)

        return targetBitmap
    }

    /**
     * Keys match when equal, or when both are AnyEquivalenceKey, whatever else they hold.
     */
    fun areEquivalent(
        first: EquivalenceKey, other: EquivalenceKey
    ): Boolean {
        return first == other || first is AnyEquivalenceKey && other is AnyEquivalenceKey
    }

    /**
     * This is a plain prefix match on the class name, so any class whose name starts with
     * com.facebook or com.meta counts.
     */
    fun isFacebookElement(element: StackTraceElement): Boolean {
        return StringUtils.startsWith(element.className, "com.facebook", false) || StringUtils.startsWith(element.className, "com.meta", false)
    }

    /**
     * Checks whether `obj` is a function whose arity equals `arity`.
     */
    fun isFunctionOfArity(
        arity: kotlin.Int, obj:kotlin.Any?
    ): Boolean {
        // Anything that is not a Function gives false, including null.
        if (obj !is Function<*>) return false
        return when {
            // FunctionBase objects report their own arity. Otherwise the first matching FunctionN
            // in this order wins, so an object implementing both Function0 and Function1 counts as
            // 0. A function matching none gives −1, which equals arity only when −1 is passed.
            obj is FunctionBase<*> -> obj.arity
            obj is Function0<*> -> 0
            obj is Function1<*, *> -> 1
            obj is Function2<*, *, *> -> 2
            obj is Function3<*, *, *, *> -> 3
            obj is Function4<*, *, *, *, *> -> 4
            obj is Function5<*, *, *, *, *, *> -> 5
            obj is Function6<*, *, *, *, *, *, *> -> 6
            obj is Function7<*, *, *, *, *, *, *, *> -> 7
            obj is Function8<*, *, *, *, *, *, *, *, *> -> 8
            obj is Function9<*, *, *, *, *, *, *, *, *, *> -> 9
            obj is Function10<*, *, *, *, *, *, *, *, *, *, *> -> 10
            obj is Function11<*, *, *, *, *, *, *, *, *, *, *, *> -> 11
            obj is Function12<*, *, *, *, *, *, *, *, *, *, *, *, *> -> 12
            obj is Function13<*, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 13
            obj is Function14<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 14
            obj is Function15<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 15
            obj is Function16<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 16
            obj is Function17<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 17
            obj is Function18<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 18
            obj is Function19<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 19
            obj is Function20<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 20
            obj is Function21<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 21
            obj is Function22<*, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *, *> -> 22
            else -> -1
        } == arity
    }

    /**
     * Scans eventThread's stack from the top. The first Facebook frame outside the codeless and
     * suggestedevents packages gives true. Frames in those two packages are skipped when the
     * method name starts with onClick, onItemClick or onTouch, and otherwise also give true. For
     * example, [codeless.X.onClick, app.Y.run] gives false, while [codeless.X.onClick,
     * com.facebook.core.Z.run] gives true.
     */
    fun isFacebookEventThread(eventThread: Thread): Boolean {
        val stacktrace = eventThread.stackTrace
        if (stacktrace != null) {
            for (element in stacktrace) {
                if (isFacebookElement(element)) {
                    if (!StringUtils.startsWith(element.className, "com.facebook.appevents.codeless", false)
                        && !StringUtils.startsWith(element.className, "com.facebook.appevents.suggestedevents", false)
                    ) {
                        return true
                    }
                    if (StringUtils.startsWith(element.methodName, "onClick", false)
                        || StringUtils.startsWith(element.methodName, "onItemClick", false)
                        || StringUtils.startsWith(element.methodName, "onTouch", false)
                    ) {
                        continue
                    }
                    return true
                }
            }
        }
        return false
    }

    /**
     * Sends the terminal signal once: only the call that moves wip from 0 delivers it. It sends
     * onError with what terminate() collected, or onComplete when that is null. If
     * emitNextSubscriber is inside onNext, wip rises past 1 instead, and that emitter sends the
     * signal afterwards. wip is never lowered here, so later emits and drain calls send nothing.
     */
    fun drainTerminateSubscriber(
        actual: Subscriber<Any?>,
        wip: AtomicInteger,
        error: AtomicThrowable
    ) {
        if (wip.getAndIncrement() == 0) {
            val ex: Throwable? = error.terminate()
            if (ex != null) {
                actual.onError(ex)
            } else {
                actual.onComplete()
            }
        }
    }

    /**
     * Observer counterpart of drainTerminateSubscriber, following the same wip protocol.
     */
    fun drainTerminateObserver(actual: Observer<Any?>, wip: AtomicInteger, error: AtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            val ex: Throwable? = error.terminate()
            if (ex != null) {
                actual.onError(ex)
            } else {
                actual.onComplete()
            }
        }
    }

    /**
     * addThrowable fails once the AtomicThrowable is terminated, and the error then goes to
     * BitPermutation.reportError. Otherwise the call that moves wip from 0 sends onError with
     * everything terminate() collected. A call that finds an emission running leaves delivery to
     * emitNextSubscriber.
     */
    fun onErrorSubscriber(actual: Subscriber<Any?>, throwable: Throwable, wip: AtomicInteger, error: AtomicThrowable){
        if (error.addThrowable(throwable)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate())
            }
        } else {
            BitPermutation.reportError(throwable)
        }
    }


    /**
     * Observer counterpart of onErrorSubscriber.
     */
    fun onErrorObserver(actual: Observer<Any?>, throwable: Throwable, wip: AtomicInteger, error: AtomicThrowable){
        if (error.addThrowable(throwable)) {
            if (wip.getAndIncrement() == 0) {
                actual.onError(error.terminate())
            }
        } else {
            BitPermutation.reportError(throwable)
        }
    }

    /**
     * Sends value only when no emission or termination is running. The cheap get() check precedes
     * the compareAndSet that claims wip 0→1, and a call that loses does nothing with value. If a
     * terminal call arrives during onNext, it raises wip from 1 to 2; the decrement then leaves 1,
     * so this emitter sends the terminal signal itself.
     */
    fun emitNextSubscriber(
        actual: Subscriber<Any?>,
        value: kotlin.Any?,
        wip: AtomicInteger,
        error: AtomicThrowable
    ){
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            actual.onNext(value)
            if (wip.decrementAndGet() != 0) {
                val ex: Throwable? = error.terminate()
                if (ex != null) {
                    actual.onError(ex)
                } else {
                    actual.onComplete()
                }
            }
        }
    }

    /**
     * Observer counterpart of emitNextSubscriber.
     */
    fun emitNextObserver(
        actual: Observer<Any?>,
        value: kotlin.Any?,
        wip: AtomicInteger,
        error: AtomicThrowable
    ){
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            actual.onNext(value)
            if (wip.decrementAndGet() != 0) {
                val ex: Throwable? = error.terminate()
                if (ex != null) {
                    actual.onError(ex)
                } else {
                    actual.onComplete()
                }
            }
        }
    }

    /**
     * Parses the named cache file as a JSONObject and returns null for an unavailable directory or
     * a null name. Any failure while opening, reading or parsing deletes the file and returns
     * null, so a bad entry is dropped rather than read again.
     */
    fun readCacheJson(s: String?): JSONObject? {
        val instrumentCacheDir = getInstrumentCacheDir() ?: return null
        if (s == null) {
            return null
        }
        val file = File(instrumentCacheDir, s)
        try {
            val inputStream = FileInputStream(file)
            val inputCacheString = Utility.readStreamToString(inputStream)
            return JSONObject(inputCacheString)
        } catch (e: Exception) {
            deleteCacheFile(s)
            return null
        }
    }

    /**
     * Strips any existing AnnotationsTypeAttribute and, for non-empty newAnnotations, adds one that wraps
     * them. Returns attributes itself when newAnnotations is the very instance already stored.
     */
    fun replaceAnnotations(
        attributes: AttributeMap,
        newAnnotations: Annotations
    ): AttributeMap {
        val oldAnnotations = AnnotationsAccess.getAnnotations(attributes)
        if (oldAnnotations === newAnnotations) return attributes
        val property = AnnotationsAccess.properties[0]
        val annotationsDelegate = AnnotationsAccess.annotationsDelegate
        // The existing entry is found at annotationsDelegate's index; null means there is nothing
        // to strip.
        var annotationsKey = attributes.attributes.get(annotationsDelegate.index) as AnnotationsTypeAttribute?
        var resultAttributes = attributes
        if (annotationsKey != null) {
            resultAttributes = if (!attributes.isEmpty()) {
                val arrayList = ArrayList<kotlin.Any?>()
                for (element in attributes.attributes) {
                    // Elements drop by equality, not identity. If none drop, the original
                    // attributes instance is returned instead of a copy.
                    if ((element as TypeAttribute<*>) != annotationsKey) {
                        arrayList.add(element)
                    }
                }
                if (arrayList.size == attributes.attributes.count()) {
                    attributes
                } else {
                    AttributeMapRegistry.create(arrayList)
                }
            } else {
                attributes
            }
        }
        // The key is added only when newAnnotations yields an element or reports non-empty, so
        // empty annotations leave the stripped result as it is.
        if (newAnnotations.iterator().hasNext() || !newAnnotations.isEmpty()) {
            annotationsKey = AnnotationsTypeAttribute(newAnnotations)

            val typeKey = AttributeMapRegistry.getId(KClassFactory.getOrCreateKotlinClass(AnnotationsTypeAttribute::class.java))
            // The new key is added only when nothing is stored under the AnnotationsTypeAttribute type id.
            if (resultAttributes.attributes.get(typeKey) == null) {
                resultAttributes = if (resultAttributes.isEmpty()) {
                    AttributeMapRegistry.create(ListUtils.wrapSingle(annotationsKey))
                } else {
                    AttributeMapRegistry.create(
                        kotlin.collections.e.Y(annotationsKey, kotlin.collections.e.m0(resultAttributes) as Collection<*>)
                    )
                }
            }
        }
        return resultAttributes
    }

    /**
     * Posts reports to the app's instruments Graph path. The body maps sessionId to the reports
     * array as one string, plus every entry from Utility.getDataProcessingOptions(). An empty
     * array sends nothing, and a JSONException while building the body returns without sending.
     * The request runs asynchronously with no access token, and callback may be null.
     */
    fun sendInstrumentReports(sessionId: String?, reports: JSONArray, callback: GraphRequest.Callback?) {
        if (reports.length() == 0) {
            return
        }
        val instrumentData = JSONObject()
        try {
            instrumentData.put(sessionId, reports.toString())
            val supportsAttributionData = Utility.getDataProcessingOptions()
            if (supportsAttributionData != null) {
                for (key in supportsAttributionData.keys()) {
                    instrumentData.put(key, supportsAttributionData[key])
                }
            }
        } catch (e: JSONException) {
            return
        }
        val apiVersion = FacebookSdk.getGraphApiVersion()
        val instrumentUrl: String =
            String.format("%s/instruments", FacebookSdk.getApplicationId())
        GraphRequest.newPostRequest(null, instrumentUrl, instrumentData, callback).executeAsync()
    }

    /**
     * Always throws a ClassCastException whose message is built from the runtime class name (the
     * text null for a null obj), " cannot be cast to " and castTo. Its trace is trimmed like the
     * cast helpers'. The Nothing return type lets callers use it where a value is expected.
     */
    fun throwClassCast(obj:kotlin.Any?, castTo: kotlin.String) : kotlin.Nothing {
        val e = ClassCastException(RemoteConfigPrefsHelper.concatThree(if (obj == null) "null" else obj.javaClass.name, " cannot be cast to ", castTo))
        Intrinsics.sanitizeStackTrace(e, FontPackProvider::class.java.name)
        throw e
    }

    /**
     * Empty annotations give the registry's empty attributes. Anything else becomes a one-entry
     * map holding an AnnotationsTypeAttribute that wraps it.
     */
    fun createAnnotations(annotations: Annotations): AttributeMap {
        return if (annotations.isEmpty()) {
            AttributeMapRegistry.getEmpty()
        } else {
            val array = ListUtils.wrapSingle(
                AnnotationsTypeAttribute(
                    annotations
            ))
            AttributeMapRegistry.create(array)
        }
    }
}
