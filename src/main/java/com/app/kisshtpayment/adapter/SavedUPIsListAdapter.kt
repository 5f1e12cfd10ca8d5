/*
 * Shows saved UPI addresses as checkable rows, with the selection state kept in each model's
 * isSelected flag. A tap clears the flag on every entry and sets it on the tapped one, so exactly
 * one entry is left selected. It then reports the position to a hosting PaymentActivity and
 * rebinds all rows. getSelectedItem later reads the chosen address back from those flags.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.databinding.ItemSavedUpisBinding
import com.app.kisshtpayment.model.SaveVPAModel
import com.app.kisshtpayment.ui.activity.PaymentActivity

class SavedUPIsListAdapter(
        private val context: Context,
        var mSavedUPIsList: ArrayList<SaveVPAModel.Data.Vpa>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adds the new entries after the existing ones; when the current list is empty, a fresh
     * ArrayList is built so the items go into a new list rather than the one held before.
     */
    fun appendList(savedUPIList: ArrayList<SaveVPAModel.Data.Vpa>) {
        if (mSavedUPIsList.size != 0) {
            mSavedUPIsList.addAll(savedUPIList)
        } else {
            mSavedUPIsList = ArrayList()
            mSavedUPIsList.addAll(savedUPIList)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return mSavedUPIsList.size
    }

    /**
     * Scans from index 0 and returns the address of the first entry whose flag is true, or an
     * empty string when none is marked.
     */
    fun getSelectedItem(): String {
        for (i in 0 until mSavedUPIsList.size) {
            if (mSavedUPIsList[i].isSelected == true) {
                return mSavedUPIsList[i].vpa
            }
        }
        return ""
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as ContactsViewHolder
        holder.bindItems(mSavedUPIsList[i], i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ItemSavedUpisBinding.inflate(LayoutInflater.from(context), parent, false)
        return ContactsViewHolder(binding)
    }

    inner class ContactsViewHolder(val binding: ItemSavedUpisBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindItems(savedUPIList: SaveVPAModel.Data.Vpa, i: Int) {
            // The checked state is driven from the model on every bind, so recycled rows never
            // keep a stale check.
            binding.savedUpiValue.isChecked = savedUPIList.isSelected
            binding.savedUpiValue.text = savedUPIList.vpa
            binding.savedUpiValue.setOnClickListener {
                // A row that is being removed or not yet laid out has no position, so the tap is
                // ignored instead of indexing the list with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                for (j in 0 until mSavedUPIsList.size) {
                    mSavedUPIsList[j].isSelected = false
                }
                if (mSavedUPIsList.size > adapterPosition) {
                    mSavedUPIsList[adapterPosition].isSelected = true
                }
                if (context is PaymentActivity) {
                    context.showHidePayBtn(adapterPosition)
                }
                // A full rebind is needed because the previously checked row also has to be
                // redrawn as unchecked.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Keeps the caller's list by reference, so later taps change the flags on that same list.
     */
    fun updateList(sentContactLists: ArrayList<SaveVPAModel.Data.Vpa>) {
        mSavedUPIsList = sentContactLists
        notifyDataSetChanged()
    }
}
