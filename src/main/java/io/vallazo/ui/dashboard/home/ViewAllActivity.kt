package io.vallazo.ui.dashboard.home

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView

import com.walletconnect.bq3
import com.walletconnect.fb0
import com.walletconnect.BaseActivity
import com.walletconnect.ja7
import com.walletconnect.ne
import com.walletconnect.sc6

import io.vallazo.R

class ViewAllActivity : BaseActivity(4) {

    /**
     * Reading binding before onCreate assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ne

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ne.a(LayoutInflater.from(this))
        setContentView(binding.b)
        bq3.a(
            this,
            binding.c.c as ImageView,
            R.drawable.ic_loader,
            null
        )
        val intent = intent
        // Missing title, widgetType or filter extras throw NullPointerException; a missing
        // creator_id becomes -1.
        val fragment = ja7.o(
            intent.getIntExtra("creator_id", -1),
            intent.getStringExtra("title")!!,
            intent.getStringExtra("widgetType")!!,
            intent.getStringExtra("filter")!!
        )
        val fragmentManager = supportFragmentManager
        // Add the fragment to its container (operation 1) and commit
        val transaction = fb0(fragmentManager)
        transaction.g(R.id.fragment_container, fragment, ViewAllFragment::class.java.simpleName, 1)
        transaction.e(false)
        b().a(
            this,
            sc6(this, 13)
        )
    }
}
