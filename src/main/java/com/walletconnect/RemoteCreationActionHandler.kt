package com.walletconnect

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import io.vallazo.creation.draft.Draft

/** What the creation screens ask of the item screens: the screen that lists a finished creation as an item. */
interface RemoteCreationActionHandler {
    /** The create-item screen for [draft], with the item [name] and [description] filled in. */
    fun getCreateItemIntent(context: Context, name: String, description: String, draft: Draft?): Intent

    /** Starts making an item from a generated image at [imageUrl], over the sheets of [fragmentManager]. */
    fun createItemFromImage(imageUrl: String, fragmentManager: FragmentManager)
}
