/*
 * Draws one participation marker per quiz slot in a RecyclerView. createBinding inflates a layout
 * whose root must be an ImageView and wraps it in a ViewBindingHolder. bind then picks the image
 * that matches the item's PLAYED, ACTIVE or LOCKED state.
 */
package io.vallazo.ui.gamification.contest

import com.walletconnect.ItemBinder
import androidx.viewbinding.ViewBinding
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.ViewBindingHolder

import io.vallazo.R

class GameParticipationDelegate : ItemBinder<ViewBinding, Any> {
    override fun createBinding(inflater: LayoutInflater, parent: RecyclerView): ViewBinding {
        // The elvis turns a null inflate result into a named NullPointerException. A root that is
        // not an ImageView makes the next cast throw.
        val rootView: View = inflater.inflate(
            R.layout.gamification_module_quiz_page_participated_in_recycler_view_item, parent, false
        ) ?: throw NullPointerException("rootView")
        val imageView = rootView as ImageView
        // bind casts overlayView back to ImageView, so that property must hold an ImageView. Here
        // both arguments are the same root view.
        return ViewBindingHolder(imageView, imageView)
    }

    override fun bind(
        binding: ViewBinding,
        item: Any,
        function: ((Any, Int) -> Unit)?,
        pos: Int,
    ) {
        // Both casts throw if this binder is given another binding type or an item that is not
        // GameParticipationData.
        val quizParticipationItemBinding = binding as ViewBindingHolder
        val gameParticipationData = item as ContestQuizFragment.GameParticipationData

        // Any other value leaves the view's current image unchanged.
        when (gameParticipationData) {
            ContestQuizFragment.GameParticipationData.PLAYED -> {
                (quizParticipationItemBinding.overlayView as ImageView).setImageResource(R.drawable.ic_gamification_quiz_card_already_played)
            }

            ContestQuizFragment.GameParticipationData.ACTIVE -> {
                (quizParticipationItemBinding.overlayView as ImageView).setImageResource(R.drawable.gamification_module_ic_active_quiz)
            }

            ContestQuizFragment.GameParticipationData.LOCKED -> {
                (quizParticipationItemBinding.overlayView as ImageView).setImageResource(R.drawable.gamification_module_ic_locked_quiz)
            }

            else -> {

            }
        }
    }
}
