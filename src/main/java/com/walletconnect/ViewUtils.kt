/*
 * Holds stateless helpers that the screens call statically: view visibility and enabled look,
 * shimmer start and stop, toasts and snackbars, share, open and clipboard intents, text checks and
 * formatting, context unwrapping, keyboard hiding and analytics reporting. The object has no
 * fields, so no helper carries anything from one call to the next. Every toast variant ends in the
 * one private toast builder, so they look the same and differ only in which title and message they
 * pass. checkIsVideo is the one helper that works on a thread of its own, and it answers through a
 * callback on that thread.
 */
package com.walletconnect

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.provider.MediaStore
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View, toast, share and small text helpers shared by the screens.
 */
object ViewUtils {

    @JvmStatic
    fun hide(view: View) {
        // GONE also frees the view's layout space, unlike INVISIBLE, so views around it move up
        // when it hides.
        view.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun enable(view: View) {
        view.isEnabled = true
        // Alpha goes back to full here because disable dims it to half; the two only match when
        // used as a pair.
        view.alpha = 1.0f
    }

    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
        // Half alpha makes the view look greyed out while it ignores touches.
        view.alpha = 0.5f
    }

    @JvmStatic
    fun startShimmer(shimmer: ShimmerFrameLayout) {
        // The view is shown before the animation starts, and stopShimmer stops it before hiding,
        // so the shimmer never runs unseen.
        show(shimmer)
        shimmer.startShimmer()
    }

    @JvmStatic
    fun stopShimmer(shimmer: ShimmerFrameLayout) {
        shimmer.stopShimmer()
        hide(shimmer)
    }

