// The library cases reach members that are internal, protected or package-private in the served
// libraries (the fragment effects controller, the login handlers' steps) as the libraries' own
// lambdas do.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.View
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.FragmentTransitionImpl
import androidx.fragment.app.SpecialEffectsController
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AppsFlyerLegacyReceiver as AFa1bSDK
import com.clevertap.android.sdk.flushPushImpressionsOnPostAsyncSafely
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.pushnotification.fcm.CTFirebaseMessagingReceiver
import com.facebook.FacebookException
import com.facebook.FacebookRequestError
import com.facebook.FacebookServiceException
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.Personalization
import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.inject.Provider
import androidx.room.support.QueryInterceptorDatabase
import io.vallazo.ui.gamification.team_creation.TeamPlayerSelectionFragment
import io.vallazo.ui.search.SearchFragment
import io.vallazo.ui.search.SearchTextWatcher
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * Runs one library callback chosen by caseId. In each case, target, secondArg and thirdArg are
 * cast to the types that case needs, so an argument of the wrong type fails with a
 * ClassCastException when the runnable runs.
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
                val loader = this.target as EmojiCompatInitializer.BackgroundDefaultLoader
                val loaderCallback = this.secondArg as EmojiCompat.MetadataRepoLoaderCallback
                val executorService = this.thirdArg as ThreadPoolExecutor

                try {
                    // Creates the default font-provider config for the loader's context. A null
                    // result means no provider, and that is turned into the failure handled below.
                    val providerHelper = DefaultEmojiCompatConfig.create(loader.mContext)
                    if (providerHelper == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    } else {
                        val fontProviderHelper = providerHelper.mMetadataLoader as FontRequestEmojiCompatConfig.FontRequestMetadataLoader

                        synchronized(fontProviderHelper.mLock) {
                            // Points the font metadata loader at the given executor, under the
                            // loader's lock, before loading starts.
                            fontProviderHelper.mExecutor = executorService
                        }

                        // Starts loading with a LoadCallback that wraps the metadata callback and
                        // the executor.
                        providerHelper.mMetadataLoader.load(LoadCallback(loaderCallback, executorService))
                    }
                } catch (e: Throwable) {
                    loaderCallback.onFailed(e)
                    executorService.shutdown()
                }
            }

            1 -> {
                val operations = this.target as MutableList<SpecialEffectsController.Operation>
                val operation = secondArg as SpecialEffectsController.Operation
                // Only an operation still in the list is removed and has its final state applied
                // to its fragment's view, so running again for the same operation does nothing.
                if (operations.contains(operation)) {
                    operations.remove(operation)
                    val view: View = operation.fragment.mView
                    operation.finalState.applyState(view)
                }
            }

            2 -> {
                val transition = this.target as FragmentTransitionImpl
                val view = this.secondArg as View?
                val rect = this.thirdArg as Rect
                // Writes the view's on-screen bounds into the given Rect.
                transition.getBoundsOnScreen(view, rect)
            }

            3 -> {
                val controller = this.target as DefaultSpecialEffectsController
                val view = this.secondArg as View?
                val animationInfo = this.thirdArg as DefaultSpecialEffectsController.AnimationInfo
                // Ends the container's view transition for the view before marking the animation's
                // special effect complete.
                controller.container.endViewTransition(view)
                animationInfo.completeSpecialEffect()
            }

            4 -> {
                val queryRunner: QueryInterceptorDatabase = this.target as QueryInterceptorDatabase
                val sql = this.secondArg as String
                val params = this.thirdArg as List<*>
                throw NullPointerException()
            }

            5 -> {
                val sdk = this.target as AFa1bSDK
                val context = this.secondArg as Context
                val intent = this.thirdArg as Intent
                AFa1bSDK.f(sdk, context, intent)
            }

            6-> {
                val receiver: CTFirebaseMessagingReceiver = this.target as CTFirebaseMessagingReceiver
                val context: Context = this.secondArg  as Context
                val extras: Bundle? = this.thirdArg as Bundle?

                try {
                    // Missing extras give an empty account id. If no global instance is found, the
                    // flush is skipped.
                    val acctId = if (extras != null) extras.getString("wzrk_acct_id", "") else ""
                    val instance = CleverTapAPI.getGlobalInstance(context, acctId)
                    if (instance != null) {
                        instance.flushPushImpressionsOnPostAsyncSafely("CTRM#flushQueueSync", "PI_R", context)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    CleverTapAPI.getDebugLevel()
                    CleverTapAPI.LogLevel.DEBUG.intValue()
                } finally {
                    // The receiver is finished and its timer cancelled whether the flush ran, was
                    // skipped or threw.
                    receiver.finishReceiverAndCancelTimer("flush from receiver is done!")
                }
            }

            7 -> {
                val handler = this.target as CustomTabLoginMethodHandler
                val request = this.secondArg as LoginClient.Request
                val values = this.thirdArg as Bundle

                // The code exchange runs first. On success, onComplete receives the values. If a
                // FacebookException is thrown, onComplete receives the exception and no values
                // instead.
                try {
                    handler.processCodeExchange(request, values)
                    handler.onComplete(request, values, null)
                } catch (e: FacebookException) {
                    handler.onComplete(request, null, e)
                }
            }

            8 -> {
                val handler = this.target as NativeAppLoginMethodHandler
                val request = this.secondArg as LoginClient.Request
                val extras = this.thirdArg as Bundle

                // The code exchange runs before the OK result is handled, so a failed exchange
                // leads to handleResultError rather than handleResultOk.
                try {
                    handler.processCodeExchange(request, extras)
                    handler.handleResultOk(request, extras)
                } catch (e: FacebookServiceException) {
                    val requestError: FacebookRequestError = e.requestError
                    handler.handleResultError(request, requestError.errorType, requestError.errorMessage, requestError.errorCode.toString())
                } catch (e: FacebookException) {
                    handler.handleResultError(request, null, e.message, null)
                }

            }

            9 -> {
                val callable = this.target as Callable<*>
                val executor = this.secondArg as Executor
                val completionSource = this.thirdArg as TaskCompletionSource<Any?>

                // The callable must return a Task. Its continuation runs on the given executor
                // with TaskContinuation case 1 and the completion source. Any exception from the
                // call or the cast fails the completion source instead.
                try {
                    val taskToLink = callable.call() as Task<Any?>
                    taskToLink.continueWith(executor, TaskContinuation(1, completionSource))
                } catch (e: Exception) {
                    completionSource.setException(e)
                }

            }

            10 -> {
                val service = this.target as EnhancedIntentService
                val intent = this.secondArg  as Intent
                val completionSource = this.thirdArg as TaskCompletionSource<Any?>

                // The completion source gets a null result even when handleIntent throws. The
                // exception still propagates out of run.
                try {
                    service.handleIntent(intent)
                } finally {
                    completionSource.setResult(null)
                }

            }
            11 -> {
                val sessionManager = this.target as SessionManager
                val context = this.secondArg as Context
                val perfSession = this.thirdArg as PerfSession
                SessionManager.b(sessionManager, context, perfSession)
            }
            12 -> {
                val manager = this.target as TransportManager
                val gaugeMetric = this.secondArg as GaugeMetric
                val appState = this.thirdArg as ApplicationProcessState
                // Wraps the gauge metric in a new PerfMetric builder and logs it synchronously
                // with the app state. Cases 13 and 14 do the same for network and trace metrics.
                // copyOnWrite gives the builder its own instance before that instance is changed
                // in place.
                val ho: PerfMetric.Builder = PerfMetric.newBuilder()
                ho.copyOnWrite()
                PerfMetric.setGaugeMetric((ho.instance as PerfMetric), gaugeMetric)
                manager.syncLog(ho, appState)
            }
            13 -> {
                val manager = this.target as TransportManager
                val networkMetric = this.secondArg as NetworkRequestMetric
                val appState = this.thirdArg as ApplicationProcessState
                val ho2: PerfMetric.Builder = PerfMetric.newBuilder()
                ho2.copyOnWrite()
                PerfMetric.setNetworkMetric((ho2.instance as PerfMetric), networkMetric)
                manager.syncLog(ho2, appState)
            }
            14 -> {
                val manager = this.target as TransportManager
                val traceMetric = this.secondArg as TraceMetric
                val appState = this.thirdArg as ApplicationProcessState
                val ho3: PerfMetric.Builder = PerfMetric.newBuilder()
                ho3.copyOnWrite()
                PerfMetric.setTraceMetric((ho3.instance as PerfMetric), traceMetric)
                manager.syncLog(ho3, appState)
            }
            15 -> {
                val tracker = this.target as PersonalizationTracker
                val parameterKey = this.secondArg as String
                val configData = this.thirdArg as ConfigContainer

                val state: Personalization = tracker.personalization
                // If the connector provider yields null, nothing is recorded or logged.
                val provider = (state.analyticsConnector as Provider<*>).get() as AnalyticsConnector?
                if (provider != null) {
                    val metadata = configData.personalizationMetadata
                    val analyticsLabels = configData.configs
                    // Both the metadata and the configs need at least one entry, and the key needs
                    // a metadata object with a non-empty choiceId.
                    if (metadata.length() >= 1 && analyticsLabels.length() >= 1) {
                        val endpoints = metadata.optJSONObject(parameterKey)
                        if (endpoints != null) {
                            val choiceId = endpoints.optString("choiceId")
                            if (!choiceId.isEmpty()) {
                                val choices = state.loggedChoiceIds as MutableMap<String?, String?>

                                // Under the map's lock, a key whose last logged choiceId matches
                                // this one ends the run. For example, if key k was logged with
                                // choice c1, another run with c1 returns at once, while a run with
                                // c2 records c2 and logs again.
                                synchronized(choices) {
                                    if (choiceId == choices[parameterKey]) {
                                        return
                                    }

                                    choices[parameterKey] = choiceId
                                }

                                // armIndex defaults to -1 when absent. The string fields fall back
                                // to optString's empty-string default.
                                val params = Bundle()
                                params.putString("arm_key", parameterKey)
                                params.putString("arm_value", analyticsLabels.optString(parameterKey))

                                params.putString("personalization_id", endpoints.optString("personalizationId"))
                                params.putInt("arm_index", endpoints.optInt("armIndex", -1))
                                params.putString("group", endpoints.optString("group"))
                                val logger = provider as AnalyticsConnector
                                // Logs two events in this order: first the assignment details,
                                // then one carrying only the choiceId.
                                logger.logEvent("fp", "personalization_assignment", params)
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
                val state = this.thirdArg as TeamPlayerSelectionFragmentViewState
                // Nothing happens until the player tab bar's RecyclerView has an adapter.
                if ((fragment.binding.playerTabBarRecyclerView as RecyclerView).adapter == null) {
                    return
                } else {
                    // Remaining credits are the maximum minus usedCredits. For example, a maximum
                    // of 100 with 85 used passes 15. Selection restarts at index 0.
                    val selectedPlayers = fragment.viewModel.usedCredits()
                    fragment.updatePlayerSelection(
                        newlySelectedIndex = 0,
                        tab = playersTabData,
                        maxPlayersPerTeam = state.maxPlayersPerTeam,
                        remainingCredits = state.maxCredits - selectedPlayers
                    )
                }
            }
            17 -> {
                val recyclerView = target as RecyclerView
                val fragment = secondArg as PriceSelectionFragment
                val handler = thirdArg as Handler

                // When no layout is being computed, the first price is selected. Otherwise a copy of this
                // runnable with the same arguments is posted again on every pass until the layout
                // is done.
                if (!recyclerView.isComputingLayout) {
                    val priceAdapter = recyclerView.adapter as HorizontalPriceAdapter

                    // notifyDataSetChanged rebinds every item, so the new selection at position 0
                    // is shown.
                    priceAdapter.selectedPosition = 0
                    priceAdapter.notifyDataSetChanged()
                } else {
                    // Layout is still being computed; retry on the next handler pass
                    handler.post(DispatchRunnable2(this.caseId, recyclerView, fragment, handler))
                }
            }
            18 -> {
                val editable = this.target as Editable
                val searchFragment = this.secondArg as SearchFragment
                val viewModelLazy = this.thirdArg as Lazy<SearchQueryViewModel>
                SearchTextWatcher.saveSearchKeyword(editable, searchFragment, viewModelLazy)
            }
            else -> {
                // Every caseId not listed above ends up here, negative values included, so this
                // branch expects a tool panel, a View and a Context.
                val panel = this.target as AbstractToolPanel
                val view = this.secondArg as View
                val context = this.thirdArg as Context
                AbstractToolPanel.b(panel, view, context)
            }
        }
    }
}
