package com.walletconnect

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import io.vallazo.creation.draft.Draft

/** What the creation screens ask of the item screens: the screen that lists a finished creation as an item. */
interface RemoteCreationActionHandler {
    /**
     * The create-item screen for [draft]; [name] and [description] go in as the file_path and prompt
     * extras CreateItemScreen reads (its callers pass both empty), showEdit at its default, true.
     */
    fun getCreateItemIntent(context: Context, name: String, description: String, draft: Draft?): Intent

    /** The create-item screen for the edited file at [filePath], with the [prompt] it came from; both editor screens pass false for [flag]. */
    fun getCreateItemIntent(context: Context, filePath: String, prompt: String, draft: Draft?, flag: Boolean): Intent

    /** The screens to open once the item [itemId] was created, the creation method given for analytics. */
    fun getItemCreatedIntents(context: Context, itemId: Int, createMethod: String?): Array<Intent>

    /** Asks the user to log in with [title]; [data] is handed back to the host (a DialogResultListener) once logged in. */
    fun showLoginDialog(title: String, data: Parcelable, fragmentManager: FragmentManager, screenName: String)

    /** Shows the generated image at [imageUrl] in the AI image preview over the sheets of [fragmentManager]. */
    fun createItemFromImage(imageUrl: String, fragmentManager: FragmentManager)

    /** getCreateItemIntent under the short name its first-commit callers use. */
    fun i(context: Context, name: String, description: String, draft: Draft?): Intent =
        getCreateItemIntent(context, name, description, draft)

    /** The form with the decompiled default-argument mask: the trailing flag left unset. */
    fun i(context: Context, name: String, description: String, draft: Draft?, mask: Int): Intent =
        getCreateItemIntent(context, name, description, draft)

    // The web page intent under the short name the quiz tab calls (h64 is this interface, CreationAndGamesScreenAliases.kt).
    companion object {
        /** r: the app's web page (io.vallazo.ui.WebLandingPage) for the link. */
        fun r(context: Context, url: String?): Intent =
            Intent(context, io.vallazo.ui.WebLandingPage::class.java).putExtra("url", url)
    }
}
