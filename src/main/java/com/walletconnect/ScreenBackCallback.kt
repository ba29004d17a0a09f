/*
 * Handles the system back press for many screens and picks its behaviour by the integer type given
 * at construction. Each branch casts screen to one concrete activity class, so the type must match
 * the screen that registers the callback or the cast throws ClassCastException. Most branches set
 * a slide-in-left, slide-out-right transition and finish. Some also set a result, unwind web view
 * history, delete temporary image files, or mark stored notifications as seen before closing. The
 * callback is created enabled, so it takes over back handling as soon as it is added to a
 * dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.walletconnect

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import android.database.Cursor
import android.webkit.WebView
import androidx.room.RoomSQLiteQuery
import io.vallazo.module.repo.db.AppDB
import io.vallazo.R
import io.vallazo.ui.item.preview.DigitalGoodsDetailV2Activity
import io.vallazo.ui.item.preview.ItemPreviewScreen
import io.vallazo.ui.item.preview.UnlockablesWebView
import io.vallazo.ui.item.quickEdit.QuickEditItemScreen
import io.vallazo.ui.item.sale.ListForSaleScreen
import io.vallazo.ui.item.sale.ListSuccessfullyScreen
import io.vallazo.ui.login.DiscordLoginWebView
import io.vallazo.ui.login.LoginEmailVerificationScreen
import io.vallazo.ui.login.LoginMobileVerificationScreen
import io.vallazo.ui.login.LoginWithEmailScreen
import io.vallazo.ui.login.LoginWithMobileScreen
import io.vallazo.ui.notification.NotificationCentreActivity
import io.vallazo.ui.search.SearchActivity
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.EarningTransactionDetailScreen
import io.vallazo.ui.transactions.PurchaseActivity
import io.vallazo.ui.transactions.withdraw.AddWalletScreen
import io.vallazo.ui.transactions.withdraw.WithdrawScreen
import io.vallazo.ui.transactions.withdraw.WithdrawWalletOTPScreen
import io.vallazo.ui.user.edit.EditUserProfileScreen
import io.vallazo.ui.user.preview.publicProfile.PublicProfileActivity
import java.io.File

/**
 * screen is kept as the shared base type and is only narrowed inside the branch for the chosen
 * type; 0, 1 to 19 and every other value each map to exactly one activity class.
 */
