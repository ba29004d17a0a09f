/*
 * Hosts a ViewAllFragment built from the launching intent's extras. onCreate inflates the binding,
 * starts the loader image and creates the fragment from creator_id, title, widgetType and filter.
 * It adds the fragment to fragment_container on first creation only, and back presses close the
 * activity.
 */
package io.vallazo.ui.dashboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import com.walletconnect.ImageLoader
import com.walletconnect.BaseActivity
import com.walletconnect.ActivityViewAllBinding
import androidx.activity.OnBackPressedCallback

import io.vallazo.R
import com.walletconnect.fv3

class ViewAllActivity : fv3(4) {

    lateinit var binding: ActivityViewAllBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewAllBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        ImageLoader.loadResourceWithPlaceholder(
            this,
            binding.progressLayout.imgLoader as ImageView,
            R.drawable.ic_loader,
            null
        )
        val intent = intent
        // A missing creator_id becomes -1, but a missing title, widgetType or filter throws
        // NullPointerException here.
        val fragment = ViewAllFragment.newInstance(
            intent.getIntExtra("creator_id", -1),
            intent.getStringExtra("title")!!,
            intent.getStringExtra("widgetType")!!,
            intent.getStringExtra("filter")!!
        )
        val fragmentManager = supportFragmentManager
        // Add the fragment to its container (operation 1) and commit
        if (savedInstanceState == null) {
            // A new fragment is built on every onCreate, but it is only added when there is no
            // saved state; after recreation the fragment manager restores the earlier one, and
            // adding again would stack a duplicate.
            val transaction = fragmentManager.beginTransaction()
            transaction.add(R.id.fragment_container, fragment, ViewAllFragment::class.java.simpleName)
            transaction.commit()
        }
        // The callback is enabled from the start and tied to this activity's lifecycle, so back
        // always finishes the activity.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            }
        )
    }
}
