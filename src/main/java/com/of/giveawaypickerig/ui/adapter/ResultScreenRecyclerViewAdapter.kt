/*
 * Shows roulette result rows in a RecyclerView. setData swaps the whole list and redraws every
 * row. For each row, the view holder's bind picks a header, plain or margin-free layout from the
 * adapter position, winner type and rank. It then fills in the avatar, name and rank, or hides the
 * row entirely. A tap on a row opens that user's Instagram profile, first in the Instagram app and
 * otherwise through any handler of the web link.
 */
package com.of.giveawaypickerig.ui.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.databinding.ItemForResultScreenBinding
import com.of.giveawaypickerig.utils.decodeBase64ToBitmapAndLoadImageView
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.hide
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder
import com.of.giveawaypickerig.utils.show

class ResultScreenRecyclerViewAdapter :
    RecyclerView.Adapter<ResultScreenRecyclerViewAdapter.ResultScreenViewHolder>() {
    /**
     * Holds only the most recently inflated binding; each view holder keeps its own reference, so
     * binding goes through the holder and not this field.
     */
    private lateinit var binding: ItemForResultScreenBinding
    /**
     * The shown code only ever assigns non-null lists here, which is what the !! in getItemCount
     * relies on.
     */
    private var items: CommentsForRouletteArrayList? = CommentsForRouletteArrayList()

    fun setData(items: CommentsForRouletteArrayList) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResultScreenViewHolder {
        binding = ItemForResultScreenBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ResultScreenViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResultScreenViewHolder, position: Int) {
        val item = items?.get(position)
        holder.bind(item)
    }

    /**
     * Throws if items were ever null; setData accepts only a non-null list.
     */
    override fun getItemCount(): Int = items!!.size



    class ResultScreenViewHolder(private val binding: ItemForResultScreenBinding) :
        RecyclerView.ViewHolder(binding.root) {


        fun bind(item: CommentForRoulette?) {
            // The row at position 0 always gets the cup and caption, whatever its type or rank.
            // The caption text is left as it is in this branch.
            if (adapterPosition == 0) {
                binding.cupImageView.show()
                binding.textView6.show()
            } else if (item?.winnerType == WinnerTypeEnum.Substitute && item?.rankOfWin == 1) {
                binding.textView6.text = binding.root.context.getString(R.string.substitutes)
                binding.textView6.show()
                binding.cupImageView.show()

            } else if (item?.rankOfWin!! <= 3) {
                binding.textView6.hide()
                binding.cupImageView.hide()

            } else {
                binding.textView6.gone()
                binding.cupImageView.gone()
                val params = binding.cardView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, 0)
                binding.cardView.layoutParams = params
            }



            // A comment id of "-100" hides the whole row and skips image and text binding; any
            // other row is shown, also in a holder that last showed such a hidden row.
            if (item?.winnerComment?.id == "-100") {
                binding.rootLayout.hide()
            }else{
                binding.rootLayout.show()
                // The image string is first treated as Base64. If decoding throws anything, the
                // same string is handed to Glide as a URL with a placeholder. A null imgUrl
                // becomes the text "null" through toString().
                try {
                    binding.profileImage.decodeBase64ToBitmapAndLoadImageView(item?.winnerComment?.imgUrl.toString())
                } catch (e: Exception) {
                    binding.profileImage.loadImagesWithGlidePlaceHolder(
                        item?.winnerComment?.imgUrl.toString(),
                        ContextCompat.getDrawable(binding.root.context, R.drawable.pp_place_holder)!!
                    )
                }

                binding.userNameTextView.text = item?.winnerComment?.username
                binding.rankTextView.text = item?.rankOfWin.toString()
            }


            // The listener is replaced on every bind and captures this bind's item, so a recycled
            // holder opens the current row's user.
            binding.rootLayout.setOnClickListener {
                val uri: Uri = Uri.parse("http://instagram.com/${item?.winnerComment?.username}")
                val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
                // Restricting the intent to the Instagram package can throw
                // ActivityNotFoundException when that app is absent. The catch then retries the
                // same link without a package.
                instagramIntent.setPackage("com.instagram.android")
                try {
                    ContextCompat.startActivity(
                        binding.root.context,
                        instagramIntent,
                        null
                    )
                } catch (e: ActivityNotFoundException) {
                    ContextCompat.startActivity(
                        binding.root.context,
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/${item?.winnerComment?.username}")
                        ),
                        null
                    )
                }
            }
        }
    }
}
