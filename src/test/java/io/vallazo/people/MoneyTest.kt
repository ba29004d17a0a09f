/*
 * Checks the app's money features, including balance, earnings, withdrawal to a crypto wallet,
 * adding a wallet with an OTP, and purchases, under Robolectric against the backend store reached
 * as server.store. A test seeds data straight into that store, such as a completed sale or
 * beneficiary rows for wallets, then signs a user in or logs in from the More tab. It then either
 * calls TransactionViewModel and reads the returned result, or drives the screens by clicking
 * views and launching each intent a screen starts. Results are read back from what the screens
 * show and from the store itself, such as ledger rows with io_type "beneficiary" and beneficiary
 * states going from "pending" to "verified". Helpers build the shared setups: one sale that leaves
 * the seller a balance of 4.74, one verified default wallet named "My wallet", and the route from
 * the More tab to the withdraw screen.
 */
package io.vallazo.people

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.CollectionViewHolder
import com.walletconnect.PurchaseRowClickListener
import com.walletconnect.TransactionListAdapter
import backend.Row
import backend.bool
import backend.dbl
import backend.id
import backend.map
import backend.int
import backend.row
import backend.str
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import androidx.viewpager2.widget.ViewPager2
import io.vallazo.R
import io.vallazo.data.api.utils.Status
import io.vallazo.data.model.AccountBalanceResponse
import io.vallazo.data.model.EarningTransactionDetailModel
import io.vallazo.data.model.EarningTransactionListModel
import com.walletconnect.CollectionViewHolder3
import io.vallazo.data.model.InitiateBeneficiaryResponseModel
import io.vallazo.data.model.SpendTransactionListModel
import io.vallazo.ui.transactions.TransactionViewModel
import io.vallazo.AppStart
import io.vallazo.ui.transactions.EarningTransactionActivity
import io.vallazo.ui.transactions.EarningTransactionDetailScreen
import io.vallazo.ui.transactions.PurchaseActivity
import io.vallazo.ui.transactions.withdraw.AddWalletScreen
import io.vallazo.ui.transactions.withdraw.SendToWalletFragment
import io.vallazo.ui.transactions.withdraw.WithdrawScreen
import io.vallazo.ui.transactions.withdraw.WithdrawWalletOTPScreen
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * T1 earnings and balance, T2 withdraw, T3 add a wallet with OTP and T4 purchases through the
 * TransactionViewModel that the money screens use (T2, T3 and T4 through their screens),
 * against the backend stand-in; and the refusals they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class MoneyTest : PeopleTestSupport() {
    /**
     * A 42-character address made of "0x" followed by "ab12" ten times. Ledger rows and
     * beneficiary details are compared against it, and the withdraw screen shows it shortened.
     */
    private val address = "0x" + "ab12".repeat(10)

    /** Alan buys Ada's listed item through the stand-in's sale path: Ada earns, Alan has a purchase. */
    private fun aSale(): Row {
        val s = server.store
        // The store's first returns null when nothing matches, hence the !!. The listing needs a
        // price above zero so that the sale has an amount to pay.
        val listing = s.listings.first { it.dbl("price") > 0 }!!
        // The seeded buyer pays the listing's full price by "card". The returned row carries
        // item_id, which the purchases test uses to find the bought item. Every caller then
        // expects the seller's balance to read 4.74.
        return s.completeSale(listing, seeded("Alan Turing"), "card", listing.dbl("price"))
    }

    /**
     * Returns the newest OTP code stored under the key "beneficiary:<id>". Call it only after that
     * wallet has been initiated, because first() needs at least one matching OTP.
     */
    private fun otpFor(beneficiaryId: Int) =
        server.store.otps.newest { it.str("who") == "beneficiary:$beneficiaryId" }.first().str("code")

    /**
     * A sale is made first so the seller has one earning. Then balance, list and detail are read
     * in that order through one view model, and the list's id feeds the detail request.
     */
    @Test
    fun t1EarningsShowBalanceTransactionsAndDetail() {
        aSale()
        signIn(seeded("Ada Lovelace"))
        val viewModel = TransactionViewModel(api())
        val balance = result(viewModel.getAccountBalance(logger)).data as AccountBalanceResponse
        // current_balance is turned into a Double through its string form and compared within
        // 0.001. Comparing exactly would break on float rounding.
        assertEquals(4.74, balance.current_balance.toString().toDouble(), 0.001)

        // The result's data is untyped, so casting it to a list of models is unchecked.
        @Suppress("UNCHECKED_CAST")
        val list = result(viewModel.getEarningTransactions(logger, 1)).data as List<EarningTransactionListModel>
        assertEquals(1, list.size)
        val detail = result(viewModel.getEarningTransactionDetail(logger, list[0].id)).data as EarningTransactionDetailModel
        assertEquals("Sold Difference Engine", detail.narration)
    }

    /**
     * With no one signed in, the balance request ends in AUTHENTICATION_FAIL, not the FAILURE
     * status that refusals give.
     */
    @Test
    fun t1SignedOutTheBalanceAsksToSignIn() {
        val balance = result(TransactionViewModel(api()).getAccountBalance(logger))
        assertEquals(Status.AUTHENTICATION_FAIL, balance.status)
    }

    /**
     * T3 from the start: a creator with earnings who logs in from the More tab opens its earnings row and the
     * withdraw button there; the withdraw screen of a user with no wallet opens AddWalletScreen, whose
     * address goes to the OTP screen; a wrong OTP is refused there and the right one verifies the wallet, which
     * the withdraw screen that the OTP screen opens (with no balance extras: it gets the balance itself) then
     * offers, with the real balance, and sends the amount to.
     */
    @Test
    fun t3AWalletIsAddedOnItsScreensVerifiedWithTheOtpAndWithdrawnTo() {
        aSale()
        val ada = seeded("Ada Lovelace")
        val withdraw = withdrawFromTheEarnings(logInFromTheMoreTab(ada))
        // The seller has no beneficiary yet, so the withdraw screen shows the add-wallet button
        // instead of a wallet.
        until("the add-wallet button") { withdraw.findViewById<android.view.View>(R.id.mbAddWallet)!!.visibility == android.view.View.VISIBLE }
        withdraw.findViewById<android.view.View>(R.id.mbAddWallet)!!.performClick()
        // nextStartedActivity takes the intent the click queued. The test launches each following
        // screen itself from such an intent.
        val addIntent = shadowOf(withdraw).nextStartedActivity
        assertEquals(AddWalletScreen::class.java.name, addIntent.component?.className)

        val add = AppStart.launch(AddWalletScreen::class.java, addIntent).get() as AddWalletScreen
        assertEquals(add.getString(R.string.withdraw_menu_title_1), add.binding.tbAddWalletWithdraw.menu.findItem(R.id.action_title)!!.title.toString())
        add.binding.tietAddress.setText(address)
        add.binding.tietAddressConfirm.setText(address)
        add.binding.tvProceed.performClick()
        // The test peeks first so the queue is left untouched until the OTP screen has actually
        // been started, and only then takes the intent.
        until("the OTP screen") { shadowOf(add).peekNextStartedActivity() != null }
        val otpIntent = shadowOf(add).nextStartedActivity
        assertEquals(WithdrawWalletOTPScreen::class.java.name, otpIntent.component?.className)
        // The id of the pending wallet the add screen created. It is 0 if the extra is missing.
        val id = otpIntent.getIntExtra("beneficiaryId", 0)

        val otp = AppStart.launch(WithdrawWalletOTPScreen::class.java, otpIntent).get() as WithdrawWalletOTPScreen
        assertEquals(otp.getString(R.string.withdraw_menu_title_2), otp.binding.tbWithdrawOTP.menu.findItem(R.id.action_title)!!.title.toString())
        // This picks a code sure to differ from the real one: "111111" when the real code is
        // "000000", and "000000" otherwise.
        otp.binding.pvWalletOTPCode.value = if (otpFor(id) == "000000") "111111" else "000000"
        until("the refusal") { ShadowToast.getTextOfLatestToast()?.contains("The OTP is incorrect or has expired.") == true }
        // A wrong code must leave the beneficiary in the "pending" state.
        assertEquals("pending", server.store.beneficiaries[id]!!.str("state"))
        otp.binding.pvWalletOTPCode.value = otpFor(id)
        until("the wallet verified") { server.store.beneficiaries[id]!!.str("state") == "verified" }
        until("the withdraw screen again") { shadowOf(otp).peekNextStartedActivity() != null }
        // last() is the most recent intent the OTP screen started, which is the withdraw screen it
        // opens after verifying.
        val withdrawIntent = AppStart.startedIntents(otp).last()
        assertEquals(WithdrawScreen::class.java.name, withdrawIntent.component?.className)

        val again = AppStart.launch(WithdrawScreen::class.java, withdrawIntent).get()
        // The wallet is shown as its first six and last four characters joined by "...", here
        // "0xab12...ab12".
        val shown = address.take(6) + "..." + address.takeLast(4)
        until("the new wallet") { again.findViewById<TextView>(R.id.tietAddress)?.text?.toString() == shown }
        val subtitle = again.findViewById<TextView>(R.id.tvAmountSubtitle)!!.text.toString()
        // The subtitle must carry the seller's 4.74, even though the intent that opened this
        // screen carried no balance.
        assertTrue(subtitle, subtitle.contains("\$4.74"))
        assertEquals(android.view.View.VISIBLE, again.findViewById<TextView>(R.id.tvProceed)!!.visibility)
        again.findViewById<TextInputEditText>(R.id.tietAmount)!!.setText("3")
        again.findViewById<CheckBox>(R.id.cbCondition)!!.isChecked = true
        again.findViewById<TextView>(R.id.tvProceed)!!.performClick()
        // A withdrawal writes a ledger row with io_type "beneficiary". The row's account,
        // destination address and amount are then checked against the signed-in seller, the wallet
        // and the 3 entered.
        until("the withdrawal") { server.store.ledger.first { it.str("io_type") == "beneficiary" } != null }
        val entry = server.store.ledger.first { it.str("io_type") == "beneficiary" }!!
        assertEquals(ada.id, entry.int("iam_account_id"))
        assertEquals(address, entry.str("io"))
        assertEquals(3.0, entry.dbl("amount"), 0.001)
    }

    /** T3: a confirmation that differs from the address typed above it adds no wallet and opens no OTP screen. */
    @Test
    fun t3AMistypedConfirmationAddsNoWallet() {
        signIn(seeded("Ada Lovelace"))
        // The screen is launched from a bare intent with no extras.
        val add = AppStart.launch(AddWalletScreen::class.java, Intent(RuntimeEnvironment.getApplication(), AddWalletScreen::class.java)).get() as AddWalletScreen
        add.binding.tietAddress.setText(address)
        // The confirmation differs only in its last character ("3" instead of "2"), so only the
        // equality check between the two fields can catch it.
        add.binding.tietAddressConfirm.setText(address.dropLast(1) + "3")
        add.binding.tvProceed.performClick()
        until("the refusal") { ShadowToast.getLatestToast() != null }
        // Pending work is drained after the toast. This way a late OTP-screen start or a late
        // beneficiary insert would still show up in the two checks below.
        AppStart.idle()
        assertEquals(null, shadowOf(add).peekNextStartedActivity())
        assertEquals(null, server.store.beneficiaries.first { it.map("details")["address"] == address })
    }

    /**
     * T1 from the start, a creator logged in from the More tab tapping its earnings row: with no earnings the list shows
     * its empty text and create button; after a sale its row opens the detail, each field under its title.
     */
    @Test
    fun t1TheEarningsScreensShowTheirEmptyTextAndTheDetailsTitles() {
        // One dashboard is used for both visits. The first earnings screen, opened before any
        // sale, is finished, and a new one is opened after the sale.
        val dashboard = logInFromTheMoreTab(seeded("Ada Lovelace"))
        fun earnings() = openFromTheMoreTab(dashboard, R.id.tvEarnings) as EarningTransactionActivity
        val none = earnings()
        until("the empty text") { AppStart.visibleTexts(none).containsAll(listOf(none.getString(R.string.earning_list_empty), none.getString(R.string.earning_list_empty_create))) }
        none.finish()
        aSale()
        val screen = earnings()
        // The header shows the balance left by the one sale, as "$4.74".
        until("the balance") { screen.binding.tvEarningAmount.text.toString() == "\$4.74" }
        val list = screen.binding.rvEarningList
        until("the sale") { (list.adapter?.itemCount ?: 0) > 0 }
        // The list is measured and laid out by hand, 1080 px wide and at most 1920 px high, so it
        // creates its row views. Without this, position 0 would have no holder to click.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail screen is launched from the last intent the earnings screen started, the one
        // the row click queued.
        val detail = AppStart.launch(EarningTransactionDetailScreen::class.java, AppStart.startedIntents(screen).last()).get()
        until("the detail") { detail.findViewById<TextView>(R.id.tvTransactionNarration)!!.text.toString() == "Sold Difference Engine" }
        // The six field titles of the detail screen. Each must be on screen once the narration has
        // loaded.
        val titles = listOf(R.string.transaction_earning_detail_type_title, R.string.transaction_earning_detail_order_id_title,
            R.string.transaction_earning_detail_buyer_title, R.string.transaction_earning_detail_price_title,
            R.string.transaction_earning_detail_fee_title, R.string.transaction_earning_detail_method_title).map { detail.getString(it) }
        assertTrue(AppStart.visibleTexts(detail).toString(), AppStart.visibleTexts(detail).containsAll(titles))
    }

    /** T2: the withdraw page labels its add-wallet button with no wallet, and with one its amount, fee, condition and withdraw button. */
    @Test
    fun t2TheWithdrawPageLabelsItsButtonsAndFields() {
        AppStart.startedIntents(AppStart.launch(AppStart.activityClass(AppStart.ROUTING)!!).get())
        aSale()
        val ada = signIn(seeded("Ada Lovelace"))
        // Each call launches a new withdraw screen with balance extras of 4.74 current, 0 locked
        // and 4.74 withdrawable.
        fun withdrawScreen() = AppStart.launch(WithdrawScreen::class.java, Intent(RuntimeEnvironment.getApplication(), WithdrawScreen::class.java)
            .putExtra("current_balance", 4.74f).putExtra("locked_amount", 0f).putExtra("withdrawable_balance", 4.74f)).get()
        val none = withdrawScreen()
        until("the add-wallet button") { none.findViewById<android.view.View>(R.id.mbAddWallet)!!.visibility == android.view.View.VISIBLE }
        assertEquals(none.getString(R.string.withdraw_add_wallet), none.findViewById<TextView>(R.id.mbAddWallet)!!.text.toString())
        // A verified, default crypto wallet nicknamed "My wallet" is added after the first screen
        // has opened. So only the second screen finds a wallet.
        server.store.beneficiaries.add(row("iam_account_id" to ada.id, "type" to "crypto", "state" to "verified", "nickname" to "My wallet",
            "details" to row("address" to address, "crypto_domain_name" to null), "is_type_default" to true, "want_default" to true))
        val screen = withdrawScreen()
        // With a nickname set, the address field shows "My wallet", not the shortened address.
        until("the wallet") { screen.findViewById<TextView>(R.id.tietAddress)?.text?.toString() == "My wallet" }
        val labels = listOf(R.string.withdraw_amount_title, R.string.transaction_fees_title, R.string.withdraw_condition, R.string.withdraw_proceed).map { screen.getString(it) }
        assertTrue(AppStart.visibleTexts(screen).toString(), AppStart.visibleTexts(screen).containsAll(labels))
    }

    @Test
    fun t3AWrongOtpOrAddressIsRefusedWithTheServersMessage() {
        // An address the backend rejects comes back as FAILURE, carrying the server's message
        // text.
        signIn(seeded("Ada Lovelace"))
        val viewModel = TransactionViewModel(api())
        val bad = result(viewModel.initiateAddingCryptoWalletToBeneficiary(logger, linkedMapOf("address" to "not-a-wallet", "is_default" to true)))
        assertEquals(Status.FAILURE, bad.status)
        assertTrue(bad.message, bad.message!!.contains("Enter a valid wallet address."))

        // A valid address creates a pending beneficiary. Its id is the key under which otpFor
        // finds the code.
        val init = result(viewModel.initiateAddingCryptoWalletToBeneficiary(logger, linkedMapOf("address" to address, "is_default" to true)))
        val id = (init.data as InitiateBeneficiaryResponseModel).beneficiary.id
        // This uses the same trick of a code sure to be wrong, so the refusal does not depend on
        // the code that was drawn.
        val wrong = if (otpFor(id) == "000000") "111111" else "000000"
        val verify = result(viewModel.verifyWalletForBeneficiary(logger, linkedMapOf("beneficiary_id" to id, "otp" to wrong)))
        assertEquals(Status.FAILURE, verify.status)
        assertTrue(verify.message, verify.message!!.contains("The OTP is incorrect or has expired."))
        assertEquals("pending", server.store.beneficiaries[id]!!.str("state"))
    }

    /** Ada has earned 4.74 and holds a verified default wallet. */
    private fun adaWithAVerifiedWallet(): Row {
        aSale()
        val ada = signIn(seeded("Ada Lovelace"))
        server.store.beneficiaries.add(row("iam_account_id" to ada.id, "type" to "crypto", "state" to "verified", "nickname" to "My wallet",
            "details" to row("address" to address, "crypto_domain_name" to null), "is_type_default" to true, "want_default" to true))
        return ada
    }

    /**
     * Hosts SendToWalletFragment alone in a plain FragmentActivity and waits for the wallet "My
     * wallet" to show, so a wallet like the one adaWithAVerifiedWallet adds must exist. It then
     * runs pick on the fragment's view, enters amount, ticks the condition and taps proceed. The
     * activity is returned, so callers check the outcome in the store or in toasts.
     */
    private fun withdrawOnScreen(amount: String, pick: (android.view.View) -> Unit = {}): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), because the activity is created during setup.
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        // The fragment is given 4.74 as its amount argument, the seller's balance after aSale. The
        // over-balance test expects 4.74 in its refusal.
        val fragment = SendToWalletFragment().apply { arguments = Bundle().apply { putFloat("amount", 4.74f) } }
        // commitNow attaches the fragment at once, so requireView on the next line already has a
        // view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        until("the wallets") { view.findViewById<TextView>(R.id.tietAddress)!!.text.toString() == "My wallet" }
        // pick runs before the amount is typed, so a caller can switch wallets first.
        pick(view)
        view.findViewById<TextInputEditText>(R.id.tietAmount)!!.setText(amount)
        view.findViewById<CheckBox>(R.id.cbCondition)!!.isChecked = true
        view.findViewById<TextView>(R.id.tvProceed)!!.performClick()
        return activity
    }

    /** The earnings row of the More tab, then the earnings screen's withdraw button once the balance is shown: the withdraw screen. */
    private fun withdrawFromTheEarnings(dashboard: FragmentActivity): android.app.Activity {
        val earnings = openFromTheMoreTab(dashboard, R.id.tvEarnings) as EarningTransactionActivity
        // Both the shown balance and an enabled withdraw button are waited for before the tap.
        until("the balance") { earnings.binding.tvEarningAmount.text.toString() == "\$4.74" && earnings.binding.tvWithdraw.isEnabled }
        earnings.binding.tvWithdraw.performClick()
        // The intent must name WithdrawScreen before it is launched, so a wrong target fails here
        // and not later.
        val intent = AppStart.startedIntents(earnings).last()
        assertEquals(WithdrawScreen::class.java.name, intent.component?.className)
        return AppStart.launch(WithdrawScreen::class.java, intent).get()
    }

    /**
     * T2 from the start: a creator with earnings and a verified wallet logs in from the More tab, opens the
     * earnings row and its withdraw button, sees the Wallet and Bank transfer tabs, withdraws to the default wallet on
     * the first and taps the second, which shows its words; the earnings row shows the lower balance.
     */
    @Test
    fun t2WithdrawSendsTheAmountToTheDefaultWalletAndLowersTheBalance() {
        aSale()
        val ada = seeded("Ada Lovelace")
        // The wallet is added before the login, so the withdraw screen finds it on its first load.
        server.store.beneficiaries.add(row("iam_account_id" to ada.id, "type" to "crypto", "state" to "verified", "nickname" to "My wallet",
            "details" to row("address" to address, "crypto_domain_name" to null), "is_type_default" to true, "want_default" to true))
        val dashboard = logInFromTheMoreTab(ada)
        val screen = withdrawFromTheEarnings(dashboard)
        val tabs = screen.findViewById<TabLayout>(R.id.tlWithdraw)!!
        // The tab count must reach 2 before the labels are read.
        until("the tabs") { tabs.tabCount == 2 }
        assertEquals(listOf("Wallet", "Bank transfer"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        until("the wallet") { screen.findViewById<TextView>(R.id.tietAddress)?.text?.toString() == "My wallet" }
        screen.findViewById<TextInputEditText>(R.id.tietAmount)!!.setText("3")
        screen.findViewById<CheckBox>(R.id.cbCondition)!!.isChecked = true
        screen.findViewById<TextView>(R.id.tvProceed)!!.performClick()
        until("the withdrawal") { server.store.ledger.first { it.str("io_type") == "beneficiary" } != null }
        val entry = server.store.ledger.first { it.str("io_type") == "beneficiary" }!!
        assertEquals(ada.id, entry.int("iam_account_id"))
        assertEquals(address, entry.str("io"))
        assertEquals(3.0, entry.dbl("amount"), 0.001)
        // Tapping the second tab must move the pager to page 1 and show the bank-transfer title
        // and subtitle.
        tabs.getTabAt(1)!!.view.performClick()
        val bank = listOf(R.string.withdraw_bank_transfer_title, R.string.withdraw_bank_transfer_subtitle).map { screen.getString(it) }
        until("the bank transfer page") { screen.findViewById<ViewPager2>(R.id.vpWithdraw)!!.currentItem == 1 && AppStart.visibleTexts(screen).containsAll(bank) }
        // A new earnings screen shows 4.74 less the 3 withdrawn, so "$1.74".
        val earnings = openFromTheMoreTab(dashboard, R.id.tvEarnings) as EarningTransactionActivity
        until("the lower balance") { earnings.binding.tvEarningAmount.text.toString() == "\$1.74" }
    }

    /** T2: with two wallets the address field opens the wallet picker sheet; the wallet picked there gets the withdrawal. */
    @Test
    fun t2AWalletPickedInTheSheetGetsTheWithdrawal() {
        val ada = adaWithAVerifiedWallet()
        val savings = "0x" + "cd34".repeat(10)
        // The second wallet is neither default nor wanted as default, so it only gets the money if
        // picked in the sheet.
        server.store.beneficiaries.add(row("iam_account_id" to ada.id, "type" to "crypto", "state" to "verified", "nickname" to "Savings",
            "details" to row("address" to savings, "crypto_domain_name" to null), "is_type_default" to false, "want_default" to false))
        withdrawOnScreen("3") { view ->
            view.findViewById<TextView>(R.id.tietAddress)!!.performClick()
            val sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog()!!
            // The wallet sheet's list has the id rvCategoryList, and it is laid out by hand like
            // the other lists so its rows exist.
            val list = sheet.findViewById<RecyclerView>(R.id.rvCategoryList)!!
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1080, list.measuredHeight)
            val rows = (0 until list.childCount).map { list.getChildAt(it) }
            // Both sides are sorted, so the sheet may list the wallets in any order.
            assertEquals(listOf("Savings", "My wallet").sorted(), rows.map { it.findViewById<TextView>(R.id.tvWalletName)!!.text.toString() }.sorted())
            rows.first { it.findViewById<TextView>(R.id.tvWalletName)!!.text.toString() == "Savings" }.performClick()
            // Picking a row must close the sheet and put that wallet's nickname in the address
            // field.
            assertTrue(!sheet.isShowing)
            assertEquals("Savings", view.findViewById<TextView>(R.id.tietAddress)!!.text.toString())
        }
        until("the withdrawal") { server.store.ledger.first { it.str("io_type") == "beneficiary" } != null }
        // The ledger row must go to the picked wallet's address, not to the default one.
        assertEquals(savings, server.store.ledger.first { it.str("io_type") == "beneficiary" }!!.str("io"))
    }

    /**
     * T2: the withdraw screen opened from the earnings screen and then recreated, as a rotation does: the wallet page
     * shows its SendToWalletFragment again, and its add-wallet button still opens the add-wallet screen.
     */
    @Test
    fun t2TheWalletPageKeepsItsFlowWhenTheScreenIsRecreated() {
        aSale()
        val earnings = openFromTheMoreTab(logInFromTheMoreTab(seeded("Ada Lovelace")), R.id.tvEarnings) as EarningTransactionActivity
        until("the balance") { earnings.binding.tvEarningAmount.text.toString() == "\$4.74" && earnings.binding.tvWithdraw.isEnabled }
        earnings.binding.tvWithdraw.performClick()
        val controller = AppStart.launch(WithdrawScreen::class.java, AppStart.startedIntents(earnings).last())
        until("the add-wallet button") { controller.get().findViewById<android.view.View>(R.id.mbAddWallet)?.visibility == android.view.View.VISIBLE }
        // recreate() destroys and rebuilds the activity through its controller, the way a
        // configuration change does.
        controller.recreate()
        AppStart.idle()
        val screen = controller.get() as WithdrawScreen
        // After recreation the nav host must still be at sendToWalletFragment, with a
        // SendToWalletFragment as its primary fragment.
        val host = screen.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        assertEquals(R.id.sendToWalletFragment, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is SendToWalletFragment)
        until("the add-wallet button again") { screen.findViewById<android.view.View>(R.id.mbAddWallet)?.visibility == android.view.View.VISIBLE }
        screen.findViewById<android.view.View>(R.id.mbAddWallet)!!.performClick()
        assertEquals(AddWalletScreen::class.java.name, AppStart.startedIntents(screen).last().component?.className)
    }

    /**
     * Needs the wallet from adaWithAVerifiedWallet, because withdrawOnScreen waits for "My
     * wallet".
     */
    @Test
    fun t2MoreThanTheBalanceIsRefusedOnScreen() {
        adaWithAVerifiedWallet()
        // 50 is more than the 4.74 the fragment is given. It must be refused with a toast quoting
        // that limit, and no beneficiary ledger row may be written.
        withdrawOnScreen("50")
        until("the error toast") { ShadowToast.getLatestToast() != null }
        assertEquals(null, server.store.ledger.first { it.str("io_type") == "beneficiary" })
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("You can withdraw at most 4.74."))
    }

    /**
     * T4 from the start: the purchases row of the More tab after a login there: a user with none sees the empty text; the buyer's
     * row shows its kind, the item's name and its picture, fetched from the media host (here the stand-in).
     */
    @Test
    fun t4PurchasesListTheItemsBought() {
        // The sale's item_id gives the bought item, whose name and thumbnail path are checked
        // below.
        val item = server.store.items[aSale().int("item_id")]!!
        // The seller bought nothing, so the purchases screen shows its empty text.
        val none = openFromTheMoreTab(logInFromTheMoreTab(seeded("Ada Lovelace")), R.id.tvPurchase) as PurchaseActivity
        until("the empty text") { AppStart.visibleTexts(none).contains(none.getString(R.string.purchase_list_empty)) }
        val dashboard = logInFromTheMoreTab(seeded("Alan Turing"))
        // The media host setting (a placeholder host in the remote config) pointed at the stand-in, as api.base.url is.
        com.walletconnect.PrefsHelper.mPrefsEditor.putString("MEDIA_BASE_DOMAIN", System.getProperty("api.base.url")!!.trimEnd('/')).commit()
        val screen = openFromTheMoreTab(dashboard, R.id.tvPurchase) as PurchaseActivity
        val list = screen.binding.rvSpendsList as RecyclerView
        until("the purchases") { (list.adapter?.itemCount ?: 0) > 0 }
        // Exactly one row, for the one sale.
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        val row = list.findViewHolderForAdapterPosition(0) as CollectionViewHolder
        assertEquals("$4.99", row.binding.amountView.text.toString())
        assertEquals(screen.getString(R.string.transaction_status_purchased), row.binding.titleView.text.toString())
        assertEquals(item.str("name"), row.binding.narrationView.text.toString())
        // The picture is checked through the request log. server.requests must record a GET of the
        // item's thumbnail_rel_url, with a longer wait of 45_000.
        until("the item's picture", 45_000) { server.requests.contains("GET " + item.str("thumbnail_rel_url")) }
    }

    /**
     * Binds rows straight through TransactionListAdapter, with 2 as its last argument, and gets
     * CollectionViewHolder rows. The states map as follows: payment_pending shows as processing,
     * kyc_pending as failed, and complete as completed.
     */
    @Test
    fun t4PurchaseRowsShowTheStatusAndPriceByTheListsRules() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        val rows = arrayListOf<Any>(
            SpendTransactionListModel(1, "purchase", "", "4.99", "USD", "payment_pending"),
            SpendTransactionListModel(2, "claim", "", "3", "EUR", "kyc_pending"),
            SpendTransactionListModel(3, "purchase", "", "1", "usd", "complete"),
        )
        // The adapter is given the three models directly, with no screen or request involved.
        val adapter = TransactionListAdapter(logger, rows, PurchaseRowClickListener(), 2)
        val parent = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
        // Each call creates a fresh holder and binds position i into it, with no layout pass.
        fun row(i: Int) = (adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) } as CollectionViewHolder).binding
        val status = { r: Int -> activity.getString(r) }
        assertEquals("$4.99", row(0).amountView.text.toString())
        assertEquals(status(R.string.transaction_status_processing), row(0).creatorView.text.toString())
        // The currency is checked without regard to case: "EUR" stays as a text prefix ("EUR3"),
        // while both "USD" and "usd" become "$" ("$4.99", "$1").
        assertEquals("EUR3", row(1).amountView.text.toString())
        assertEquals(status(R.string.transaction_status_failed), row(1).creatorView.text.toString())
        assertEquals("$1", row(2).amountView.text.toString())
        assertEquals(status(R.string.transaction_status_completed), row(2).creatorView.text.toString())
    }

    /**
     * Passing 1 as the adapter's last argument gives CollectionViewHolder3 rows. The "progress"
     * state shows as processing and "rollback" as failed.
     */
    @Test
    fun t1EarningRowsShowTheStateAndTheDayByTheListsRules() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_App)
        val activity = controller.setup().get()
        // record_time is in seconds, so the current time is divided down from milliseconds.
        val now = System.currentTimeMillis() / 1000
        val rows = arrayListOf<Any>(
            EarningTransactionListModel(id = 1, io_type = "market", state = "progress", narration = "Sale", amount = 4.74f, record_time = now - 3600, tag = "Sale"),
            EarningTransactionListModel(id = 2, io_type = "beneficiary", state = "rollback", narration = "Withdrawal", amount = 3f, record_time = 1_700_000_000, tag = "Withdraw"),
        )
        val adapter = TransactionListAdapter(logger, rows, PurchaseRowClickListener(), 1)
        val parent = RecyclerView(activity).apply { layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity) }
        fun row(i: Int) = (adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, i) } as CollectionViewHolder3).binding
        assertEquals(activity.getString(R.string.transaction_status_processing), row(0).creatorView.text.toString())
        // A record_time of an hour ago shows as the "today" string.
        assertEquals(activity.getString(R.string.transaction_day_today), row(0).dateView.text.toString())
        assertEquals(activity.getString(R.string.transaction_status_failed), row(1).creatorView.text.toString())
        // A fixed record_time of 1_700_000_000 seconds shows as "MMMM d, yyyy" in the default
        // locale. The expected text is built from the same instant in milliseconds, so the check
        // holds in any time zone.
        assertEquals(java.text.SimpleDateFormat("MMMM d, yyyy", java.util.Locale.getDefault()).format(java.util.Date(1_700_000_000_000L)), row(1).dateView.text.toString())
    }
}
