/*
 * Hosts SearchFragment, scoped to a creator when the launching intent carries "creator_id",
 * otherwise opened with -1 and an empty name.
 */
package io.vallazo.ui.search

import android.os.Bundle

import com.walletconnect.BaseActivity
import com.walletconnect.ScreenBackCallback

import io.vallazo.R
import com.walletconnect.fv3

class SearchActivity : fv3(28) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(layoutInflater.inflate(R.layout.activity_search, null))

        if (intent.hasExtra("creator_id")) {
            replaceFragment(SearchFragment.newInstance(
                intent.getIntExtra("creator_id",-1),
                intent.getStringExtra("creatorName")!!
            ))
        }else{
            replaceFragment(SearchFragment.newInstance(-1,""))
        }



        // Passing this as the lifecycle owner ties the back callback to the activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 12))
    }
}
