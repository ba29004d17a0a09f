package com.walletconnect

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

object CommonUtils {

    /**
     * Returns the index of the specified column name from a Cursor. *Throws*
     * an exception if there is no column with the given name. By using this,
     * you can validate if the column you are attempting to load exists in a
     * Cursor.
     *
     * @param c The cursor to check for the column in.
     * @param name The name of the column
     * @return The index for the column.
     */
    @JvmStatic
    fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        var index = c.getColumnIndex(name)
        // Retry with the column name quoted in backticks.
        if (index < 0) {
            // A cursor may report the column name wrapped in backticks, so a second lookup tries
            // that form before giving up.
            index = c.getColumnIndex("`$name`")
        }

        if (index >= 0) {
            return index
        }

        // If the column names can't be read, the message says "unknown" so the missing-column
        // error is still the one thrown.
        var availableColumns = "unknown"
        try {
            availableColumns = c.columnNames.joinToString()
        } catch (e: Exception) {
            // Keep "unknown" when the column names cannot be read.
        }

        throw IllegalArgumentException("column '$name' does not exist. Available columns: $availableColumns")
    }

    @JvmField
    var cachedInstantApp: Boolean? = null

    @JvmField
    var cachedContext: Context? = null

    /**
     * Synchronized so the two cached fields are always read and written as a pair.
     */
    @Synchronized
    @JvmStatic
    fun isInstantApp(context: Context): Boolean {
        val appContext = context.applicationContext
        // The cache is hit only for the same application context instance; any other context
        // repeats the package manager query.
        if (cachedContext != null && cachedInstantApp != null && cachedContext === appContext) {
            return cachedInstantApp!!
        }

        // Cleared first, so if the query below throws, the null fails the cache check and the next
        // call queries again.
        cachedInstantApp = null

        val pm = appContext.packageManager
        val isInstant = pm.isInstantApp

        cachedInstantApp = isInstant
        cachedContext = appContext

        return isInstant
    }

    /**
     * Method to show a two button confirmation dialog.
     * ImageIcon is an integer to the drawable resource. e.g. R.drawable.ic_x.
     */
    @JvmStatic
    fun showConfirmationDialog(
        context: Context,
        confirmationDialogData: ConfirmationDialogData,
        okCallback: Function2<AiGenerationCancelDialog, Any?, Unit>,
        cancelCallback: Function2<AiGenerationCancelDialog, Any?, Unit>?
    ): BaseDialog {

        val dialog = BaseDialog(R.style.BottomSheetDialog, context)
        val view = LayoutInflater.from(context).inflate(R.layout.base_module_layout_confirmation_dialog, null, false)
        val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.description_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.description_text))
        val headerText = ViewBindings.findChildViewById<TextView>(view, R.id.header_text)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.header_text))
        val icon = ViewBindings.findChildViewById<ImageView>(view, com.appsflyer.R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(com.appsflyer.R.id.icon))
        val noButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.no_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no_button))
        val yesButton = ViewBindings.findChildViewById<CustomMaterialButton>(view, R.id.yes_button)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.yes_button))
        // The layout's root must be a LinearLayout; any other root type throws a
        // ClassCastException here.
        val root = view as LinearLayout
        dialog.setContentView(root)
        headerText.text = confirmationDialogData.title
        descriptionText.text = confirmationDialogData.desc
        noButton.text = confirmationDialogData.cancelText
        yesButton.text = confirmationDialogData.okText
        icon.setImageResource(confirmationDialogData.imageIcon)
        // 0 tags the cancel button and 1 the confirm button; cancelCallback may be null.
        noButton.setOnClickListener(ConfirmationDialogClickListener(cancelCallback, dialog, confirmationDialogData, 0))
        yesButton.setOnClickListener(ConfirmationDialogClickListener(okCallback, dialog, confirmationDialogData, 1))
        dialog.show()

        return dialog
    }

    @JvmStatic
    fun identityString(o: Any): String {
        // Anonymous classes have an empty simple name, so the full binary name is used for them.
        val name = if (o.javaClass.isAnonymousClass) o.javaClass.name else o.javaClass.simpleName
        // %07x pads to at least seven hex digits without cutting longer ones. For example, hash
        // 0x1a2b gives "Foo@0001a2b".
        return name + "@" + String.format("%07x", System.identityHashCode(o))
    }

    @JvmStatic
    fun requireNonNullElements(len: Int, objects: Array<Any?>) {
        var i = 0
        while (i < len) {
            if (objects[i] == null) throw NullPointerException("at index $i")
            i++
        }
    }

    /** showConfirmationDialog under the short name its first-commit callers use. */
    @JvmStatic
    fun c(
        context: Context,
        confirmationDialogData: ConfirmationDialogData,
        okCallback: Function2<AiGenerationCancelDialog, Any?, Unit>,
        cancelCallback: Function2<AiGenerationCancelDialog, Any?, Unit>?
    ): BaseDialog = showConfirmationDialog(context, confirmationDialogData, okCallback, cancelCallback)
}
