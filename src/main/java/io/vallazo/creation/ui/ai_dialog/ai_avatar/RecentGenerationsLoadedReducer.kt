package io.vallazo.creation.ui.ai_dialog.ai_avatar

import com.walletconnect.g56
import com.walletconnect.h56
import org.orbitmvi.orbit.syntax.simple.SimpleContext
import com.walletconnect.tk
import kotlin.math.min

internal class RecentGenerationsLoadedReducer(
    private val response: h56,
    private val enableViewAll: Boolean
) : (SimpleContext<tk>) -> tk {
    override fun invoke(context: SimpleContext<tk>): tk {
        val state = context.state

        // The casts require a g56 response holding a list; anything else throws
        // ClassCastException.
        val data = (response as g56).a as List<UserPhotoResponseModel>
        val totalSize = data.size
        // Only the first three generations are shown
        val takeSize = min(totalSize, 3)

        // Example: 5 generations give the first 3; 2 give both; an empty list stays empty.
        return state.copy(recentGenerations = data.subList(0, takeSize), enableViewAll = enableViewAll)
    }
}
