/*
 * Shows one user's profile header and a three-column grid of their posts, starting from the
 * timeline, cursor and next-page flag passed in navigation arguments. Later pages come from
 * RetrofitHelper.getUserFeed as the grid nears its end. The scroll listener, the response handler
 * and onPause share the cursor, hasNextPage and the loading flag. Tapping a post copies its
 * details into the host BeforeGiveAwayActivity and navigates to the giveaway settings screen.
 */
package com.of.giveawaypickerig.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.getHome.PostDetail
import com.of.giveawaypickerig.data.entity.getHome.Timeline
import com.of.giveawaypickerig.data.entity.getUserFeed.GetUserFeedResponse
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.data.remote.RetrofitResponseHandler
import com.of.giveawaypickerig.databinding.FragmentProfileBinding
import com.of.giveawaypickerig.ui.BeforeGiveAwayActivity
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder
import com.of.giveawaypickerig.utils.navigateFragment

class ProfileFragment : BaseFragment<FragmentProfileBinding>(), IPostsClickListener {
    //used for pagination while scrolling
    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var pastVisibleItems = 0
    private var contentAdapter = PostRecyclerViewAdapter()

    //scroll & loading more data
    private var loading = true

    //navigation
    private val args: ProfileFragmentArgs by navArgs()

    //network
    private val retrofitHelper = RetrofitHelper()

    //get more content
    private var cursor = ""
    private var hasNextPage = true

    //UI
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentProfileBinding {
        return FragmentProfileBinding.inflate(layoutInflater)
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()
        // Seeding paging state from the arguments makes the first fetch continue after the batch
        // already shown from args.timeline.
        cursor = args.cursor
        hasNextPage = args.hasNextPage

        initViews()
    }

    override fun onResume() {
        super.onResume()

        // The adapter-null check inside initRecyclerView keeps repeated resumes from adding a
        // second scroll listener or setting the first batch again.
        initRecyclerView()

        //reset global Vars
        (requireActivity() as BeforeGiveAwayActivity).apply {
            // These giveaway settings go back to the same defaults each time this screen resumes:
            // each user once, record on, no substitutes, one winner and a countdown of 3.
            setEachUserOnce(true)
            setRecord(true)
            setSubstitutesCount(0)
            setWinnersCount(1)
            setCountDown(3)
        }
    }

    override fun onPause() {
        super.onPause()

        //clean up and make fragment ready for next time
        contentAdapter.removeLoadingView()
        visibleItemCount = 0
        totalItemCount = 0
        pastVisibleItems = 0
        loading = true

    }

    private fun initViews() {
        binding?.apply {
            imageView4.setOnClickListener {
                goBack(this@ProfileFragment)
            }
            circleImageView.loadImagesWithGlidePlaceHolder(args.user.profilePicURL!!, ContextCompat.getDrawable(requireContext(), R.drawable.pp_place_holder)!!)
            textView4.text = args.user.username
            textView12.text = args.user.fullname


        }
    }


    private fun initRecyclerView() {
        if (binding?.recyclerView?.adapter == null) {
            binding?.apply {
                recyclerView.apply {
                    adapter = contentAdapter
                    // Three columns; the span lookup below makes the loading row take all three.
                    layoutManager = GridLayoutManager(this@ProfileFragment.context, 3).apply {
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                // posts take one column, the loading row spans the whole width
                                return when (contentAdapter.getItemViewType(position)) {
                                    Constant.VIEW_TYPE_ITEM -> 1
                                    Constant.VIEW_TYPE_LOADING -> 3
                                    else -> -1
                                }
                            }
                        }
                    }
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            // dy > -1 also accepts dy == 0, so the check runs on layout passes
                            // without movement as well as on downward scrolls.
                            if (dy > -1) {
                                visibleItemCount = (layoutManager as GridLayoutManager).childCount
                                totalItemCount = (layoutManager as GridLayoutManager).itemCount
                                pastVisibleItems = (layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
                                // Triggers when the last item is on screen, e.g. 9 visible
                                // children starting at position 30 with 39 items gives 9 + 30 >=
                                // 39.
                                if (loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                                    if (hasNextPage) {
                                        contentAdapter.addLoadingView()
                                        getUserFeed()
                                        // Cleared right after the request starts so further scroll
                                        // events do not queue duplicate requests for the same
                                        // cursor.
                                        loading = false
                                    }

                                }
                            }
                        }
                    })
                }
            }
            //set first batch of data
            args.timeline?.let {
                contentAdapter.setData(it, this)
            }
        }
    }

    private fun getUserFeed() {
        retrofitHelper.getUserFeed((requireActivity() as BeforeGiveAwayActivity).generateToken(), args.user.id.toString(), cursor, object : RetrofitResponseHandler<GetUserFeedResponse>() {
            override fun onResponse(response: GetUserFeedResponse) {
                // A page counts as successful only with a positive status and a non-empty
                // timeline; anything else takes the error path. The !! throws if status is null.
                when (response.status!! > 0 && !response.timeline.isNullOrEmpty()) {
                    true -> {
                        //add response into current list
                        cursor = response.cursor.toString()
                        hasNextPage = response.hasNextPage!!
                        loading = true
                        // The loading row is removed before appending so the new posts follow the
                        // last post rather than the spinner.
                        contentAdapter.removeLoadingView()
                        contentAdapter.addData(response.timeline!!)

                    }
                    false -> onError()
                }

            }

            override fun onError() {
                // A failed page or call: the next scroll asks for the same page again.
                loading = true
                contentAdapter.removeLoadingView()
                // The response can arrive after the fragment is detached, when requireContext
                // would throw, so the toast is shown only while added.
                if (isAdded)
                    Toast.makeText(requireContext(), getString(R.string.try_again), Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * Fills the activity's post fields first, then navigates with a PostDetail built from the same
     * timeline item.
     */
    override fun postClickListener(item: Timeline) {
        //set post details at global vars
        (requireActivity() as BeforeGiveAwayActivity).apply {
            setPostName(args.user.username.toString())
            setShortCode(item.shortcode.toString())
            setPostPhotoUrl(item.contents?.get(0)?.thumbnail.toString())
            setPostDesc("")
            // Strips the letters k and m and parses the rest, so "12k" is stored as 12.
            setCommentCount(item.commentCount!!.replace("k", "").replace("m", "").toInt())
            setPostUrl("http://instagram.com/p/${item.shortcode}")
        }
        navigateFragment(
            this@ProfileFragment,
            ProfileFragmentDirections.actionProfileFragmentToGiveAwaySettingsFragment(
                PostDetail(
                    null,
                    item.commentCount,
                    item.description.toString(),
                    item.id.toString(),
                    item.contents?.get(0)?.thumbnail.toString(),
                    null,
                    item.likeCount!!,
                    args.user.username.toString(),
                    item.shortcode.toString()
                )
            ))
    }


}
