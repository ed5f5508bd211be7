/*
 * Shows a paywall of coin packs from RevenueCat's current offering, lets the user buy one, and
 * records the new coin total. onFragmentCreate wires the legal links and close button, then calls
 * getOfferings. That call turns each available package into an InAppPurchaseModel and inflates one
 * row per model, and tapping a row goes through onClick to makePurchase. A successful purchase
 * raises the host activity's totalCoin, reports the pack to the backend, and stores the total
 * either as a RevenueCat attribute or in prefs and Firestore. A pending payment records the
 * request time instead.
 */
package com.of.giveawaypickerig.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.InAppPurchaseModel
import com.of.giveawaypickerig.data.entity.update.InAppPurchaseUpdateRequest
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.data.remote.RetrofitHelper
import com.of.giveawaypickerig.databinding.FragmentInAppPurchaseBinding
import com.of.giveawaypickerig.databinding.ItemPurchaseBinding
import com.of.giveawaypickerig.ui.adapter.IOnClickListener
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.MTStatusHelper
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.navigateFragment
import com.of.giveawaypickerig.utils.show
import com.of.giveawaypickerig.utils.showAlertMessage
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.purchasePackageWith
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * The fragment is its own IOnClickListener: bindLinearLayoutItem receives this as the listener, so
 * every row tap comes back to onClick here.
 */
class InAppPurchaseFragment : BaseFragment<FragmentInAppPurchaseBinding>(),IOnClickListener {

    /**
     * Assigned in onFragmentCreate, so addCoin and iapUpdate must not run before that callback.
     */
    private lateinit var sharedPrefHelper: SharedPrefHelper
    /**
     * Only ever appended to, so each call to getOfferings adds the packages on top of any already
     * listed.
     */
    private var inAppPurchaseList = ArrayList<InAppPurchaseModel>()

    private var retrofitHelper = RetrofitHelper()

    /**
     * The handler is set to null once its runnable has run, so a later stopCloseAnimation has
     * nothing left to cancel.
     */
    private var handler : Handler?= null
    private var runnable : Runnable? = null

    companion object{
        /**
         * Price of the one_coin pack parsed to a number. It lives in the companion, so it is
         * shared by all instances and outlives the fragment until another one_coin row overwrites
         * it.
         */
        var firstItemPrice = 0.0
    }
    override fun getViewBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentInAppPurchaseBinding.inflate(inflater!!, container, false)


    override fun onFragmentCreate() {
        // Created first because the purchase and coin-saving paths read and write through it.
        sharedPrefHelper = SharedPrefHelper(requireContext())
        (requireActivity() as BeforeGiveAwayActivity).apply {
            // The paywall uses a gray_white status bar, and onDestroyFragment puts white back.
            changeStatusBarColor(
                ContextCompat.getColor(
                    requireContext(), R.color.gray_white
                )
            )
        }
        binding?.apply {

            textViewPrivacyPolice.setOnClickListener {
                // Hands the privacy page address to the bottom sheet destination, which displays
                // it.
                navigateFragment(InAppPurchaseFragmentDirections.actionInAppPurchaseFragmentToBottomSheetDialog("https://legal-pages.example/privacy-policy/"))

            }

            textViewTermsOfUse.setOnClickListener {
                navigateFragment(InAppPurchaseFragmentDirections.actionInAppPurchaseFragmentToBottomSheetDialog("https://legal-pages.example/terms/"))
            }

            // The button is only revealed by startCloseButtonAnimation, so it cannot be tapped
            // during the first three seconds after a resume.
            closeButton.setOnClickListener {
                goBack(fragment = this@InAppPurchaseFragment)
            }

        }


        // Runs after the click wiring so the list fills into an already prepared layout.
        getOfferings()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the three-second delay on every resume, including returning from a legal page.
        startCloseButtonAnimation()

    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending reveal so it cannot fire while the fragment is paused.
        stopCloseAnimation()
    }

    override fun onDestroyFragment() {
        super.onDestroyFragment()
        (requireActivity() as BeforeGiveAwayActivity).apply {
            // Restores the white status bar that onFragmentCreate replaced.
            changeStatusBarColor(
                ContextCompat.getColor(
                    requireContext(), R.color.white
                )
            )
        }
    }

    private fun startCloseButtonAnimation() {

        handler = Handler(Looper.getMainLooper())
        // After the delay, fades the close button in from fully transparent to opaque over 1000 ms
        // and makes it visible.
        runnable = Runnable {
           val animation = AlphaAnimation(0f, 1f ).apply {
               duration = 1000
           }

            binding?.closeButton?.startAnimation(animation)
            binding?.closeButton?.show()

            handler = null
        }
        // The runnable runs on the main looper 3000 ms after this call.
        handler?.postDelayed(runnable!!,3000)
    }

