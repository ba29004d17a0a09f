package io.vallazo.ui.dashboard.more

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
import com.walletconnect.c84
import com.walletconnect.cb9
import com.walletconnect.dx
import com.walletconnect.i28
import com.walletconnect.i81
import com.walletconnect.ia2
import com.walletconnect.id5
import com.walletconnect.ld0
import com.walletconnect.lf
import com.walletconnect.o00
import com.walletconnect.om5
import com.walletconnect.pf3
import com.walletconnect.qc3
import com.walletconnect.qx5
import com.walletconnect.raa
import com.walletconnect.rx5
import com.walletconnect.sx5
import com.walletconnect.v02
import com.walletconnect.w4c
import com.walletconnect.wo9
import io.vallazo.R
import io.vallazo.base.customview.CustomMaterialButton

class MoreFragment : ld0(), pf3 {

    /**
     * Assigned only in checkForAppUpdate, so reading it before the first onResume throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appUpdateManager: o00

    private lateinit var binding: qc3

    // Registered for push notification broadcasts while the fragment is resumed
    private val pushReceiver = dx(this, 11)
    private val dialogCallback = sx5(this)

    /**
     * Registered at construction. Registering once the fragment is past CREATED throws
     * IllegalStateException.
     */
    private val activityLauncher = registerForActivityResult(lf(), i81(this, 3))

