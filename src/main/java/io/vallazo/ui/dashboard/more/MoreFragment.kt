/*
 * Builds the "more" menu screen. onCreateView inflates the layout, resolves each required child
 * view into a FragmentMoreBinding, and shows or hides rows depending on whether an access token is
 * stored and whether the is_creator flag is set. Rows get click listeners that differ only by an
 * integer index. While the fragment is resumed, it refreshes the unread-notification badge,
 * queries Play app update info, and listens for local push broadcasts that refresh the badge
 * again. onDialogResult switches the rows to the signed-in set, and binding must be assigned
 * before any other method touches views.
 */
package io.vallazo.ui.dashboard.more

import com.walletconnect.NotificationDatabase
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.skydoves.expandablelayout.ExpandableAnimation
import com.skydoves.expandablelayout.ExpandableLayout
import androidx.viewbinding.ViewBindings
import com.walletconnect.SessionPrefs
import com.walletconnect.DialogFragmentBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.walletconnect.BaseFragment
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.walletconnect.DialogResultListener
import com.walletconnect.FragmentMoreBinding
import com.walletconnect.SettingsClickListener
import com.walletconnect.ViewUtils
import io.vallazo.module.repo.db.AppDB
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton
import com.walletconnect.cb9
import com.walletconnect.qx5

/**
 * Implementing DialogResultListener lets dialogs report back through onDialogResult and
 * onDialogCancel, which both dismiss the dialog themselves.
 */
class MoreFragment : BaseFragment(), DialogResultListener {

    /**
     * Reassigned on every checkForAppUpdate call, which runs on every onResume, so reading it
     * before the first resume throws UninitializedPropertyAccessException.
     */
    lateinit var appUpdateManager: AppUpdateManager

    /**
     * Assigned only in onCreateView; updateNotificationBadge, showUpdateSuccess,
     * setUpExpandableLayout and onDialogResult all read it, so they must not run before the view
     * is created.
     */
    lateinit var binding: FragmentMoreBinding

