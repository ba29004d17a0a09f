/*
 * Lists the saved wallets in the send screen's picker sheet, reading the given list by position on
 * each bind. Every row is a ClickableItemViewHolder over an inflated ClickableItemBinding, and
 * binding fills the nickname and address texts and sets a ClickDispatcher of kind 15 carrying the
 * holder and that wallet.
 */
package com.walletconnect

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.vallazo.R
import io.vallazo.data.model.InitiateBeneficiaryResponseModel

/** The rows of the wallet picker sheet: each saved wallet by nickname and address; a tap picks it (ClickDispatcher kind 15). */
class WalletPickerAdapter(
    private val beneficiaries: ArrayList<InitiateBeneficiaryResponseModel.Beneficiary>,
    private val listener: WalletPickerHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = beneficiaries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ClickableItemViewHolder(
            parent.context,
            ClickableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            listener
        )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val beneficiary = beneficiaries[position]
        // The !! means a row layout without these ids fails at bind time instead of showing blank
        // text.
        holder.itemView.findViewById<TextView>(R.id.tvWalletName)!!.text = beneficiary.nickname
        holder.itemView.findViewById<TextView>(R.id.tvWalletAddress)!!.text = beneficiary.details.address
        // A new listener is set at every bind, so a recycled row reports the wallet it now shows.
        holder.itemView.setOnClickListener(ClickDispatcher(15, holder, beneficiary))
    }
}
