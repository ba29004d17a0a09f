package io.vallazo.ui.user.preview.publicProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import com.walletconnect.ImageLoader
import com.walletconnect.dq1
import com.walletconnect.BaseActivity
import com.walletconnect.fb0
import com.walletconnect.ScreenBackCallback
import com.walletconnect.ne

import io.vallazo.R

class PublicProfileActivity : BaseActivity(0) {

    lateinit var binding: ne

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ne.a(LayoutInflater.from(this))
        setContentView(binding.b)

        val progressBar = binding.c.c as ImageView
        ImageLoader.loadResourceWithPlaceholder(
            this,
            progressBar,
            R.drawable.ic_loader,
            null
        )

        // A missing "creator_id" extra becomes 0, and that value is still passed on to build the
        // fragment.
        val creatorId = intent.getIntExtra("creator_id", 0)
        val fragment = dq1.x(creatorId)

        // Begin a transaction on the support fragment manager and add the profile fragment
        val transaction = fb0(supportFragmentManager)
        // The fragment is tagged with PublicProfileFragment's simple class name and placed in
        // R.id.fragment_container.
        transaction.g(R.id.fragment_container, fragment, PublicProfileFragment::class.java.simpleName, 1)
        transaction.e(false)

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 20))
    }
}
