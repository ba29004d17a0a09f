package com.walletconnect

import android.view.View
import android.widget.TextView
import io.vallazo.R
import io.vallazo.ui.user.preview.privateProfile.PrivateProfileFragment
import io.vallazo.ui.user.preview.privateProfile.UnusedBenefitsViewAllFragment

/**
 * Clicks of the own profile screen: kind 0 opens all unused benefits over the current tab, 1 offers
 * camera or gallery for a new profile picture, any other kind opens profile editing at the social
 * links.
 */
class PrivateProfileClickListener(val fragment: PrivateProfileFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (fragment.requireActivity() as BaseActivity).addFragment(
                    UnusedBenefitsViewAllFragment(),
                    UnusedBenefitsViewAllFragment::class.java.simpleName
                )
            }
            1 -> {
                val dialog = ScreenViewDialog(fragment.requireContext(), fragment.analyticsLogger)
                dialog.setContentView(R.layout.bs_media_picker)
                dialog.findViewById<TextView>(R.id.tvCamera)!!.setOnClickListener(MediaPickerClickListener(fragment, dialog, 0))
                dialog.findViewById<TextView>(R.id.tvGallery)!!.setOnClickListener(MediaPickerClickListener(fragment, dialog, 1))
                dialog.show()
            }
            else -> {
                fragment.launchEditProfile(true)
            }
        }
    }
}
