/*
 * Connects five list screens to one endless-scroll listener. Each constructor stores the fragment
 * with a FragmentType tag and passes the screen's layout manager, cast to the class it needs, to
 * EndlessScrollListener. The overrides isLastPage, isLoading and loadMoreItems switch on that tag,
 * cast the fragment back to its own class, and read or call that screen's view model, whose flags
 * have different names on different screens.
 */
package com.walletconnect

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.creation.ui.ai_dialog.RecentlyAiGenerationsFragment
import io.vallazo.creation.ui.ai_dialog.ai_avatar.RecentlyAiAvatarGeneratedFragment
import io.vallazo.ui.collection.preview.CollectionListFragment
import io.vallazo.ui.gamification.contest.ContestQuizFragment
import io.vallazo.ui.gamification.contest.ContestTabFragment
import io.vallazo.ui.gamification.contest.MatchTabData
import io.vallazo.ui.gamification.contest.QuizTabData

class FragmentPaginationListener : EndlessScrollListener {

    /**
     * Held as the common Fragment type; each branch below casts it back, which holds because every
     * constructor sets a tag only together with its own fragment class.
     */
    val fragment: Fragment
    val fragmentType: FragmentType

    /**
     * The three grid constructors cast to GridLayoutManager and throw ClassCastException for any
     * other manager.
     */
    constructor(
        fragment: RecentlyAiGenerationsFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : super(layoutManager as GridLayoutManager) {
        this.fragment = fragment
        this.fragmentType = FragmentType.MY_AI_GENERATION_FRAGMENT
    }

    constructor(
        fragment: RecentlyAiAvatarGeneratedFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : super(layoutManager as GridLayoutManager) {
        this.fragment = fragment
        this.fragmentType = FragmentType.MY_AI_AVATAR_FRAGMENT
    }

    constructor(
        fragment: CollectionListFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : super(layoutManager as GridLayoutManager) {
        this.fragment = fragment
        this.fragmentType = FragmentType.COLLECTION_LIST_FRAGMENT
    }

    /**
     * The contest constructors accept any LinearLayoutManager, grids included, since
     * GridLayoutManager extends it.
     */
    constructor(
        fragment: ContestQuizFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : super(layoutManager as LinearLayoutManager) {
        this.fragment = fragment
        this.fragmentType = FragmentType.CONTEST_QUIZ_FRAGMENT
    }

    constructor(
        fragment: ContestTabFragment,
        layoutManager: RecyclerView.LayoutManager
    ) : super(layoutManager as LinearLayoutManager) {
        this.fragment = fragment
        this.fragmentType = FragmentType.CONTEST_TAB_FRAGMENT
    }

    /**
     * Reads the end-of-data flag for the tagged screen; the flag is named endReached, reachedEnd
     * or isLastPage depending on the view model.
     */
    override fun isLastPage(): Boolean {
        return when (fragmentType) {
            FragmentType.MY_AI_GENERATION_FRAGMENT -> (fragment as RecentlyAiGenerationsFragment).viewModel.endReached.get()
            FragmentType.MY_AI_AVATAR_FRAGMENT -> (fragment as RecentlyAiAvatarGeneratedFragment).viewModel.reachedEnd.get()
            FragmentType.COLLECTION_LIST_FRAGMENT -> (fragment as CollectionListFragment).viewModel.isLastPage.get()
            FragmentType.CONTEST_QUIZ_FRAGMENT -> (fragment as ContestQuizFragment).viewModel.isLastPage.get()
            FragmentType.CONTEST_TAB_FRAGMENT -> (fragment as ContestTabFragment).viewModel.isLastPage.get()
        }
    }

    override fun loadMoreItems() {
        when (fragmentType) {
            FragmentType.MY_AI_GENERATION_FRAGMENT -> {
                (fragment as RecentlyAiGenerationsFragment).viewModel.getRecentlyGeneratedData()
            }
            FragmentType.MY_AI_AVATAR_FRAGMENT -> {
                (fragment as RecentlyAiAvatarGeneratedFragment).viewModel.getRecentlyGeneratedData()
            }
            // Advances the page counter and sets isLastPage to true before requesting the page, so
            // isLastPage() reports true for this screen until that flag is cleared elsewhere; for
            // example, currentPage 1 becomes 2 and loadCollections runs with the fragment's
            // current listFilter.
            FragmentType.COLLECTION_LIST_FRAGMENT -> {
                (fragment as CollectionListFragment).currentPage++
                (fragment as CollectionListFragment).viewModel.isLastPage.set(true)
                (fragment).loadCollections(fragment.listFilter, false)
            }
            FragmentType.CONTEST_QUIZ_FRAGMENT -> {
                val quizTabData = (fragment as ContestQuizFragment).viewModel.quizTabState.get()
                // More quizzes are requested only while the quiz tab is COMPLETED; in any other
                // state the call does nothing.
                if (quizTabData == QuizTabData.COMPLETED) {
                    (fragment as ContestQuizFragment).viewModel.loadQuizzes(false)
                }
            }
            FragmentType.CONTEST_TAB_FRAGMENT -> {
                val matchTabData = (fragment as ContestTabFragment).viewModel.matchTabState.get()
                // Same rule for matches: only the COMPLETED match tab loads more.
                if (matchTabData == MatchTabData.COMPLETED) {
                    (fragment as ContestTabFragment).viewModel.loadMatches(false)
                }
            }
        }
    }

    /**
     * Reports the tagged screen's loading flag, which the avatar screen names isFetching.
     */
    override fun isLoading(): Boolean {
        return when (fragmentType) {
            FragmentType.MY_AI_GENERATION_FRAGMENT -> (fragment as RecentlyAiGenerationsFragment).viewModel.isLoading.get()
            FragmentType.MY_AI_AVATAR_FRAGMENT -> (fragment as RecentlyAiAvatarGeneratedFragment).viewModel.isFetching.get()
            FragmentType.COLLECTION_LIST_FRAGMENT -> (fragment as CollectionListFragment).viewModel.isLoading.get()
            FragmentType.CONTEST_QUIZ_FRAGMENT -> (fragment as ContestQuizFragment).viewModel.isLoading.get()
            FragmentType.CONTEST_TAB_FRAGMENT -> (fragment as ContestTabFragment).viewModel.isLoading.get()
        }
    }

    /**
     * Adding a screen needs a value here, a constructor, and a branch in each when; the when
     * expressions in isLastPage and isLoading don't compile until every value is covered.
     */
    enum class FragmentType {
        MY_AI_GENERATION_FRAGMENT,
        MY_AI_AVATAR_FRAGMENT,
        COLLECTION_LIST_FRAGMENT,
        CONTEST_QUIZ_FRAGMENT,
        CONTEST_TAB_FRAGMENT
    }
}
