/*
 * Hosts a creator's public profile by inflating the layout and showing a loader image in the
 * progress bar. It then places a PublicProfileFragment built from the "creator_id" extra into
 * fragment_container and registers a back-press callback bound to this activity's lifecycle.
 */
package io.vallazo.ui.user.preview.publicProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import com.walletconnect.ImageLoader
import com.walletconnect.BaseActivity
import com.walletconnect.ScreenBackCallback
import io.vallazo.databinding.ActivityPublicProfileBinding

import io.vallazo.R

class PublicProfileActivity : BaseActivity(0) {

    lateinit var binding: ActivityPublicProfileBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublicProfileBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        val progressBar = binding.progressBar.imgLoader
        ImageLoader.loadResourceWithPlaceholder(
            this,
            progressBar,
            R.drawable.ic_loader,
            null
        )

        // A missing extra yields creator 0, which is still passed to the fragment.
        val creatorId = intent.getIntExtra("creator_id", 0)
        val fragment = PublicProfileFragment.newInstance(creatorId)

        // Begin a transaction on the support fragment manager and add the profile fragment
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the fragment manager restores the earlier fragment itself, so adding
        // here again would stack a second copy; the instance built above then goes unused.
        if (savedInstanceState == null) {
            transaction.add(R.id.fragment_container, fragment, PublicProfileFragment::class.java.simpleName)
            transaction.commit()
        }

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 20))
    }
}