    private fun checkForAppUpdate() {
        // The manager is recreated on each call. Any exception is only logged, and the success
        // listener is then never attached.
        try {
            appUpdateManager = raa.a(requireContext())

            val appUpdateInfoTask = appUpdateManager.a()

            val listener = CheckForAppUpdateCallback(this)
            appUpdateInfoTask.addOnSuccessListener(rx5(listener))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun updateNotificationBadge() {
        val db = wo9.g(requireContext())
        val unreadCount = v02(db).b()
        // Counts above 9 are shown as "9+", so 12 displays "9+" and 9 displays "9".
        if (unreadCount == 0) {
            w4c.M(binding.x)
        } else {
            w4c.t0(binding.x)
            if (unreadCount > 9) {
                binding.x.text = "9+"
            } else {
                binding.x.text = unreadCount.toString()
            }
        }
        (binding.M as RelativeLayout).setOnClickListener(qx5(this, 0))
    }

    fun showUpdateSuccess() {
        w4c.A0(
            binding.c,
            getString(R.string.more_app_update_success),
            getString(R.string.more_app_update_success_restart),
            Color.GREEN,
            CompleteUpdateCallback(this)
        )
    }

    private fun setUpExpandableLayout() {
        with(binding.B as ExpandableLayout) {
            expandableAnimation = ExpandableAnimation.NORMAL
            // this@MoreFragment is needed because plain this means the ExpandableLayout here.
            secondLayout.findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(qx5(this@MoreFragment, 1))
            secondLayout.findViewById<TextView>(R.id.tvTermsAndService).setOnClickListener(qx5(this@MoreFragment, 2))
            // The result of this check decides whether tvSettings gets a click listener.
            if (!om5.A(
                    cb9.b,
                    "access_token",
                    ""
                )
            ) {
                secondLayout.findViewById<TextView>(R.id.tvSettings).setOnClickListener(
                    qx5(this@MoreFragment, 3)
                )
            } else {
                w4c.M(secondLayout.findViewById(R.id.tvSettings))
                w4c.M(secondLayout.findViewById(R.id.vSettings))
            }
            // Inside with(), this is the ExpandableLayout, not the fragment, so i28 receives the
            // layout itself.
            this.setOnClickListener(i28(this, 3))
            this.setOnExpandListener(ExpandListener(this@MoreFragment))
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_more, container, false)

        // Fails on the first required child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val expandableMore = c84.f(view, R.id.expandableMore) as ExpandableLayout? ?: missingView(R.id.expandableMore)
        val ivNotification = c84.f(view, R.id.ivNotification) as AppCompatImageView? ?: missingView(R.id.ivNotification)
        val ivUpdate = c84.f(view, R.id.ivUpdate) as ImageView? ?: missingView(R.id.ivUpdate)
        // Throws ClassCastException if the layout root is not a ScrollView.
        val root = view as ScrollView
        val rlAppUpdate = c84.f(view, R.id.rlAppUpdate) as RelativeLayout? ?: missingView(R.id.rlAppUpdate)
        val rvNotification = c84.f(view, R.id.rvNotification) as RelativeLayout? ?: missingView(R.id.rvNotification)
        val tvAbout = c84.f(view, R.id.tvAbout) as TextView? ?: missingView(R.id.tvAbout)
        val tvChangeLanguage = c84.f(view, R.id.tvChangeLanguage) as TextView? ?: missingView(R.id.tvChangeLanguage)
        val tvContactUs = c84.f(view, R.id.tvContactUs) as TextView? ?: missingView(R.id.tvContactUs)
        val tvEarnings = c84.f(view, R.id.tvEarnings) as TextView? ?: missingView(R.id.tvEarnings)
        val tvEditProfile = c84.f(view, R.id.tvEditProfile) as TextView? ?: missingView(R.id.tvEditProfile)
        val tvGames = c84.f(view, R.id.tvGames) as TextView? ?: missingView(R.id.tvGames)
        val tvHeading = c84.f(view, R.id.tvHeading) as TextView? ?: missingView(R.id.tvHeading)
        val tvHelp = c84.f(view, R.id.tvHelp) as TextView? ?: missingView(R.id.tvHelp)
        val tvNotificationBadge = c84.f(view, R.id.tvNotificationBadge) as TextView? ?: missingView(R.id.tvNotificationBadge)
        val tvPurchase = c84.f(view, R.id.tvPurchase) as TextView? ?: missingView(R.id.tvPurchase)
        val tvRequestAccess = c84.f(view, R.id.tvRequestAccess) as TextView? ?: missingView(R.id.tvRequestAccess)
        val tvUpdate = c84.f(view, R.id.tvUpdate) as CustomMaterialButton? ?: missingView(R.id.tvUpdate)
        val tvUpdateSubTitle = c84.f(view, R.id.tvUpdateSubTitle) as TextView? ?: missingView(R.id.tvUpdateSubTitle)
        val tvUpdateTitle = c84.f(view, R.id.tvUpdateTitle) as TextView? ?: missingView(R.id.tvUpdateTitle)
        val tvVersion = c84.f(view, R.id.tvVersion) as TextView? ?: missingView(R.id.tvVersion)
        val tvWalletConnect = c84.f(view, R.id.tvWalletConnect) as TextView? ?: missingView(R.id.tvWalletConnect)
        val vEarnings = c84.f(view, R.id.vEarnings) as View? ?: missingView(R.id.vEarnings)
        val vEditProfile = c84.f(view, R.id.vEditProfile) as View? ?: missingView(R.id.vEditProfile)
        val vGames = c84.f(view, R.id.vGames) as View? ?: missingView(R.id.vGames)
        val vHelp = c84.f(view, R.id.vHelp) as View? ?: missingView(R.id.vHelp)
        val vPurchase = c84.f(view, R.id.vPurchase) as View? ?: missingView(R.id.vPurchase)
        val vWalletConnect = c84.f(view, R.id.vWalletConnect) as View? ?: missingView(R.id.vWalletConnect)
        val vwRequestAccess = c84.f(view, R.id.vwRequestAccess) as View? ?: missingView(R.id.vwRequestAccess)

        // The arguments are positional and many share a type, so swapping two of them still
        // compiles; the order must match the qc3 constructor exactly. root is passed twice.
        binding = qc3(
            root, expandableMore, ivNotification, ivUpdate, root, rlAppUpdate, rvNotification,
            tvAbout, tvChangeLanguage, tvContactUs, tvEarnings, tvEditProfile, tvGames, tvHeading,
            tvHelp, tvNotificationBadge, tvPurchase, tvRequestAccess, tvUpdate, tvUpdateSubTitle,
            tvUpdateTitle, tvVersion, tvWalletConnect, vEarnings, vEditProfile, vGames, vHelp,
            vPurchase, vWalletConnect, vwRequestAccess
        )

        activity?.title = getString(R.string.menu_more)

        // Uses the same token check as setUpExpandableLayout. The two pairs of creator views are
        // always toggled in opposite directions.
        if (!om5.A(
                cb9.b,
                "access_token",
                ""
            )
        ) {
            // A missing is_creator key counts as non-creator.
            if (cb9.b.getBoolean("is_creator", false)) {
                w4c.M(binding.Q)
                w4c.M(binding.M1)

                w4c.t0(binding.q)
                w4c.t0(binding.A)

            } else {
                w4c.t0(binding.Q)
                w4c.t0(binding.M1)

                w4c.M(binding.q)
                w4c.M(binding.A)
            }

        } else {
            // Only this branch replaces the profile label and icon. t puts them back.
            binding.s.text = getString(R.string.more_login)
            binding.s.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_guest_user, 0, 0, 0)

            w4c.M(binding.Z as TextView)
            w4c.M(binding.L1)

            w4c.M(binding.Q)
            w4c.M(binding.M1)

            w4c.M(binding.q)
            w4c.M(binding.A)

            w4c.M(binding.y)
            w4c.M(binding.K1)
        }

        binding.s.setOnClickListener(qx5(this, 4))
        binding.q.setOnClickListener(qx5(this, 5))
        binding.y.setOnClickListener(qx5(this, 6))
        binding.u.setOnClickListener(qx5(this, 7))
        binding.w.setOnClickListener(qx5(this, 8))
        (binding.Z as TextView).setOnClickListener(qx5(this, 9))
        binding.d.setOnClickListener(qx5(this, 10))
        binding.Q.setOnClickListener(qx5(this, 11))
        binding.k.setOnClickListener(qx5(this, 12))
        binding.e.setOnClickListener(qx5(this, 13))
        setUpExpandableLayout()        
        (binding.Y as TextView).text = "Current app version: 1.8.9 (122)"
        return binding.a()
    }

    
    override fun onPause() {
        super.onPause()
        id5.a(requireContext()).d(pushReceiver)
    }

    override fun onResume() {
        super.onResume()
        // A failure in any step skips the steps after it for this resume. For example, an
        // exception from the badge update means the update check does not run and pushReceiver is
        // not registered.
        try {
            updateNotificationBadge()
            checkForAppUpdate()
            val intentFilter = IntentFilter()
            intentFilter.addAction(getString(R.string.receiver_clevertap_push_notification))
            id5.a(requireContext())
                .b(pushReceiver, intentFilter);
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
     * repeats the creator split, and applies w4c.t0 to the four views that the signed-out branch
     * of onCreateView passed to w4c.M. Changes to either branch need the matching change here.
     */
    override fun t(dialog: ia2, result: Any?, tag: String?) {
        dialog.r0()
        binding.s.text = getString(R.string.more_edit_profile)
        binding.s.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_edit, 0, 0, 0)

        if (cb9.b.getBoolean(
                "is_creator",
                false
            )
        ) {
            w4c.M(binding.Q)
            w4c.M(binding.M1)

            w4c.t0(binding.q)
            w4c.t0(binding.A)

        } else {
            w4c.t0(binding.Q)
            w4c.t0(binding.M1)

            w4c.M(binding.q)
            w4c.M(binding.A)
        }

        w4c.t0(binding.Z as TextView)
        w4c.t0(binding.L1)

        w4c.t0(binding.y)
        w4c.t0(binding.K1)

        // Rerun so the tvSettings check is evaluated again with the current token value.
        setUpExpandableLayout()
    }

    /**
     * Unlike t, this leaves the signed-out layout unchanged.
     */
    override fun w(dialog: ia2) {
        dialog.r0()
    }
    
}
