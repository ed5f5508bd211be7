/*
 * Runs an animated draw that reveals each winner and substitute in turn, then passes the results
 * to the next screen. Two main-thread handlers take turns. giveAwayRunnable flips through one
 * pick's candidate comments every 100 ms, then hands over to the congratulations animation chain.
 * The last step of that chain posts congScreenRunnable a second later, which files the pick into
 * the winner or substitute list and restarts the flip loop for the next pick.
 * selectedPeopleCounter and loopIndexCounter are the shared cursors of this cycle; on creation a
 * coin is deducted and a usage record is sent.
 */
package com.of.giveawaypickerig.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.Comment
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.data.entity.update.GiveAwayUpdateRequest
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.databinding.FragmentGiveAwayBinding
import com.of.giveawaypickerig.ui.adapter.WinnerRecyclerViewAdapter
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.dpToPx
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder
import com.of.giveawaypickerig.utils.navigateFragment
import com.of.giveawaypickerig.utils.show
import com.of.giveawaypickerig.utils.MTStatusHelper
import com.revenuecat.purchases.Purchases

import java.text.SimpleDateFormat
import java.util.Date

class GiveAwayFragment : BaseFragment<FragmentGiveAwayBinding>() {

    /**
     * Created in onFragmentCreate on the main looper, so every flip step runs on the UI thread.
     */
    private lateinit var giveAwayHandler: Handler
    /**
     * Set by startGiveAwayRunnable and cleared by stopGiveAwayRunnable; the flip loop only reposts
     * itself while this is true.
     */
    private var started = false
    /**
     * Index into the current pick's commentsArrayList. It advances once per flip and is reset to 0
     * when the congratulations screen appears.
     */
    private var loopIndexCounter = 0
    private val winnerRecyclerViewAdapter = WinnerRecyclerViewAdapter()
    private val substitutesRecyclerViewAdapter = WinnerRecyclerViewAdapter()
    private val winnerList: MutableList<CommentForRoulette> = mutableListOf()
    private val substitutesList: MutableList<CommentForRoulette> = mutableListOf()
    /**
     * Number of picks already revealed; it doubles as the string key of the next entry in
     * mapForRoulette.
     */
    private var selectedPeopleCounter = 0
    private var currentRouletteData: CommentForRoulette? = null
    private val retrofitHelper = RetrofitHelper()
    private lateinit var sharedPrefHelper: SharedPrefHelper

