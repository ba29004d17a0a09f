package io.vallazo.ui.collection.update

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.b48
import com.walletconnect.ne0
import com.walletconnect.ny0
import com.walletconnect.oy0

class ChatSideEffectHandler(
    private val screen: UpdateCollectionScreen
) {
    suspend operator fun invoke(chatSideEffect: oy0) {

        when (chatSideEffect) {
            // Only ny0.a acts, running b48 on the list after 500 ms. Nothing is scheduled before
            // the adapter exists.
            ny0.a -> {
                if (((screen.binding.y as ne0).k as RecyclerView).adapter != null) {
                    ((screen.binding.y as ne0).k as RecyclerView).postDelayed(
                        b48(
                            screen,
                            5
                        ), 500L
                    )
                }
            }

            else -> {}
        }
    }
}
