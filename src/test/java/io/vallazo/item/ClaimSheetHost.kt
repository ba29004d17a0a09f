package io.vallazo.item

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.walletconnect.DialogFragmentBase
import com.walletconnect.DialogResultListener
import io.vallazo.ui.item.airdrop.ClaimCodeScreenBSDialogFragment
import org.robolectric.Robolectric

/** The fragment that opens the claim sheet in its child fragment manager, as the buyer view does, and keeps its results. */
class ClaimSheetHost : Fragment(), DialogResultListener {
    val results = ArrayList<Any?>()

    override fun onDialogResult(dialog: DialogFragmentBase, data: Any?, tag: String?) {
        results.add(data)
    }

    override fun onDialogCancel(dialog: DialogFragmentBase) {}

    companion object {
        /** Opens the sheet for one sale order over a started activity; returns the host and the sheet. */
        fun open(saleOrderId: Int, itemId: Int): Pair<ClaimSheetHost, ClaimCodeScreenBSDialogFragment> {
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val host = ClaimSheetHost()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
            val sheet = ClaimCodeScreenBSDialogFragment.newInstance(itemId, "Final Whistle", "", "Alan Turing",
                saleOrderId.toString(), 3, "Match Day Moments", 2, "private_claim")
            sheet.showNow(host.childFragmentManager, ClaimCodeScreenBSDialogFragment::class.java.simpleName)
            return host to sheet
        }
    }
}
