package io.vallazo.ui.collection.update

import android.util.DisplayMetrics
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ProgressBarBinding
import com.walletconnect.ky0
import com.walletconnect.ne0
import io.vallazo.ui.base.ChatDescriptionViewState

import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

class ChatViewStateHandler(
    private val screen: UpdateCollectionScreen
) {
    /**
     * The prompt field is re-measured with selection briefly disabled. The height is xdpi / 160 *
     * 120, so xdpi 320 gives 240.
     */
    suspend operator fun invoke(chatState: ChatDescriptionViewState) {
        if (chatState.isLoading) {
            (screen.binding.C as ProgressBarBinding).root.visibility = View.VISIBLE
        } else {
            (screen.binding.C as ProgressBarBinding).root.visibility = View.GONE
        }

        ((screen.binding.x as ne0).k as EditText).setTextIsSelectable(false)
        ((screen.binding.x as ne0).k as EditText).measure(
            RecyclerView.LayoutParams.MATCH_PARENT,
            ((screen.binding.w as FrameLayout).context.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 120f).toInt()
        )
        ((screen.binding.x as ne0).k as EditText).setTextIsSelectable(true)

        // Everything below runs only when c is set; otherwise the list and button keep their
        // previous state.
        if (chatState.isLoaded) {
            // An empty b hides the list instead of showing it empty.
            if (chatState.items.isNotEmpty()) {

                (screen.binding.y as ne0).c().visibility = View.VISIBLE

                // The adapter is built once, with size xdpi / 160 * 78 (156 at xdpi 320). Later
                // states reuse it, replacing d and then calling d().
                if (((screen.binding.y as ne0).k as RecyclerView).adapter == null) {
                    ((screen.binding.y as ne0).k as RecyclerView).adapter =
                        ky0(
                            chatState.items,
                            (screen.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 78f).toInt(),
                            ChatPromptSetter(screen),
                            ChatPromptCopier(screen)
                        )
                } else {
                    (((screen.binding.y as ne0).k as RecyclerView).adapter as ky0).apply {
                        d = chatState.items
                        d()
                    }
                }
            } else {
                (screen.binding.y as ne0).c().visibility = View.GONE
            }

            // While a is true the button shows the generating text and ignores clicks.
            if (chatState.isGenerating) {
                ((screen.binding.x as ne0).e as CustomMaterialButton).text = screen.getString(
                    R.string.ai_screen_generating
                )
                ((screen.binding.x as ne0).e as CustomMaterialButton).isClickable = false
            } else {
                ((screen.binding.x as ne0).e as CustomMaterialButton).text = screen.getString(
                    R.string.ai_screen_generate_more
                )
                ((screen.binding.x as ne0).e as CustomMaterialButton).isClickable = true
            }

        }
    }
}