    private fun stopCloseAnimation(){
        // Cancels only when a runnable exists. If it already ran, handler is null and
        // removeCallbacks is skipped.
        runnable?.let {
            handler?.removeCallbacks(it)
            handler = null
        }
    }



    private fun getOfferings() {

        (requireActivity() as BeforeGiveAwayActivity).showLoading()

        // Icons are matched to packages by position, so the first package gets the gift box, the
        // second the bolt, and so on for five icons.
        val mListDrawable = arrayListOf(
            ContextCompat.getDrawable(requireContext(),R.drawable.ic_gift_box),
            ContextCompat.getDrawable(requireContext(),R.drawable.ic_bolt),
            ContextCompat.getDrawable(requireContext(),R.drawable.ic_king),
            ContextCompat.getDrawable(requireContext(),R.drawable.ic_cup_pack),
            ContextCompat.getDrawable(requireContext(),R.drawable.ic_diamond)
        )

        // Loading stays shown until one of the two callbacks runs. Both stop it and reapply the
        // gray_white status bar.
        Purchases.sharedInstance.getOfferingsWith({ error ->
            // An error occurred
            if (isAdded){
                (requireActivity() as BeforeGiveAwayActivity).stopLoading()
                (requireActivity() as BeforeGiveAwayActivity).apply {
                    changeStatusBarColor(
                        ContextCompat.getColor(
                            requireContext(), R.color.gray_white
                        )
                    )
                }
                // The error branch only touches the activity when the fragment is still attached.
                showAlertMessage(requireActivity(), error.message)
            }

        }, { offerings ->
            // Access offerings here
            (requireActivity() as BeforeGiveAwayActivity).stopLoading()
            (requireActivity() as BeforeGiveAwayActivity).apply {
                changeStatusBarColor(
                    ContextCompat.getColor(
                        requireContext(), R.color.gray_white
                    )
                )
            }
            // Packages without a current offering yield nothing, leaving the list and the layout
            // empty.
            offerings.current?.availablePackages?.forEach {
                Log.v("onSuccessOfferings",it.toString())
                // The whole package is kept as identifier so makePurchase can hand it straight
                // back to RevenueCat.
                inAppPurchaseList.add(InAppPurchaseModel(it.product.title,it.product.description,it.product.price.formatted , identifier = it))
            }

            // Rows are added in list order, which also decides which drawable each row gets.
            inAppPurchaseList.forEachIndexed{ index,it ->
                bindLinearLayoutItem(it,this,mListDrawable[index]!!)
            }

        })

    }

    /**
     * Called by a row's click listener with the model bound to that row.
     */
    override fun onClick(item: InAppPurchaseModel) {
        makePurchase(item)
    }