class ScreenBackCallback(
    val screen: BaseActivity,
    val type: Int
) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Types 1, 3, 4, 5 and 12 to 18 differ only in the class they cast to; each applies the
        // same slide transition and finishes without setting a result.
        when (type) {
            1 -> {
                val activity = screen as ItemPreviewScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            2 -> {
                val activity = screen as UnlockablesWebView
                // Navigate back inside the web view first; close the screen only when there is no history
                if ((activity.binding.wvSocial as WebView).canGoBack()) {
                    (activity.binding.wvSocial as WebView).goBack()
                } else {
                    (activity.binding.wvSocial as WebView).settings.javaScriptEnabled = false
                    (activity.binding.wvSocial as WebView).removeJavascriptInterface(activity.getString(R.string.js_bridge_name))
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                    activity.finish()
                }
            }
            3 -> {
                val activity = screen as QuickEditItemScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            4 -> {
                val activity = screen as ListForSaleScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            5 -> {
                val activity = screen as ListSuccessfullyScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            6 -> {
                val activity = screen as DiscordLoginWebView
                // This branch sets RESULT_CANCELED without data, so the caller receives a null
                // data intent.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            7 -> {
                val activity = screen as LoginEmailVerificationScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                // Types 7 to 10 hand the activity's own launching intent back as the result data,
                // so the same intent the caller sent returns to it with RESULT_CANCELED.
                activity.intent.let {
                    activity.setResult(Activity.RESULT_CANCELED, it)
                    activity.finish()
                }
            }
            8 -> {
                val activity = screen as LoginMobileVerificationScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.intent.let {
                    activity.setResult(Activity.RESULT_CANCELED, it)
                    activity.finish()
                }
            }
            9 -> {
                val activity = screen as LoginWithEmailScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.intent.let {
                    activity.setResult(Activity.RESULT_CANCELED, it)
                    activity.finish()
                }
            }
            10 -> {
                val activity = screen as LoginWithMobileScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.intent.let {
                    activity.setResult(Activity.RESULT_CANCELED, it)
                    activity.finish()
                }
            }
            11 -> {
                val activity = screen as NotificationCentreActivity
                // Type 11 reads every notification whose seenStatus is 0, sets each to 1 and
                // writes them back, all synchronously on the thread that dispatches the back
                // press, before the screen closes.
                val db = AppDB.getAppDatabase(activity)
                val dao = db.getNotificationDao()
                // The 1 passed to acquire is the number of bind arguments; bindLong below fills
                // that single placeholder with 0, so only unseen rows are selected.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM notifications_table WHERE seenStatus = ?", 1)
                query.bindLong(1, 0)
                dao.database.assertNotSuspendingTransaction()
                val cursor: Cursor = dao.database.query(query, null)
                val unseen = try {
                    // getColumnIndexOrThrow throws if a column is missing; the finally block still
                    // closes the cursor and releases the query.
                    val idIndex = cursor.getColumnIndexOrThrow("id")
                    val titleIndex = cursor.getColumnIndexOrThrow("title")
                    val messageIndex = cursor.getColumnIndexOrThrow("message")
                    val deeplinkIndex = cursor.getColumnIndexOrThrow("deeplink")
                    val mediaIndex = cursor.getColumnIndexOrThrow("media")
                    val seenStatusIndex = cursor.getColumnIndexOrThrow("seenStatus")
                    val dateIndex = cursor.getColumnIndexOrThrow("date")
                    val ttlIndex = cursor.getColumnIndexOrThrow("tTL")
                    val payloadIndex = cursor.getColumnIndexOrThrow("payload")
                    // Sized by cursor.count so the list is allocated once; zero matching rows
                    // yield an empty list.
                    val list = ArrayList<NotificationEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Text columns may be NULL and are checked first, while seenStatus and
                        // date are read without a null check.
                        val title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                        val message = if (cursor.isNull(messageIndex)) null else cursor.getString(messageIndex)
                        val deeplink = if (cursor.isNull(deeplinkIndex)) null else cursor.getString(deeplinkIndex)
                        val media = if (cursor.isNull(mediaIndex)) null else cursor.getString(mediaIndex)
                        val seenStatus = cursor.getInt(seenStatusIndex)
                        val date = cursor.getLong(dateIndex)
                        val ttl = if (cursor.isNull(ttlIndex)) null else cursor.getString(ttlIndex)
                        val payload = if (cursor.isNull(payloadIndex)) null else cursor.getString(payloadIndex)
                        val notification = NotificationEntity(seenStatus, title, message, media, deeplink, ttl, payload, date)
                        // id is assigned after construction because the constructor does not take
                        // it.
                        notification.id = cursor.getInt(idIndex)
                        list.add(notification)
                    }
                    list
                } finally {
                    cursor.close()
                    query.release()
                }
                // Mark every unseen notification as seen and store them in one transaction
                for (notification in unseen) {
                    notification.seenStatus = 1
                }
                val updateDao = db.getNotificationDao()
                updateDao.database.assertNotSuspendingTransaction()
                // If any update throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back, so no row is stored as seen even though the in-memory objects were
                // already changed.
                updateDao.database.beginTransaction()
                try {
                    val adapter = updateDao.updateAdapter
                    // Each row is written through the adapter's public handle (its bind is protected);
                    // the statement is released in the finally block. An empty list commits a
                    // transaction with no writes.
                    val statement = adapter.acquire()
                    try {
                        for (notification in unseen) {
                            adapter.handle(notification)
                        }
                    } finally {
                        adapter.release(statement)
                    }
                    updateDao.database.setTransactionSuccessful()
                } finally {
                    updateDao.database.endTransaction()
                }
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            12 -> {
                val activity = screen as SearchActivity
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            13 -> {
                val activity = screen as EarningTransactionActivity
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            14 -> {
                val activity = screen as EarningTransactionDetailScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            15 -> {
                val activity = screen as PurchaseActivity
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            16 -> {
                val activity = screen as AddWalletScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            17 -> {
                val activity = screen as WithdrawScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            18 -> {
                val activity = screen as WithdrawWalletOTPScreen
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            19 -> {
                try {
                    // Both temporary image files are deleted before leaving. Any exception, such
                    // as a null path rejected by the File constructor, is printed and swallowed so
                    // the screen still closes.
                    val photoFile = File((screen as EditUserProfileScreen).displayImagePath)
                    if (photoFile.exists()) photoFile.delete()
                    val coverImageFile = File((screen as EditUserProfileScreen).coverImagePath)
                    if (coverImageFile.exists()) coverImageFile.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val activity = screen as EditUserProfileScreen
                // This profile editor returns RESULT_OK with its own intent, even though back was
                // pressed.
                activity.intent.let { activity.setResult(Activity.RESULT_OK, it) }
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
            // Type 0 finishes without the slide transition that the other branches set.
            0 -> {
                val activity = screen as DigitalGoodsDetailV2Activity
                activity.finish()
            }
            else -> {
                val activity = screen as PublicProfileActivity
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                activity.finish()
            }
        }
    }
}
