/*
 * Lists winners as rows of avatar, username and rank. setData replaces the list and redraws
 * everything. refreshData only reports that the last element was added, so it relies on the caller
 * having appended to the same list instance given to setData.
 */
package com.of.giveawaypickerig.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.databinding.ItemWinnerBinding
import com.of.giveawaypickerig.utils.loadImagesWithGlide

class WinnerRecyclerViewAdapter() :
    RecyclerView.Adapter<WinnerRecyclerViewAdapter.WinnerViewHolder>() {
    private lateinit var binding: ItemWinnerBinding
    private var items: List<CommentForRoulette>? = ArrayList()

    fun setData(items: List<CommentForRoulette>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun refreshData() {
        // Reports an insertion at the current last index. For example, after a fourth winner is
        // appended, this calls notifyItemInserted(3).
        this.items?.let { notifyItemInserted(it.size - 1) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WinnerViewHolder {
        binding = ItemWinnerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return WinnerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WinnerViewHolder, position: Int) {
        val item = items?.get(position)
        holder.bind(item)
    }

    /**
     * items is only ever assigned non-null lists, so the !! holds for the shown calls.
     */
    override fun getItemCount(): Int = items!!.size





    class WinnerViewHolder(private val binding: ItemWinnerBinding) :
        RecyclerView.ViewHolder(binding.root) {


        /**
         * Requires a non-null item with a non-null winnerComment; otherwise the !! operators throw
         * during binding.
         */
        fun bind(item: CommentForRoulette?) {
            binding.profileImage.loadImagesWithGlide(item!!.winnerComment!!.imgUrl)
            binding.userNameTextView.text = item.winnerComment!!.username
            binding.rankTextView.text = item.rankOfWin.toString()
        }
    }
}
