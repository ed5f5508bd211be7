/*
 * Shows the settings screen for a giveaway on a chosen post: a post summary, two switches and
 * three stepper counters for winners, substitutes and countdown. Settings live in fields of the
 * host BeforeGiveAwayActivity. initWithLastValues reads them back into the views, so the screen
 * shows earlier choices when it is shown again. openNextPage writes them out before moving to the
 * comment-fetching screen. The permission launcher must be registered before initViews wires any
 * click that can reach it. On Android versions before 13, turning recording on routes the
 * next-step click through a storage-permission check first.
 */
package com.of.giveawaypickerig.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.databinding.FragmentGiveAwaySettingsBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.hasInternetConnection
import com.of.giveawaypickerig.utils.navigateFragment
import com.of.giveawaypickerig.utils.showAlertMessage

/**
 * Every cast of requireActivity() in this class assumes the host is a BeforeGiveAwayActivity; any
 * other host throws ClassCastException.
 */
class GiveAwaySettingsFragment : BaseFragment<FragmentGiveAwaySettingsBinding>() {
    /**
     * Navigation arguments; postDetail supplies the username, description, image URL and like and
     * comment counts shown at the top.
     */
    private val args: GiveAwaySettingsFragmentArgs by navArgs()

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = FragmentGiveAwaySettingsBinding.inflate(inflater, container, false)

    override fun onFragmentCreate() {
        registerLauncher()
        initViews()
    }