    private fun toast(context: Context, title: String?, message: String?) {
        // Null and empty parts are dropped and the rest are joined by a newline: title "Error"
        // with message null gives "Error", title "" with message "Retry" gives "Retry", and both
        // set gives two lines; both missing gives an empty toast.
        val text = listOfNotNull(title, message).filter { it.isNotEmpty() }.joinToString("\n")
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showToast(context: Context, message: String?) = toast(context, message, null)

    @JvmStatic
    fun showMessage(context: Context, message: String?) = toast(context, message, null)

    @JvmStatic
    fun showErrorToast(context: Context, title: String?, message: String? = null) = toast(context, title, message)

    /** The form with the decompiled default-argument mask that first-commit callers pass last. */
    @JvmStatic
    fun showErrorToast(context: Context, title: String?, message: String?, mask: Int) = toast(context, title, message)

    @JvmStatic
    fun showErrorToastWithoutCard(context: Context, title: String?, message: String? = null) = toast(context, title, message)

    @JvmStatic
    fun showSuccessToast(context: Context, title: String?, message: String? = null) = toast(context, title, message)

    /** The form with the decompiled default-argument mask that first-commit callers pass last. */
    @JvmStatic
    fun showSuccessToast(context: Context, title: String?, message: String?, mask: Int) = toast(context, title, message)

    @JvmStatic
    fun showInfoToast(context: Context, title: String?, message: String? = null) = toast(context, title, message)

    /** The form with the decompiled default-argument mask that first-commit callers pass last. */
    @JvmStatic
    fun showInfoToast(context: Context, title: String?, message: String?, mask: Int) = toast(context, title, message)

    @JvmStatic
    fun showSuccessMessage(context: Context, title: String?, message: String?) = toast(context, title, message)

    /** An indefinite snackbar on [view] that says there is no connection; its action runs [retry]. */
    @JvmStatic
    fun showNoInternetSnackbar(view: View, context: Context, retry: ((View) -> Unit)? = null) {
        // An indefinite snackbar stays until it is dismissed or replaced, since no timeout ends
        // it.
        val snackbar = Snackbar.make(view, context.getString(R.string.no_internet_message), Snackbar.LENGTH_INDEFINITE)
        // With no retry there is no action button, only the message.
        if (retry != null) snackbar.setAction(context.getString(R.string.no_internet_retry)) { retry(it) }
        snackbar.show()
    }

    @JvmStatic
    fun showSnackbarWithAction(view: View, message: String, actionText: String, actionColor: Int, action: (View) -> Unit) {
        Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
            .setAction(actionText) { action(it) }
            .setActionTextColor(actionColor)
            .show()
    }

    @JvmStatic
    fun shareText(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // A null chooser title leaves the system's default heading.
        context.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun shareImage(activity: Activity, uri: Uri) {
        // The read-grant flag lets the chosen app open a content URI that it could not read on its
        // own.
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(intent, null))
    }

    /** Shares [bitmap] with [text], through a copy in the media store. */
    @JvmStatic
    fun shareBitmap(activity: Activity, context: Context, text: String, bitmap: Bitmap) {
        // Each call stores a new image titled "share" in the media store; a null path means the
        // insert failed, and then the intent carries the text alone.
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "share", null)
        val intent = Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_TEXT, text)
        if (path != null) intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        activity.startActivity(Intent.createChooser(intent, null))
    }

    @JvmStatic
    fun openUri(context: ContextWrapper, uri: Uri) {
        // The URI is handed to whatever app handles ACTION_VIEW for it, with read access granted.
        val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label "text" is only a description of the clip; the text itself is what gets
        // pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    /** The class, message and first stack frame of [error], as analytics properties. */
    @JvmStatic
    fun errorDetails(error: Throwable): Map<String, Any?> = mapOf(
        "error_class" to error.javaClass.name,
        "error_message" to error.message,
        "error_origin" to error.stackTrace.firstOrNull()?.toString()
    )

    @JvmStatic
    fun getTrimmedText(editText: EditText): String = editText.text.toString().trim()

    /**
     * Any character at code 128 or above fails; an empty string passes, since all of nothing is
     * true.
     */
    @JvmStatic
    fun isAscii(text: String): Boolean = text.all { it.code < 128 }

    @JvmStatic
    fun isValidEmail(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()

    @JvmStatic
    fun isValidPhone(text: String): Boolean = Patterns.PHONE.matcher(text).matches()

    /**
     * A null type gives false; "video/mp4" gives true, "image/png" false.
     */
    @JvmStatic
    fun isVideo(contentType: String?): Boolean = contentType?.startsWith("video") == true

    @JvmStatic
    fun getMimeType(file: File): String {
        // The extension comes from the file name and is lowercased before lookup: "clip.MP4" gives
        // "mp4", which the map knows as "video/mp4".
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.name)
        // Falls back to the JDK's name guess and then to "application/octet-stream", so the result
        // is never null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
            ?: URLConnection.guessContentTypeFromName(file.name)
            ?: "application/octet-stream"
    }

    /** Finds out off the main thread whether [path] (a URL or a file) is a video; [callback] gets the answer. */
    @JvmStatic
    fun checkIsVideo(path: String, callback: (Boolean) -> Unit) {
        // The callback runs on this background thread, so a caller that touches views must switch
        // to the main thread itself.
        Thread {
            try {
                // A URL is asked for its Content-Type header; a file is judged by its name.
                val isVideo = if (path.startsWith("http")) {
                    // Both http and https paths take this branch; reading the header is what opens
                    // the connection.
                    val connection = URL(path).openConnection()
                    try {
                        connection.getHeaderField("Content-Type")?.startsWith("video") == true
                    } finally {
                        (connection as? HttpURLConnection)?.disconnect()
                    }
                } else {
                    // A local path is judged only by its name, so a video file with no known
                    // extension counts as not a video.
                    getMimeType(File(path)).startsWith("video")
                }
                callback(isVideo)
            } catch (error: Exception) {
                error.printStackTrace()
                // A bad URL, a network error or any other exception answers false, so the caller
                // is still told something.
                callback(false)
            }
        }.start()
    }

    /** Shows [text], at most [maxLines] lines (0: no limit) of [textSizeSp] text; a tap shows it whole. */
    @JvmStatic
    fun setExpandableText(textView: TextView, text: String?, maxLines: Int, textSizeSp: Int) {
        // The size is read in sp units, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        textView.text = text
        // With maxLines 0 nothing is limited and no tap listener is set, which is how
        // setTextWithDefaults shows a bio whole.
        if (maxLines > 0) {
            textView.maxLines = maxLines
            textView.ellipsize = android.text.TextUtils.TruncateAt.END
            // A tap lifts the limit for good; nothing shortens the text again.
            textView.setOnClickListener { textView.maxLines = Int.MAX_VALUE }
        }
    }

    /** The field's hint moves to [focusedHint] while it has focus and back to [hint] after. */
    @JvmStatic
    fun setFocusHintBehavior(editText: EditText, layout: TextInputLayout, hint: String, focusedHint: String) {
        // Setting this replaces any focus listener the field already had.
        editText.setOnFocusChangeListener { _, hasFocus -> layout.hint = if (hasFocus) focusedHint else hint }
    }

    @JvmStatic
    fun strikeThrough(textView: TextView) {
        // OR-ing keeps the paint's other flags, such as anti-aliasing, while adding the strike
        // line.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    @JvmStatic
    fun tintCompoundDrawables(textView: TextView, colorRes: Int) {
        val color = ContextCompat.getColor(textView.context, colorRes)
        textView.compoundDrawablesRelative.filterNotNull().forEach {
            // mutate gives each drawable its own state, so the tint does not spread to other views
            // sharing the same drawable; empty slots are skipped.
            it.mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    /**
     * The result scales with screen density: 16 dp at density 2.0 gives 32f pixels.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)

    @JvmStatic
    fun formatAmount(amount: Number, locale: Locale = Locale.getDefault()): String {
        // Grouping and separators follow the locale, and exactly two decimals are always shown:
        // 1234.5 gives "1,234.50" in Locale.US and "1.234,50" in Locale.GERMANY.
        val format = NumberFormat.getNumberInstance(locale)
        format.minimumFractionDigits = 2
        format.maximumFractionDigits = 2
        return format.format(amount.toDouble())
    }

    /** Formats a server time given in seconds (record_time, time, created / 1000). */
    @JvmStatic
    fun formatTimestamp(timeSeconds: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeSeconds * 1000))

    @JvmStatic
    fun orEmpty(text: String?): String = text ?: ""

    /**
     * "a/b" becomes "/a/b", "/a" stays as it is, and an empty path becomes "/".
     */
    @JvmStatic
    fun ensureLeadingSlash(path: String): String = if (path.startsWith("/")) path else "/$path"

    @JvmStatic
    fun getActivity(context: Context): Activity? {
        var current: Context? = context
        // Walks down the chain of wrapped contexts until it finds an Activity; the application
        // context ends at a base context that is not a wrapper, so it gives null.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    @JvmStatic
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Hides the soft keyboard of whatever view of [activity] has the focus. */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With no focused view there is no window token to use, so nothing happens.
        val view = activity.currentFocus ?: return
        hideSoftKeyboard(activity, view)
    }

    @JvmStatic
    fun hideSoftKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 hide the keyboard whether it was opened explicitly or implicitly.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Opens the app's store page. */
    @JvmStatic
    fun openPlayStore(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The event is logged with no extra properties.
     */
    fun reportEvent(analyticsLogger: AnalyticsLogger, event: AnalyticsEventKey) = analyticsLogger.logEvent(event, null)

    fun reportError(analyticsLogger: AnalyticsLogger, source: AnalyticsSource, error: Exception) =
        analyticsLogger.logCrash(source, error, error.toString())

    /**
     * The component seen as one of its entry points (as Hilt's EntryPoints.get does for a component
     * that implements the entry point interface); a component that doesn't throws ClassCastException.
     */
    @JvmStatic
    fun <T> getComponent(entryPoint: Class<T>, component: Any): T = entryPoint.cast(component)!!
}
