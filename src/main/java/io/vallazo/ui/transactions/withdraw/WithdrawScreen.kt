package io.vallazo.ui.transactions.withdraw

import android.content.ComponentName
import android.os.Bundle
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavAction
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.walletconnect.BaseActivity
import com.walletconnect.ScreenBackCallback
import io.vallazo.R

/**
 * Hosts the withdraw flow (SendToWalletFragment, then the add-wallet screen). Takes the balance
 * extras that the earnings screen puts: current_balance, locked_amount, withdrawable_balance; the
 * withdrawable balance is the amount handed to SendToWalletFragment.
 */
class WithdrawScreen : BaseActivity() {

    var currentBalance = 0f
    var lockedAmount = 0f
    var withdrawableBalance = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)
        currentBalance = intent.getFloatExtra("current_balance", 0f)
        lockedAmount = intent.getFloatExtra("locked_amount", 0f)
        withdrawableBalance = intent.getFloatExtra("withdrawable_balance", 0f)

        val toolbar = findViewById<Toolbar>(R.id.tbWithdraw)!!
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_withdraw)
        }
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val navHost = supportFragmentManager.findFragmentById(R.id.navHostWithdraw) as NavHostFragment
        // The withdraw graph: SendToWalletFragment first, its add-wallet action opens AddWalletScreen.
        val navController = navHost.navController
        val provider = navController.navigatorProvider
        val graph = provider.getNavigator(NavGraphNavigator::class.java).createDestination()
        val sendToWallet = provider.getNavigator(FragmentNavigator::class.java).createDestination().apply {
            id = R.id.sendToWalletFragment
            setClassName(SendToWalletFragment::class.java.name)
            putAction(R.id.action_sendToWalletFragment_to_addWalletFragment, NavAction(R.id.addWalletFragment))
        }
        val addWallet = provider.getNavigator(ActivityNavigator::class.java).createDestination().apply {
            id = R.id.addWalletFragment
            setComponentName(ComponentName(this@WithdrawScreen, AddWalletScreen::class.java))
        }
        graph.addDestination(sendToWallet)
        graph.addDestination(addWallet)
        graph.setStartDestination(R.id.sendToWalletFragment)
        navController.setGraph(graph, bundleOf("amount" to withdrawableBalance))

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 17))
    }

    companion object {
        /** The first page of the withdraw flow. */
        const val DEFAULT_INDEX = 0
    }
}