    private fun initViews() {
        // These defaults are overwritten when initWithLastValues runs at the end of this method,
        // so the activity's stored values decide the final switch states.
        binding?.userOnceSwitchButton?.isChecked = true
        binding?.recordGiveAwaySwitchButton?.isChecked = true
        binding?.profileLayout?.setOnClickListener {
            val beforeGiveAwayActivity = requireActivity() as BeforeGiveAwayActivity
            openInstagram(beforeGiveAwayActivity.postUrl)
        }
        binding?.apply {
            nextStepButton.setOnClickListener {
                // Below Android 13 (TIRAMISU), recording needs WRITE_EXTERNAL_STORAGE.
                // checkSelfPermission then opens the next page itself once access is granted. On
                // newer versions, or with recording off, the page opens at once.
                if (binding?.recordGiveAwaySwitchButton!!.isChecked && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    checkSelfPermission(requireContext(),
                        requireActivity(),
                        requireView(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    openNextPage()
                }
            }
            winnerPlusImageButton.setOnClickListener {
                winnersCountTextView.setText(winnersCountTextView.text.toString().toInt() + 1)
            }
            // Winners step by 1 between 1 and 10.
            setImageButtonClickEvent(winnerMinusImageButton,
                winnerPlusImageButton,
                winnersCountTextView,
                1)
            // Substitutes step by 1 between 0 and 10.
            setImageButtonClickEvent(substitutesMinusImageButton,
                substitutesPlusImageButton,
                substitutesCountTextView,
                0)
            // Countdown steps by 3, from 3 up to 15.
            setImageButtonClickEventForStepThree(countDownMinusImageButton,
                countDownPlusImageButton,
                countDownCountTextView,
                3)
            titleTextView.text = args.postDetail.username
            descTextView.text = args.postDetail.description
            // Loads the post image with 10 px rounded corners and caches it on disk. The
            // placeholder drawable shows until the load finishes.
            Glide.with(this@GiveAwaySettingsFragment)
                .load(args.postDetail.imgUrl)
                .transform(RoundedCorners(10))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(ContextCompat.getDrawable(requireContext(), R.drawable.place_holder))
                .into(imageView3)
            // postDetail carries counts in one of two forms: raw numbers, which are shortened
            // here, or ready-made strings (commentCountS, likeCountS), which are shown as is. If
            // neither form is present, both text views keep their layout text.
            if (args.postDetail.commentCount != null && args.postDetail.commentCountS == null) {
                // Shortening drops digits and does not round. For example, 1234567 keeps "1" and
                // becomes "1M", 45678 becomes "45K", and 1999 becomes "1K".
                if (args.postDetail.commentCount!! > 999999) {
                    val text = args.postDetail.commentCount.toString()
                    commentCountTextView.text =
                        text.substring(0,
                            text.length - 6) + "M"
                } else if (args.postDetail.commentCount!! > 999) {
                    val text = args.postDetail.commentCount.toString()
                    commentCountTextView.text =
                        text.substring(0,
                            text.length - 3) + "K"
                } else {
                    commentCountTextView.text = args.postDetail.commentCount.toString()
                }
                // This branch is entered on commentCount alone, so likeCount must also be non-null
                // here or the !! throws.
                if (args.postDetail.likeCount!! > 999999) {
                    val text = args.postDetail.likeCount.toString()
                    likeCountTextView.text =
                        text.substring(0,
                            text.length - 6) + "M"
                } else if (args.postDetail.likeCount!! > 999) {
                    val text = args.postDetail.likeCount.toString()
                    likeCountTextView.text =
                        text.substring(0,
                            text.length - 3) + "K"
                } else {
                    likeCountTextView.text = args.postDetail.likeCount.toString()
                }
            } else if (args.postDetail.commentCountS != null) {
                commentCountTextView.text = args.postDetail.commentCountS
                likeCountTextView.text = args.postDetail.likeCountS
            }
            backPressButton.setOnClickListener {
                goBack()
            }
        }
        // Runs after the stepper listeners are set, and restores both the stored values and the
        // matching enabled or disabled button colours.
        initWithLastValues()
    }

    /**
     * Does nothing but show an alert when there is no connection. Otherwise it copies every
     * setting into the host activity, which the next screen reads from there. toInt() relies on
     * the counter texts holding only digits, which the steppers and initWithLastValues keep true.
     */
    private fun openNextPage() {
        if (hasInternetConnection(requireActivity().applicationContext, requireActivity())) {
            (requireActivity() as BeforeGiveAwayActivity).postDesc = args.postDetail.description
            (requireActivity() as BeforeGiveAwayActivity).countDown =
                binding?.countDownCountTextView?.text.toString().toInt()
            (requireActivity() as BeforeGiveAwayActivity).eachUserOnce =
                binding?.userOnceSwitchButton!!.isChecked
            (requireActivity() as BeforeGiveAwayActivity).record =
                binding?.recordGiveAwaySwitchButton!!.isChecked
            (requireActivity() as BeforeGiveAwayActivity).substitutesCount =
                binding?.substitutesCountTextView!!.text.toString().toInt()
            (requireActivity() as BeforeGiveAwayActivity).winnersCount =
                binding?.winnersCountTextView!!.text.toString().toInt()
            // Navigation happens only after all fields are written, so the target screen sees the
            // current settings.
            navigateFragment(actionId = R.id.action_giveAwaySettingsFragment_to_fetchingCommentsFragment)
        } else {
            showAlertMessage(requireActivity(), getString(R.string.network_error))
        }
    }

    /**
     * Wires a minus/plus stepper with step 1, floor minValue (must be non-null) and a fixed
     * ceiling of 10. Pink backgrounds mark a button that can still act, and grey ones mark a
     * button at its bound. The current value is always parsed from the TextView, which holds the
     * only copy.
     */
    private fun setImageButtonClickEvent(
        minusButton: ImageButton,
        plusButton: ImageButton,
        textView: TextView,
        minValue: Int?,
    ) {
        minusButton.setOnClickListener {
            // Leaving the ceiling re-enables plus. For example, at 10, minus turns plus pink and
            // the value becomes 9.
            if (textView.text.toString().toInt() >= 10) {
                plusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
                plusButton.setImageResource(R.drawable.ic_baseline_add_24)
            }
            // Clamps at the floor and greys minus once reached. For example, winners at 2 with
            // floor 1 gives 2 - 1 = 1 <= 1, so the text is set to "1" and minus turns grey.
            if (textView.text.toString().toInt() - 1 <= minValue!!) {
                minusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
                minusButton.setImageResource(R.drawable.ic_baseline_remove_24_grey)
                textView.text = minValue.toString()
            } else {
                textView.text =
                    (textView.text.toString().toInt() - 1).toString()
            }
        }
        plusButton.setOnClickListener {
            // Leaving the floor re-enables minus before the increment.
            if (textView.text.toString().toInt() == minValue) {
                minusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
                minusButton.setImageResource(R.drawable.ic_baseline_remove_24)
            }
            // Increments only below 10, so repeated taps at the ceiling leave the value unchanged.
            if (textView.text.toString().toInt() < 10) {
                textView.text =
                    (textView.text.toString().toInt() + 1).toString()
            }
            // Greys plus the moment the value reaches 10. For example, 9 becomes 10 and plus turns
            // grey.
            if (textView.text.toString().toInt() == 10) {
                plusButton.background =
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.rectangle_button_grey_bg)
                plusButton.setImageResource(R.drawable.ic_baseline_add_24_grey)
            }
        }
    }

    /**
     * Same stepper pattern as setImageButtonClickEvent, but with a step of 3 and a ceiling of 15,
     * for the countdown.
     */
    private fun setImageButtonClickEventForStepThree(
        minusButton: ImageButton,
        plusButton: ImageButton,
        textView: TextView,
        minValue: Int?,
    ) {
        minusButton.setOnClickListener {
            // The ceiling test uses 10 or more, which includes the 15 cap, so stepping down from
            // 15 or 12 sets plus pink.
            if (textView.text.toString().toInt() >= 10) {
                plusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
                plusButton.setImageResource(R.drawable.ic_baseline_add_24)
            }
            // For example, from 6 with floor 3 gives 6 - 3 = 3 <= 3, so the text is set to "3" and
            // minus turns grey.
            if (textView.text.toString().toInt() - 3 <= minValue!!) {
                minusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
                minusButton.setImageResource(R.drawable.ic_baseline_remove_24_grey)
                textView.text = minValue.toString()
            } else {
                textView.text =
                    (textView.text.toString().toInt() - 3).toString()
            }
        }
        plusButton.setOnClickListener {
            if (textView.text.toString().toInt() == minValue) {
                minusButton.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
                minusButton.setImageResource(R.drawable.ic_baseline_remove_24)
            }
            // For example, 12 becomes 15. The next check then greys plus, and further taps do
            // nothing.
            if (textView.text.toString().toInt() < 15) {
                textView.text =
                    (textView.text.toString().toInt() + 3).toString()
            }
            if (textView.text.toString().toInt() == 15) {
                plusButton.background =
                    ContextCompat.getDrawable(requireContext(),
                        R.drawable.rectangle_button_grey_bg)
                plusButton.setImageResource(R.drawable.ic_baseline_add_24_grey)
            }
        }
    }

    /**
     * If access is already granted, it goes straight to openNextPage. If the system says a
     * rationale should be shown, an indefinite snackbar asks first and its action starts the
     * request. Otherwise the request starts directly. The outcome arrives in the callback set up
     * in registerLauncher.
     */
    private fun checkSelfPermission(
        context: Context,
        activity: Activity,
        view: View,
        permission: String,
    ) {
        val rationale: String = getString(R.string.permission_required)
        val snackbar =
            Snackbar.make(view, rationale, Snackbar.LENGTH_INDEFINITE)
        if (ContextCompat.checkSelfPermission(
                context,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission)
            ) {
                snackbar.setAction(getString(R.string.give_permission)) {
                    permissionLauncher.launch(permission)
                }.show()
            } else {
                permissionLauncher.launch(permission)
            }
        } else {
            openNextPage()
        }
    }

