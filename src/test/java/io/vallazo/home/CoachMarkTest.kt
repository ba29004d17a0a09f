package io.vallazo.home

import com.walletconnect.CoachMarkUIObject
import io.vallazo.base.customview.tooltip.CoachMarkDialogViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** H11: a coach mark's showings are counted in Room, limited by its view limit and repeat time. */
@RunWith(RobolectricTestRunner::class)
class CoachMarkTest {

    private fun mark(tag: String, limit: Int?, repeatAfter: Long?) =
        CoachMarkUIObject(tag, { null }, "Title", "Text", limit, repeatAfter, null, { null })

    @Test
    fun aMarkShowsUpToItsLimitOnceItsRepeatTimeHasPassedAndNeverAfterItIsDismissed() {
        val db = HomeTestSupport.appDb(RuntimeEnvironment.getApplication())
        val viewModel = CoachMarkDialogViewModel(db)
        val often = mark("homeGameIcon", 2, 0L)
        // The first sight shows and is counted; a repeat time of 0 lets the next one show while under the limit of 2.
        // Each sight a few milliseconds after the last: a repeat time of 0 needs the clock to have moved on.
        assertEquals(listOf(true, true, false), List(3) { Thread.sleep(3); viewModel.shouldShow(often) })
        assertEquals(2, db.getCoachMarkDao().getByIdentifier("homeGameIcon")!!.timesShown)

        val later = mark("matchPlayButton", 5, 60_000L)
        assertEquals(listOf(true, false), List(2) { viewModel.shouldShow(later) })

        val dismissed = mark("teamCreationPlusButton", 5, 0L)
        viewModel.shouldShow(dismissed)
        viewModel.recordShown(dismissed)
        assertEquals(false, viewModel.shouldShow(dismissed))
        db.close()
    }
}
