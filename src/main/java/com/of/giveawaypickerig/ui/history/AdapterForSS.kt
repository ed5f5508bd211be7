/*
 * Lists roulette comments on a history detail screen, showing an avatar, username and rank in each
 * row. The row background depends on a winner type that is passed in together with the list.
 * setData replaces both and redraws everything. onBindViewHolder hands each item and the stored
 * type to the view holder's bind method.
 */
package com.of.giveawaypickerig.ui.history

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.databinding.ItemForHistoryDetailSsBinding
import com.of.giveawaypickerig.utils.decodeBase64ToBitmapAndLoadImageView
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder

class AdapterForSS : RecyclerView.Adapter<AdapterForSS.AdapterForSSViewHolder>() {

    /**
     * Overwritten on every onCreateViewHolder call. Each holder keeps its own binding, so this
     * field only refers to the most recently inflated row.
     */
    private lateinit var binding: ItemForHistoryDetailSsBinding
    private var type:WinnerTypeEnum? = null
    private var items: CommentsForRouletteArrayList = CommentsForRouletteArrayList()

    init {
        // Ids come from getItemId, which returns the position. An id therefore follows the
        // position, not the comment.
        setHasStableIds(true)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: CommentsForRouletteArrayList, type: WinnerTypeEnum) {
        this.items = items
        this.type = type
        // Every row is redrawn because the type, and with it every background, may change along
        // with the list.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterForSSViewHolder {
        binding = ItemForHistoryDetailSsBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return AdapterForSSViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AdapterForSSViewHolder, position: Int) {
        val latest = items[position]

        // Before setData the list is empty, so getItemCount is 0 and no bind happens. After
        // setData the type is non-null.
        holder.bind(latest,type!!)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long {
        return position.toLong()

    }



    inner class AdapterForSSViewHolder(private val binding: ItemForHistoryDetailSsBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: CommentForRoulette?, type: WinnerTypeEnum) {
            try {
                // First treats imgUrl as a Base64 image. If that throws, the same string is loaded
                // as a URL with a placeholder. A null imgUrl becomes the text "null".
                binding.profileImage.decodeBase64ToBitmapAndLoadImageView(item?.winnerComment?.imgUrl.toString())
            } catch (e: Exception) {
                binding.profileImage.loadImagesWithGlidePlaceHolder(
                    item?.winnerComment?.imgUrl.toString(),
                    ContextCompat.getDrawable(binding.root.context, R.drawable.place_holder)!!
                )
            }
            binding.userName.text = item?.winnerComment?.username
            // A null item or rank shows the text "null".
            binding.rankTextView.text = item?.rankOfWin.toString()
            // Winner gets rectangle_bg. Every other type value gets rectangle_bg_f0r_subs.
            if (type== WinnerTypeEnum.Winner){
                binding.linearLayout.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.rectangle_bg)
            }else{

            binding.linearLayout.background =
                ContextCompat.getDrawable(binding.root.context, R.drawable.rectangle_bg_f0r_subs)
            }
        }


    }

}
