/*
 * Applies the result of a collections fetch to the create-item screen, branching on the status of
 * the aj7 result. On success the returned list replaces the screen's pendingList. An empty list
 * turns the collection field into an editable new-collection entry pre-filled from
 * SessionPrefs.fullname. A non-empty list picks the default collection, or else the first one, and
 * stores its id, type and prompt text on the screen. Other statuses show a toast, log out after a
 * session-expired notice, or offer a snackbar retry that reruns fetchUserCollections; the choice
 * is carried onward only through the screen's fields.
 */
package io.vallazo.ui.item.create

import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import com.google.android.material.textfield.TextInputLayout
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.CollectionsListModel
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.json.JSONObject
import android.widget.EditText
import com.walletconnect.Resource
import com.walletconnect.aj7

class CollectionsResultHandler(private val outer: CreateItemScreen) : (aj7<*>) -> Unit {
    override fun invoke(resultTags: aj7<*>) {
        when (resultTags.status) {
            Status.SUCCESS -> {
                // The cast is unchecked; a null data value skips the whole branch, leaving the
                // field and the selection as they were.
                val model = resultTags.data as ArrayList<CollectionsListModel>?

                if (model != null) {
                    // Clearing before adding replaces the list, so a retried fetch does not
                    // duplicate entries.
                    outer.pendingList.clear()
                    outer.pendingList.addAll(model)

                    // No collections yet -> auto-create flow: editable + empty + focus.
                    if (outer.pendingList.isEmpty()) {
                        outer.binding.tietCollection.setFocusableInTouchMode(true)
                        outer.binding.tietCollection.setClickable(true)
                        outer.binding.tietCollection.setFocusable(true)
                        outer.binding.tietCollection.setText("")
                        outer.binding.tietCollection.setOnClickListener {}
                        outer.binding.tvCollectionTitle.setText(outer.getString(R.string.create_item_choose_collection_title_new_collection))
                        outer.binding.tietCollection.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.ic_cancel,
                            0
                        )
                        outer.binding.tietCollection.requestFocus()
                        (outer.binding.tilCollection as TextInputLayout).setHint(outer.getString(R.string.create_item_collection_new_short))
                        // -1 means no existing collection is chosen; CreateItemResultHandler then
                        // takes the collection id from the create response instead.
                        outer.selectedPosition = -1
                        // Pre-fill the user's name with the new-collection suffix, cursor at end.
                        outer.promptText = outer.getString(R.string.create_item_collection_new_collection)
                        val fullName = SessionPrefs.fullname
                        outer.binding.tietCollection.setText(
                            try {
                                // The group may repeat zero times, so find() can succeed with an
                                // empty match: "Ana Li" gives "Ana", because the match stops at
                                // the space, while a name starting with a space gives an empty
                                // group(0).
                                val p: Pattern = Pattern.compile(
                                    "([a-z-.']+)*", Pattern.CASE_INSENSITIVE
                                )
                                val m: Matcher = p.matcher(fullName)
                                if (m.find()) {
                                    println("Full match: " + m.group(0))
                                    outer.getString(R.string.create_item_new_collection_suffix, m.group(0))
                                } else {
                                    ""
                                }
                            } catch (ex: Exception) {
                                // Any exception while matching or formatting leaves the field
                                // empty instead of escaping the handler.
                                ex.printStackTrace()
                                ""
                            }
                        )
                        (outer.binding.tietCollection as EditText).setSelection(outer.binding.tietCollection.text!!.trim().length)
                    } else {
                        // Each default overwrites the previous values, so if several are flagged
                        // the last one wins; selectedPosition receives the collection id, not a
                        // list index.
                        for (tag in outer.pendingList) {
                            if (tag.is_default) {
                                outer.binding.tietCollection.setText(tag.name)
                                outer.selectedPosition = tag.id
                                outer.attributeIndex = tag.type
                                outer.promptText = outer.getString(R.string.create_item_collection_existing)
                            }
                        }
                        // No default collection found: use the first one.
                        if (outer.selectedPosition == -1) {
                            // The list is non-empty in this branch, so index 0 exists; this
                            // fallback runs only while selectedPosition is still -1 from before
                            // this result.
                            val tag = outer.pendingList[0]
                            outer.binding.tietCollection.setText(tag.name)
                            outer.selectedPosition = tag.id
                            outer.attributeIndex = tag.type
                            outer.promptText = outer.getString(R.string.create_item_collection_existing)
                        }
                    }
                }
            }

            // The text is chosen in order: null or blank gives an empty message, a JSON "message"
            // string is used as is, a "detail" object is shown as its JSON text, other JSON shows
            // the raw body, and a non-JSON body or a non-object detail gives the fixed English
            // text. Example: {"detail":{"name":"taken"}} shows {"name":"taken"}.
            Status.FAILURE -> {
                val message: String
                val model = resultTags.message

                if (model == null || model.isBlank()) {
                    message = ""
                } else {
                    message = try {
                        val jsonObject = JSONObject(model)
                        if (jsonObject.has("message")) {
                            jsonObject.getString("message")
                        } else if (jsonObject.has("detail")) {
                            jsonObject.getJSONObject("detail").toString()
                        } else {
                            model
                        }
                    } catch (e: Exception) {
                        "Something went wrong!"
                    }
                }

                ViewUtils.showErrorToast(outer, message)
            }

            // Unlike FAILURE, ERROR ignores the result's message and shows the localized generic
            // text.
            Status.ERROR -> {
                ViewUtils.showErrorToast(
                    outer,
                    outer.getString(R.string.validation_something_went_wrong),
                    null,
                )
            }

            Status.AUTHENTICATION_FAIL -> {
                ViewUtils.showToast(outer, outer.getString(R.string.session_expired))
                outer.logout()
            }

            Status.NO_INTERNET -> {
                ViewUtils.showNoInternetSnackbar(
                    outer.binding.parentScroll, outer.applicationContext
                ) {
                    // The snackbar action goes through FetchCollectionsRetryClick, which calls
                    // fetchUserCollections again.
                    FetchCollectionsRetryClick(outer)(it)
                }
            }

            else -> {}
        }
    }
}
