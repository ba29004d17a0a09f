/*
 * Handles the result of the create-item request, and each named status first dismisses the
 * screen's progress dialog, which PreSignedUrlResultHandler shows on LOADING. On success it writes
 * item id, collection id, image URL and creation method into createItemAnalyticsMap and logs a
 * success event. It then deletes the local file at filePath, shows a success toast, opens the item
 * preview, and deletes the saved draft if there is one, with GoToItemCreatedSuccessfullyAction as
 * the completion. A failure parses the error body, shows it and logs a failure event; a missing
 * connection offers a retry through validateInputs.
 */
package io.vallazo.ui.item.create

import com.walletconnect.ItemHelper
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.log.analytics.events.CreateItemEvents
import io.vallazo.network.data.CreateItemResponseModel
import java.io.File
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

/**
 * itemImageUrl is used only as the image_url analytics value on success.
 */
class CreateItemResultHandler(
    private val outer: CreateItemScreen,
    private val itemImageUrl: String,
) : (aj7<*>) -> Unit {
    override fun invoke(resultItemResponse: aj7<*>) {
                when (resultItemResponse.status) {
                    Status.AUTHENTICATION_FAIL -> {
                        outer.progressDialog.dismiss()
                        ViewUtils.showToast(outer, outer.getString(R.string.session_expired))
                        outer.logout()
                    }

                    Status.SUCCESS -> {
                        outer.progressDialog.dismiss()
                        val responseModel = resultItemResponse.data as CreateItemResponseModel?
                        if (responseModel != null) {
                            val mParams = outer.createItemAnalyticsMap
                            // A selectedPosition of -1 means a new collection was entered, so the
                            // id comes from the response; otherwise the chosen collection id is
                            // logged, so 42 stays 42.
                            val eventItemCollectionID: Int = if (outer.selectedPosition == -1) {
                                responseModel.collection
                            } else {
                                outer.selectedPosition
                            }
                            mParams["item_id"] = responseModel.id
                            mParams["collection_id"] = eventItemCollectionID
                            mParams["image_url"] = itemImageUrl
                            // creationSource may be null, and then create_method is stored as
                            // null.
                            mParams["create_method"] = outer.creationSource?.analyticValue
                            outer.analyticsLogger.logEvent(
                                CreateItemEvents.CreateItemSuccess,
                                mParams
                            )
                            // The local file is removed only on success; every other branch leaves
                            // it at filePath.
                            val file = File(outer.filePath)
                            if (file.exists()) {
                                file.delete()
                            }
                            ViewUtils.showInfoToast(outer, outer.getString(R.string.create_item_success_title), outer.getString(R.string.create_item_success_message))
                            ItemHelper.launchItemPreview(outer, responseModel.id, null, null, 60)

                            // Delete draft only after backend confirmed item creation.
                            outer.viewModel.draft?.let {
                                // With no draft, deleteDraft and its completion action are both
                                // skipped.
                                outer.viewModel.deleteDraft(it, GoToItemCreatedSuccessfullyAction(outer))
                            }
                        }
                    }
                    Status.FAILURE -> {
                        outer.progressDialog.dismiss()
                        val apiError = resultItemResponse.message
                        // The parsing order matches the other handlers: blank gives empty text,
                        // then "message", then "detail" as JSON text, then the raw body; a parse
                        // error gives the fixed English text.
                        val message: String = try {
                            if (apiError == null || apiError.isBlank()) {
                                ""
                            } else {
                                val jsonObject = JSONObject(apiError)
                                if (jsonObject.has("message")) {
                                    jsonObject.getString("message")
                                } else if (jsonObject.has("detail")) {
                                    val jsonObjectException = jsonObject.getJSONObject("detail")
                                    jsonObjectException.toString()
                                } else {
                                    apiError
                                }
                            }
                        } catch (e: Exception) {
                            "Something went wrong!"
                        }

                        ViewUtils.showErrorToast(outer, message)
                        // The failure event records, under item_creation_failure, the same message
                        // the user was shown.
                        val mParams = outer.createItemAnalyticsMap
                        mParams["item_creation_failure"] = message
                        outer.analyticsLogger.logEvent(
                            CreateItemEvents.CreateItemFailure,
                            mParams
                        )
                    }

                    Status.ERROR -> {
                        outer.progressDialog.dismiss()
                        ViewUtils.showErrorToast(
                            outer,
                            outer.getString(R.string.validation_something_went_wrong),
                            null,
                        )
                    }

                    Status.NO_INTERNET -> {
                        outer.progressDialog.dismiss()
                        // Retry reruns validateInputs, the same entry point as the create button.
                        ViewUtils.showNoInternetSnackbar(
                            outer.binding.parentScroll,
                            outer.applicationContext
                        ) { CreateItemRetryClick(outer)(it) }
                    }

                    else -> {}
                }
    }
}
