/*
 * Implements several callback and factory interfaces and offers static text, font and event
 * helpers. The log sinks print to stdout, the slf4j factory hands out a no-op logger, and the
 * SQLite factory builds framework open helpers. logMappedEvent pulls parameters for a matched view
 * binding and passes them through defaultInstance.normalizeEventParameters. That method turns
 * _valueToSum into a locale-parsed double and marks the bundle codeless, and logMappedEvent then
 * logs the bundle on the Facebook SDK executor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package com.walletconnect

import android.graphics.Typeface
import android.os.Bundle
import android.view.View

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.codeless.CodelessMatcher
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import io.vallazo.ui.item.preview.data.ItemV2ResponseModel

import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import java.util.logging.Level
import java.util.regex.Pattern

import java.security.cert.X509Certificate
import org.slf4j.ILoggerFactory
import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

public class SelectionAdjustments() :
    LogSink,
    ThrowableLogSink,
    ILoggerFactory,
    MenuPresenter.Callback,
    SupportSQLiteOpenHelper.Factory,
    ItemModelListener,
    FlagSupplier,
    NoOpListener,
    NoOpCallback {

    /**
     * The certificate argument is ignored; this yields the same object as the no-argument
     * constructor.
     */
    public constructor(impl: X509Certificate) : this()

    override fun log(level: Level, message: String) {
        println("[$level] $message")
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {}

    override fun getLogger(name: String): Logger = NOPLogger.NOP_LOGGER

    /**
     * Passes each configuration field through unchanged, so the framework helper uses the caller's
     * context, database name, callback, no-backup and data-loss-recovery settings.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )

    override fun onItemLoaded(model: ItemV2ResponseModel) {}

    override fun logThrowable(level: Level, message: String, e: Throwable) {
        println("[$level] $message")
        e.printStackTrace(System.out)
    }

    /**
     * Returning false reports that this callback does not take over presenting the submenu.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean = false

    public fun normalizeEventParameters(parameters: Bundle) {
        // Does nothing once CrashShieldHandler has flagged this object; any Throwable raised below
        // goes to handleThrowable instead of reaching the caller.
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val currency = parameters.getString("_valueToSum")
            // Only a present _valueToSum is rewritten: its text is replaced by a double, which is
            // 0.0 when no number is found or parsing fails.
            if (currency != null) {
                var value = 0.0
                try {
                    // Takes the first signed number and allows groups separated by comma or dot:
                    // in "USD 1,299.99" the match is "1,299.99".
                    val matcher =
                        Pattern.compile("[-+]*\\d+([.,]\\d+)*([.,]\\d+)?", Pattern.MULTILINE)
                            .matcher(currency)
                    if (matcher.find()) {
                        val priceString = matcher.group(0)
                        var locale: Locale? = null
                        try {
                            locale = FacebookSdk.getApplicationContext().resources.configuration.locale
                        } catch (e: Exception) {
                            // falls back to the default locale below
                        }
                        if (locale == null) {
                            locale = Locale.getDefault()
                        }

                        // Separators are read by the locale: "1.234" parses to 1.234 under an
                        // English locale but to 1234 under a German one.
                        val format: NumberFormat = NumberFormat.getNumberInstance(locale)
                        value = format.parse(priceString).toDouble()
                    }
                } catch (e: ParseException) {
                    value = 0.0
                }

                parameters.putDouble("_valueToSum", value)
            }

            // The codeless marker is added whether or not _valueToSum was present.
            parameters.putString("_is_fb_codeless", "1")
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }

    /**
     * Returns the current value of MeasurementFlags.longFlag; the two lines before it are
     * evaluated but their results are unused.
     */
    override fun zza(): Any {
        FlagRegistry.flags
        com.google.android.gms.internal.measurement.o0.b.zza() as MeasurementFlags
        return (MeasurementFlags.longFlag.get() as Long).toLong()
    }

    public companion object {
        /**
         * Four separate instances are shared here; within this class only defaultInstance is used,
         * by logMappedEvent.
         */
        @JvmField
        public val defaultInstance: SelectionAdjustments = SelectionAdjustments()

        @JvmField
        public val secondaryInstance: SelectionAdjustments = SelectionAdjustments()

        @JvmField
        public val selectionAdjustment4: SelectionAdjustment =
            SelectionAdjustment.CharacterWithWordAccelerate

        @JvmField
        public val selectionAdjustment2: SelectionAdjustment =
            SelectionAdjustment.Word

        @JvmField
        public val selectionAdjustment1: SelectionAdjustment =
            SelectionAdjustment.Character

        @JvmField
        public val selectionAdjustment0: SelectionAdjustment =
            SelectionAdjustment.None

        @JvmField
        public val selectionAdjustment3: SelectionAdjustment =
            SelectionAdjustment.Paragraph

        @JvmField
        public val tertiaryInstance: SelectionAdjustments = SelectionAdjustments()

        @JvmField
        public val quaternaryInstance: SelectionAdjustments = SelectionAdjustments()

        // Snaps both ends of the packed range to the boundaries returned by boundaryFunction.
        @JvmStatic
        public fun transformRange(
            ru: TextLayoutResult,
            l: TextRange,
            boundaryFunction: (Int) -> TextRange
        ): TextRange {
            val layoutInput = ru.layoutInput
            // Empty text yields a collapsed range at 0, so boundaryFunction is never called with
            // an index into empty text.
            return if (layoutInput.text.length == 0) {
                TextRange.Zero
            } else {
                val lastIndex = layoutInput.text.lastIndex
                val start = boundaryFunction(l.start.coerceIn(0, lastIndex))
                val end = boundaryFunction(l.end.coerceIn(0, lastIndex))
                // Each end expands outward: for "hello world" with word boundaries, TextRange(2,
                // 8) becomes (0, 11), and the reversed TextRange(8, 2) becomes (11, 0), keeping
                // its direction.
                TextRange(
                    if (l.reversed) start.end else start.start,
                    if (l.reversed) end.start else end.end
                )
            }
        }

        @JvmStatic
        public fun createTypeface(
            familyName: String?,
            weight: FontWeight,
            style: Int
        ): Typeface {
            // Only the case with no family name, normal weight and style 0 returns the default
            // typeface directly; an empty but non-null name otherwise still goes to
            // Typeface.create.
            if (style == 0 && weight == FontWeight.Normal && (familyName == null || familyName.isEmpty())) {
                return Typeface.DEFAULT
            }
            val base =
                if (familyName == null) Typeface.DEFAULT else Typeface.create(familyName, 0)
            // Style 1 is the only value treated as italic; any other style gives an upright face
            // at the requested numeric weight, so FontWeight.Bold gives 700.
            return Typeface.create(base, weight.weight, style == 1)
        }

        @JvmStatic
        public fun logMappedEvent(
            mapping: EventBinding,
            rootView: View,
            hostView: View
        ) {
            if (CrashShieldHandler.isObjectCrashing(SelectionAdjustments::class.java)) return
            try {
                val eventName = mapping.eventName
                val parameters = CodelessMatcher.getParameters(mapping, rootView, hostView)
                defaultInstance.normalizeEventParameters(parameters)
                // Only the logging runs on the SDK executor; extraction and normalization happen
                // on the caller's thread.
                FacebookSdk.getExecutor().execute { AppEventsLogger.newLogger(FacebookSdk.getApplicationContext()).logEvent(eventName, parameters) }
            } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, SelectionAdjustments::class.java)
            }
        }
    }
}
