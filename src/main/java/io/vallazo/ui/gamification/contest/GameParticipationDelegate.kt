package io.vallazo.ui.gamification.contest

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.walletconnect.gh9
import com.walletconnect.lj3
import com.walletconnect.wk3

import io.vallazo.R

class GameParticipationDelegate : wk3 {
    override fun b(inflater: LayoutInflater, parent: RecyclerView): gh9 {
        // The layout root must be an ImageView, or the cast below throws.
        val rootView: View = inflater.inflate(
            R.layout.gamification_module_quiz_page_participated_in_recycler_view_item, parent, false
        ) ?: throw NullPointerException("rootView")
        val imageView = rootView as ImageView
        // The same view serves as both the root and the image slot.
        return lj3(imageView, imageView)
    }

    override fun f(
        binding: gh9,
        item: Any,
        function: Function2<Any?, Any?, Any?>,
        pos: Int,
    ) {
        val quizParticipationItemBinding = binding as lj3
        // Items must be GameParticipationData; any other type throws ClassCastException.
        val gameParticipationData = item as ContestQuizFragment.GameParticipationData

        // Any other value sets no image, so a recycled holder keeps its earlier icon.
        when (gameParticipationData) {
            ContestQuizFragment.GameParticipationData.PLAYED -> {
                quizParticipationItemBinding.b.setImageResource(R.drawable.ic_gamification_quiz_card_already_played)
            }

            ContestQuizFragment.GameParticipationData.ACTIVE -> {
                quizParticipationItemBinding.b.setImageResource(R.drawable.gamification_module_ic_active_quiz)
            }

            ContestQuizFragment.GameParticipationData.LOCKED -> {
                quizParticipationItemBinding.b.setImageResource(R.drawable.gamification_module_ic_locked_quiz)
            }

            else -> {

            }
        }
    }
}
