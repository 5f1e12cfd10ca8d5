/*
 * Lists saved UPI IDs as radio buttons and keeps the single choice in each item's isSelected flag.
 * A tap clears every flag and sets the tapped one. It then hands that item to SelectUpiActivity
 * when that activity is the context, and redraws the whole list.
 */
package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.databinding.ItemSavedUpisBinding
import com.telvaza.model.UpiListResponse
import com.telvaza.ui.upi_disbursal.SelectUpiActivity

/**
 * The verified UPI IDs of SelectUpiActivity, one radio button each; a tap selects that ID alone
 * and makes it the screen's choice.
 */
class SelectUpiListAdapter(
        private val context: Context,
        var mSavedUPIsList: ArrayList<UpiListResponse.Data.Vpa>
) : RecyclerView.Adapter<SelectUpiListAdapter.UpiViewHolder>() {

    override fun getItemCount(): Int {
        return mSavedUPIsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): UpiViewHolder {
        return UpiViewHolder(ItemSavedUpisBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: UpiViewHolder, i: Int) {
        holder.binding.savedUpiValue.isChecked = mSavedUPIsList[i].isSelected
        holder.binding.savedUpiValue.text = mSavedUPIsList[i].vpa
        holder.binding.savedUpiValue.setOnClickListener {
            for (vpa in mSavedUPIsList) {
                vpa.isSelected = false
            }
            // adapterPosition is read at tap time rather than using the bound i, so the right item
            // is chosen even if rows have moved since binding.
            mSavedUPIsList[holder.adapterPosition].isSelected = true
            if (context is SelectUpiActivity) {
                context.selectedVpa = mSavedUPIsList[holder.adapterPosition]
            }
            // Rebinds every row so each radio button's checked state matches the flags again,
            // leaving only the tapped one checked.
            notifyDataSetChanged()
        }
    }

    inner class UpiViewHolder(val binding: ItemSavedUpisBinding) : RecyclerView.ViewHolder(binding.root)

    fun updateList(upiList: ArrayList<UpiListResponse.Data.Vpa>) {
        mSavedUPIsList = upiList
        notifyDataSetChanged()
    }
}