    /**
     * Assigned only in registerLauncher; using it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * A grant continues to the next page. A denial shows a toast and opens this app's system
     * details screen (a "package:<name>" URI), where the user can grant the permission by hand.
     */
    private fun registerLauncher() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    openNextPage()
                } else {
                    Toast.makeText(requireContext(),
                        getString(R.string.permission_required),
                        Toast.LENGTH_LONG).show()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package",
                        requireActivity().applicationContext.packageName,
                        null)
                    intent.data = uri
                    startActivity(intent)
                }
            }
    }

    /**
     * Copies the host activity's stored settings into the views, then colours each stepper's
     * buttons to match the loaded value. This keeps the button colours in step with the click
     * handlers' bound checks.
     */
    private fun initWithLastValues() {
        binding?.userOnceSwitchButton?.isChecked =
            (requireActivity() as BeforeGiveAwayActivity).eachUserOnce
        binding?.recordGiveAwaySwitchButton?.isChecked =
            (requireActivity() as BeforeGiveAwayActivity).record
        binding?.substitutesCountTextView?.text =
            (requireActivity() as BeforeGiveAwayActivity).substitutesCount.toString()
        binding?.winnersCountTextView?.text =
            (requireActivity() as BeforeGiveAwayActivity).winnersCount.toString()
        binding?.countDownCountTextView?.text =
            (requireActivity() as BeforeGiveAwayActivity).countDown.toString()
        // Substitutes: at 10 or more only minus is active, from 1 to 9 both are, and at 0 minus is
        // grey while plus keeps its layout look.
        if (binding?.substitutesCountTextView?.text.toString().toInt() >= 10) {
            binding?.substitutesPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.substitutesPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24_grey)
            binding?.substitutesMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.substitutesMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else if (binding?.substitutesCountTextView?.text.toString().toInt() in 1..9) {
            binding?.substitutesPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.substitutesPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24)
            binding?.substitutesMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.substitutesMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else {
            binding?.substitutesMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.substitutesMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24_grey)
        }
        // Winners have a floor of 1, so the middle range here starts at 2 and the else branch
        // covers 1.
        if (binding?.winnersCountTextView?.text.toString().toInt() >= 10) {
            binding?.winnerPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.winnerPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24_grey)
            binding?.winnerMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.winnerMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else if (binding?.winnersCountTextView?.text.toString().toInt() in 2..9) {
            binding?.winnerPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.winnerPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24)
            binding?.winnerMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.winnerMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else {
            binding?.winnerMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.winnerMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24_grey)
        }
        // Countdown has a floor of 3 and a cap of 15. For example, a stored 15 greys plus, and a
        // stored 3 falls to the else branch and greys minus.
        if (binding?.countDownCountTextView?.text.toString().toInt() >= 15) {
            binding?.countDownPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.countDownPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24_grey)
            binding?.countDownMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.countDownMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else if (binding?.countDownCountTextView?.text.toString().toInt() in 4..14) {
            binding?.countDownPlusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.countDownPlusImageButton?.setImageResource(R.drawable.ic_baseline_add_24)
            binding?.countDownMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_bg_pink)
            binding?.countDownMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24)
        } else {
            binding?.countDownMinusImageButton?.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_button_grey_bg)
            binding?.countDownMinusImageButton?.setImageResource(R.drawable.ic_baseline_remove_24_grey)
        }
    }

    /**
     * First targets the Instagram app by package name. If it is not installed,
     * ActivityNotFoundException switches to a plain browsable VIEW intent for the same URL. If
     * that also fails, the exception is caught and nothing is shown.
     */
    private fun openInstagram(postUrl: String) {
        val uri = Uri.parse(postUrl)
        Log.v("openInstagram", uri.toString())
        val instagramIntent = Intent(Intent.ACTION_VIEW, uri)
        instagramIntent.setPackage("com.instagram.android")
        try {
            startActivity(instagramIntent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(postUrl)
            )
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            try {
                startActivity(intent)
            } catch (ex: Exception) {
            }
        }
    }
}