    // Registered for push notification broadcasts while the fragment is resumed
    private val pushReceiver = object : BroadcastReceiver() {
        // Runs on each broadcast matching the action registered in onResume, and redraws the badge
        // from the database count.
        override fun onReceive(context: Context, intent: Intent) {
            try {
                updateNotificationBadge()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Reacts only when the install status is DOWNLOADED by offering the restart snackbar; every
     * other status is ignored.
     */
    val dialogCallback = InstallStateUpdatedListener { if (it.installStatus() == InstallStatus.DOWNLOADED) showUpdateSuccess() }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, as the result API requires; the empty callback discards the result.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { }

    /**
     * Creates a fresh manager on each call and requests update info asynchronously. Only the
     * success path is handled, by passing the info to CheckForAppUpdateLambda; synchronous
     * exceptions are printed and dropped.
     */
    private fun checkForAppUpdate() {
        try {
            appUpdateManager = AppUpdateManagerFactory.create(requireContext())

            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            val listener = CheckForAppUpdateLambda(this)
            appUpdateInfoTask.addOnSuccessListener { listener(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts unseen notifications from the app database and maps the count onto the badge: 0 hides
     * it, 1 to 9 show the number, anything larger shows a capped label.
     */
    fun updateNotificationBadge() {
        val db = AppDB.getAppDatabase(requireContext())
        val unreadCount = NotificationDatabase(db).getUnseenCount()
        if (unreadCount == 0) {
            ViewUtils.hide(binding.tvNotificationBadge)
        } else {
            ViewUtils.show(binding.tvNotificationBadge)
            // Example: 12 unseen gives "9+", while 9 gives "9", so the badge never shows more than
            // two characters.
            if (unreadCount > 9) {
                binding.tvNotificationBadge.text = "9+"
            } else {
                binding.tvNotificationBadge.text = unreadCount.toString()
            }
        }
        (binding.rvNotification as RelativeLayout).setOnClickListener(SettingsClickListener(this, 0))
    }

    /**
     * Shows a green snackbar on the root view whose action is handled by CompleteUpdateLambda with
     * this fragment.
     */
    fun showUpdateSuccess() {
        ViewUtils.showSnackbarWithAction(
            binding.rootView,
            getString(R.string.more_app_update_success),
            getString(R.string.more_app_update_success_restart),
            Color.GREEN,
            CompleteUpdateLambda(this)
        )
    }

    /**
     * Called from onCreateView and again from onDialogResult, so it must stay repeatable: each
     * call replaces listeners and recomputes the settings row visibility.
     */
    private fun setUpExpandableLayout() {
        with(binding.expandableMore as ExpandableLayout) {
            expandableAnimation = ExpandableAnimation.NORMAL
            secondLayout.findViewById<TextView>(R.id.tvPrivacyPolicy)!!.setOnClickListener(SettingsClickListener(this@MoreFragment, 1))
            secondLayout.findViewById<TextView>(R.id.tvTermsAndService)!!.setOnClickListener(SettingsClickListener(this@MoreFragment, 2))
            // The settings row and its divider are shown and wired to qx5 with index 3 only when
            // the stored access_token is non-empty; otherwise both are hidden.
            if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")
            ) {
                secondLayout.findViewById<TextView>(R.id.tvSettings)!!.setOnClickListener(
                    qx5(this@MoreFragment, 3)
                )
                ViewUtils.show(secondLayout.findViewById<View>(R.id.tvSettings)!!)
                ViewUtils.show(secondLayout.findViewById<View>(R.id.vSettings)!!)
            } else {
                ViewUtils.hide(secondLayout.findViewById<View>(R.id.tvSettings)!!)
                ViewUtils.hide(secondLayout.findViewById<View>(R.id.vSettings)!!)
            }
            // Tapping the layout toggles it, collapsing when expanded and expanding otherwise.
            this.setOnClickListener { if (this.expanded) this.collapse() else this.expand() }
            // ScrollToBottomLambda receives this fragment and is invoked on expand events.
            this.setOnExpandListener(ScrollToBottomLambda(this@MoreFragment))
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        val view = inflater.inflate(R.layout.fragment_more, container, false)

        // Fails on the first required child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup casts to the expected type. A missing ID throws through missingView with the
        // resource name, while a view of the wrong type throws ClassCastException from the cast.
        val expandableMore = ViewBindings.findChildViewById(view, R.id.expandableMore) as ExpandableLayout? ?: missingView(R.id.expandableMore)
        val ivNotification = ViewBindings.findChildViewById(view, R.id.ivNotification) as AppCompatImageView? ?: missingView(R.id.ivNotification)
        val ivUpdate = ViewBindings.findChildViewById(view, R.id.ivUpdate) as ImageView? ?: missingView(R.id.ivUpdate)
        // The layout's root must be a ScrollView, or this cast throws.
        val root = view as ScrollView
        val rlAppUpdate = ViewBindings.findChildViewById(view, R.id.rlAppUpdate) as RelativeLayout? ?: missingView(R.id.rlAppUpdate)
        val rvNotification = ViewBindings.findChildViewById(view, R.id.rvNotification) as RelativeLayout? ?: missingView(R.id.rvNotification)
        val tvAbout = ViewBindings.findChildViewById(view, R.id.tvAbout) as TextView? ?: missingView(R.id.tvAbout)
        val tvChangeLanguage = ViewBindings.findChildViewById(view, R.id.tvChangeLanguage) as TextView? ?: missingView(R.id.tvChangeLanguage)
        val tvContactUs = ViewBindings.findChildViewById(view, R.id.tvContactUs) as TextView? ?: missingView(R.id.tvContactUs)
        val tvEarnings = ViewBindings.findChildViewById(view, R.id.tvEarnings) as TextView? ?: missingView(R.id.tvEarnings)
        val tvEditProfile = ViewBindings.findChildViewById(view, R.id.tvEditProfile) as TextView? ?: missingView(R.id.tvEditProfile)
        val tvGames = ViewBindings.findChildViewById(view, R.id.tvGames) as TextView? ?: missingView(R.id.tvGames)
        val tvHeading = ViewBindings.findChildViewById(view, R.id.tvHeading) as TextView? ?: missingView(R.id.tvHeading)
        val tvHelp = ViewBindings.findChildViewById(view, R.id.tvHelp) as TextView? ?: missingView(R.id.tvHelp)
        val tvNotificationBadge = ViewBindings.findChildViewById(view, R.id.tvNotificationBadge) as TextView? ?: missingView(R.id.tvNotificationBadge)
        val tvPurchase = ViewBindings.findChildViewById(view, R.id.tvPurchase) as TextView? ?: missingView(R.id.tvPurchase)
        val tvRequestAccess = ViewBindings.findChildViewById(view, R.id.tvRequestAccess) as TextView? ?: missingView(R.id.tvRequestAccess)
        val tvUpdate = ViewBindings.findChildViewById(view, R.id.tvUpdate) as CustomMaterialButton? ?: missingView(R.id.tvUpdate)
        val tvUpdateSubTitle = ViewBindings.findChildViewById(view, R.id.tvUpdateSubTitle) as TextView? ?: missingView(R.id.tvUpdateSubTitle)
        val tvUpdateTitle = ViewBindings.findChildViewById(view, R.id.tvUpdateTitle) as TextView? ?: missingView(R.id.tvUpdateTitle)
        val tvVersion = ViewBindings.findChildViewById(view, R.id.tvVersion) as TextView? ?: missingView(R.id.tvVersion)
        val tvWalletConnect = ViewBindings.findChildViewById(view, R.id.tvWalletConnect) as TextView? ?: missingView(R.id.tvWalletConnect)
        val vEarnings = ViewBindings.findChildViewById(view, R.id.vEarnings) as View? ?: missingView(R.id.vEarnings)
        val vEditProfile = ViewBindings.findChildViewById(view, R.id.vEditProfile) as View? ?: missingView(R.id.vEditProfile)
        val vGames = ViewBindings.findChildViewById(view, R.id.vGames) as View? ?: missingView(R.id.vGames)
        val vHelp = ViewBindings.findChildViewById(view, R.id.vHelp) as View? ?: missingView(R.id.vHelp)
        val vPurchase = ViewBindings.findChildViewById(view, R.id.vPurchase) as View? ?: missingView(R.id.vPurchase)
        val vWalletConnect = ViewBindings.findChildViewById(view, R.id.vWalletConnect) as View? ?: missingView(R.id.vWalletConnect)
        val vwRequestAccess = ViewBindings.findChildViewById(view, R.id.vwRequestAccess) as View? ?: missingView(R.id.vwRequestAccess)

        // Arguments are positional and must match the constructor order; root is passed twice,
        // once as the binding root and once as the rootView used by showUpdateSuccess.
        binding = FragmentMoreBinding(
            root, expandableMore, ivNotification, ivUpdate, root, rlAppUpdate, rvNotification,
            tvAbout, tvChangeLanguage, tvContactUs, tvEarnings, tvEditProfile, tvGames, tvHeading,
            tvHelp, tvNotificationBadge, tvPurchase, tvRequestAccess, tvUpdate, tvUpdateSubTitle,
            tvUpdateTitle, tvVersion, tvWalletConnect, vEarnings, vEditProfile, vGames, vHelp,
            vPurchase, vWalletConnect, vwRequestAccess
        )

        activity?.title = getString(R.string.menu_more)

        // The signed-in branch runs when a non-empty access_token is stored; within it, the
        // is_creator flag decides between the earnings pair and the request-access pair.
        if (!(SessionPrefs.mPrefs.getString("access_token", "") == "")
        ) {
            if (cb9.b.getBoolean("is_creator", false)) {
                ViewUtils.hide(binding.tvRequestAccess)
                ViewUtils.hide(binding.vwRequestAccess)

                ViewUtils.show(binding.tvEarnings)
                ViewUtils.show(binding.vEarnings)

            } else {
                ViewUtils.show(binding.tvRequestAccess)
                ViewUtils.show(binding.vwRequestAccess)

                ViewUtils.hide(binding.tvEarnings)
                ViewUtils.hide(binding.vEarnings)
            }

        } else {
            // The signed-out branch relabels the profile row as login with the guest icon and
            // hides four row-and-divider pairs; onDialogResult reverses exactly these changes.
            binding.tvEditProfile.text = getString(R.string.more_login)
            binding.tvEditProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_guest_user, 0, 0, 0)

            ViewUtils.hide(binding.tvWalletConnect as TextView)
            ViewUtils.hide(binding.vWalletConnect)

            ViewUtils.hide(binding.tvRequestAccess)
            ViewUtils.hide(binding.vwRequestAccess)

            ViewUtils.hide(binding.tvEarnings)
            ViewUtils.hide(binding.vEarnings)

            ViewUtils.hide(binding.tvPurchase)
            ViewUtils.hide(binding.vPurchase)
        }

        // Indices 4 to 13 are fixed per row, and whatever handles the click tells rows apart only
        // by this number, so reordering them changes behaviour.
        binding.tvEditProfile.setOnClickListener(SettingsClickListener(this, 4))
        binding.tvEarnings.setOnClickListener(SettingsClickListener(this, 5))
        binding.tvPurchase.setOnClickListener(SettingsClickListener(this, 6))
        binding.tvGames.setOnClickListener(SettingsClickListener(this, 7))
        binding.tvHelp.setOnClickListener(SettingsClickListener(this, 8))
        (binding.tvWalletConnect as TextView).setOnClickListener(SettingsClickListener(this, 9))
        binding.tvAbout.setOnClickListener(SettingsClickListener(this, 10))
        binding.tvRequestAccess.setOnClickListener(SettingsClickListener(this, 11))
        binding.tvContactUs.setOnClickListener(SettingsClickListener(this, 12))
        binding.tvChangeLanguage.setOnClickListener(SettingsClickListener(this, 13))
        // Runs after binding is assigned, since it reads binding.expandableMore.
        setUpExpandableLayout()        
        (binding.tvVersion as TextView).text = "Current app version: 1.8.9 (122)"
        return binding.getRoot()
    }

    
    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume; because onResume registers again on each
        // resume, unregistering here keeps only one active registration.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(pushReceiver)
    }

    override fun onResume() {
        super.onResume()
        try {
            // Steps run in order inside one try, so if the badge refresh throws, the update check
            // and receiver registration are skipped for this resume.
            updateNotificationBadge()
            checkForAppUpdate()
            val intentFilter = IntentFilter()
            // Only broadcasts carrying this string resource's action reach pushReceiver.
            intentFilter.addAction(getString(R.string.receiver_clevertap_push_notification))
            LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(pushReceiver, intentFilter);
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Re-applies the signed-in layout after the dialog. It restores the edit-profile label,
     * repeats the creator split, and applies ViewUtils.show to the four views that the signed-out branch
     * of onCreateView passed to ViewUtils.hide. Changes to either branch need the matching change here.
     */
    override fun onDialogResult(dialog: DialogFragmentBase, result: Any?, tag: String?) {
        // The dialog is dismissed before the views are changed, so the layout update happens after
        // it closes.
        dialog.dismiss()
        binding.tvEditProfile.text = getString(R.string.more_edit_profile)
        binding.tvEditProfile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_edit, 0, 0, 0)

        // Repeats the creator split from onCreateView with the same flag and default false.
        if (cb9.b.getBoolean(
                "is_creator",
                false
            )
        ) {
            ViewUtils.hide(binding.tvRequestAccess)
            ViewUtils.hide(binding.vwRequestAccess)

            ViewUtils.show(binding.tvEarnings)
            ViewUtils.show(binding.vEarnings)

        } else {
            ViewUtils.show(binding.tvRequestAccess)
            ViewUtils.show(binding.vwRequestAccess)

            ViewUtils.hide(binding.tvEarnings)
            ViewUtils.hide(binding.vEarnings)
        }

        ViewUtils.show(binding.tvWalletConnect as TextView)
        ViewUtils.show(binding.vWalletConnect)

        ViewUtils.show(binding.tvPurchase)
        ViewUtils.show(binding.vPurchase)

        // Rerunning it makes the settings row follow the current access_token.
        setUpExpandableLayout()
    }

    /**
     * Cancel only dismisses the dialog and leaves the current row visibility unchanged.
     */
    override fun onDialogCancel(dialog: DialogFragmentBase) {
        dialog.dismiss()
    }
    
}
