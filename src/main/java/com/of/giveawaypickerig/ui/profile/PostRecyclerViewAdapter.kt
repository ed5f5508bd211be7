/*
 * Shows timeline posts as thumbnail cards with like and comment counts, plus at most one trailing
 * loading row. A Timeline whose contents is null stands for the loading row, so getItemViewType,
 * addLoadingView and removeLoadingView all test contents. setData has to come first, since it
 * supplies both the list and the click listener that onBindViewHolder passes to each post row.
 * addData appends later pages to that same list.
 */
package com.of.giveawaypickerig.ui.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.getHome.Timeline
import com.of.giveawaypickerig.data.entity.local.TimeLineParcelizeList
import com.of.giveawaypickerig.databinding.ItemLoadingBinding
import com.of.giveawaypickerig.databinding.ItemProfileBinding
import com.of.giveawaypickerig.ui.profile.Constant.VIEW_TYPE_ITEM
import com.of.giveawaypickerig.ui.profile.Constant.VIEW_TYPE_LOADING
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder

class PostRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * setData replaces this empty list with the caller's own list, so later adds and removals
     * change the caller's object.
     */
    private var items = TimeLineParcelizeList()
    /**
     * This holds only the most recently inflated binding, while each view holder keeps its own.
     */
    private lateinit var binding: ItemProfileBinding
    private lateinit var bindingForLoading: ItemLoadingBinding
    private lateinit var onClickListener: IPostsClickListener

    class PostsViewHolder(private val binding: ItemProfileBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Timeline?,onClickListener: IPostsClickListener) {
            // Taps do nothing when the item is null.
            binding.rootLayout.setOnClickListener {
                if (item !=null){
                    onClickListener.postClickListener(item)
                }
            }
            // An image loads only when the first content entry has a thumbnail, and the
            // place_holder drawable shows while it loads.
            item?.contents?.get(0)?.thumbnail.let {
                if (it !=null){
                    binding.imageView.loadImagesWithGlidePlaceHolder(it, ContextCompat.getDrawable(binding.root.context, R.drawable.place_holder)!!)
                }
            }
            binding.likeCountTextView.text=item?.likeCount
            binding.commentCountTextView.text=  item?.commentCount
        }
    }

    class LoadingViewHolder(private val binding: ItemLoadingBinding)
        : RecyclerView.ViewHolder(binding.root) {
    }

    fun addLoadingView() {
        //add loading item
        if (items[items.size - 1].contents != null) {
            items.add(Timeline(null,null,null,null,null,null,null))
            notifyItemInserted(items.size - 1)
        }
    }

    fun removeLoadingView() {
        //Remove loading item
        if (items.size != 0) {
            if (items[items.size - 1].contents == null) {
                // After the removal, size equals the old last index, so with 11 rows index 10 is
                // removed and notifyItemRemoved gets 10.
                items.removeAt(items.size - 1)
                notifyItemRemoved(items.size)
            }
        }
    }

    fun setData(items: TimeLineParcelizeList,onClickListener: IPostsClickListener) {
        this.items = items
        this.onClickListener = onClickListener
        notifyDataSetChanged()
    }

    /**
     * A null list or null entries are skipped, and the whole list is then redrawn.
     */
    fun addData(items: List<Timeline?>?) {
        if (items != null){
            for (item in items){
                if (item !=null){
                    this.items.add(item)
                }
            }
        }

        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so 0 builds a post row and any other value builds a
        // loading row.
        return if (viewType == VIEW_TYPE_ITEM) {
            binding =
                ItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            PostsViewHolder(binding)
        } else {
            bindingForLoading =
                ItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            LoadingViewHolder(bindingForLoading)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Based on position to generate different types
        return if (items[position].contents == null) {
            VIEW_TYPE_LOADING
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows have nothing to bind, so only VIEW_TYPE_ITEM is handled.
        when (holder.itemViewType) {
            VIEW_TYPE_ITEM -> {
                val viewHolder: PostsViewHolder = holder as PostsViewHolder
                val item: Timeline = items[position]
                viewHolder.bind(item,onClickListener)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
