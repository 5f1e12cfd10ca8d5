/*
 * Shows a fixed list of Item as rows inflated from ItemLayoutBinding, each with the item's title
 * and icon resource. One subtitle, set through setSubtitle, is shared by every row and appended to
 * each title.
 */
package com.telvaza

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvaza.model.Item

class ItemAdapter(
    private val items: List<Item>,
    private val context: Context
) : RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {

    private var subtitle: String? = null

    inner class ItemViewHolder(val binding: ItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleView: TextView = binding.tvCreditLimitText
        val iconView: ImageView = binding.imageView10
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemLayoutBinding.inflate(LayoutInflater.from(context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.titleView.text = items[position].title
        // Appended after the title is set, so for title Gold and subtitle Limit the row reads
        // Gold, a line break, then Limit. A null subtitle leaves only the title.
        subtitle?.let { holder.titleView.append("\n" + it) }
        holder.iconView.setImageResource(items[position].icon)
    }

    override fun getItemCount(): Int = items.size

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
        notifyDataSetChanged()
    }
}
