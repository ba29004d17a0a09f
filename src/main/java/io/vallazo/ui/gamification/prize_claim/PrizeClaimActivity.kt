package io.vallazo.ui.gamification.prize_claim

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.walletconnect.AppGraph
import com.walletconnect.BaseActivity
import com.walletconnect.HiltViewModelComponents
import com.walletconnect.PrizeClaimSuccessFragment
import com.walletconnect.ProgressDialogs
import com.walletconnect.Success
import com.walletconnect.ViewUtils
import io.vallazo.R
import io.vallazo.ui.gamification.data.Prizes

/**
 * The claim of a prize the user won (extra "prize"), opened for a result once the details page
 * (PrizeClaimWebView) has the user's details: LeaderBoardResultHandler 0 and TeamDisplayResultCallback.
 * It posts the claim through its view model; once the claim is in, the success page
 * (PrizeClaimSuccessFragment) shows the prize's name and the caller gets RESULT_OK (the leaderboard
 * reloads and shows the prize claimed); a refused claim shows the error and closes. Written from its
 * callers and the graph's view model.
 */
class PrizeClaimActivity : BaseActivity() {

    val viewModel: PrizeClaimActivityViewModel by viewModels()
    private val progressDialog: Dialog by lazy { ProgressDialogs.createProgressDialog(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.frame_container })
        @Suppress("DEPRECATION")
        val prize = intent.getParcelableExtra<Prizes>("prize")
        viewModel.claimResult.observe(this) { result ->
            progressDialog.dismiss()
            if (result is Success<*>) {
                setResult(Activity.RESULT_OK, intent)
                // The success page's cross and explore buttons go back, which closes this screen.
                if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) {
                    supportFragmentManager.beginTransaction()
                        .replace(R.id.frame_container, PrizeClaimSuccessFragment().apply {
                            arguments = Bundle().apply { putString("prizeName", prize?.prize) }
                        }, PrizeClaimSuccessFragment::class.java.simpleName)
                        .commit()
                }
            } else {
                ViewUtils.showErrorToast(this, getString(R.string.gamification_contest_page_error_oops),
                    getString(R.string.validation_something_went_wrong))
                finish()
            }
        }
        viewModel.gamificationRepo = HiltViewModelComponents.getGamificationRepo(HiltViewModelComponents(AppGraph.component(this)))
        if (savedInstanceState == null) {
            progressDialog.show()
            viewModel.claimPrize()
        }
    }
}
