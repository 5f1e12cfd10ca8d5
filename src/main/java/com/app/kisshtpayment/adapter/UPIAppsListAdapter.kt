/*
 * Shows UPI payment apps as fixed-width tiles and turns a tap into a payment-mode constant from
 * PaymentUtil for the hosting PaymentActivity. Both the icon choice and the click dispatch compare
 * each item's display name with string resources, so an entry is matched only if its name equals
 * one of those strings exactly. A single click timestamp, held by the adapter rather than by each
 * row, throttles taps across all tiles.
 */
package com.app.kisshtpayment.adapter

import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.kisshtpayment.PaymentUtil
import com.app.kisshtpayment.R
import com.app.kisshtpayment.databinding.ItemUpiAppsListBinding
import com.app.kisshtpayment.model.UPIAppsListModel
import com.app.kisshtpayment.ui.activity.PaymentActivity

class UPIAppsListAdapter(
    val context: Context,
    var mUPIAppsList: ArrayList<UPIAppsListModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return mUPIAppsList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val holder = viewHolder as ContactsViewHolder
        holder.bindItems(mUPIAppsList[i], i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ItemUpiAppsListBinding.inflate(LayoutInflater.from(context), parent, false)
        return ContactsViewHolder(binding)
    }

    /**
     * Shared by every view holder, so a tap on one tile also blocks taps on any other tile for the
     * next 2000 ms. Starting at 0, the first tap goes through unless the device booted less than
     * two seconds ago.
     */
    private var lastClickTime: Long = 0
    inner class ContactsViewHolder(val binding: ItemUpiAppsListBinding): RecyclerView.ViewHolder(binding.root) {

        fun bindItems(upiAppsList: UPIAppsListModel, i: Int) {
            // Each tile gets a fixed fraction of the screen width. On a 1080 px wide screen this
            // is 1080 / 4.5 = 240 px, so four and a half tiles fit across.
            val width: Int = (context.resources.displayMetrics.widthPixels / 4.5).toInt()
            binding.itemUpiAppsL.layoutParams.width = width

            binding.itemUpiAppName.text = upiAppsList.upiAppName
            // Picks the icon by display name. Only the Google Pay branch shows the popular tag;
            // the other matched branches hide it.
            when(upiAppsList.upiAppName) {
                context.resources.getString(R.string.phone_pe) -> {
                    binding.itemUpiAppIcon.setImageResource(R.drawable.ic_phonepe)
                    binding.appsPopularTag.visibility = View.GONE
                }
                context.resources.getString(R.string.google_pay) -> {
                    binding.itemUpiAppIcon.setImageResource(R.drawable.ic_google_pay_option)
                    binding.appsPopularTag.visibility = View.VISIBLE
                }
                context.resources.getString(R.string.paytm) -> {
                    binding.itemUpiAppIcon.setImageResource(R.drawable.ic_paytm)
                    binding.appsPopularTag.visibility = View.GONE
                }
                context.resources.getString(R.string.bhim) -> {
                    binding.itemUpiAppIcon.setImageResource(R.drawable.ic_bhim)
                    binding.appsPopularTag.visibility = View.GONE
                }
            }

            itemView.setOnClickListener {
                // Ignore repeated taps within two seconds
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()
                // Taps are forwarded only when the adapter was created with a PaymentActivity as
                // its context; with any other context the tap only updates the timestamp.
                if (context is PaymentActivity) {
                    when (upiAppsList.upiAppName) {
                        context.resources.getString(R.string.phone_pe) -> {
                            context.onUPIAppsClick(PaymentUtil.PAMENT_MODE_PHONE_PAY)
                        }

                        context.resources.getString(R.string.google_pay) -> {
                            context.onUPIAppsClick(PaymentUtil.PAMENT_MODE_G_PAY)
                        }

                        context.resources.getString(R.string.paytm) -> {
                            context.onUPIAppsClick(PaymentUtil.PAMENT_MODE_PAYTM_PAY)
                        }

                        context.resources.getString(R.string.bhim) -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces the list by reference and rebinds every tile.
     */
    fun updateList(sentContactLists: ArrayList<UPIAppsListModel>) {
        mUPIAppsList = sentContactLists
        notifyDataSetChanged()
    }
}
