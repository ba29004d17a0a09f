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
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.walletconnect.BankTransferFragment
import com.walletconnect.FragmentsPagerAdapter
import com.walletconnect.TabTextBinder
import com.walletconnect.ApiHelper
import com.walletconnect.ApiServiceFactory
import com.walletconnect.BaseActivity
import com.walletconnect.ViewModelFactory2
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.AccountBalanceResponse
import io.vallazo.ui.transactions.TransactionViewModel
import com.walletconnect.ScreenBackCallback
import io.vallazo.R

/**
 * The withdraw screen's two tabs (labels by TabTextBinder kind 5): Wallet, the withdraw flow
 * (SendToWalletFragment in its own nav host, then the add-wallet screen), and Bank transfer
 * (BankTransferFragment). Takes the balance extras that the earnings screen puts: current_balance,
 * locked_amount, withdrawable_balance; the withdrawable balance is the amount handed to
 * SendToWalletFragment. Started without them (as the wallet OTP screen starts it), it gets the
 * balance through the same account-summary call before it shows the tabs.
 */
class WithdrawScreen : BaseActivity() {

    var currentBalance = 0f
    var lockedAmount = 0f
    var withdrawableBalance = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        currentBalance = intent.getFloatExtra("current_balance", 0f)
        lockedAmount = intent.getFloatExtra("locked_amount", 0f)
        withdrawableBalance = intent.getFloatExtra("withdrawable_balance", 0f)
        // Registered before super.onCreate, which restores the wallet page's nav host when the screen is recreated.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
                if (f !is NavHostFragment) return
                // The withdraw graph: SendToWalletFragment first, its add-wallet action opens AddWalletScreen.
                val navController = f.navController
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
            }
        }, false)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_withdraw)

        val toolbar = findViewById<Toolbar>(R.id.tbWithdraw)!!
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.screen_withdraw)
        }
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }

        val pager = findViewById<ViewPager2>(R.id.vpWithdraw)!!
        val titles = resources.getStringArray(R.array.withdraw)
        // The pages: the wallet page's NavHostFragment, then BankTransferFragment; set once the amount is known.
        fun showPages() {
            pager.adapter = FragmentsPagerAdapter(this).apply { addFragment(NavHostFragment()); addFragment(BankTransferFragment()) }
            TabLayoutMediator(findViewById<TabLayout>(R.id.tlWithdraw)!!, pager, TabTextBinder(titles, 5)).attach()
        }
        if (intent.hasExtra("withdrawable_balance")) showPages()
        else ViewModelProvider(this, ViewModelFactory2(ApiHelper(ApiServiceFactory.createApiService()))).get(TransactionViewModel::class.java)
            .getAccountBalance(analyticsLogger).observe(this) { response ->
                if (response.status == Status.SUCCESS) (response.data as AccountBalanceResponse?)?.let { data ->
                    currentBalance = data.current_balance
                    lockedAmount = data.locked_amount
                    withdrawableBalance = data.withdrawable_balance
                    showPages()
                }
            }

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 17))
    }

    companion object {
        /** The first tab, the wallet page. */
        const val DEFAULT_INDEX = 0
    }
}
