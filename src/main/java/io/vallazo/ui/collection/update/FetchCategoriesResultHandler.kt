/*
 * Reacts to each state of the category request by updating the screen's progress dialog, category
 * list and messages. A loading state shows the dialog, and every other handled state dismisses it
 * first. Success replaces mediaList with the returned categories. Errors and failures produce
 * toasts, and an expired session logs out. A lost connection shows a snackbar whose retry calls
 * fetchCategories again.
 */
package io.vallazo.ui.collection.update

import android.widget.FrameLayout
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CategoryListModel
import org.json.JSONObject
import com.walletconnect.Resource
import com.walletconnect.aj7

internal class FetchCategoriesResultHandler(
    private val screen: UpdateCollectionScreen,
) : (aj7<*>) -> Unit {
    override fun invoke(result: aj7<*>) {
        when (result.status) {
            Status.SUCCESS -> {
                screen.progressDialog.dismiss()
                // A null payload skips the block below, so the list keeps whatever it held before.
                val categoryModels = result.data as ArrayList<CategoryListModel>?

                categoryModels?.let {
                    // Clearing before adding makes each success replace the list rather than
                    // append to it: two successes of 5 categories leave 5 entries, not 10.
                    screen.mediaList.apply {
                        clear()
                        addAll(it)
                    }
                }
            }
            Status.LOADING -> {
                screen.progressDialog.show()
            }
            // ERROR ignores result.message and always shows the fixed localised text.
            Status.ERROR -> {
                screen.progressDialog.dismiss()
                val message = screen.getString(R.string.validation_something_went_wrong)
                ViewUtils.showErrorToast(screen, message)
            }
            Status.FAILURE -> {
                screen.progressDialog.dismiss()
                var failureResponse = result.message
                // Display text precedence: a "message" string, then the "detail" object serialised
                // as JSON, else the raw body. Text that fails to parse becomes a fixed fallback. A
                // null body, or a blank one, gives an empty string.
                failureResponse = try {
                    if (failureResponse != null && !failureResponse.isBlank()) {
                        val obj = JSONObject(failureResponse)
                        // For example, a body of {"code":4} has neither key and is shown as it is,
                        // while a "detail" that is not an object makes getJSONObject throw and
                        // yields the fallback.
                        if (obj.has("message")) {
                            obj.getString("message")
                        } else if (obj.has("detail")) {
                            obj.getJSONObject("detail").toString()
                        } else {
                            failureResponse
                        }
                    } else {
                        ""
                    }
                } catch (x: Exception) {
                    "Something went wrong!"
                }
                ViewUtils.showErrorToast(screen, failureResponse)
            }
            Status.AUTHENTICATION_FAIL -> {
                screen.progressDialog.dismiss()
                ViewUtils.showToast(screen, screen.getString(R.string.session_expired))
                screen.logout()
            }
            Status.NO_INTERNET -> {
                screen.progressDialog.dismiss()
                // The snackbar is anchored to parentRelative, so that view must be a FrameLayout
                // or this cast throws.
                ViewUtils.showNoInternetSnackbar(
                    screen.binding.parentRelative as FrameLayout,
                    screen.applicationContext,
                    FetchCategoriesNoInternetRetry(screen)
                )
            }
            else -> {}
        }
    }
}
