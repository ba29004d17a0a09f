package io.vallazo.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import io.vallazo.module.repo.db.AppDB
import com.walletconnect.NotificationDatabase
import com.walletconnect.ClickDispatcher
import com.walletconnect.NotificationEntity
import com.walletconnect.OnClickDispatcher
import com.walletconnect.PrefsUtils
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ScreenViewDialog
import com.walletconnect.UiActionDispatcher
import com.walletconnect.markAsRead
import com.walletconnect.SessionPrefs
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.ui.dashboard.DashboardScreenActivity
import io.vallazo.ui.notification.repo.NotificationRepo
import org.orbitmvi.orbit.viewmodel.observe
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The notification centre: the pushes received on this device (stored in Room, newest first), then
 * the notifications the server holds for the user, under a header per day. Opening it marks the
 * centre as loaded; a tap or a delete sends that notification's feedback, and a tap on one with a
 * link opens the link's screen (UiActionDispatcher's notification mode). A push received while it
 * is open loads the list again.
 */
class NotificationCentreActivity : BaseActivity() {

    val dbNotifications: NotificationDatabase by lazy {
        NotificationDatabase(AppDB.getAppDatabase(this))
    }

    val viewModel: NotificationCentreViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NotificationCentreViewModel(
                    applicationContext,
                    NotificationRepo(applicationContext, ApiServiceFactory.createApiService(), SessionPrefs)
                ) as T
        }).get(NotificationCentreViewModel::class.java)
    }

    private val pushReceiver = object : BroadcastReceiver() {
        // Any failure here is printed rather than thrown out of onReceive.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                registerBroadcast()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private val adapter = NotificationCentreAdapter()
    private lateinit var progressBar: ProgressBar
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_centre)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Back (and the toolbar's arrow) marks the stored pushes seen before the screen closes.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 11))
        toolbar.setNavigationOnClickListener(OnClickDispatcher(this, 29))
        findViewById<View>(R.id.tvClearAll)!!.setOnClickListener { confirmClearAll() }
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        tvEmpty = findViewById<TextView>(R.id.tvEmpty)!!
        val rvNotifications = findViewById<RecyclerView>(R.id.rvNotifications)!!
        rvNotifications.layoutManager = LinearLayoutManager(this)
        rvNotifications.adapter = adapter

        viewModel.observe(this, state = { render(it) })
        viewModel.sendNotificationCenterFeedback(NotificationCentreViewModel.NotificationCentreFeedback.LOAD)
        registerBroadcast()
    }

    /** Shows the stored pushes and loads the first page of notifications again (on opening and on each push received). */
    fun registerBroadcast() {
        adapter.setPushes(dbNotifications.getAll())
        viewModel.getNotifications(1, true)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(pushReceiver, IntentFilter(getString(R.string.receiver_clevertap_push_notification)))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
    }

    private fun render(state: NotificationCentreState) {
        if (state.isLoading) ViewUtils.show(progressBar) else ViewUtils.hide(progressBar)
        if (!state.isLoading && state.notifications.isEmpty()) ViewUtils.show(tvEmpty) else ViewUtils.hide(tvEmpty)
        adapter.submit(state.notifications)
    }

    private fun onNotificationClicked(item: NotificationMessage, position: Int) {
        viewModel.sendFeedback(item.id, NotificationCentreViewModel.NotificationFeedback.CLICK)
        // The link routing marks a stored push read by its Room id; a server notification is
        // marked by its click feedback, so it passes 0, which no stored push has.
        if (item.link.isNotBlank()) UiActionDispatcher(this, 1).onLinkClick(position, 0, item.link)
    }

    /** A stored push: marked read, and its deep link (if any) opens its screen. */
    private fun onPushClicked(row: NotificationPush, position: Int) {
        val link = row.push.deeplink
        if (link.isNullOrBlank()) dbNotifications.markAsRead(row.push.id)
        else UiActionDispatcher(this, 1).onLinkClick(position, row.push.id, link)
        adapter.setPushes(dbNotifications.getAll())
    }

    /** Asks before every stored push is deleted; the list shows what is left once the sheet closes. */
    private fun confirmClearAll() {
        val sheet = ScreenViewDialog(this, analyticsLogger)
        val icon = PrefsUtils.inflateView(sheet, R.layout.bs_confirmation, R.id.ivIcon) as ImageView
        icon.setImageResource(R.drawable.ic_delete)
        sheet.findViewById<TextView>(R.id.tvTitle)!!.text = getString(R.string.notification_centre_clear_title)
        sheet.findViewById<TextView>(R.id.tvSubTitle)!!.text = getString(R.string.notification_centre_clear_subtitle)
        sheet.findViewById<TextView>(R.id.tvNegative)!!.text = getString(R.string.notification_centre_clear_negative)
        sheet.findViewById<TextView>(R.id.tvPositive)!!.text = getString(R.string.notification_centre_clear_positive)
        sheet.findViewById<View>(R.id.tvNegative)!!.setOnClickListener(OnClickDispatcher(sheet, 1))
        sheet.findViewById<View>(R.id.tvPositive)!!.setOnClickListener(ClickDispatcher(7, sheet, this))
        sheet.setOnDismissListener { adapter.setPushes(dbNotifications.getAll()) }
        sheet.show()
    }

    private fun onNotificationDeleted(item: NotificationMessage) {
        viewModel.sendFeedback(item.id, NotificationCentreViewModel.NotificationFeedback.DELETE)
        adapter.remove(item)
    }

    /** A notification's link to the home screen: the dashboard on its home tab, this screen closed. */
    fun openHome() {
        startActivity(Intent(this, DashboardScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }

    /** A notification's link to the signed-in user's own profile: the dashboard's profile tab. */
    fun openOwnProfile() {
        startActivity(Intent(this, DashboardScreenActivity::class.java).putExtra("deeplink", "user"))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private inner class NotificationCentreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val rows = ArrayList<NotificationObject>()
        // The list last shown: a state that only turns the loading flag keeps it, and showing it
        // again would bring back a row deleted since.
        private var shown: List<NotificationObject>? = null
        private var pushes: List<NotificationObject> = emptyList()
        private val removed = HashSet<NotificationObject>()

        fun submit(list: List<NotificationObject>) {
            if (list === shown) return
            shown = list
            refresh()
        }

        fun setPushes(list: List<NotificationEntity>) {
            pushes = list.map { NotificationPush(it) }
            refresh()
        }

        private fun refresh() {
            rows.clear()
            rows.addAll(pushes)
            rows.addAll(shown.orEmpty().filterNot { it in removed })
            notifyDataSetChanged()
        }

        fun remove(item: NotificationMessage) {
            removed.add(item)
            val index = rows.indexOf(item)
            if (index >= 0) {
                rows.removeAt(index)
                notifyItemRemoved(index)
            }
        }

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = rows[position].type.ordinal

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val layout = if (viewType == NotificationObject.Type.DATE.ordinal) R.layout.item_notification_date
            else R.layout.item_notification_centre
            return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val view = holder.itemView
            when (val row = rows[position]) {
                is NotificationDate -> view.findViewById<TextView>(R.id.tvDate)!!.text = row.date
                is NotificationMessage -> {
                    view.findViewById<TextView>(R.id.tvBody)!!.text = row.body
                    view.findViewById<TextView>(R.id.tvReadTime)!!.text =
                        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(row.timestamp * 1000))
                    view.setOnClickListener { onNotificationClicked(row, holder.bindingAdapterPosition) }
                    view.findViewById<ImageView>(R.id.ivDelete)!!.setOnClickListener { onNotificationDeleted(row) }
                }
                is NotificationPush -> {
                    view.findViewById<TextView>(R.id.tvBody)!!.text =
                        listOfNotNull(row.push.title, row.push.message).filter { it.isNotBlank() }.joinToString("\n")
                    view.findViewById<TextView>(R.id.tvReadTime)!!.text =
                        SimpleDateFormat("h:mm a", Locale.getDefault()).format(Date(row.push.date))
                    // Stored pushes are cleared all at once, not one by one.
                    ViewUtils.hide(view.findViewById<ImageView>(R.id.ivDelete)!!)
                    view.setOnClickListener { onPushClicked(row, holder.bindingAdapterPosition) }
                }
            }
        }
    }
}
