package io.vallazo.ui.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.walletconnect.AnalyticsLogger
import com.walletconnect.DiscoverAdapterData
import com.walletconnect.DiscoverItem
import com.walletconnect.RecentSearchEntity
import com.walletconnect.RecentSearchRow
import io.vallazo.R

/** What a tap on a search term does: the trending terms (discover) and the recent keywords. */
interface SearchTermCallback {
    fun onTermSelected(term: String)
    fun onTermDeleted(entity: RecentSearchEntity) {}
}

/** A tapped trending term is searched as typed, without storing it as a recent keyword. */
class DiscoverTermCallback(val fragment: SearchFragment) : SearchTermCallback {
    override fun onTermSelected(term: String) {
        fragment.hasPendingSearch = true
        fragment.binding.cetSearch.setText(term)
        fragment.binding.cetSearch.setSelection(term.length)
    }
}

/** A tapped recent keyword is searched again; its delete icon removes it from the recent list. */
class RecentTermCallback(val fragment: SearchFragment) : SearchTermCallback {
    override fun onTermSelected(term: String) {
        fragment.hasPendingSearch = true
        fragment.binding.cetSearch.setText(term)
        fragment.binding.cetSearch.setSelection(term.length)
    }

    override fun onTermDeleted(entity: RecentSearchEntity) {
        fragment.viewModel.deleteRecentSearch(entity)
    }
}

/** Draws one section of the search screen: its title and one row per term. */
class SearchSectionDelegate(private val callback: SearchTermCallback, private val analyticsLogger: AnalyticsLogger) {

    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_section, parent, false)
        ) {}

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: DiscoverItem) {
        val view = holder.itemView
        val title = view.findViewById<TextView>(R.id.tvSectionTitle)!!
        val terms = view.findViewById<LinearLayout>(R.id.llSectionTerms)!!
        terms.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        when (item) {
            is DiscoverAdapterData -> {
                title.text = item.title
                for (term in item.data) addTerm(inflater, terms, term.toString(), null)
            }
            is RecentSearchRow -> {
                title.text = item.title
                for (entity in item.data.asReversed()) addTerm(inflater, terms, entity.searchKeyword, entity)
            }
        }
    }

    private fun addTerm(inflater: LayoutInflater, parent: LinearLayout, term: String, entity: RecentSearchEntity?) {
        val row = inflater.inflate(R.layout.item_search_term, parent, false)
        row.findViewById<TextView>(R.id.tvTerm)!!.text = term
        row.setOnClickListener { callback.onTermSelected(term) }
        val delete = row.findViewById<View>(R.id.ivDeleteTerm)!!
        if (entity != null) {
            delete.visibility = View.VISIBLE
            delete.setOnClickListener { callback.onTermDeleted(entity) }
        } else {
            delete.visibility = View.GONE
        }
        parent.addView(row)
    }
}

/** A list whose rows are drawn by the delegate registered for each row's view type. */
class DelegateListAdapter<T>(
    items: List<T>,
    private val delegates: Map<Int, SearchSectionDelegate>,
    private val viewTypeOf: (T) -> Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = ArrayList<T>(items)

    /** Shows [list] in place of the rows shown so far. */
    fun submit(list: List<T>) {
        rows.clear()
        rows.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = viewTypeOf(rows[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegates.getValue(viewType).onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegates.getValue(holder.itemViewType).onBindViewHolder(holder, rows[position] as DiscoverItem)
    }
}
