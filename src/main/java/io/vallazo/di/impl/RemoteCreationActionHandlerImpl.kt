package io.vallazo.di.impl

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.fragment.app.FragmentManager
import com.walletconnect.AiAvatarPromptBinding
import com.walletconnect.ProtocolUtils
import com.walletconnect.RemoteCreationActionHandler
import io.vallazo.creation.draft.Draft

/**
 * The app's RemoteCreationActionHandler, bound in AppGraph for the creation screens' @Inject
 * fields. Each call goes to the static form the first commit keeps of it (the companions of
 * AiAvatarPromptBinding and ProtocolUtils, whose merged class took the implementation's instance
 * as its first argument).
 */
class RemoteCreationActionHandlerImpl : RemoteCreationActionHandler {

    /**
     * The create-item screen with the flag left at its default (ProtocolUtils.createIntent):
     * [name] goes in as file_path and [description] as prompt, the extras CreateItemScreen reads,
     * the draft as draft and showEdit true.
     */
    override fun getCreateItemIntent(context: Context, name: String, description: String, draft: Draft?): Intent =
        ProtocolUtils.createIntent(context, name, description, draft)

    /** The create-item screen: file_path, prompt, draft and showEdit (AiAvatarPromptBinding.createCreateItemIntent). */
    override fun getCreateItemIntent(context: Context, filePath: String, prompt: String, draft: Draft?, flag: Boolean): Intent =
        AiAvatarPromptBinding.createCreateItemIntent(context, filePath, prompt, draft, flag)

    /** The dashboard with the item's screen over it (ItemHelper's intent, the create method as creationSource). */
    override fun getItemCreatedIntents(context: Context, itemId: Int, createMethod: String?): Array<Intent> =
        AiAvatarPromptBinding.createDashboardIntents(context, itemId, createMethod)

    /** The login sheet (LoginBSDialogFragment) with [data] handed back to the host once logged in. */
    override fun showLoginDialog(title: String, data: Parcelable, fragmentManager: FragmentManager, screenName: String) =
        AiAvatarPromptBinding.showLoginSheet(title, data, fragmentManager, screenName)

    /**
     * The generated image in the AI image preview (ProtocolUtils.showDialogFragment, whose first
     * argument stood for this handler and is not read); a blank url shows nothing.
     */
    override fun createItemFromImage(imageUrl: String, fragmentManager: FragmentManager) =
        ProtocolUtils.showDialogFragment(AiAvatarPromptBinding.instance1, imageUrl, fragmentManager)
}