    private fun makePurchase(item: InAppPurchaseModel) {

        Log.v("makePurchase",item.identifier.identifier)
        (requireActivity() as BeforeGiveAwayActivity).showLoading()


        // Loading is stopped inside both callbacks, so it stays visible while the store purchase
        // flow is open.
        Purchases.sharedInstance.purchasePackageWith(
            activity = requireActivity(),
            packageToPurchase = item.identifier,
            onError = { error, userCancelled ->

                if (isAdded){
                    Log.v("makePurchase",error.toString())
                    Log.v("makePurchase",userCancelled.toString())
                    (requireActivity() as BeforeGiveAwayActivity).stopLoading()

                    // A pending payment has not completed, so no coins are added. The user sees
                    // the store message, and OK leaves the paywall.
                    if (error.code == PurchasesErrorCode.PaymentPendingError){

                        MaterialAlertDialogBuilder(requireContext()).apply {
                            setMessage(error.message)
                            setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                                goBack(this@InAppPurchaseFragment)
                                dialog.dismiss()
                            }
                            show()

                            // Customer info is fetched only to time-stamp the pending purchase. A
                            // failure here is just logged.
                            Purchases.sharedInstance.getCustomerInfo(object:ReceiveCustomerInfoCallback{
                                override fun onError(error: PurchasesError) {
                                    Log.v("isSubscribeUser","false")
                                }

                                // Setting checkCoin to true signals the activity about the pending
                                // purchase. The Firestore write below runs even when the fragment
                                // is detached.
                                override fun onReceived(customerInfo: CustomerInfo) {
                                    //if make pending purchase
                                    if (isAdded){
                                        (requireActivity() as BeforeGiveAwayActivity).checkCoin.value = true
                                    }

                                    // customerInfo.requestDate is turned into epoch milliseconds
                                    // before being stored.
                                    val pendingDate=convertToCustomFormat(customerInfo.requestDate.toString())
                                    addLastPendingDate(pendingDate)
                                }
                            })
                        }

                    }
                    else{
                        // All other errors, including user cancellation, only show the store's
                        // message and keep the paywall open.
                        showAlertMessage(requireActivity(), error.message)
                    }
                }

            },
            onSuccess = { storeTransaction, customerInfo ->

                when(item.identifier.identifier) {
                    "one_coin" -> {
                        (requireActivity() as BeforeGiveAwayActivity).totalCoin += 1
                    }
                    "three_coin" -> {
                        (requireActivity() as BeforeGiveAwayActivity).totalCoin += 3
                    }
                    "five_coin" -> {
                        (requireActivity() as BeforeGiveAwayActivity).totalCoin += 5
                    }
                    "seven_coin" -> {
                        (requireActivity() as BeforeGiveAwayActivity).totalCoin += 7
                    }
                    "nine_coin" -> {
                        (requireActivity() as BeforeGiveAwayActivity).totalCoin += 9
                    }
                    else -> {
                    }

                }
                iapUpdate(item.identifier.identifier)

                if (MTStatusHelper.checkCoinsFromRC == true){

                    // Before this point totalCoin was raised by the count in the pack id (one_coin
                    // adds 1 up to nine_coin adding 9, unknown ids add 0). In this branch the
                    // total is stored only as the RevenueCat attribute coin.
                    Purchases.sharedInstance.setAttributes(mapOf("coin" to (requireActivity() as BeforeGiveAwayActivity).totalCoin.toInt().toString()))
                }
                else
                {
                    // Otherwise the total is saved to prefs and Firestore, and the purchase is
                    // logged by its id.
                    addCoin()
                    // The last non-subscription transaction in customerInfo is taken as the
                    // purchase that just finished.
                    addPurchaseId(customerInfo.nonSubscriptionTransactions.last().revenuecatId)
                }


                MaterialAlertDialogBuilder(requireContext()).apply {
                    // Loading is stopped after the success dialog is shown, and OK returns from
                    // the paywall.
                    setMessage(getString(R.string.in_app_purchase_success_message))
                    setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                        goBack(fragment = this@InAppPurchaseFragment)
                        dialog.dismiss()
                    }
                    show()
                    (requireActivity() as BeforeGiveAwayActivity).stopLoading()
                }

            }
        )
    }




    /**
     * Writes the activity's current totalCoin both to SharedPrefHelper and to Firestore.
     */
    fun addCoin(){
        sharedPrefHelper.saveCoin((requireActivity() as BeforeGiveAwayActivity).totalCoin.toInt())

        val db = FirebaseFirestore.getInstance()
        // ANDROID_ID keys the Firestore documents, while iapUpdate uses the id stored in prefs.
        val deviceId = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)

        val newCoin = hashMapOf(
            "deviceId" to deviceId,
            "coin" to (requireActivity() as BeforeGiveAwayActivity).totalCoin
        )


        // set replaces the whole document, so each device keeps one coins document holding only
        // the latest total.
        val coinDocumentRef = db.collection("coins").document(deviceId)
        coinDocumentRef.set(newCoin)
            .addOnSuccessListener { documentReference ->
                Log.d("firebaseTry", "DocumentSnapshot added with ID: $documentReference")
            }
            .addOnFailureListener { e ->
                Log.w("TAG", "Error adding document", e)
            }

    }

    /**
     * Sends the purchased pack id, the device id from prefs and the current time to the backend
     * through RetrofitHelper.
     */
    internal fun iapUpdate(packId: String) {
        // The pattern has no explicit locale or zone, so the time uses the device's defaults, to
        // the minute.
        val current = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())
       // Reads the id previously saved under the key id. It is not the ANDROID_ID used for
       // Firestore.
       val deviceId =  sharedPrefHelper.getString("id")

        retrofitHelper.iapUpdate(
            InAppPurchaseUpdateRequest(
                lastPurchaseDate = current,
                deviceId = deviceId,
                packId = packId
            )
        )

    }

    /**
     * Stores the time of the latest pending purchase for this device, given as an
     * epoch-millisecond string from convertToCustomFormat.
     */
    fun addLastPendingDate(lastPendingDate:String){

        val db = FirebaseFirestore.getInstance()
        val deviceId = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)

        val newLastPendingDate = hashMapOf(
            "deviceId" to deviceId,
            "lastPendingDate" to lastPendingDate
        )

        // One document per device, overwritten on each pending purchase, so only the newest date
        // is kept.
        val documentRef = db.collection("LastPendingDate").document(deviceId)
        documentRef.set(newLastPendingDate)
            .addOnSuccessListener { documentReference ->
                Log.d("firebaseTry", "DocumentSnapshot added with ID: $documentReference")
            }
            .addOnFailureListener { e ->
                Log.w("TAG", "Error adding document", e)
            }
    }

    /**
     * Records one purchase id per successful purchase in the non-RevenueCat coin path.
     */
    fun addPurchaseId(purchaseId:String ){

        val db = FirebaseFirestore.getInstance()
        val deviceId = Settings.Secure.getString(requireActivity().contentResolver, Settings.Secure.ANDROID_ID)

        val purchaseIdMap = hashMapOf(
            "deviceId" to deviceId,
            "purchaseId" to purchaseId
        )

        // add creates a new auto-id document each time, so purchaseList grows by one entry per
        // purchase instead of overwriting.
        db.collection("purchaseList")
            .add(purchaseIdMap)
            .addOnSuccessListener { documentReference ->
                // Purchase ID successfully added
                Log.d("firebaseTry", "DocumentSnapshot added with ID: $documentReference")
            }
            .addOnFailureListener { exception ->
                // Error occurred
                Log.w("TAG", "Error adding document", exception)
            }



    }

    /**
     * Expects the text format of java.util.Date.toString() in US English and returns its epoch
     * milliseconds as a decimal string.
     */
    internal fun convertToCustomFormat(dateStr: String): String {
        val timeZone = TimeZone.getTimeZone("UTC") // Set the time zone to UTC
        val inputFormat = SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US)
        inputFormat.timeZone = timeZone

        // A string that does not match the pattern makes parse throw.
        val date = inputFormat.parse(dateStr)
        val outputFormat = date.time
        return outputFormat.toString()
    }

    /**
     * Inflates one purchase row, fills its icon, title, description, price and discount label, and
     * appends it to linearLayoutForItem.
     */
    private fun bindLinearLayoutItem(item: InAppPurchaseModel, onClickListener: IOnClickListener, drawable: Drawable) {
        // full price of the pack when bought as single coins
        var diff = 0.0
        // Keeps only digits and commas. For example "€12,99" becomes "12,99", which turns into
        // 12.99 once the comma is swapped for a dot.
        val nonCurrencyChars = Regex("[^0-9,]")

        val binding = ItemPurchaseBinding.inflate(LayoutInflater.from(requireContext())).apply {

            item?.let {
                // The one_coin row sets the reference price and shows no discount. The other rows
                // read firstItemPrice as it stands when they are bound, so it must already hold
                // the one_coin price.
                if (it.identifier.identifier == "one_coin") {
                    it.price?.let { price ->
                        if (price != "" && price.isNotEmpty())
                            // A dot in the price is stripped, so "4.99" parses as 499.0. Both
                            // sides of the discount are parsed the same way, so the percentage
                            // still comes out right.
                            firstItemPrice = nonCurrencyChars.replace(price, "").replace(","
                                ,".").toDouble()
                    }
                    discountTextView.gone()
                } else {

                    when(item.identifier.identifier) {
                        "three_coin" -> {
                            // diff is what three single coins would cost, used as the base for the
                            // discount.
                            diff = 3 * firstItemPrice
                        }
                        "five_coin" -> {
                            diff = 5 * firstItemPrice
                        }
                        "seven_coin" -> {
                            diff = 7 * firstItemPrice
                        }
                        "nine_coin" -> {
                            diff = 9 * firstItemPrice
                        }
                        else -> {
                        }

                    }

                    // Discount is (diff − pack price) × 100 / diff, rounded. With firstItemPrice
                    // 10.0 and a three_coin price of 25,00: (30 − 25) × 100 / 30 = 16.67, shown as
                    // 17%.
                    discountTextView.text = this@InAppPurchaseFragment.binding?.root?.context?.getString(R.string.discount, "${((diff - nonCurrencyChars.replace(item.price!!, "").replace(","
                        ,".").toDouble()) * 100 / diff).roundToInt()}%")
                }
            }

            // Loads the positional drawable into profileImage, cropped to fill it.
            Glide.with(root.context)
                .load(drawable)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(profileImage)

            // Shows only the part of the store title before its first "(".
            textView.text = item.title.substring(0, item.title.indexOf("("))
            textView11.text = item.description
            priceTextView.text = item.price

            // The whole row is the tap target and passes this row's model to the listener.
            rootLayout.setOnClickListener {
                onClickListener.onClick(item)
            }
        }

        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Adds 10 pixels above and below each row, leaving the sides at zero.
        layoutParams.setMargins(0, 10, 0, 10)
        binding.root.layoutParams = layoutParams

        // Uses the fragment's binding, not the row binding shadowing it in this method, to reach
        // the container.
        this@InAppPurchaseFragment.binding?.linearLayoutForItem?.addView(binding.root)
    }
}
