/*
 * Runs the screen where a giveaway starts: the user pastes or types a post link, the server says
 * whether it is a post or a profile, and the screen moves on to the matching next screen. On each
 * resume it watches the clipboard to offer a paste button, resets the giveaway settings kept on
 * BeforeGiveAwayActivity, and fetches a status message. After that it loads the coin balance from
 * the API or from Firestore and registers the device with the server. The coin count lives in the
 * activity, in shared preferences and in Firestore, and most steps write it to more than one of
 * them. When the activity calls checkCoin, RevenueCat purchases newer than a stored pending date
 * and missing from a Firestore purchase list are turned into coins.
 */
package com.of.giveawaypickerig.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.getCoin.GetCoinResponse
import com.of.giveawaypickerig.data.entity.getHome.GetHomeRequest
import com.of.giveawaypickerig.data.entity.getHome.GetHomeResponse
import com.of.giveawaypickerig.data.entity.getHome.ProfileResponse
import com.of.giveawaypickerig.data.entity.local.TimeLineParcelizeList
import com.of.giveawaypickerig.data.entity.status.AppPromoteItem
import com.of.giveawaypickerig.data.entity.status.CheckMessageResponse
import com.of.giveawaypickerig.data.entity.update.Device
import com.of.giveawaypickerig.data.entity.update.InAppPurchaseUpdateRequest
import com.of.giveawaypickerig.data.entity.update.InsertIdRequest
import com.of.giveawaypickerig.data.entity.update.InsertIdResponse
import com.of.giveawaypickerig.data.entity.update.UpdateRequest
import com.of.giveawaypickerig.data.entity.update.User
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.data.remote.RetrofitResponseHandler
import com.of.giveawaypickerig.databinding.FragmentHomeBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.ICheckCoin
import com.of.giveawaypickerig.utils.MTStatusHelper
import com.of.giveawaypickerig.utils.Status
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.hasInternetConnection
import com.of.giveawaypickerig.utils.isInstagramUrl
import com.of.giveawaypickerig.utils.navigateFragment
import com.of.giveawaypickerig.utils.show
import com.of.giveawaypickerig.utils.showAlertMessage
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.models.Transaction

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Implements ICheckCoin so the host activity can ask this screen to check for purchases that have
 * not been credited yet.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>(), ICheckCoin {
    private lateinit var sharedPrefHelper: SharedPrefHelper
    /**
     * Set in onFragmentCreated; it is the same object that later code reaches by casting
     * requireActivity(), so writes through either path land on one activity.
     */
    private lateinit var beforeGiveAwayActivityData: BeforeGiveAwayActivity
    /**
     * Replaced on every onResume, and onPause removes the one made last, so the add and remove
     * calls always work on the same instance.
     */
    private lateinit var windowFocusListener: ViewTreeObserver.OnWindowFocusChangeListener
    private lateinit var clipboard: ClipboardManager
    /**
     * Only set below Android Q; it stays null otherwise, which is why onPause checks it before
     * removing.
     */
    private var clipBoardChangedListener: ClipboardManager.OnPrimaryClipChangedListener? = null
    /**
     * Holds the first clipboard item's text as a string. Because null text goes through
     * toString(), an empty clipboard gives the text "null" here rather than null.
     */
    private var clipBoardUri: String? = null
    private val retrofitHelper = RetrofitHelper()
    /**
     * Greys out the find button while the field is blank and gives it the active style otherwise.
     * The style is only a look: the click handler stays attached either way.
     */
    private val uriTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // A blank value is never a valid URL, so the grey branch is taken exactly when the
            // text is null or blank.
            if (!URLUtil.isValidUrl(s.toString()) && s.isNullOrBlank())
                binding?.findButton?.apply {
                    background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.grey))
                }
            else
                binding?.findButton?.apply {
                    background =
                        ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg)
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    }

    override fun getViewBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomeBinding {
        // The inflater must be non-null here; the view is not attached to the container because
        // the fragment machinery adds it.
        return FragmentHomeBinding.inflate(inflater!!, container, false)
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()
        // Registers this fragment with the activity as its ICheckCoin, so the activity's later
        // checkCoin call reaches getLastPendingDate.
        observeStatus()
        (requireActivity() as BeforeGiveAwayActivity).subscribeCheckCoin(this)
    }

    override fun onFragmentCreated() {
        // Sets up what later callbacks need: the preferences used for coins and ids, and the typed
        // activity reference.
        sharedPrefHelper = SharedPrefHelper(requireContext())
        beforeGiveAwayActivityData = requireActivity() as BeforeGiveAwayActivity
    }

    override fun onResume() {
        super.onResume()

        // Click listeners are set again on every resume; each set replaces the previous listener,
        // so they do not pile up.
        initViews()
        windowFocusListener =
            ViewTreeObserver.OnWindowFocusChangeListener {
                // when focus on their app (so they can copy share some data and resume the app)
                if (it && binding != null)
                    initClipBoard()
            }

        binding?.urlEditText?.addTextChangedListener(uriTextWatcher)

        clipboard =
            requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Below Android Q the clipboard can be read at any time, so a change listener keeps the
        // paste button current.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            initClipBoard()
            setClipBoardListener()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            binding?.rootView?.viewTreeObserver?.addOnWindowFocusChangeListener(
                windowFocusListener
            )
        // Reads the clipboard once more on every version, so the paste button matches the
        // clipboard as soon as the screen shows.
        initClipBoard()
        (requireActivity() as BeforeGiveAwayActivity).countDown = 3
        (requireActivity() as BeforeGiveAwayActivity).eachUserOnce = true
        (requireActivity() as BeforeGiveAwayActivity).record = true
        (requireActivity() as BeforeGiveAwayActivity).substitutesCount = 0
        (requireActivity() as BeforeGiveAwayActivity).winnersCount = 1
        // Starts the status request; its reply (or failure) is what triggers the coin load.
        checkMessage()
    }

    override fun onPause() {
        super.onPause()
        // Undoes what onResume added, so a paused screen neither reacts to focus or clipboard
        // changes nor keeps stale listeners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            binding?.rootView?.viewTreeObserver?.removeOnWindowFocusChangeListener(
                windowFocusListener
            )
        if (clipBoardChangedListener != null)
            clipboard.removePrimaryClipChangedListener(clipBoardChangedListener)
        clipBoardChangedListener = null
        // The field is cleared while the watcher is still attached, so the watcher greys the
        // button before it is removed.
        binding?.urlEditText?.setText("")
        binding?.urlEditText?.removeTextChangedListener(uriTextWatcher)
    }

    private fun initViews() {
        binding?.apply {
            findButton.setOnClickListener {
                findButtonAction()
            }
            coinLayout.setOnClickListener {
                // The coin counter opens the purchase screen.
                navigateFragment(null, R.id.action_homeFragment_to_inAppPurchaseFragment)
            }
            historyLayout.setOnClickListener {
                navigateFragment(null, R.id.action_homeFragment_to_historyFragment2)
            }
            sendMailButton.setOnClickListener {
                sendHelpEmail("Support - IG Giveaway")
            }
            imageView2.setOnClickListener {
                hideKeyboard(requireActivity())
            }
            rootView.setOnClickListener {
                hideKeyboard(requireActivity())
            }
            // Enter on a hardware or soft keyboard acts like the find button. The listener returns
            // false, so the key event still reaches the field after the search starts.
            urlEditText.setOnKeyListener { _, keyCode, event ->
                if (event != null)
                    if ((event.action == KeyEvent.ACTION_DOWN)
                        && (event.keyCode == KeyEvent.KEYCODE_ENTER)
                    ) {
                        activity?.let { hideKeyboard(it) }
                        findButtonAction()
                    }
                false
            }
            questionImageView.setOnClickListener {
                navigateFragment(null, R.id.action_homeFragment_to_howToMakeBottomSheet)
            }
        }
    }

    /**
     * Checks the network and the coin balance, then decides from the field's text. A valid URL
     * that is not Instagram either opens a matching promote dialog or shows an error. Empty text
     * shows an error. Anything else, including non-empty text that is not a valid URL, is sent to
     * the server.
     */
    private fun findButtonAction() {
        // check Internet
        if (requireContext().hasInternetConnection(requireActivity())) {
            // A balance of zero or less opens a dialog whose OK button leads to the purchase
            // screen instead of searching.
            if (beforeGiveAwayActivityData.totalCoin > 0) {
                // valid URL that is not an Instagram URL
                if (URLUtil.isValidUrl(binding?.urlEditText?.text.toString()) &&
                    !binding?.urlEditText?.text.toString().isInstagramUrl()
                ) {
                    // Check AppPromote
                    var showAppPromote = false
                    // Every promote item whose keyword appears in the text opens its own dialog;
                    // unlike showErrorOrAppPromote, the showAppPromote flag is not checked here.
                    MTStatusHelper.appPromote?.forEach {
                        if (binding?.urlEditText?.text.toString()
                                .contains(it.keyword.toString())
                        ) {
                            showAppPromoteDialog(it)
                            showAppPromote = true
                        }
                    }

                    if (!showAppPromote)
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.url_error),
                            Toast.LENGTH_SHORT
                        ).show()
                } else if (!URLUtil.isValidUrl(binding?.urlEditText?.text.toString()) &&
                    binding?.urlEditText?.text.toString().isEmpty()
                ) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.url_error),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The button is disabled while the request runs; both callbacks of
                    // fetchPostDetail enable it again.
                    binding?.findButton?.isClickable = false
                    binding?.findButton?.isFocusable = false
                    fetchPostDetail(binding?.urlEditText?.text.toString())
                }
            } else {
                MaterialAlertDialogBuilder(
                    requireContext(),
                    com.google.android.material.R.style.ThemeOverlay_AppCompat_Dialog_Alert
                )
                    .setMessage(getString(R.string.coin_error))
                    .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                        navigateFragment(null, R.id.action_homeFragment_to_inAppPurchaseFragment)
                        dialog.dismiss()
                    }
                    .show()
            }
        } else {
            requireContext().showAlertMessage(getString(R.string.network_error))
        }
    }

    private fun initClipBoard() {
        // Only the first clip item is used. A missing clip or text becomes the string "null",
        // which fails the URL check below.
        clipBoardUri = clipboard.primaryClip?.getItemAt(0)?.text.toString()
        initPasteButton()
    }

    private fun initPasteButton() {
        // if Uri is null or not stored show GONE
        binding?.apply {
            // The paste button is shown only for a non-empty, valid URL that is also an Instagram
            // URL.
            if (clipBoardUri == null || (clipBoardUri == "" || !URLUtil.isValidUrl(
                    clipBoardUri
                )) || !clipBoardUri!!.isInstagramUrl()
            ) {
                pasteTextView.gone()
                // When the clipboard holds no usable link, its text may still match a promote
                // keyword, so that dialog is given a chance here.
                showErrorOrAppPromote()
            } else {
                pasteTextView.show()
                pasteTextView.setOnClickListener {
                    // paste stored Uri text
                    urlEditText.setText(clipBoardUri)
                }
            }
        }
    }

    private fun setClipBoardListener() {
        // Reads the clipboard again on each change and refreshes the paste button, the same as
        // initClipBoard.
        clipBoardChangedListener = ClipboardManager.OnPrimaryClipChangedListener {
            clipBoardUri = clipboard.primaryClip?.getItemAt(0)?.text.toString()
            initPasteButton()
        }
        clipboard.addPrimaryClipChangedListener(clipBoardChangedListener)
    }

    private fun checkMessage() {
        // The reply sets up MTStatusHelper and the activity's mrc and mcc before getCoin runs,
        // because getCoin picks its coin source from the status stored here.
        retrofitHelper.checkMessage("",
            "1.2.0",
            object : RetrofitResponseHandler<CheckMessageResponse>() {
                override fun onResponse(response: CheckMessageResponse) {
                    // The answer can come after the app is left, when requireActivity() would throw.
                    if (!isAdded) return
                    if (response.show)
                        requireActivity().showAlertMessage(response.message.toString())
                    (requireActivity() as BeforeGiveAwayActivity).mrc = response.mrc
                    (requireActivity() as BeforeGiveAwayActivity).mcc = response.mcc
                    // The fourth argument is passed by position with true.
                    MTStatusHelper.statusResponseData = Status(
                        moveApp = response.moveApp,
                        postNotFoundText = response.postNotFoundText,
                        appPromote = response.appPromote,
                        true,
                        checkCoinsFromRC = response.checkCoinsFromRC
                    )
                    // Coins are loaded only after the status is stored, so checkCoinsFromRC
                    // reflects this reply.
                    getCoin()
                }

                override fun onError() {
                    // Without the status the coins are still loaded: from where the last status
                    // said, or from Firestore when none came.
                    if (isAdded) getCoin()
                }
            })
    }

    /**
     * Covers the screen with the loading animation and a tinted status bar while the server looks
     * up the link. The link is sent together with a token from the activity.
     */
    private fun fetchPostDetail(urlString: String) {
        binding?.animationView?.show()
        binding?.animationView?.playAnimation()
        binding?.overlayLayout?.show()
        beforeGiveAwayActivityData.changeStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.overlay_color_transparent
            )
        )
        retrofitHelper.getHomeResponse(GetHomeRequest(
            urlString, (requireActivity() as BeforeGiveAwayActivity).generateToken()
        ), object : RetrofitResponseHandler<GetHomeResponse>() {
            override fun onResponse(response: GetHomeResponse) {
                // The answer can come after the app is left, when requireContext() would throw.
                if (!isAdded) return
                binding?.findButton?.isClickable = true
                binding?.findButton?.isFocusable = true
                binding?.animationView?.pauseAnimation()
                binding?.animationView?.gone()
                binding?.overlayLayout?.gone()
                beforeGiveAwayActivityData.changeStatusBarColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                // A positive status is required, and status must be non-null here. A "post" reply
                // with at least one comment leads to the settings screen. A post with zero or
                // fewer comments shows a message built from "0" and the activity's mcc. A post
                // whose comment count is null only stores the shortcode and stays on this screen.
                if (response.status!! > 0 && response.responseType == "post") {
                    beforeGiveAwayActivityData.setShortCode(response.postResponse?.postDetail?.shortcode.toString())

                    if (response.postResponse?.postDetail?.commentCount != null && response.postResponse.postDetail.commentCount!! > 0) {
                        beforeGiveAwayActivityData.setPostName(
                            response.postResponse?.postDetail?.username.toString()
                        )
                        beforeGiveAwayActivityData.setPostPhotoUrl(response.postResponse?.postDetail?.imgUrl.toString())
                        beforeGiveAwayActivityData.setPostDesc(response.postResponse?.postDetail?.description.toString())
                        beforeGiveAwayActivityData.commentCount =
                            response.postResponse?.postDetail?.commentCount!!
                        // The URL is read again from the field rather than from urlString, so a
                        // retry from the dialog uses whatever the field holds at that time.
                        beforeGiveAwayActivityData.setPostUrl(binding?.urlEditText?.text.toString())
                        val directions =
                            HomeFragmentDirections.actionHomeFragmentToGiveAwaySettingsFragment(
                                response.postResponse.postDetail
                            )
                        navigateFragment(directions)
                    } else if (response.postResponse?.postDetail?.commentCount != null && response.postResponse.postDetail.commentCount!! <= 0) {
                        // Overwrites the shortcode set just above with the whole URL.
                        beforeGiveAwayActivityData.setShortCode(urlString)
                        requireContext().showAlertMessage(
                            getString(
                                R.string.less_than_20,
                                "0",
                                (requireActivity() as BeforeGiveAwayActivity).mcc.toString()
                            )
                        )
                    }
                } else if (response.status > 0 && response.responseType == "profile") {
                    // The reply must carry a profile object when its type is "profile".
                    openUserProfile(response.profileResponse!!)
                } else {
                    // Any other reply, including a zero or negative status, shows the
                    // server-provided not-found text.
                    showPostDetailNotFoundDialog(
                        MTStatusHelper.postNotFoundText
                    )
                }
            }

            override fun onError() {
                // The answer can come after the app is left, when requireContext() would throw.
                if (!isAdded) return
                binding?.findButton?.isClickable = true
                binding?.findButton?.isFocusable = true
                showPostDetailNotFoundDialog(MTStatusHelper.postNotFoundText)
                binding?.animationView?.pauseAnimation()
                binding?.animationView?.gone()
                binding?.overlayLayout?.gone()
                beforeGiveAwayActivityData.changeStatusBarColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
        })
    }

    private fun openUserProfile(profileResponse: ProfileResponse) {
        // Copies the timeline into a parcelable list so it can be passed as a navigation argument.
        // Each entry, the user, hasNextPage and cursor must all be non-null here.
        val timelineList = TimeLineParcelizeList()
        profileResponse.feed?.timeline?.forEach { timeline ->
            timelineList.add(timeline!!)
        }
        val action = HomeFragmentDirections.actionHomeFragmentToProfileFragment(
            timelineList,
            profileResponse.user!!,
            profileResponse.feed?.hasNextPage!!,
            profileResponse.feed?.cursor!!
        )
        navigateFragment(action)
    }

    /**
     * Starts the coin load from one source. Until that reply arrives, the value from preferences
     * is shown, and the later reply overwrites it. A null checkCoinsFromRC, as after a failed
     * status call, counts as false and goes to Firestore.
     */
    private fun getCoin() {
        if ((MTStatusHelper.checkCoinsFromRC) == true)
            getCoinFromApi()
        else
            getCoinRemote()

        // On the first run nothing is cached yet, so the server user id is looked up in Firestore
        // and pushData runs from there. Otherwise the cached coin count is shown and the server
        // record is inserted or updated right away.
        if (sharedPrefHelper.isFirstRun) {
            getUserIdFromFb()
            sharedPrefHelper.saveIsFirstRun(false)
        } else {
            beforeGiveAwayActivityData.totalCoin = sharedPrefHelper.coin.toLong()
            binding?.coinTextView?.text =
                getString(
                    R.string.total_coin,
                    beforeGiveAwayActivityData.totalCoin.toString()
                )
            pushData()
        }
    }

    private fun getCoinRemote() {
        val db = FirebaseFirestore.getInstance()
        val deviceID = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Looks up the coins document whose deviceId field is this device's ANDROID_ID. If there
        // is none, the coin count comes from preferences instead.
        db.collection("coins")
            .whereEqualTo("deviceId", deviceID)
            .get()
            .addOnCompleteListener { task ->
                // The result can come after the app is left, when requireContext() would throw.
                if (!isAdded) return@addOnCompleteListener
                if (task.isSuccessful) {
                    binding?.overlayLayout?.gone()
                    if (task.result.documents.size > 0)
                        beforeGiveAwayActivityData.totalCoin =
                            task.result.documents[0].data?.getValue("coin") as Long
                    else
                        beforeGiveAwayActivityData.totalCoin = sharedPrefHelper.coin.toLong()

                    binding?.coinTextView?.text =
                        getString(
                            R.string.total_coin,
                            beforeGiveAwayActivityData.totalCoin.toString()
                        )
                    binding?.animationView?.pauseAnimation()
                    binding?.animationView?.gone()
                    beforeGiveAwayActivityData.changeStatusBarColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                    // Saves the result to preferences, so the next resume shows it right away
                    // before any network reply.
                    sharedPrefHelper.saveCoin(beforeGiveAwayActivityData.totalCoin.toInt())

                } else {
                    binding?.coinTextView?.text =
                        getString(
                            R.string.total_coin,
                            beforeGiveAwayActivityData.totalCoin.toString()
                        )
                    binding?.animationView?.pauseAnimation()
                    binding?.animationView?.gone()
                    beforeGiveAwayActivityData.changeStatusBarColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.white
                        )
                    )
                }
            }
    }

    /**
     * Asks the API for this device's coin count while the overlay covers the screen. The overlay
     * stays up through retries until a reply arrives.
     */
    private fun getCoinFromApi() {
        binding?.overlayLayout?.show()
        binding?.animationView?.show()
        binding?.animationView?.playAnimation()
        beforeGiveAwayActivityData.changeStatusBarColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.overlay_color_transparent
            )
        )
        retrofitHelper.getCoin("ig-an", Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        ), object : RetrofitResponseHandler<GetCoinResponse>() {
            override fun onResponse(response: GetCoinResponse) {
                // The answer can come after the app is left, when requireContext() would throw.
                if (!isAdded) return
                binding?.overlayLayout?.gone()
                binding?.animationView?.pauseAnimation()
                binding?.animationView?.gone()
                beforeGiveAwayActivityData.changeStatusBarColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                // A reply that is not a success sets the balance to 1 and saves it. For example,
                // success=false with any coinCount leaves totalCoin at 1.
                if (response.success == true) {
                    // A successful reply must carry coinCount.
                    beforeGiveAwayActivityData.totalCoin = response.coinCount!!.toLong()
                    binding?.coinTextView?.text =
                        getString(
                            R.string.total_coin,
                            beforeGiveAwayActivityData.totalCoin.toString()
                        )
                    sharedPrefHelper.saveCoin(beforeGiveAwayActivityData.totalCoin.toInt())

                } else {
                    beforeGiveAwayActivityData.totalCoin = 1
                    binding?.coinTextView?.text =
                        getString(
                            R.string.total_coin,
                            beforeGiveAwayActivityData.totalCoin.toString()
                        )
                    sharedPrefHelper.saveCoin(beforeGiveAwayActivityData.totalCoin.toInt())
                }
            }

            // There is no retry limit: the request repeats every second for as long as it fails
            // and the fragment is added.
            override fun onError() {
                // Asks again a second later, while this screen is still there.
                Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) getCoinFromApi() }, 1000)
            }

        })
    }

    /**
     * A stored "id" means the server already knows this device, so it is updated. Without one, a
     * new record is created and its id is saved.
     */
    private fun pushData() {
        if (sharedPrefHelper.getString("id") != null)
            updateData(sharedPrefHelper.getString("id")!!)
        else
            insertData()
    }

    /**
     * Creates the server record with the app name, coin count and device details (version, model,
     * language, ANDROID_ID). The returned id is then kept both in preferences and in Firestore.
     */
    private fun insertData() {
        retrofitHelper.insertData(InsertIdRequest(
            User(
                "instagram-android-2", sharedPrefHelper.coin.toString(),
                Device(
                    "1.2.0", Build.DEVICE, "AN-" + Build.VERSION.RELEASE,
                    beforeGiveAwayActivityData.lang, Build.MODEL, Settings.Secure.getString(
                        requireActivity().contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                ), ArrayList(), ArrayList()
            )
        ),
            object : RetrofitResponseHandler<InsertIdResponse>() {
                override fun onResponse(response: InsertIdResponse) {
                    // Saving the id makes later pushData calls update this record instead of
                    // inserting a new one.
                    sharedPrefHelper.putString("id", response.id)
                    addUserIdToFb(response.id.toString())
                }

                override fun onError() {
                }

            })
    }

    /**
     * Sends the current coin count and device details for an existing id. No reply handler is
     * passed, and nothing is sent once the fragment is detached.
     */
    private fun updateData(id: String) {
        if (isAdded)
            retrofitHelper.update(
                UpdateRequest(
                    "instagram-android-2", "1.2.0",
                    sharedPrefHelper.coin.toString(), Build.DEVICE, id, "AN-" + Build.VERSION.RELEASE,
                    beforeGiveAwayActivityData.lang, Build.MODEL,
                    Settings.Secure.getString(
                        requireActivity().contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                )
            )
    }

    /**
     * Expects the format that Date.toString() produces, with English day and month names (hence
     * Locale.US). The zone name inside the string sets the instant, and the result is milliseconds
     * since the epoch as text, which checkPurchaseListAndAddCoin compares with the pending date.
     */
    private fun convertToCustomFormat(dateStr: String): String {
        // parses Date.toString() output into epoch milliseconds
        val timeZone = TimeZone.getTimeZone("UTC")
        val dateFormat: DateFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        dateFormat.timeZone = timeZone
        val date: Date = dateFormat.parse(dateStr)
        return date.time.toString()
    }

    /**
     * Starts the purchase check: reads this device's stored pending date. A value longer than two
     * characters goes on to RevenueCat. A shorter value, such as the empty string written after a
     * credit, marks the check as done. If no document exists, the flag is left unchanged.
     */
    private fun getLastPendingDate() {
        val db = FirebaseFirestore.getInstance()
        val deviceId = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        db.collection("LastPendingDate")
            .whereEqualTo("deviceId", deviceId)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.v("getLastPendingDate", task.result.documents.size.toString())
                    if (task.result.documents.size > 0) {
                        val lastPendingDate =
                            task.result.documents[0].data?.getValue("lastPendingDate") as String
                        if (lastPendingDate.length > 2) {
                            getPurchases(lastPendingDate)
                        } else
                            (requireActivity() as BeforeGiveAwayActivity).checkCoin.value = false
                    }
                } else
                    Log.v("getLastPendingDate", "notisSuccessful")
            }
    }

    /**
     * Fetches the RevenueCat customer info and passes only the one-time (non-subscription)
     * transactions on. On error only a log line is written.
     */
    private fun getPurchases(lastPendingDate: String) {
        Purchases.sharedInstance.getCustomerInfo(object : ReceiveCustomerInfoCallback {
            override fun onReceived(customerInfo: CustomerInfo) {
                Log.v("isSubscribeUser", customerInfo.toString())
                Log.v("getLastPendingDate", customerInfo.toString())
                getPurchasesId(
                    customerInfo.nonSubscriptionTransactions,
                    lastPendingDate
                )
            }

            override fun onError(error: PurchasesError) {
                Log.v("isSubscribeUser", "false")
            }

        })
    }

    /**
     * Loads the purchase ids already recorded for this device. Crediting goes on only while the
     * activity's checkCoin flag is still true and the fragment is added. If the list is empty,
     * nothing is credited.
     */
    private fun getPurchasesId(
        nonSubscriptionTransactions: List<Transaction>,
        lastPendingDate: String
    ) {
        val db = FirebaseFirestore.getInstance()
        val deviceId = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        db.collection("purchaseList")
            .whereEqualTo("deviceId", deviceId)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful && task.isComplete && task.result != null) {
                    if ((requireActivity() as BeforeGiveAwayActivity).checkCoin.value == true && isAdded) {
                        Log.v("getLastPendingDate", "getPurchasesId " + task.result.documents.size)
                        if (task.result.documents.size > 0) {
                            val purchaseIdList = arrayListOf<String>()
                            task.result.documents.forEach {
                                val purchaseId =
                                    it.data?.getValue("purchaseId") as String
                                purchaseIdList.add(purchaseId)
                            }
                            checkPurchaseListAndAddCoin(
                                nonSubscriptionTransactions,
                                lastPendingDate, purchaseIdList
                            )
                        }
                    }
                }
            }
    }

    /**
     * Credits each transaction whose revenuecatId is not in the recorded list and whose purchase
     * time is later than the pending date. Example: pending date "1000", a "three_coin" purchase
     * at 2000 ms with a new id, and a balance of 1 gives a balance of 4. The loop keeps going
     * after a credit, so several new purchases are all credited in one pass.
     */
    private fun checkPurchaseListAndAddCoin(
        nonSubscriptionTransactions: List<Transaction>, lastPendingDate: String,
        purchaseIdList: ArrayList<String>
    ) {
        for (item in nonSubscriptionTransactions) {
            if (!purchaseIdList.contains(item.revenuecatId) &&
                (convertToCustomFormat(item.purchaseDate.toString()).toLong() > lastPendingDate.toLong())
            ) {
                // An unknown product id adds nothing but is still reported and saved below.
                when (item.productId) {
                    "nine_coin" -> (requireActivity() as BeforeGiveAwayActivity).totalCoin += 9
                    "seven_coin" -> (requireActivity() as BeforeGiveAwayActivity).totalCoin += 7
                    "five_coin" -> (requireActivity() as BeforeGiveAwayActivity).totalCoin += 5
                    "three_coin" -> (requireActivity() as BeforeGiveAwayActivity).totalCoin += 3
                    "one_coin" -> (requireActivity() as BeforeGiveAwayActivity).totalCoin += 1
                }
                iapUpdate(item.productId)
                addCoin()
                // Clearing the pending date to an empty string makes the next getLastPendingDate
                // stop at its length check.
                addLastPendingDate("")
                Log.v("getLastPendingDate", beforeGiveAwayActivityData.totalCoin.toString())
                // The label is only touched while this screen is added and visible.
                if (isAdded && isVisible)
                    binding?.coinTextView?.text =
                        getString(R.string.total_coin, beforeGiveAwayActivityData.totalCoin.toString())
                (requireActivity() as BeforeGiveAwayActivity).checkCoin.value = false
            }
        }
    }

    /**
     * Reports one purchase with the local time in the device's default locale, the stored server
     * id (which may be null) and the product id. No reply handler is passed.
     */
    private fun iapUpdate(packId: String) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = Date()
        retrofitHelper.iapUpdate(
            InAppPurchaseUpdateRequest(
                dateFormat.format(date),
                sharedPrefHelper.getString("id"),
                packId
            )
        )
    }

    /**
     * Writes the activity's balance to preferences and to the coins document named after the
     * ANDROID_ID. set replaces the whole document, so only deviceId and coin remain in it.
     */
    fun addCoin() {
        sharedPrefHelper.saveCoin((requireActivity() as BeforeGiveAwayActivity).totalCoin.toInt())
        val db = FirebaseFirestore.getInstance()
        val deviceID = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val user: MutableMap<String, Any> = HashMap()
        user["deviceId"] = deviceID
        user["coin"] = (requireActivity() as BeforeGiveAwayActivity).totalCoin
        db.collection("coins").document(deviceID)
            .set(user)
            .addOnSuccessListener { }
            .addOnFailureListener { e -> Log.w("TAG", "Error adding document", e) }
    }

    /**
     * Stores the server user id under this device's ANDROID_ID, so a reinstall can find it again
     * through getUserIdFromFb. Nothing is written once the fragment is detached.
     */
    fun addUserIdToFb(userID: String) {
        if (isAdded) {
            val db = FirebaseFirestore.getInstance()
            val deviceID = Settings.Secure.getString(
                requireActivity().contentResolver,
                Settings.Secure.ANDROID_ID
            )
            val user: MutableMap<String, Any> = HashMap()
            user["deviceId"] = deviceID
            user["userId"] = userID
            db.collection("userID").document(deviceID)
                .set(user)
                .addOnSuccessListener { }
                .addOnFailureListener { e -> Log.w("TAG", "Error adding document", e) }
        }
    }

    /**
     * Used on the first run to recover a server id saved by an earlier install. pushData runs only
     * when a document is found, and an id of two characters or fewer is not saved, so that case
     * ends in insertData.
     */
    private fun getUserIdFromFb() {
        val db = FirebaseFirestore.getInstance()
        val deviceID = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        db.collection("userID")
            .whereEqualTo("deviceId", deviceID)
            .get()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    if (task.result.documents.size > 0) {
                        // The "userId" field must be a string, or this cast throws.
                        val userId = task.result.documents[0].data?.getValue("userId") as String
                        if (userId.length > 2)
                            sharedPrefHelper.putString("id", userId)
                        pushData()
                    }
                }
            }
    }

    /**
     * Overwrites this device's pending-date document with the given value.
     */
    fun addLastPendingDate(lastPendingDate: String) {
        val db = FirebaseFirestore.getInstance()
        val deviceID = Settings.Secure.getString(
            requireActivity().contentResolver,
            Settings.Secure.ANDROID_ID
        )
        val user: MutableMap<String, Any> = HashMap()
        user["deviceId"] = deviceID
        user["lastPendingDate"] = lastPendingDate
        db.collection("LastPendingDate").document(deviceID)
            .set(user)
            .addOnSuccessListener { }
            .addOnFailureListener { e -> Log.w("TAG", "Error adding document", e) }
    }

    /**
     * Builds a support mail whose body starts with blank lines for the user's text, followed by
     * app, system, device, language and ANDROID_ID lines. The clipboard link is added only when it
     * is an Instagram URL.
     */
    private fun sendHelpEmail(subject: String) {
        val body = StringBuilder("\n\n\n\n\n")
        val versionName = "App Version: 1.2.0\n"
        body.append(versionName)
        val androidVersion = "Android Version: ${Build.VERSION.RELEASE}" + "\n"
        body.append(androidVersion)
        val deviceModel = "Device Model: ${Build.MANUFACTURER} ${Build.MODEL}" + "\n"
        body.append(deviceModel)
        val language = "Language: ${Locale.getDefault()}" + "\n"
        body.append(language)
        val uuid = "UUID: ${
            Settings.Secure.getString(
                requireActivity().contentResolver,
                Settings.Secure.ANDROID_ID
            )
        }" + "\n"
        body.append(uuid)
        if (clipBoardUri != null) {
            // The string "null" is what initClipBoard stores for an empty clipboard, so it is
            // skipped along with a real null.
            if (clipBoardUri != "null")
                if (clipBoardUri!!.isInstagramUrl())
                    body.append("Clipboard Link: $clipBoardUri")
        }
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            type = "plain/text"
            putExtra(Intent.EXTRA_EMAIL, arrayListOf("support@giveaway.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, body.toString())
            // The subject and body are joined into the mailto URI without encoding.
            data = Uri.parse("mailto:support@giveaway.example?subject=" + subject + "&body=" + body)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.can_send_mail))
                .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                    val intent = Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse("https://mail.google.com"))
                    startActivity(intent)
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun hideKeyboard(activity: Activity) {
        val imm: InputMethodManager =
            activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With nothing focused, a new unattached view is used so there is a view to get the window
        // token from.
        var view: View? = activity.getCurrentFocus()
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    /**
     * Cannot be dismissed by tapping outside. The user can close it, search again with the field's
     * current text, or send a post feedback mail.
     */
    private fun showPostDetailNotFoundDialog(message: String) {
        val builder = MaterialAlertDialogBuilder(requireContext())

            .setTitle(getString(R.string.post_detail_not_found))
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.try_again)) { dialog, _ ->
                dialog.dismiss()
                fetchPostDetail(binding?.urlEditText?.text.toString())
            }
            .setNeutralButton(getString(R.string.send_mail)) { dialog, _ ->
                dialog.dismiss()
                sendHelpEmail("Post Feedback - IG Giveaway")
            }
        // The dialog may be shown after the activity window is gone; that exception is caught and
        // only logged.
        try {
            builder.show()
        } catch (e: WindowManager.BadTokenException) {
            Log.v("error", e.message.toString())
        }
    }


    /**
     * Runs on every status change for as long as the view is alive. A moveApp with show set opens
     * the move dialog, and then the clipboard is checked again for a promote keyword.
     */
    private fun observeStatus() {
        MTStatusHelper.status.observe(viewLifecycleOwner) { status ->
            status.moveApp?.let {
                if (it.show) {
                    val action = HomeFragmentDirections.actionGlobalMoveAppDialog(it)
                    navigateFragment(action)
                }
            }
            showErrorOrAppPromote()
        }
    }

    /**
     * A dialog appears only while MTStatusHelper.showAppPromote is true. Showing one sets the flag
     * to false, so at most one dialog comes from here until the flag is set again. A null keyword
     * is compared as the text "null".
     */
    private fun showErrorOrAppPromote() {
        MTStatusHelper.appPromote?.forEach {
            if (clipBoardUri != null) {
                if (clipBoardUri.toString()
                        .contains(it.keyword.toString())
                ) {
                    if (MTStatusHelper.showAppPromote == true)
                        showAppPromoteDialog(it)
                }
            }
        }
    }

    /**
     * The Download button opens the store page for appBundle, first through the market scheme and,
     * when no app handles that, through the store web page.
     */
    private fun showAppPromoteDialog(appPromoteItem: AppPromoteItem) {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle(appPromoteItem.title)
            .setMessage(appPromoteItem.description)
            .setCancelable(false)
            .setPositiveButton("Download") { dialog, _ ->
                dialog.dismiss()
                try {
                    binding!!.root.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + appPromoteItem.appBundle)
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    binding!!.root.context.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + appPromoteItem.appBundle
                            )
                        )
                    )
                }
            }.setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
        builder.show()
        // Set after show(), so the check in showErrorOrAppPromote stops further dialogs from that
        // path.
        MTStatusHelper.showAppPromote = false
    }

    /**
     * Called by the activity that this fragment subscribed to in onFragmentCreate; it starts the
     * pending-purchase check.
     */
    override fun checkCoin() {
        getLastPendingDate()
    }
}
