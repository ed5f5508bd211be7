/*
 * Runs the waiting screen before a giveaway draw. It pages through a post's comments, preloads
 * their images, and builds one roulette of 20 comments for each winner and substitute. A
 * main-thread timer counts a percentage label up to 100 while Retrofit callbacks fetch pages and
 * Glide callbacks count loaded images. The timer, page and image callbacks call changeButtonColor,
 * which re-checks isReady. When the last page arrives, prepareCommentList picks the winners and
 * fills mapForRoulette, and only after that can isReady pass. The Next button then hands the map,
 * the picked indexes and the draw settings from BeforeGiveAwayActivity to GiveAwayActivity.
 */
package com.of.giveawaypickerig.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.Comment
import com.of.giveawaypickerig.data.entity.comment.FetchCommentsResponse
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.data.remote.RetrofitResponseHandler
import com.of.giveawaypickerig.databinding.FragmentFetchingCommentsBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.showAlertMessage

class FetchingCommentsFragment : BaseFragment<FragmentFetchingCommentsBinding>() {

    /**
     * Main-thread handler shared by the timer ticks and the delayed retries in onError. It is
     * created in initViews, so startRunnable must not run before that.
     */
    private lateinit var handler: Handler
    /**
     * Timer value shown as a percentage. It counts up from 0 and stops at 100.
     */
    private var percent = 0
    private var started = false
    /**
     * Read from the activity. It sets both the number of follow-up page requests allowed and the
     * tick delay of mrc * 50 ms.
     */
    private var mrc = 0
    /**
     * Counts follow-up page requests. Every branch that ends fetching sets it to mrc.
     */
    private var mrcCount = 0
    private var shortCode: String = ""
    /**
     * Cursor last passed on to a follow-up request. Only the retry in onError reads it.
     */
    var newCursor: String = ""
    /**
     * Roulettes keyed by their index as a string, from "0" up to winners plus substitutes minus
     * one. Only prepareCommentList fills it.
     */
    private var mapForRoulette = HashMap<String, CommentForRoulette>()
    /**
     * Comments in the draw, without the post owner's. It is shuffled, and replaced by one comment
     * per user when eachUserOnce is set, so indexes into it only hold after that.
     */
    private var commentsList = arrayListOf<Comment>()
    private var forImageUrlComment = arrayListOf<Comment>()
    private val retrofitHelper = RetrofitHelper()
    /**
     * Set by the first failed image load and never cleared. Once set, isReady stops waiting for
     * the remaining images.
     */
    private var glideError = false
    /**
     * Indexes into the shuffled commentsList, in pick order. The first winnersCount entries are
     * winners and the rest are substitutes.
     */
    private val winnerRandomNumber = arrayListOf<Int>()
    /**
     * Successful preloads across all pages. Images of the post owner's comments are counted too,
     * so this can exceed commentsList.size, hence the >= in isReady.
     */
    private var loadedImageCount = 0

    /**
     * One tick of the timer: it adds 1 and re-posts itself until 100, then stops and re-checks
     * readiness. With mrc = 10 each tick waits 500 ms, so the 100 ticks take 50 seconds.
     */
    private val runnable = Runnable {
        if (percent < 101) {
            percent++
            binding?.textViewPercentage?.text = "$percent%"
            if (percent == 100) {
                stopRunnable()
                changeButtonColor()
            } else {
                startRunnable()
            }
        }
    }

    private lateinit var activityData: BeforeGiveAwayActivity

