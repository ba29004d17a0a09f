package io.vallazo.ui.search

import android.os.Bundle

import com.walletconnect.BaseActivity
import com.walletconnect.ScreenBackCallback
import com.walletconnect.xy1
import com.walletconnect.zf

import io.vallazo.R

class SearchActivity : BaseActivity(28) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = xy1.a(layoutInflater, R.layout.activity_search, null) as zf
        setContentView(binding.c)

        // When creator_id is present, creatorName must be too, or the !! throws; otherwise the
        // fragment gets -1 and an empty name.
        if (intent.hasExtra("creator_id")) {
            r0(SearchFragment.n(
                intent.getIntExtra("creator_id",-1),
                intent.getStringExtra("creatorName")!!
            ))
        }else{
            r0(SearchFragment.n(-1,""))
        }



        b().a(this, ScreenBackCallback(this, 12))
    }
}
