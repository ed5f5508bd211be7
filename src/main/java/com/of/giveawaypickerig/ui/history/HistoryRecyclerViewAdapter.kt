/*
 * Binds a list of history items to row views and reports taps through the callback given to the
 * constructor. setData replaces the whole list and redraws every row. Each bind sets the image,
 * name and date, and installs a click listener tied to that row's item.
 */
package com.of.giveawaypickerig.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.data.entity.local.HistoryItem
import com.of.giveawaypickerig.databinding.ItemHistoryBinding
import com.of.giveawaypickerig.utils.decodeBase64ToBitmapAndLoadImageView

/**
 * Rows of the history list: the post picture, the account name and the date of the giveaway.
 */
class HistoryRecyclerViewAdapter(private val onItemClick: (HistoryItem) -> Unit) :
    RecyclerView.Adapter<HistoryRecyclerViewAdapter.HistoryViewHolder>() {
    private var items: List<HistoryItem> = listOf()

    fun setData(items: List<HistoryItem>) {
        this.items = items
        // Needed after swapping the list reference; without it the RecyclerView keeps showing the
        // old count and rows.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding = ItemHistoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HistoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }

    override fun getItemCount(): Int = items.size

    class HistoryViewHolder(private val binding: ItemHistoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: HistoryItem, onItemClick: (HistoryItem) -> Unit) {
            binding.imageView.decodeBase64ToBitmapAndLoadImageView(item.thumbnail)
            binding.titleTextView.text = item.userName
            binding.dateTextView.text = item.date

            // A new listener is set on every bind. It replaces the listener from the item this
            // recycled holder showed before, so a tap always reports the current item.
            binding.rootLayout.setOnClickListener {
                onItemClick(item)
            }
        }
    }
}
