/*
 * Lists a user's bank accounts as tappable cards and tracks one selected card. Each
 * BankAccountViewHolder reads its views from an ItemBankAccountBinding once. It also installs a
 * click listener that toggles the companion's selectedPosition and asks the adapter to rebind
 * everything. bindBankAccount then fills the account texts, loads the bank logo with Glide,
 * chooses the selected or unselected border from selectedPosition, and sets the verified and
 * auto-debit indicators. Because selectedPosition sits in the companion object, every
 * BankAccountAdapter instance shares one selection, separate from the one in AddressAdapter.
 */
package com.telvaza

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telvaza.EasyLoans.model.UserBankListModel

@SuppressLint("SetTextI18n")
class BankAccountAdapter(
    private val accounts: MutableList<UserBankListModel.DataBean.BankAccountBean>?, private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // ViewHolder per item.
    //RecyclerView can ask ViewHolder to represent the data group by @position of
    //the view.

    inner class BankAccountViewHolder(binding: ItemBankAccountBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val mainLayout: LinearLayout = binding.mainLl
        val bankNameText: TextView = binding.bankNameTv
        val accountTypeText: TextView = binding.accountTypeTv
        val accountNumberText: TextView = binding.accountNumberTv
        val ifscText: TextView = binding.ifscTv
        val logoView: ImageView = binding.logoTv
        val holderNameText : TextView = binding.accountHolderNameTv
        val verifiedIcon: ImageView = binding.ivBankVerified
        val autoDebitTag: ImageView = binding.autoDebitEnabledTag
        val notEligibleText: TextView = binding.notEligibleForAutoDebitTv
        init {
            // set on click listeners to layout items
            mainLayout.setOnClickListener { onItemClick(this, this@BankAccountAdapter, it) }
        }

        /**
         * Tapping the selected card clears the selection to -1, and tapping any other card moves
         * the selection there. With card 2 selected, a tap on 2 gives -1 and a tap on 0 gives 0.
         * The position is read from adapterPosition at tap time, so it follows the holder's
         * current place in the list.
         */
        fun onItemClick(holder: BankAccountViewHolder, adapter: BankAccountAdapter, view: View?) {
            if (selectedPosition == holder.adapterPosition) {
                selectedPosition = -1
            } else {
                selectedPosition = holder.adapterPosition
            }
            // Rebinds every row so that both the old and the new selected card redraw their
            // borders.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemBankAccountBinding.inflate(LayoutInflater.from(context), parent, false)
        return BankAccountViewHolder(binding)
    }


    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindBankAccount(holder as BankAccountViewHolder, position)
    }

    override fun getItemCount(): Int {
        return accounts!!.size
    }

    fun bindBankAccount(holder: BankAccountViewHolder, position: Int) {
        holder.bankNameText.text = accounts!![position].bankName
        holder.accountTypeText.text = accounts!![position].accountType
        holder.accountNumberText.text = accounts!![position].accountNumber
        holder.ifscText.text = accounts!![position].bankCode
        // Shows "NA" when the holder name is null or empty.
        if(accounts!![position].accountHolderName != "" && accounts[position].accountHolderName != null) {
            holder.holderNameText.text = accounts[position].accountHolderName
        } else {
            holder.holderNameText.text = "NA"
        }

        // The verified icon needs both isActive equal to true and a verificationStatus of SUCCESS
        // in any letter case; a null isActive counts as not active.
        if (accounts[position]?.isActive == true && accounts[position]?.verificationStatus.equals("SUCCESS", true)) {
            holder.verifiedIcon.visibility = VISIBLE
        } else {
            holder.verifiedIcon.visibility = GONE
        }
        Glide.with(context).load(accounts[position].bankLogo).placeholder(R.drawable.ic_bank_icon).into(holder.logoView)

        if (position == selectedPosition) { // if the item is selected.
            holder.mainLayout.background =
                ContextCompat.getDrawable(context, R.drawable.border_offer_selected)
        } else {
            holder.mainLayout.background =
                ContextCompat.getDrawable(context, R.drawable.border_offer_not_selected)
        }

        // Every branch below sets both the auto-debit tag and the not-eligible text, because a
        // recycled holder keeps whatever visibility its previous row left. The "not_required"
        // match is case-sensitive, and a null bankRefNumber also takes this first branch.
        if (!accounts!![position].bankRefNumber.equals("not_required")) {
            if (accounts!![position].emandate.status == 1) {
                // When AutoDebit is enabled.
                holder.autoDebitTag.visibility = VISIBLE
                holder.notEligibleText.visibility = GONE
            } else {
                holder.autoDebitTag.visibility = GONE

                // The not-eligible text appears only when the mandate status is not 1 and both
                // address and customerId read "No", ignoring case.
                if (accounts!![position].address.equals("No", true)
                    && accounts!![position].customerId.equals("No", true)
                ) {
                    holder.autoDebitTag.visibility = GONE
                    holder.notEligibleText.visibility = VISIBLE
                } else {
                    holder.autoDebitTag.visibility = GONE
                    holder.notEligibleText.visibility = GONE
                }
            }
        } else {
            holder.autoDebitTag.visibility = GONE
            holder.notEligibleText.visibility = GONE
        }
    }

    companion object {
        // We need to keep track of the selected item so that we can set a different
        // appearance for it.
        var selectedPosition = -1
    }
}