    /**
     * Inflates without attaching to the container. The inflater must not be null.
     */
    override fun getViewBinding(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentFetchingCommentsBinding {
        return FragmentFetchingCommentsBinding.inflate(
            inflater!!,
            container,
            false
        )
    }

    /**
     * getData and initViews must run first, because getComments reads shortCode and startRunnable
     * needs the handler and mrc. The first page is requested with an empty cursor.
     */
    override fun onFragmentCreate() {
        activityData = requireActivity() as BeforeGiveAwayActivity
        getData()
        initViews()
        getComments("")
        startRunnable()
        // An empty shortCode still goes through the request above; in that case the activity's
        // back stack is cleared here as well.
        if (shortCode == "") {
            activityData.clearBackStack()
        }
    }

    /**
     * Removes any pending tick so none fires after the view is gone. Retries posted by onError are
     * not removed, but they check isAdded.
     */
    override fun onDestroyFragment() {
        super.onDestroyFragment()
        stopRunnable()
    }

    /**
     * Copies the request budget and post code from the host activity, which onFragmentCreate casts
     * to BeforeGiveAwayActivity.
     */
    private fun getData() {
        mrc = activityData.mrc
        shortCode = activityData.shortCode
    }

    private fun initViews() {
        handler = Handler(Looper.getMainLooper())
        binding?.nextStepButton?.setOnClickListener {
            nextButtonEvent()
        }
    }

    /**
     * The readiness rule of the Next button: the timer is done, every page is fetched and drawn,
     * and either all images have loaded or one has failed.
     */
    private fun isReady() =
        mapForRoulette.isNotEmpty() && (percent >= 100 && mrcCount == mrc && loadedImageCount >= commentsList.size || percent >= 100 && mrcCount == mrc && glideError)

    /**
     * Resets mrcCount and percent before leaving, so isReady is false again if this fragment is
     * shown once more. The map goes through the Serializable extra overload, and totalCoin is sent
     * as a string.
     */
    private fun nextButtonEvent() {
        if (isReady()) {
            mrcCount = 0
            percent = 0
            activityData.clearBackStack()
            val intent = Intent(requireActivity(), GiveAwayActivity::class.java)
            intent.putExtra(
                "mapForRoulette", mapForRoulette
            )
            intent.putIntegerArrayListExtra("winnerRandomNumber", winnerRandomNumber)
            intent.putExtra("countDown", activityData.countDown)
            intent.putExtra("winnerCount", activityData.winnersCount)
            intent.putExtra("substitutesCount", activityData.substitutesCount)
            intent.putExtra("record", activityData.record)
            intent.putExtra("eachUserOnce", activityData.eachUserOnce)
            intent.putExtra("postPhotoUrl", activityData.postPhotoUrl)
            intent.putExtra("postName", activityData.postName)
            intent.putExtra("postDesc", activityData.postDesc)
            intent.putExtra("totalCoin", activityData.totalCoin.toString())
            intent.putExtra("commentCount", activityData.commentCount)
            intent.putExtra("postUrl", activityData.postUrl)

            startActivity(intent)
        } else {
            // Shown while any part of the readiness rule is unmet.
            Toast.makeText(
                requireContext(),
                getString(R.string.please_wait),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * removeCallbacks drops only the pending tick, not the retries posted by onError.
     */
    private fun stopRunnable() {
        started = false
        handler.removeCallbacks(runnable)
    }

    private fun startRunnable() {
        started = true
        // The delay grows with mrc. With mrc = 0, ticks follow each other with no wait.
        handler.postDelayed(runnable, (mrc * 50).toLong())
    }

    /**
     * Requests one page. The callback either chains the next page or ends fetching and builds the
     * draw.
     */
    private fun getComments(cursor: String) {
        retrofitHelper.getComments(
            shortCode,
            activityData.generateToken(),
            cursor,
            object :
                RetrofitResponseHandler<FetchCommentsResponse>() {
                override fun onResponse(response: FetchCommentsResponse) {
                    // Comments are added before the branches below, so the final page is already
                    // in the list when prepareCommentList runs.
                    response.comments?.let { comments ->
                        // The post owner's own comments are left out of the draw
                        comments.forEach { comment ->
                            if (comment.username != activityData.postName) commentsList.add(
                                comment
                            )
                        }
                        loadImages(response.comments)
                    }
                    // With mrc = 3, up to four pages are fetched in all. Responses one to three
                    // each start a request and raise mrcCount to 1, 2 and 3. The fourth response
                    // sees mrcCount == 3 and ends fetching, even if more pages exist.
                    if (response.status > 0 && (response.hasNextPage) && (mrcCount < mrc)) {
                        newCursor = response.cursor
                        getComments(response.cursor)
                        mrcCount++
                    } else if (response.status > 0 && !response.hasNextPage) {
                        // Setting mrcCount to mrc marks fetching as finished. Both readiness
                        // checks compare against this, and against the draw that follows.
                        mrcCount = mrc
                        changeButtonColor()
                        if (isAdded) {
                            prepareCommentList()
                        }
                    } else if (response.status < 1) {
                        mrcCount = mrc
                        context?.showAlertMessage(response.errorMessage!!)
                        if (isAdded) {
                            prepareCommentList()
                        }
                    } else if (mrcCount == mrc) {
                        mrcCount = mrc
                        changeButtonColor()
                        if (isAdded) {
                            prepareCommentList()
                        }
                    } else {
                        mrcCount = mrc
                        changeButtonColor()
                        if (isAdded) {
                            prepareCommentList()
                        }
                    }
                }

                override fun onError() {
                    // Repeats the request a second later from the last cursor that succeeded, or
                    // from the first page if none has yet, while this screen is still there.
                    handler.postDelayed({ if (isAdded) getComments(newCursor) }, 1000)
                }
            })
    }

    private fun loadImages(comments: List<Comment>) {
        // Only the latest page is preloaded. loadedImageCount adds up successes across all pages.
        forImageUrlComment.clear()
        forImageUrlComment.addAll(comments)
        // Skipped while the fragment is not visible, or once the count of loaded images has caught
        // up with commentsList.
        if (isVisible && loadedImageCount < commentsList.size) {
            for (comment in forImageUrlComment) {
                preloadImageWithGlide(comment.imgUrl)
            }
        }
    }

    /**
     * Loads into Glide's memory and disk caches without a view, keeping both original and
     * transformed data. Returning false in both callbacks leaves Glide's normal handling in place.
     */
    private fun preloadImageWithGlide(imageUrl: String) {
        Glide.with(requireActivity()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // One failure is enough for isReady, and after it the count of loaded images
                    // is no longer compared.
                    glideError = true
                    changeButtonColor()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: com.bumptech.glide.request.target.Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    loadedImageCount++
                    changeButtonColor()
                    return false
                }
            }).preload()
    }

    /**
     * Called from the timer, page and image callbacks, and at the end of prepareCommentList. It is
     * the only place that restyles the button as active.
     */
    private fun changeButtonColor() {
        if (isReady()) {
            stopRunnable()
            binding?.nextStepButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg)
            binding?.nextStepButton?.setTextColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
            binding?.textViewLoading?.text = getString(R.string.completed)
        } else if (percent >= 100 && loadedImageCount < commentsList.size) {
            binding?.textViewLoading?.text = getString(R.string.images_loading)
        }
    }


    /**
     * Builds the draw from commentsList. With eachUserOnce unset, a user with several comments
     * keeps them all, so roulettes can show that user more than once, but each user is picked at
     * most once.
     */
    private fun prepareCommentList() {
        val pickedComments: ArrayList<Comment> = arrayListOf()
        if (commentsList.size > 0) {
            // Keeps each user's first comment in list order.
            val commentListDistinct = ArrayList(commentsList.distinctBy { it.username })
            if (activityData.eachUserOnce) {
                commentsList = commentListDistinct
            }
            // Too few distinct users for the activity's mcc minimum, so it alerts and leaves the
            // screen.
            if (commentListDistinct.size < activityData.mcc) {
                context?.showAlertMessage(
                    getString(
                        R.string.less_than_20_for_unique,
                        commentListDistinct.size.toString(),
                        activityData.mcc.toString()
                    )
                )
                goBack(this)
            } else {
                // Strictly more distinct users than places are required. The pick loop below ends
                // only because that many distinct usernames exist.
                if (commentListDistinct.size > activityData.winnersCount + activityData.substitutesCount) {
                    commentsList.shuffle()
                    // Pick distinct random indexes, one per user, for winners and substitutes
                    do {
                        // Draws until it finds an unused index whose user is not yet picked.
                        // Repeated or same-user draws are thrown away.
                        val rand = (0 until commentsList.size).random()
                        if (!winnerRandomNumber.contains(rand)) {
                            if (pickedComments.none { it.username == commentsList[rand].username }) {
                                pickedComments.add(commentsList[rand])
                                winnerRandomNumber.add(rand)
                            }
                        }
                    } while (winnerRandomNumber.size < (activityData.winnersCount + activityData.substitutesCount))
                    val lastRouletteIndex =
                        activityData.winnersCount + activityData.substitutesCount - 1
                    // Position in commentsList, carried over from one roulette to the next
                    var commentIndex = 0
                    // With 2 winners and 1 substitute, rouletteIndex runs over 0..2.
                    for (rouletteIndex in 0..lastRouletteIndex) {
                        // Each roulette gets 19 other comments followed by the picked one
                        val rouletteComments = arrayListOf<Comment>()
                        // Walks commentsList from commentIndex, wrapping to 0 and skipping only
                        // this roulette's pick. With 5 comments and the pick at index 2, the first
                        // roulette takes 0, 1, 3, 4, 0, 1, 3, 4 and so on until it has 19, so
                        // short lists repeat comments.
                        do {
                            if (commentsList.size - 1 < commentIndex) {
                                commentIndex = 0
                            }
                            if (commentIndex != winnerRandomNumber[rouletteIndex]) {
                                rouletteComments.add(commentsList[commentIndex])
                            }
                            commentIndex++
                        } while (rouletteComments.size < 19)
                        // The picked comment is always last, at position 19 of the roulette's 20.
                        rouletteComments.add(commentsList[winnerRandomNumber[rouletteIndex]])
                        if (rouletteIndex in 0..activityData.winnersCount - 1) {
                            // Winners are numbered from 1, so rouletteIndex 0 becomes winner 1.
                            // The prize comment is rebuilt from the picked comment's id, image,
                            // text and username.
                            mapForRoulette[rouletteIndex.toString()] = (CommentForRoulette(
                                WinnerTypeEnum.Winner,
                                rouletteIndex + 1,
                                rouletteComments,
                                Comment(
                                    commentsList[winnerRandomNumber[rouletteIndex]].id,
                                    commentsList[winnerRandomNumber[rouletteIndex]].imgUrl,
                                    commentsList[winnerRandomNumber[rouletteIndex]].text,
                                    commentsList[winnerRandomNumber[rouletteIndex]].username
                                )
                            ))
                        } else {
                            // Substitutes are numbered from 1 again. With 2 winners,
                            // rouletteIndex = 2 becomes substitute 1.
                            mapForRoulette[rouletteIndex.toString()] = (CommentForRoulette(
                                WinnerTypeEnum.Substitute,
                                rouletteIndex + 1 - activityData.winnersCount,
                                rouletteComments,
                                Comment(
                                    commentsList[winnerRandomNumber[rouletteIndex]].id,
                                    commentsList[winnerRandomNumber[rouletteIndex]].imgUrl,
                                    commentsList[winnerRandomNumber[rouletteIndex]].text,
                                    commentsList[winnerRandomNumber[rouletteIndex]].username
                                )
                            ))
                        }
                    }
                    // This call is needed here because the earlier calls from onResponse ran while
                    // mapForRoulette was still empty.
                    changeButtonColor()
                } else {
                    // Not enough distinct users to fill every winner and substitute place.
                    activityData.showAlertMessage(getString(R.string.is_more_than))
                    goBack(this)
                }
            }
        } else {
            // No comments other than the post owner's were fetched.
            Toast.makeText(
                requireContext(), getString(R.string.no_comments), Toast.LENGTH_SHORT
            ).show()
            goBack(this)
        }
    }
}
