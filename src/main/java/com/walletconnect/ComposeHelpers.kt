/*
 * Holds a set of independent static helpers behind an abstract base whose lifecycle hooks do
 * nothing by default. The helpers pack two floats into one Long, write an object's class name with
 * its identity hash, describe and default Jackson types, find the frame clock in a coroutine
 * context, pick a repository provider from stored login identity, and look up a key template by
 * name. runWithFrameClock goes through the frame-clock lookup, so it throws when the context
 * carries no clock. The largest helper, loadImageVector, parses an Android vector drawable XML
 * resource into a VectorImage through VectorBuilder. It keys the result in the composer on the
 * resource id, resources, theme and configuration.
 */
package com.walletconnect

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.util.ClassUtil
import androidx.compose.runtime.MonotonicFrameClock
import java.security.GeneralSecurityException
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.GregorianCalendar
import kotlin.coroutines.CoroutineContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Subclasses override only the hooks they need; the base versions are empty, so skipping a super
 * call loses nothing.
 */
abstract class ComposeHelpers {

    open fun onContextReady(context: Context, owner: ContextOwner) {}

    open fun onStart() {}

    open fun onStop() {}

    companion object {

        /**
         * Shared by every instance and caller; it stays null until some code assigns it, and
         * nothing here reads or sets it.
         */
        @JvmField
        var registry: HelperRegistry? = null

        @JvmStatic
        fun packFloatPair(f1: Float, f2: Float): Long {
            // The mask is needed because toLong sign-extends; without it, a negative f2 such as
            // -1.0f would fill the upper half with ones and overwrite f1.
            val packed = (f1.toBits().toLong() shl 32) or (f2.toBits().toLong() and 0xffffffffL)
            val stableFlag = PackedOffset.stableFlag
            return packed
        }

        @JvmStatic
        fun appendObjectIdentity(builder: StringBuilder, value: Any?) {
            if (value == null) {
                builder.append("null")
            } else {
                var cn = value.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the text after the last dot of
                // the full name is used instead, e.g. "com.x.Foo$1" becomes "Foo$1".
                if (cn.isEmpty()) {
                    cn = value.javaClass.name
                    val ix = cn.lastIndexOf('.')
                    if (ix > 0) {
                        cn = cn.substring(ix + 1)
                    }
                }
                builder.append(cn).append('{')
                    .append(Integer.toHexString(System.identityHashCode(value)))
            }
        }

        @JvmStatic
        fun getUnsupportedTypeMessage(type: JavaType): String? {
            val className = type.rawClass.name
            val moduleName: String
            val moduleGroup: String

            if (className.startsWith("java.time.")) {
                // "java.time." is 10 characters long, so any dot at or after index 10 marks a
                // sub-package: "java.time.LocalDate" gets a message,
                // "java.time.chrono.ChronoLocalDate" gets null.
                if (className.indexOf('.', 10) >= 0) { // Types in sub-packages
                    return null
                }
                moduleName = "Java 8 date/time"
                moduleGroup = "com.fasterxml.jackson.datatype:jackson-datatype-jsr310"
            } else if (className.startsWith("org.joda.time.")) {
                moduleName = "Joda date/time"
                moduleGroup = "com.fasterxml.jackson.datatype:jackson-datatype-joda"
            } else {
                return null
            }
            return String.format(
                "%s type %s not supported by default: add Module \"%s\" to enable handling",
                moduleName, ClassUtil.getTypeDescription(type), moduleGroup
            )
        }

        @JvmStatic
        fun getDefaultValueForType(type: JavaType): Any? {
            val rawClass = type.rawClass

            val primitiveType = ClassUtil.primitiveType(rawClass)
            if (primitiveType != null) {
                return when (primitiveType) {
                    (Int::class.java) -> 0
                    (Long::class.java) -> 0L
                    (Boolean::class.java) -> false
                    (Double::class.java) -> 0.0
                    (Float::class.java) -> 0.0f
                    (Byte::class.java) -> 0.toByte()
                    (Short::class.java) -> 0.toShort()
                    (Char::class.java) -> '\u0000'
                    else -> throw IllegalArgumentException(
                        MessageBuilder.classMessage(primitiveType, StringBuilder("Class "), " is not a primitive type")
                    )
                }
            }

            // For these types an inclusion rule is returned instead of an instance, so callers
            // must handle an enum value here.
            if (type.isContainerType || type.isReferenceType) {
                return JsonInclude.Include.NON_EMPTY
            }

            if (rawClass == String::class.java) {
                return ""
            }
            if (type.isTypeOrSubTypeOf(Date::class.java)) {
                return Date(0L)
            }
            if (type.isTypeOrSubTypeOf(Calendar::class.java)) {
                // A new GregorianCalendar starts at the current time, so it is set explicitly to
                // the epoch to match the Date branch.
                return GregorianCalendar().apply { timeInMillis = 0L }
            }

            return null
        }

        @JvmStatic
        fun CoroutineContext.getMonotonicFrameClock(): MonotonicFrameClock {
            val stableFlag = FrameClock.stableFlag
            return this[MonotonicFrameClock.Key] as MonotonicFrameClock?
                ?: throw IllegalStateException(
                    ("A MonotonicFrameClock is not available in this CoroutineContext. " +
                            "Callers should supply an appropriate MonotonicFrameClock using " +
                            "withContext.").toString()
                )
        }

        @JvmStatic
        fun createRepoProvider(
            context: Context,
            config: CleverTapInstanceConfig,
            d1: ProfileSource,
            sd: StoreOptions
        ): FeatureChecker {
            val messagingStore = MessagingStore(context, config, d1)
            var isLegacyProfileLoggedIn = false
            // Legacy means a stored legacy identity exists while no identity keys are saved; an
            // empty legacy identity always leads to DataValue.
            if (messagingStore.legacyIdentity().length > 0 && TextUtils.isEmpty(messagingStore.identityKeys())) {
                isLegacyProfileLoggedIn = true
            }
            (messagingStore.config as CleverTapInstanceConfig).d(
                "ON_USER_LOGIN",
                "isLegacyProfileLoggedIn:$isLegacyProfileLoggedIn"
            )
            val repoProvider: FeatureChecker = if (isLegacyProfileLoggedIn) {
                ServiceFactory(config)
            } else {
                DataValue(context, config, d1, sd)
            }
            config.d("ON_USER_LOGIN", "Repo provider: ${repoProvider.javaClass.simpleName}")
            return repoProvider
        }

        @JvmStatic
        fun walkParents(view: View, outAttrs: EditorInfo, ic: InputConnection?) {
            // Returns at once when there is no input connection or the editor info already has
            // hint text.
            if (ic == null || outAttrs.hintText != null) {
                return
            }
            var parent = view.parent
            while (parent is View) {
                parent = parent.parent
            }
        }

        @JvmStatic
        fun loadImageVector(id: Int, composer: ComposerHandle): VectorImage {
            val companion = VectorImage.Companion
            val composerImpl = composer as androidx.compose.runtime.d
            composerImpl.c0(44534090)
            val composition = androidx.compose.runtime.e.a
            val localContext = androidx.compose.ui.platform.f.b
            val context = composerImpl.l(localContext) as Context
            composerImpl.l(androidx.compose.ui.platform.f.a)
            val res = (composerImpl.l(localContext) as Context).resources
            val theme = context.theme
            val keys = arrayOf<Any?>(id, res, theme, res.configuration)
            composerImpl.c0(-568225417)
            var invalid = false
            for (index in 0 until 4) {
                invalid = invalid or composerImpl.f(keys[index])
            }
            var cached = composerImpl.G()
            if (invalid || cached === ComposerSentinels.empty) {
                res.getValue(id, TypedValue(), true)
                val xml = res.getXml(id).apply {
                    // Skip ahead to the first start tag
                    var next = next()
                    while (next != XmlPullParser.START_TAG && next != XmlPullParser.END_DOCUMENT) {
                        next = next()
                    }
                    if (next != XmlPullParser.START_TAG) {
                        throw XmlPullParserException("No start tag found")
                    }
                }
                val attrs = Xml.asAttributeSet(xml)
                val parser = VectorXmlParser(xml)
                val vectorAttrs = parser.obtainAttributes(res, theme, attrs, VectorStyleables.VECTOR)
                val xmlParser = parser.xmlParser
                val autoMirrored =
                    if (!XmlAttrs.hasAttribute(xmlParser, "autoMirrored")) false else vectorAttrs.getBoolean(5, false)
                parser.addChangingConfigurations(vectorAttrs.changingConfigurations)
                val viewportWidth = parser.namedFloat(vectorAttrs, "viewportWidth", 7, 0.0f)
                val viewportHeight = parser.namedFloat(vectorAttrs, "viewportHeight", 8, 0.0f)
                // Both viewport sizes must be positive, because a zero or missing value would
                // leave nothing to scale the path coordinates against; the position description
                // points at the failing tag.
                if (viewportWidth <= 0.0f) {
                    throw XmlPullParserException(
                        vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0"
                    )
                }
                if (viewportHeight <= 0.0f) {
                    throw XmlPullParserException(
                        vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0"
                    )
                }
                val defaultWidth = vectorAttrs.getDimension(3, 0.0f)
                parser.addChangingConfigurations(vectorAttrs.changingConfigurations)
                val defaultHeight = vectorAttrs.getDimension(2, 0.0f)
                parser.addChangingConfigurations(vectorAttrs.changingConfigurations)
                // With no tint attribute, or with one that resolves to no color state list, the
                // tint stays unspecified; otherwise the list's default color is used.
                val tintColor: Long = if (vectorAttrs.hasValue(1)) {
                    val value = TypedValue()
                    vectorAttrs.getValue(1, value)
                    // Type 2 is an unresolved theme attribute reference
                    if (value.type == 2) {
                        ColorValues.unspecified
                    } else {
                        val list = XmlAttrs.namedColorStateList(vectorAttrs, xmlParser, theme)
                        parser.addChangingConfigurations(vectorAttrs.changingConfigurations)
                        if (list != null) androidx.compose.ui.graphics.b.c(list.defaultColor) else ColorValues.unspecified
                    }
                } else {
                    ColorValues.unspecified
                }
                val tintModeValue = vectorAttrs.getInt(6, -1)
                parser.addChangingConfigurations(vectorAttrs.changingConfigurations)
                // Maps the XML tint mode to a blend mode; anything else falls back to 5
                val tintBlendMode = when (tintModeValue) {
                    3 -> 3
                    9 -> 9
                    14 -> 13
                    15 -> 14
                    16 -> 12
                    else -> 5
                }
                // getDimension returns pixels, so dividing by density gives density-independent
                // units: 48 px at density 2.0 becomes 24.
                val width = defaultWidth / res.displayMetrics.density
                val height = defaultHeight / res.displayMetrics.density
                // The typed array is recycled only after every attribute has been read from it;
                // reading after this point is not allowed.
                vectorAttrs.recycle()
                val builder = VectorBuilder(
                    width = width,
                    height = height,
                    viewportWidth = viewportWidth,
                    viewportHeight = viewportHeight,
                    tintColor = tintColor,
                    tintBlendMode = tintBlendMode,
                    autoMirror = autoMirrored
                )
                // Clip paths open extra groups that are closed with the enclosing group
                var nestedClipPaths = 0
                // Walks events until the document ends or a closing tag at depth below 1 is
                // reached; each branch reads the current event and the loop advances once at the
                // bottom.
                while (!(xml.eventType == XmlPullParser.END_DOCUMENT ||
                            (xml.depth < 1 && xml.eventType == XmlPullParser.END_TAG))
                ) {
                    when (xmlParser.eventType) {
                        XmlPullParser.START_TAG -> when (xmlParser.name) {
                            "group" -> {
                                val groupAttrs = parser.obtainAttributes(res, theme, attrs, VectorStyleables.GROUP)
                                val rotation = parser.namedFloat(groupAttrs, "rotation", 5, 0.0f)
                                val pivotX = groupAttrs.getFloat(1, 0.0f)
                                parser.addChangingConfigurations(groupAttrs.changingConfigurations)
                                val pivotY = groupAttrs.getFloat(2, 0.0f)
                                parser.addChangingConfigurations(groupAttrs.changingConfigurations)
                                val scaleX = parser.namedFloat(groupAttrs, "scaleX", 3, 1.0f)
                                val scaleY = parser.namedFloat(groupAttrs, "scaleY", 4, 1.0f)
                                val translateX = parser.namedFloat(groupAttrs, "translateX", 6, 0.0f)
                                val translateY = parser.namedFloat(groupAttrs, "translateY", 7, 0.0f)
                                // A group without a name gets an empty string rather than null.
                                val groupName = parser.stringAt(groupAttrs, 0) ?: ""
                                groupAttrs.recycle()
                                builder.addGroup(
                                    groupName, rotation, pivotX, pivotY, scaleX, scaleY,
                                    translateX, translateY, VectorPaths.EMPTY_PATH
                                )
                            }
                            "path" -> {
                                val pathAttrs = parser.obtainAttributes(res, theme, attrs, VectorStyleables.PATH)
                                // A path with no pathData attribute fails right away, before any
                                // other attribute is read.
                                if (!XmlAttrs.hasAttribute(xmlParser, "pathData")) {
                                    throw IllegalArgumentException("No path data available")
                                }
                                val pathName = parser.stringAt(pathAttrs, 0) ?: ""
                                val pathNodes = VectorPaths.parse(parser.stringAt(pathAttrs, 2))
                                val fillColor = parser.namedColor(pathAttrs, theme, "fillColor", 1)
                                val fillAlpha = parser.namedFloat(pathAttrs, "fillAlpha", 12, 1.0f)
                                val lineCap = parser.namedInt(pathAttrs, "strokeLineCap", 8, -1)
                                // Caps 1 and 2 pass through; any other value, including the -1
                                // default, becomes 0.
                                val strokeCap = when (lineCap) {
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                val lineJoin = parser.namedInt(pathAttrs, "strokeLineJoin", 9, -1)
                                // Join values 0, 1 and 2 pass through; anything else, including
                                // the -1 default, becomes 0.
                                val strokeJoin = when (lineJoin) {
                                    0 -> 0
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                val strokeMiterLimit = parser.namedFloat(pathAttrs, "strokeMiterLimit", 10, 1.0f)
                                val strokeColor = parser.namedColor(pathAttrs, theme, "strokeColor", 3)
                                val strokeAlpha = parser.namedFloat(pathAttrs, "strokeAlpha", 11, 1.0f)
                                val strokeWidth = parser.namedFloat(pathAttrs, "strokeWidth", 4, 1.0f)
                                val trimPathEnd = parser.namedFloat(pathAttrs, "trimPathEnd", 6, 1.0f)
                                val trimPathOffset = parser.namedFloat(pathAttrs, "trimPathOffset", 7, 0.0f)
                                val trimPathStart = parser.namedFloat(pathAttrs, "trimPathStart", 5, 0.0f)
                                val fillType = parser.namedInt(pathAttrs, "fillType", 13, 0)
                                pathAttrs.recycle()
                                builder.addPath(
                                    fillAlpha, strokeAlpha, strokeWidth, strokeMiterLimit,
                                    trimPathStart, trimPathEnd, trimPathOffset,
                                    if (fillType == 0) 0 else 1, strokeCap, strokeJoin,
                                    ColorBrushes.fromColor(fillColor), ColorBrushes.fromColor(strokeColor),
                                    pathName, pathNodes
                                )
                            }
                            "clip-path" -> {
                                val clipAttrs = parser.obtainAttributes(res, theme, attrs, VectorStyleables.CLIP_PATH)
                                val clipName = parser.stringAt(clipAttrs, 0) ?: ""
                                val clipNodes = VectorPaths.parse(parser.stringAt(clipAttrs, 1))
                                clipAttrs.recycle()
                                // A clip path opens a group with an identity transform that
                                // carries the clip nodes, so the paths that follow are clipped by
                                // it.
                                builder.addGroup(clipName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, clipNodes)
                                nestedClipPaths++
                            }
                        }
                        XmlPullParser.END_TAG -> if ("group" == xmlParser.name) {
                            // The extra one counts the group itself. For example, a group holding
                            // two clip paths reaches here with 2, becomes 3, and so closes three
                            // groups.
                            nestedClipPaths++
                            for (index in 0 until nestedClipPaths) {
                                builder.endGroup()
                            }
                            nestedClipPaths = 0
                        }
                    }
                    // Advances the underlying parser; this is the only place the loop moves
                    // forward.
                    xml.next()
                }
                cached = builder.build()
                composerImpl.o0(cached)
            }
            composerImpl.t(false)
            // The cast fails if the composer slot holds something other than a VectorImage.
            val vector = cached as VectorImage
            val compositionAfter = androidx.compose.runtime.e.a
            composerImpl.t(false)
            return vector
        }

        @JvmStatic
        fun runWithFrameClock(block: Function1<Any?, Any?>, continuation: FrameContinuation): Any? =
            continuation.context.getMonotonicFrameClock().awaitFrame(block, continuation)

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun getKeyTemplate(str: String?): StoredKeyTemplate {
            val currentRef = KeyTemplateRegistry.currentRef
            val templates = synchronized(KeyTemplateRegistry::class.java) {
                Collections.unmodifiableMap(KeyTemplateRegistry.templates)
            }
            // A name with no entry, null included, ends in GeneralSecurityException naming the
            // requested key.
            val template = templates[str] as StoredKeyTemplate?

            if (template == null) {
                throw GeneralSecurityException("cannot find key template: $str")
            }
            return template
        }
    }
}
