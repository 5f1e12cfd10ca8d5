/*
 * Each row is a padded TextView built in code, with no layout file. The list given to the
 * constructor supplies both the row count and each row's text, so it must not change without the
 * adapter being notified.
 */
package com.telvaza

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvaza.model.Addresse

/**
 * Lists the account's addresses on AccountDetailsActivity: each row shows its label and the full
 * address.
 */
class AccountAddressAdapter(private val addresses: List<Addresse?>) :
    RecyclerView.Adapter<AccountAddressAdapter.AddressViewHolder>() {

    class AddressViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder =
        AddressViewHolder(TextView(parent.context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        val address = addresses[position]
        // listOfNotNull drops a null address or a null field, so a row can show two lines, one
        // line or nothing. For example, label "Home" with a null fullAddress shows just "Home".
        holder.textView.text = listOfNotNull(address?.label, address?.fullAddress).joinToString("\n")
    }

    override fun getItemCount(): Int = addresses.size
}
