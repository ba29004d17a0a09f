package io.vallazo.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.vallazo.R
import io.vallazo.data.model.CountryCodeModel

/**
 * The country code picker of the mobile login screen (layout bs_country_code_picker): the screen's
 * supported countries, filtered by the search text; a tap hands the country to onSelected and
 * closes the sheet.
 */
class CountryCodeBottomSheetDialog(
    private val onSelected: (CountryCodeModel?) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bs_country_code_picker, container, false)
        val all = (activity as? LoginWithMobileScreen)?.countryCodes ?: arrayListOf()
        val list = view.findViewById<RecyclerView>(R.id.rvCountryCodeList)!!
        val empty = view.findViewById<TextView>(R.id.emptyRVCountryCodeList)!!
        val shown = ArrayList(all)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val row = TextView(parent.context)
                row.setPadding(24, 24, 24, 24)
                return object : RecyclerView.ViewHolder(row) {}
            }

            override fun getItemCount(): Int = shown.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val model = shown[position]
                (holder.itemView as TextView).text = "${model.flag} ${model.name} ${model.dialCode}"
                holder.itemView.setOnClickListener {
                    onSelected(model)
                    dismissAllowingStateLoss()
                }
            }
        }
        view.findViewById<EditText>(R.id.cetSearch)!!.doAfterTextChanged { text ->
            val query = text?.toString()?.trim().orEmpty()
            shown.clear()
            shown.addAll(all.filter { query.isEmpty() || it.name.contains(query, true) || it.dialCode.contains(query) })
            list.adapter?.notifyDataSetChanged()
            empty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        }
        return view
    }
}
