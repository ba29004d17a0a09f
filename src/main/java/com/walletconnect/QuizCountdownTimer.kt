/*
 * Drives a once-per-second countdown on a contest quiz card and rebinds the card when the time
 * runs out. With action 0 the payload is an end time as a Long, and the title shows the time left
 * until it. Any other action treats the payload as a holder of a nullable QuizContest and writes
 * the time until its start into the video text. Each tick recomputes the remaining time from
 * serverTimeProvider rather than from millisUntilFinished. Updates are skipped when the card's
 * activity is absent or finishing.
 */
package com.walletconnect

import android.os.CountDownTimer
import io.vallazo.R
import io.vallazo.ui.gamification.contest.ContestQuizCardData
import io.vallazo.ui.gamification.contest.ContestQuizCardViewHolder
import io.vallazo.ui.gamification.data.QuizContest
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Ticks every 1000 ms for millisInFuture. The quiz data, index and callbacks are kept only to pass
 * back to bindData in onFinish.
 */
class QuizCountdownTimer(
    val card: ContestQuizCardViewHolder,
    val payload: Serializable,
    val serverTimeProvider: () -> Long,
    val quizData: ContestQuizCardData,
    val quizIndex: Int,
    val onQuizFinish: (ContestQuizCardData, Int) -> Unit,
    val onQuizJoin: (quizData: ContestQuizCardData, quizIndex: Int) -> Unit,
    val onQuizCancel: (quizData: ContestQuizCardData, quizIndex: Int) -> Unit,
    val onQuizStart: (ContestQuizCardData, Int) -> Unit,
    millisInFuture: Long,
    val action: Int
) : CountDownTimer(millisInFuture, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        when (action) {
            0 -> {
                val activity = ViewUtils.getActivity(card.binding.root.context)
                if (activity != null && !activity.isFinishing) {
                    card.binding.title.text = card.binding.root.context.getString(R.string.gamification_quiz_card_ends_in_time).format(
                        DurationFormatter.formatDuration((payload as Long) - serverTimeProvider())
                    )
                }
            }
            else -> {
                val activity = ViewUtils.getActivity(card.binding.root.context)
                if (activity != null && !activity.isFinishing) {
                    card.binding.video.text =
                        DurationFormatter.formatDuration(((payload as Ref.ObjectRef<QuizContest?>).element?.startTime ?: 0L) - serverTimeProvider())
                }
            }
        }
    }

    override fun onFinish() {
        when (action) {
            0 -> {
                val activity = ViewUtils.getActivity(card.binding.root.context)
                if (activity != null && !activity.isFinishing) {
                    // Both branches make the same bindData call, so the finish behaviour does not
                    // depend on action.
                    card.bindData(quizData, quizIndex, onQuizFinish, onQuizJoin, onQuizCancel, onQuizStart)
                }
            }
            else -> {
                val activity = ViewUtils.getActivity(card.binding.root.context)
                if (activity != null && !activity.isFinishing) {
                    card.bindData(quizData, quizIndex, onQuizFinish, onQuizJoin, onQuizCancel, onQuizStart)
                }
            }
        }
    }
}