    /**
     * Posted one second after the congratulations animation chain ends. It returns to the roulette
     * view, records the pick and starts the next round.
     */
    private val congScreenRunnable = Runnable {
        getBinding()?.let {
            it.congratulationsRootLayout.gone()
            it.giveAwayLayout.show()
            it.textView5.text = getString(R.string.congratulations)
            it.winnerListLayout.animate()
                .alpha(1f)
                .setDuration(300)
                .setStartDelay(300)
                .withEndAction {
                    // Winners go to the top list; the substitute list and its header views are
                    // only revealed when a substitute is recorded.
                    if (currentRouletteData!!.winnerType == WinnerTypeEnum.Winner) {
                        refreshWinnerRecyclerViewData(item = currentRouletteData!!)
                    } else {
                        it.textView7.show()
                        it.substitutesRecyclerView.show()
                        it.cupImageView2.show()
                        refreshSubstitutesRecyclerViewData(item = currentRouletteData!!)
                    }
                    // Incremented after the refresh call, so the refresh methods still see the
                    // index of the pick being added.
                    selectedPeopleCounter += 1

                    // Drops any still-queued post and puts the congratulation views back at their
                    // start values before the next round begins.
                    stopCongScreenRunnable()
                    setOriginalViewLocation()
                    startGiveAwayRunnable()


                }
            it.opacityView.animate()
                .alpha(.2f)
                .setDuration(300)
                .setStartDelay(300)
                .start()

        }

    }
    /**
     * One flip step of the roulette, or the finishing step once every entry of mapForRoulette has
     * been revealed.
     */
    private val giveAwayRunnable = Runnable {
        if (selectedPeopleCounter < data.mapForRoulette.size) {
            // Entries are looked up by the counter as a string, so the map is expected to hold
            // keys "0" up to size minus one.
            currentRouletteData = data.mapForRoulette[selectedPeopleCounter.toString()]
            getBinding()?.let {
                if (currentRouletteData?.winnerType == WinnerTypeEnum.Winner) {
                    it.textView5.text = getString(R.string.choosing_the_1_winner, currentRouletteData?.rankOfWin.toString())
                } else {
                    it.textView5.text = getString(R.string.choosing_the_1_substitute, currentRouletteData?.rankOfWin.toString())
                }
                // Shows the candidate at loopIndexCounter; the pick's actual result is
                // winnerComment, which is shown later on the congratulations screen.
                Glide.with(it.profileImage)
                    .load(currentRouletteData!!.commentsArrayList!![loopIndexCounter].imgUrl)
                    .placeholder(R.drawable.pp_place_holder)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it.profileImage)
                it.userNameTextView.text = currentRouletteData!!.commentsArrayList!![loopIndexCounter].username
            }
            loopIndexCounter += 1
            // With 5 candidates the loop shows indices 0 to 4, about 100 ms apart, and after the
            // fifth flip it moves to the congratulations screen.
            if (started && loopIndexCounter < currentRouletteData!!.commentsArrayList!!.size) {
                startGiveAwayRunnable()
            } else {
                stopGiveAwayRunnable()
                showCongratulationsScreen()
            }
        } else {
            // All picks are done: stop the loop and show the completed state
            stopGiveAwayRunnable()
            getBinding()?.touchLayout?.gone()
            getBinding()?.textView5?.text = getString(R.string.giveaway_comp)
            getBinding()?.nextStepButton?.show()
            (requireActivity() as GiveAwayActivity).showBackPressMessage = false
            getBinding()?.userInteractionClose?.gone()
            // When data.record is set, the screen recording is stopped one second after the
            // opacity animation finishes.
            if (data.record) {
                // Stop the recording a second after the opacity animation has reached its end value
                getBinding()?.opacityView?.animate()?.alpha(.2f)?.setStartDelay(0)?.withEndAction {
                    Handler(Looper.getMainLooper()).postDelayed({
                        data.stopScreenRecord()
                    }, 1000)
                }
            }
        }
    }


    /**
     * Host activity that holds the draw settings and counts. It is assigned in onFragmentCreate,
     * which must run before any runnable or helper here reads it.
     */
    private lateinit var data: GiveAwayActivity

    override fun getViewBinding(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentGiveAwayBinding.inflate(inflater!!, container, false)

    override fun onFragmentCreate() {
        sharedPrefHelper = SharedPrefHelper(requireContext())
        data = requireActivity() as GiveAwayActivity
        giveAwayHandler = Handler(Looper.getMainLooper())
        // Both handlers must exist before startGiveAwayRunnable runs.
        showCongScreenHandler = Handler(Looper.getMainLooper())
        // A coin is deducted once per draw: either as a RevenueCat "coin" attribute set to
        // totalCoin minus one, or through updateCoin.
        if (MTStatusHelper.checkCoinsFromRC == true) {
            Purchases.sharedInstance.setAttributes(mapOf("coin" to (((requireActivity() as GiveAwayActivity).totalCoin)?.toInt()?.minus(1)).toString()))
        } else {
            updateCoin()
        }
        // The first flip is posted with a 100 ms delay, so initViews below runs before it on the
        // same main thread.
        startGiveAwayRunnable()
        initViews()
        updateGiveAwayPicker()
    }

    /**
     * Removes any queued posts of both runnables so the loop stops advancing after the fragment is
     * destroyed.
     */
    override fun onDestroyFragment() {
        super.onDestroyFragment()
        stopCongScreenRunnable()
        stopGiveAwayRunnable()
    }

    private fun initViews() {
        setMargin()
        getBinding()?.let {
            // At this point selectedPeopleCounter is 0, so the title reads as choosing winner 1.
            it.textView5.text = getString(R.string.choosing_the_1_winner, (selectedPeopleCounter + 1).toString())
            it.winnerRecyclerView.adapter = winnerRecyclerViewAdapter
            it.winnerRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            winnerRecyclerViewAdapter.setData(winnerList)
            it.winnerRecyclerView.setItemViewCacheSize(50)

            it.substitutesRecyclerView.adapter = substitutesRecyclerViewAdapter
            it.substitutesRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            substitutesRecyclerViewAdapter.setData(substitutesList)
            it.substitutesRecyclerView.setItemViewCacheSize(50)
            it.nextStepButton.setOnClickListener {
                data.isBackPresEnable = true
                nextButtonAction()
            }
        }
    }

    private fun setMargin() {
        // When getDeviceInc() returns 5 or less, the next button gets 20 dp side margins and a
        // bottom margin of 20.
        if (data.getDeviceInc() <= 5) {
            val params = getBinding()?.nextStepButton?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(dpToPx(20), 0, dpToPx(20), 20)
            getBinding()?.nextStepButton?.layoutParams = params
        }
    }

    /**
     * Appends the new winner; from the fourth winner on (counter above 2), the list scrolls to the
     * new item's position.
     */
    private fun refreshWinnerRecyclerViewData(item: CommentForRoulette) {
        winnerList.add(item)
        winnerRecyclerViewAdapter.refreshData()
        if (selectedPeopleCounter > 2) {
            getBinding()?.winnerRecyclerView?.scrollToPosition(selectedPeopleCounter)
        }
    }

    /**
     * The scroll test uses the substitute's own position. For example, with 2 winners and counter
     * 4, 4 + 1 - 2 = 3 is above 2, so the list scrolls to index 2, which is the third substitute
     * just added.
     */
    private fun refreshSubstitutesRecyclerViewData(item: CommentForRoulette) {
        substitutesList.add(item)
        substitutesRecyclerViewAdapter.refreshData()
        if (selectedPeopleCounter + 1 - data.winnersCount > 2) {
            getBinding()?.substitutesRecyclerView?.scrollToPosition(selectedPeopleCounter - data.winnersCount)
        }
    }

    private fun stopGiveAwayRunnable() {
        started = false
        giveAwayHandler.removeCallbacks(giveAwayRunnable)
    }

    /**
     * Marks the loop as running and queues one flip 100 ms later; the runnable requeues itself
     * through this method.
     */
    private fun startGiveAwayRunnable() {
        started = true
        giveAwayHandler.postDelayed(giveAwayRunnable, 100)
    }
    private lateinit var showCongScreenHandler: Handler

    /**
     * Keeps the finished congratulations screen visible for one second before moving on.
     */
    private fun startCongScreenRunnable() {
        showCongScreenHandler.postDelayed(congScreenRunnable, 1000)
    }

    private fun stopCongScreenRunnable() {
        showCongScreenHandler.removeCallbacks(congScreenRunnable)
    }

    /**
     * Shows the pick's winnerComment with its rank and hides the roulette. It also zeroes the
     * alpha of the winner list and overlay so congScreenRunnable can fade them back in.
     */
    private fun showCongratulationsScreen() {
        getBinding()?.let {
            it.congratulationsRootLayout.show()
            it.congratulationsProfileImage.loadImagesWithGlidePlaceHolder(
                currentRouletteData!!.winnerComment!!.imgUrl,
                ContextCompat.getDrawable(requireContext(), R.drawable.pp_place_holder)!!
            )
            it.congratulationsUserNameTextView.text = currentRouletteData!!.winnerComment!!.username
            it.rankTextView.text = currentRouletteData!!.rankOfWin.toString()
            it.giveAwayLayout.gone()
            it.opacityView.alpha = 0f
            it.winnerListLayout.alpha = 0f
            startCongratulationsScreenAnimation()
        }
        loopIndexCounter = 0
    }

    /**
     * The steps run one after another through withEndAction: the profile image scales for 1 s,
     * then the layout fades in for 500 ms, then the title and the username each fade and slide.
     * For those last two, the later setDuration(500) overrides the 700, and the final step queues
     * congScreenRunnable.
     */
    private fun startCongratulationsScreenAnimation() {
        getBinding()?.animationView?.playAnimation()
        getBinding()?.congratulationsProfileImage?.animate()
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(1000)
            ?.withEndAction {
                getBinding()?.congLinearLayout?.animate()
                    ?.alpha(1f)
                    ?.setDuration(500)
                    ?.withEndAction {
                        getBinding()?.textViewCong?.animate()
                            ?.alpha(1f)
                            ?.setDuration(700)
                            ?.translationY(0f)
                            ?.setDuration(500)
                            ?.withEndAction {
                                getBinding()?.congratulationsUserNameTextView?.animate()
                                    ?.alpha(1f)
                                    ?.setDuration(700)
                                    ?.translationY(0f)
                                    ?.setDuration(500)
                                    ?.withEndAction {
                                        startCongScreenRunnable()
                                    }
                            }
                    }
            }
        getBinding()?.appNameImageView?.animate()
            ?.scaleX(1f)
            ?.scaleY(1f)
            ?.setDuration(1000)
    }

    /**
     * Restores the start state that the animation chain above animates from: zero scale, zero
     * alpha, the title shifted up by its own height and the username shifted down by three times
     * its height.
     */
    private fun setOriginalViewLocation() {
        getBinding()?.let {
            it.congratulationsProfileImage.scaleX = 0f
            it.congratulationsProfileImage.scaleY = 0f
            it.appNameImageView.scaleX = 0f
            it.appNameImageView.scaleY = 0f
            it.congLinearLayout.alpha = 0f
            it.textViewCong.translationY = -it.textViewCong.height.toFloat()
            it.textViewCong.alpha = 0f
            it.congratulationsUserNameTextView.translationY = 3 * it.congratulationsUserNameTextView.height.toFloat()
            it.congratulationsUserNameTextView.alpha = 0f
        }
    }

    /**
     * Builds the list handed to the result screen: winners first, then placeholder winners, then
     * substitutes.
     */
    private fun nextButtonAction() {
        val list = CommentsForRouletteArrayList()
        list.addAll(winnerList)

        // Pad the winners with placeholder entries so their count is a multiple of 3
        val mod = winnerList.size.mod(3)
        // For example, 4 winners give mod 1 and differ 2, so two placeholders are added for 6
        // winner slots. With 3 winners, mod is 0 and nothing is added.
        val differ = 3 - mod
        if (mod != 0) {
            for (i in 0 until differ) {
                // winnersCount grows with each placeholder, so it matches the padded winner
                // section of the list.
                data.winnersCount = data.winnersCount + 1
                list.add(
                    CommentForRoulette(
                        WinnerTypeEnum.Winner,
                        -1000,
                        arrayListOf(Comment("-100", "-100", "-100", "-100")),
                        Comment("-100", "-100", "-100", "-100")
                    )
                )
            }
        }
        list.addAll(substitutesList)
        navigateFragment(
            GiveAwayFragmentDirections.actionGiveAwayFragmentToGiveAwayResultFragment(list)
        )
    }

    /**
     * Saves totalCoin minus one locally, then writes it to the coins collection under the device
     * id, replacing that document's fields. The two listeners only log the result.
     */
    fun updateCoin() {
        val coin = (requireActivity() as GiveAwayActivity).totalCoin.toString().toInt()
        val newCoin = coin - 1
        sharedPrefHelper.saveCoin(newCoin)
        val db = FirebaseFirestore.getInstance()
        // The device id is used as the document key in the coins collection
        val deviceID: String = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val map = HashMap<String, Any>()

        map.put("deviceId", deviceID)
        map.put("coin", newCoin)

        db.collection("coins")
            .document(deviceID)
            .set(map)
            .addOnSuccessListener {
                Log.d(
                    "firebaseTry",
                    "DocumentSnapshot added with ID: $it"
                )
            }
            .addOnFailureListener { e ->
                Log.w(
                    "TAG",
                    "Error adding document",
                    e
                )
            }
    }

    /**
     * Sends a record of this draw stamped with the current local time, for example "2024-01-31
     * 14:05". It runs during onFragmentCreate, so winners_count holds the value set before
     * nextButtonAction pads the list.
     */
    private fun updateGiveAwayPicker() {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val currentDate : String = formatter.format(Date())
        retrofitHelper.giveAwayUpdate(
            GiveAwayUpdateRequest(
                comments_in_post = data.commentCount,
                date = currentDate,
                id = sharedPrefHelper.getString("id"),
                picked_comments = data.substitutesCount.toString(),
                post_url = data.postUrl,
                picker_user_post_name = data.postName,
                winners_count = data.winnersCount.toString()
            )
        )
    }
}
