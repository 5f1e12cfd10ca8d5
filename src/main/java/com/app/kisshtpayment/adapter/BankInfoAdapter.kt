/*
 * Shows bank details in a RecyclerView, one row per entry, each with a label, a value and a copy
 * action. onCreateViewHolder inflates an ItemBankInfoBinding per row, and onBindViewHolder passes
 * the matching list entry to ContactsViewHolder.bindItems. bindItems decides whether the value is
 * shown whole or split into two parts. The list can be swapped later through updateList. The
 * constructor context supplies the inflater, the string resources and the clipboard service.
 */
package com.app.kisshtpayment.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ItemBankInfoBinding
import com.app.kisshtpayment.model.BankInfoListModel

/**
 * mPartner is compared in bindItems against fixed partner codes to pick where an account number is
 * split; any other value shows the number unsplit.
 */
class BankInfoAdapter(
    val context: Context,
    private var mBankInfoList: ArrayList<BankInfoListModel>,
    val mPartner:String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return mBankInfoList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ContactsViewHolder; the
        // adapter has a single view type.
        val holderItem = holder as ContactsViewHolder
        holderItem.bindItems(mBankInfoList[position],position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding: ItemBankInfoBinding =
            ItemBankInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        return ContactsViewHolder(binding)
    }

    inner class ContactsViewHolder(val binding: ItemBankInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItems(bankInfoList: BankInfoListModel,position:Int) {
            binding.itemBankType.text = bankInfoList.bankInfoType
            // Only rows whose label contains the account_no_lable string go down the split path;
            // every other row takes the final else and shows its value whole.
            if(bankInfoList.bankInfoType.contains(context.resources.getString(R.string.account_no_lable))){
                binding.itemBankValue.visibility = View.GONE
                    binding.itemBankValuePartitionL.visibility = View.VISIBLE
                    // Account numbers are split into two parts at a partner-specific position
                    if(bankInfoList.banInfoVal.length > 5){
                        // Example: with IDFCBANK and a value of "123456789012", itemBankValue1
                        // shows "12345" and itemBankValue2 shows "6789012". RAZORPAY cuts after 6
                        // characters and YESBANK after 8.
                        if(mPartner == "RAZORPAY"){
                            binding.itemBankValue1.text = bankInfoList.banInfoVal.substring(0,6)
                            binding.itemBankValue2.text = bankInfoList.banInfoVal.substring(6,bankInfoList.banInfoVal.length)
                        }else if(mPartner == "IDFCBANK"){
                            binding.itemBankValue1.text = bankInfoList.banInfoVal.substring(0,5)
                            binding.itemBankValue2.text = bankInfoList.banInfoVal.substring(5,bankInfoList.banInfoVal.length)
                        }else if(mPartner == "YESBANK"){
                            binding.itemBankValue1.text = bankInfoList.banInfoVal.substring(0,8)
                            binding.itemBankValue2.text = bankInfoList.banInfoVal.substring(8,bankInfoList.banInfoVal.length)
                        } else {
                            // Each fallback resets both visibilities, not just the text, because a
                            // recycled row may still be showing the split layout from an earlier
                            // bind.
                            binding.itemBankValuePartitionL.visibility = View.GONE
                            binding.itemBankValue.visibility = View.VISIBLE
                            binding.itemBankValue.text =  bankInfoList.banInfoVal
                        }
                    }else{
                        binding.itemBankValuePartitionL.visibility = View.GONE
                        binding.itemBankValue.visibility = View.VISIBLE
                        binding.itemBankValue.text =  bankInfoList.banInfoVal
                    }

            }else{
                binding.itemBankValuePartitionL.visibility = View.GONE
                binding.itemBankValue.visibility = View.VISIBLE
                binding.itemBankValue.text =  bankInfoList.banInfoVal
            }

            // The clipboard always receives the full, unsplit banInfoVal, whatever split is shown
            // on screen.
            binding.itemBankCopy.setOnClickListener {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Content copied", bankInfoList.banInfoVal)
                clipboard.setPrimaryClip(clip)
                PaymentUtil.displaySnackbar(binding.itemBankCopy,"Content Copied")
            }
            // Tapping anywhere on the row runs the same copy-and-snackbar action as the copy
            // button.
            itemView.setOnClickListener {
                binding.itemBankCopy.performClick()
            }
        }
    }

    /**
     * Stores the passed list reference itself. notifyDataSetChanged then rebinds every visible
     * row, since no per-item change is worked out.
     */
    fun updateList(sentContactLists: ArrayList<BankInfoListModel>) {
        mBankInfoList = sentContactLists
        notifyDataSetChanged()
    }
}
