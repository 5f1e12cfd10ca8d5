/*
 * Shows a list of addresses as selectable cards in a RecyclerView. onCreateViewHolder inflates a
 * card row, and AddressViewHolder copies its views out of a view binding. onBindViewHolder casts
 * the holder and hands it to bindAddress, which writes the formatted address text and picks the
 * card style by comparing the position with selectedPosition. That selection lives in the
 * companion object, so every AddressAdapter shares it, and nothing in this adapter changes it:
 * other code must set it before a bind for a card to show as selected.
 */
package com.telvaza

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.telvaza.transactionflow.response_models.UserAddressResponse

@SuppressLint("SetTextI18n")
class AddressAdapter(
    private val addresses: List<UserAddressResponse.DataBean.AddressBean>?,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the binding of the most recently created holder. Each holder copies the views it needs
     * into its own fields during init, so a later overwrite leaves earlier holders intact.
     */
    private lateinit var binding: AddressCardRowBinding

    // ViewHolder per item.

    //RecyclerView can ask ViewHolder to represent the data group by @position of
    //the view.
    inner class AddressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var cardLayout: LinearLayout
        lateinit var addressText: TextView
        lateinit var titleText: TextView
        lateinit var iconView: ImageView

        init {
            binding = AddressCardRowBinding.bind(view)
            cardLayout = binding.cardLayout
            addressText = binding.addressText
            titleText = binding.titleText
            iconView = binding.iconView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_adress_card_row_fastcash, parent, false)
        return AddressViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindAddress(holder as AddressViewHolder, position)
    }

    override fun getItemCount(): Int {
        // Throws NullPointerException when the adapter was built with a null list.
        return addresses!!.size
    }

    fun bindAddress(holder: AddressViewHolder, position: Int) {
        if (null != holder.addressText) {
            holder.addressText.text = formatAddress(addresses!![position])
        }
        if (position == selectedPosition) { // if the item is selected.
            holder.iconView.visibility = View.GONE
            holder.cardLayout.background = ContextCompat.getDrawable(
                context,
                R.drawable.border_primary_filled_fastcash
            )
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.iconView.visibility = View.GONE
            holder.cardLayout.background = ContextCompat.getDrawable(
                context,
                R.drawable.border_grey_background_white_fastcash
            )
            holder.titleText.setTextColor(ContextCompat.getColor(context, R.color.spinner_grey))
        }
    }

    /**
     * Joins the non-null, non-empty fields in a fixed order and puts a comma with no space after
     * each one except pincode. For example, addressLine "12 Main St", city "Pune" and pincode
     * "411001" give "12 Main St,Pune,411001", and an address with every field empty gives an empty
     * string.
     */
    fun formatAddress(address: UserAddressResponse.DataBean.AddressBean): CharSequence {
        var formatAddress = ""


        if (!address.addressLine
                .isNullOrEmpty()
        ) {
            formatAddress += address.addressLine + ","
        }
        if (!address.landmark.isNullOrEmpty()) {
            formatAddress += address.landmark + ","
        }
        if (!address.area.isNullOrEmpty()) {
            formatAddress += address.area + ","
        }
        if (!address.city.isNullOrEmpty()) {
            formatAddress += address.city + ","
        }
        if (!address.state.isNullOrEmpty()) {
            formatAddress += address.state + ","
        }
        if (!address.pincode.isNullOrEmpty()) {
            formatAddress += address.pincode
        }
        return formatAddress
    }

    /**
     * A value of -1 marks no card as selected, since no adapter position is negative.
     */
    companion object {
        // We need to keep track of the selected item so that we can set a different
        // appearance for it.
        var selectedPosition = -1
    }
}
