package io.vallazo.ui.user.edit

import com.walletconnect.ChatDescriptionRecyclerViewAdapter
import io.vallazo.network.data.ResultChatAiResponseModel
import io.vallazo.ui.base.ChatDescriptionViewState

// The names this package's screens read on the description suggestions: showPrompts
// is the state's isLoaded, aiGeneratedPrompts its items, and an adapter's prompts its list d.

/** Whether the suggestions are loaded and shown. */
internal val ChatDescriptionViewState.showPrompts: Boolean
    get() = isLoaded

/** The generated descriptions. */
internal val ChatDescriptionViewState.aiGeneratedPrompts: MutableList<ResultChatAiResponseModel>
    get() = items

/** The results the adapter shows. */
internal var ChatDescriptionRecyclerViewAdapter.prompts: MutableList<ResultChatAiResponseModel>
    get() = d
    set(value) {
        d = value
    }
