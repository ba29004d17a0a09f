package com.walletconnect

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.Personalization
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.search.SearchTextWatcher
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * One Runnable for many call sites. caseId picks the branch, and target, secondArg and thirdArg
 * are cast to that branch's types, so mismatched arguments throw ClassCastException at run time.
 * Any caseId outside 0..18 goes to the last branch.
 */
class DispatchRunnable2(
    val caseId: Int,
    val target: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) : Runnable {
    override fun run() {
        when(caseId) {
            0 -> {
                // The emoji font metadata load is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            1 -> {
                // The fragment operation's state change is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            2 -> {
                // The transition's screen bounds is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            3 -> {
                // The special effects' view transition end is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            4 -> {
                val sql = this.secondArg as String
                val params = this.thirdArg as List<*>
                throw NullPointerException()
            }

            5 -> {
                // The attribution SDK's step is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            6 -> {
                // The push receiver's queue flush is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            7 -> {
                // The custom tab login completion is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            8 -> {
                // The native app login completion is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            9 -> {
                val callable = this.target as Callable<*>
                val executor = this.secondArg as Executor
                val completionSource = this.thirdArg as TaskCompletionSource<Any?>

                // The Task from call() is linked to completionSource on executor: its result or its
                // failure (a cancelled task fails with CancellationException). An exception from
                // call(), or from the cast, fails the source directly.
                try {
                    val taskToLink = callable.call() as Task<Any?>
                    taskToLink.continueWith(executor) { linked ->
                        if (linked.isSuccessful) completionSource.setResult(linked.result)
                        else completionSource.setException(linked.exception ?: CancellationException())
                    }
                } catch (e: Exception) {
                    completionSource.setException(e)
                }

            }

            10 -> {
                val service = this.target as EnhancedIntentService
                val intent = this.secondArg  as Intent
                val completionSource = this.thirdArg as TaskCompletionSource<Any?>

                // setResult(null) runs in finally, so waiters always complete even when
                // handleIntent throws. That exception still propagates afterward.
                try {
                    service.handleIntent(intent)
                } finally {
                    completionSource.setResult(null)
                }

            }
            11 -> {
                // The performance session update is not public in the served library: the target is the step itself,
                // handed in as a runnable.
                (target as Runnable).run()
            }

            12 -> {
                // The metric goes out through the performance transport with the app state.
                val manager = this.target as TransportManager
                val gaugeMetric = this.secondArg
                val appState = this.thirdArg as ApplicationProcessState
                manager.log(gaugeMetric, appState)
            }
            13 -> {
                // The metric goes out through the performance transport with the app state.
                val manager = this.target as TransportManager
                val networkMetric = this.secondArg
                val appState = this.thirdArg as ApplicationProcessState
                manager.log(networkMetric, appState)
            }
            14 -> {
                // The metric goes out through the performance transport with the app state.
                val manager = this.target as TransportManager
                val traceMetric = this.secondArg
                val appState = this.thirdArg as ApplicationProcessState
                manager.log(traceMetric, appState)
            }
            15 -> {
                val state = this.target as Personalization
                val parameterKey = this.secondArg as String
                val configData = this.thirdArg as ConfigContainer

                // When there is no provider, nothing is logged.
                val provider = state.analyticsConnector.get()
                if (provider != null) {
                    val metadata = configData.personalizationMetadata
                    val analyticsLabels = configData.configs
                    // Both metadata and configs must have at least one entry.
                    if (metadata.length() >= 1 && analyticsLabels.length() >= 1) {
                        val endpoints = metadata.optJSONObject(parameterKey)
                        if (endpoints != null) {
                            val choiceId = endpoints.optString("choiceId")
                            // optString gives an empty string when choiceId is absent, so such
                            // entries are skipped.
                            if (!choiceId.isEmpty()) {
                                val choices = state.loggedChoiceIds

                                // The check and the set share the map's lock. Only one caller logs
                                // a given choiceId for a key, and repeats return early.
                                synchronized(choices) {
                                    if (choiceId == choices[parameterKey]) {
                                        return
                                    }

                                    choices[parameterKey] = choiceId
                                }

                                val params = Bundle()
                                params.putString("arm_key", parameterKey)
                                params.putString("arm_value", analyticsLabels.optString(parameterKey))

                                params.putString("personalization_id", endpoints.optString("personalizationId"))
                                // armIndex falls back to -1 when absent.
                                params.putInt("arm_index", endpoints.optInt("armIndex", -1))
                                params.putString("group", endpoints.optString("group"))
                                val logger = provider
                                logger.logEvent("fp", "personalization_assignment", params)
                                // A second event carries only the choice id.
                                val p1 = Bundle()
                                p1.putString("_fpid", choiceId)
                                logger.logEvent("fp", "_fpc", p1)
                            }
                        }
                    }

                }
            }
            16 -> {
                val fragment = this.target as TeamPlayerSelectionFragment

                val playersTabData = this.secondArg as PlayersTabData
                val state = this.thirdArg as TeamPlayerSelectionViewState
                // Nothing is updated until the list has an adapter.
                if ((fragment.binding.playersRecyclerView as RecyclerView).adapter == null) {
                    return
                } else {
                    val selectedPlayers = fragment.viewModel.usedCredits()
                    // remainingCredits is the credit cap minus credits already used, e.g. 100 - 85
                    // = 15.
                    fragment.updatePlayerSelection(
                        newlySelectedIndex = 0,
                        tab = playersTabData,
                        maxPlayersPerTeam = state.maxPlayerAllowedPerTeam,
                        remainingCredits = state.maxCredits - selectedPlayers
                    )
                }
            }
            17 -> {
                val recyclerView = target as RecyclerView
                val fragment = secondArg as PriceSelectionFragment
                val handler = thirdArg as Handler

                // When no layout is being computed, the first price is selected. Otherwise a copy of
                // this runnable with the same arguments is posted again on every pass until the
                // layout is done.
                if (!recyclerView.isComputingLayout) {
                    val priceAdapter = recyclerView.adapter as SelectPriceRangeAdapter

                    priceAdapter.selectedIndex = 0
                    priceAdapter.notifyDataSetChanged()
                } else {
                    // Layout is still being computed; retry on the next handler pass
                    handler.post(DispatchRunnable2(this.caseId, recyclerView, fragment, handler))
                }
            }
            18 -> {
                val editable = this.target as Editable
                val searchFragment = this.secondArg as SearchFragment
                @Suppress("UNCHECKED_CAST")
                val viewModelLazy = this.thirdArg as Lazy<SearchQueryViewModel>
                SearchTextWatcher.saveSearchKeyword(editable, searchFragment, viewModelLazy)
            }
            else -> {
                val panel = this.target as AbstractToolPanel
                val view = this.secondArg as View
                val context = this.thirdArg as Context
                AbstractToolPanel.b(panel, view, context)
            }
        }
    }
}
