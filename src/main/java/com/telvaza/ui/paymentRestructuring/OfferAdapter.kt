/*
 * Binds a nullable list of offer entries into RecyclerView rows, each showing a loan reference and
 * up to four option layouts that appear only for eligible options and are numbered in display
 * order. Taps on an option layout read the entry at the holder's current adapter position and pass
 * its loan reference and a fixed action string to the supplied listener. The offers list is shared
 * by binding and the click handlers, so both see the same entry for a position.
 */
package com.telvaza.ui.paymentRestructuring

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.model.CollectionCampaignResponse
import com.telvaza.OfferItemBinding
import com.telvaza.R

/**
 * A null list yields no rows; a null entry in the list binds with an empty loan text and every
 * option layout hidden.
 */
class OfferAdapter(private val offers: List<CollectionCampaignResponse.Offer?>?,
                   var recyclerViewItemClickListener: OfferClickListener,
                   private val context: Context?): RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {
    inner class OfferViewHolder(val binding: OfferItemBinding):RecyclerView.ViewHolder(binding.root){
        var loanNumber: TextView = binding.txtLoanNumber
        var flexiNumber: TextView = binding.txtNumberFlexi
        var settlementNumber: TextView = binding.txtNumberSettlement
        var emiNumber: TextView = binding.txtNumberEmi
        var moratoriumNumber: TextView = binding.txtNumberMorato
        var flexiLayout: RelativeLayout = binding.layFlexi
        var titleText: AppCompatTextView? = binding.txtOfferTitle
        var detailText: AppCompatTextView? = binding.txtOfferPointOne
        var subtitleText: AppCompatTextView? = binding.txtOfferPointTwo
        var footnoteText: AppCompatTextView? = binding.txtOfferPointThree
        var settlementLayout: RelativeLayout = binding.laySettlement
        var emiLayout: RelativeLayout = binding.layEmi
        var moratoriumLayout: RelativeLayout = binding.layMoratorium
        /**
         * Listeners are attached once per holder, not on each bind, so a recycled holder keeps
         * them and finds its row only when tapped.
         */
        init {
            flexiLayout.setOnClickListener { onFlexiClicked(it) }
            settlementLayout.setOnClickListener { onSettlementClicked(it) }
            emiLayout.setOnClickListener { onEmiHolidayClicked(it) }
            moratoriumLayout.setOnClickListener { onMoratoriumClicked(it) }
        }

        /**
         * The four handlers differ only in the action string sent: "restructure", "settlement",
         * "emi_holiday" or "moratorium"; the clicked view is not used.
         */
        private fun onFlexiClicked(view: View?) {
            recyclerViewItemClickListener.onOfferAction(offers?.get(adapterPosition)?.loanReferenceNumber, "restructure")
        }

        private fun onSettlementClicked(view: View?) {
            recyclerViewItemClickListener.onOfferAction(offers?.get(adapterPosition)?.loanReferenceNumber, "settlement")
        }

        private fun onEmiHolidayClicked(view: View?) {
            recyclerViewItemClickListener.onOfferAction(offers?.get(adapterPosition)?.loanReferenceNumber, "emi_holiday")
        }

        private fun onMoratoriumClicked(view: View?) {
            recyclerViewItemClickListener.onOfferAction(offers?.get(adapterPosition)?.loanReferenceNumber, "moratorium")
        }

    }

    /**
     * attachToParent is false because RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateViewHolder(  parent: ViewGroup, viewType: Int ): OfferAdapter.OfferViewHolder {
        val layoutInflator=LayoutInflater.from(parent.context)
        val binding=OfferItemBinding.inflate(layoutInflator,parent,false)
        return OfferViewHolder(binding) }

    override fun getItemCount():Int{
        return offers?.size ?: 0
    }

    override fun onBindViewHolder(vHolder: OfferViewHolder, i: Int) {
        val vhHSListItem: OfferViewHolder = vHolder
        // the eligible options are numbered in the order they are shown
        var pos = 1
        vhHSListItem.loanNumber.text = offers?.get(i)?.loanReferenceNumber
        // Every layout is hidden first so a recycled holder does not keep options shown from the
        // row it displayed before.
        vhHSListItem.flexiLayout.visibility = View.GONE
        vhHSListItem.settlementLayout.visibility = View.GONE
        vhHSListItem.emiLayout.visibility = View.GONE
        vhHSListItem.moratoriumLayout.visibility = View.GONE
        // Eligibility flags count only when equal to 1; null or any other value leaves that
        // option's layout hidden.
        if(offers?.get(i)?.eligibleForRestructuring==1) {
            // A true isKoino picks one set of four texts; false or null picks the other, which
            // swaps where improved_cbil and extended_tenure_ appear. With a null context the safe
            // calls skip, and the texts stay as they were.
            if(offers[i]?.isKoino == true) {
                vhHSListItem.titleText?.text = context?.resources?.getString(R.string.restructuring_offer)
                vhHSListItem.detailText?.text = context?.resources?.getString(R.string.smaller_emis)
                vhHSListItem.subtitleText?.text = context?.resources?.getString(R.string.improved_cbil)
                vhHSListItem.footnoteText?.text = context?.resources?.getString(R.string.extended_tenure_)
            }
            else{
                vhHSListItem.titleText?.text = context?.resources?.getString(R.string.flexi_repay_title)
                vhHSListItem.detailText?.text = context?.resources?.getString(R.string.hundred_percent_dues_waiver)
                vhHSListItem.subtitleText?.text = context?.resources?.getString(R.string.extended_tenure_)
                vhHSListItem.footnoteText?.text = context?.resources?.getString(R.string.improved_cbil)
            }
            vhHSListItem.flexiLayout.visibility = View.VISIBLE
            // Postfix increment shows the current value and then advances it; with restructuring,
            // EMI holiday and moratorium flags at 1 and settlement at 0, the labels read 1, 2 and
            // 3.
            vhHSListItem.flexiNumber.text = (pos++).toString()
        }
        if(offers?.get(i)?.eligibleForSettlement==1){
            vhHSListItem.settlementLayout.visibility=View.VISIBLE
            vhHSListItem.settlementNumber.text=pos++.toString()
        }
        if(offers?.get(i)?.eligibleForEmiHoliday == 1){
            vhHSListItem.emiLayout.visibility=View.VISIBLE
            vhHSListItem.emiNumber.text=pos++.toString()
        }
        if(offers?.get(i)?.eligibleForMoratorium==1){
            vhHSListItem.moratoriumLayout.visibility=View.VISIBLE
            vhHSListItem.moratoriumNumber.text=pos++.toString()
        }
    }
    /**
     * Receives the entry's loan reference, which may be null, and one of the four action strings
     * set by the holder's click handlers.
     */
    interface OfferClickListener{
        fun onOfferAction(loan: String?, action: String?)
        }
}
