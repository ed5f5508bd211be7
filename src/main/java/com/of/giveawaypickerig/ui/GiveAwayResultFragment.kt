/*
 * Shows the result of a giveaway: the winners passed in the navigation arguments are listed, and
 * the screen lets the user end the giveaway, share a text summary, open the post, and save
 * screenshots to the gallery. onFragmentCreate sets things up in a fixed order: it registers the
 * permission launcher, reads post data from the hosting GiveAwayActivity, splits the winners into
 * winner and substitute lists for the screenshot layout (the views ending in ForSS), and stores
 * the giveaway in history. A screenshot goes from the button through checkSelfPermission (below
 * Android 13) to takeScreenShot, which renders that layout into bitmaps for saveImage to write
 * through MediaStore or a plain file. winnerList, winnerListForSS, subsListForSS and the activity
 * in data are shared by most methods.
 */
package com.of.giveawaypickerig.ui

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.ContextCompat.startActivity
import androidx.core.view.marginStart
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.HistoryItem
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.data.local.LocalDataSource
import com.of.giveawaypickerig.data.local.SharedPrefHelper
import com.of.giveawaypickerig.databinding.FragmentGiveAwayResultBinding
import com.of.giveawaypickerig.ui.adapter.ResultScreenRecyclerViewAdapter
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.ui.history.AdapterForSS
import com.of.giveawaypickerig.utils.ArrayListConverter
import com.of.giveawaypickerig.utils.glideLoadImagesAndConvertBase64
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.loadImagesWithGlide
import com.of.giveawaypickerig.utils.loadImagesWithGlidePlaceHolder
import com.of.giveawaypickerig.utils.setMarginTopToStatusBar

import dagger.hilt.android.AndroidEntryPoint

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * Hilt generates Hilt_GiveAwayResultFragment as a subclass of BaseFragment, which is why this
 * class extends that generated type and why localDataSource can be injected.
 */
@AndroidEntryPoint(BaseFragment::class)
class GiveAwayResultFragment : Hilt_GiveAwayResultFragment<FragmentGiveAwayResultBinding>() {

    @Inject
    lateinit var localDataSource: LocalDataSource
    /**
     * Set from requireActivity() in onFragmentCreate; initSs, initViews, saveGiveaway and the
     * sharing code all read post fields from it, so it must be assigned before any of them run.
     */
    lateinit var data: GiveAwayActivity

    /**
     * Assigned by registerLauncher, the first step of onFragmentCreate; checkSelfPermission
     * launches it, and calling launch before that would hit an uninitialized lateinit.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var sharedPrefHelper: SharedPrefHelper

    /**
     * Filled only by initSs: entries of type Winner go here and all other kept entries go into
     * subsListForSS.
     */
    private val winnerListForSS = CommentsForRouletteArrayList()
    private val subsListForSS = CommentsForRouletteArrayList()

    /**
     * Normally shows winnerListForSS, but takeScreenShot briefly fills it with substitutes to
     * capture a second image.
     */
    private val adapterForSsWinners = AdapterForSS()
    private val adapterForSsSubs = AdapterForSS()

    private val args: GiveAwayResultFragmentArgs by navArgs()
    /**
     * Filled with the same element objects as args.winners, so the in-place changes made by
     * saveGiveaway also show up through this list.
     */
    private val winnerList = CommentsForRouletteArrayList()
    private val resultRecyclerViewAdapter = ResultScreenRecyclerViewAdapter()
    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentGiveAwayResultBinding.inflate(inflater, container, false)

    /**
     * Order matters: sharedPrefHelper must exist before startAppReviewFlow, and data and
     * winnerList must be filled before initSs, initViews and saveGiveaway read them.
     */
    override fun onFragmentCreate() {
        registerLauncher()
        sharedPrefHelper = SharedPrefHelper(requireContext())
        data = requireActivity() as GiveAwayActivity
        winnerList.addAll(args.winners)
        initSs()
        initViews()
        startAppReviewFlow()
        addBackPress()
        saveGiveaway()
    }

    private fun initSs() {
        binding?.profileLayoutForSS?.setMarginTopToStatusBar(18, 0, 18, 0)

        binding?.apply {
            titleTextViewForSS.text = data.postName
            descTextViewForSS.text = data.postDesc
            imageView3ForSS.loadImagesWithGlidePlaceHolder(
                data.postPhotoUrl.toString(),
                ContextCompat.getDrawable(requireContext(), R.drawable.place_holder)!!
            )
            dateTextViewForSS.text = getDate()

        }

        // An entry whose comment id is "-100" goes into neither list; any other entry is sorted by
        // type. For example, a Winner with id "a" goes to winnerListForSS, a Substitute with id
        // "b" goes to subsListForSS, and a Winner with id "-100" is dropped. A null winnerComment
        // has a null id, so it is sorted by type.
        winnerList.forEach { current ->
            if (current.winnerComment?.id == "-100" || current.winnerType != WinnerTypeEnum.Winner) {
                if (current.winnerComment?.id != "-100") {
                    subsListForSS.add(current)
                }
            } else {
                winnerListForSS.add(current)
            }
        }

        binding?.apply {
            gridLayoutForWinnersForSS.adapter = adapterForSsWinners
            // The screenshot grids use two columns, while the on-screen result grid in initViews
            // uses three.
            gridLayoutForWinnersForSS.layoutManager = GridLayoutManager(context, 2)

            adapterForSsWinners.setData(winnerListForSS, WinnerTypeEnum.Winner)
            gridLayoutForWinnersForSS.setItemViewCacheSize(50)

            gridLayoutForSubsForSS.adapter = adapterForSsSubs
            gridLayoutForSubsForSS.layoutManager = GridLayoutManager(context, 2)

            adapterForSsSubs.setData(subsListForSS, WinnerTypeEnum.Substitute)
            gridLayoutForSubsForSS.setItemViewCacheSize(50)
        }

    }

    /**
     * This mutates the objects in args.winners in place. The comment list is dropped and each
     * image URL is replaced by its Base64 form when the load completes. Every winner must have a
     * non-null winnerComment or the "!!" throws. The loads and the save run on the application's
     * context and scope, so they finish even when the giveaway is ended before them.
     */
    private fun saveGiveaway() {
        val appContext = requireContext().applicationContext
        args.winners.forEach {
            it.commentsArrayList = null
            appContext.glideLoadImagesAndConvertBase64(it.winnerComment!!.imgUrl) { base ->
                it.winnerComment?.imgUrl = base
            }
        }

        // Runs 300 ms later on the main thread. Nothing waits for the winner image conversions
        // started above, so the JSON reflects whatever imgUrl values are in place at that moment.
        Handler(Looper.getMainLooper()).postDelayed({
            appContext.glideLoadImagesAndConvertBase64(data.postPhotoUrl.toString()) { base ->
                val fileName = UUID.randomUUID().toString()
                saveJsonToAppFolder(fileName, ArrayListConverter().fromArrayList(args.winners))
                // This coroutine lives as long as the app's process, not this screen.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    localDataSource.saveHistory(
                        HistoryItem(
                            userName = data.postName.toString(),
                            date = getDate(),
                            thumbnail = base,
                            postUrl = data.postUrl.toString(),
                            description = data.postDesc.toString(),
                            winnerList = fileName
                        )
                    )
                }
            }
        }, 300)
    }

    private fun startAppReviewFlow() {
        // The flag is cleared before the request is made, so even a failed request is not tried
        // again unless something sets the flag back.
        if (sharedPrefHelper.showReview) {
            if (isAdded) {
                sharedPrefHelper.saveShowReview(false)

                val manager = ReviewManagerFactory.create(requireContext())

                val request = manager.requestReviewFlow()
                // The request runs asynchronously; if it fails, nothing else happens and no error
                // is shown.
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result

                        // requireActivity() throws if the fragment has been detached by the time
                        // the request completes.
                        val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                        flow.addOnCompleteListener { _ ->
                        }

                    }
                }
            }
        }
    }

    private fun initViews() {
        setMargin()
        binding?.apply {
            winnerRecyclerView?.adapter = resultRecyclerViewAdapter
            // The on-screen grid has three columns and receives winnerList unfiltered, so it also
            // receives the "-100" entries that initSs leaves out.
            winnerRecyclerView?.layoutManager = GridLayoutManager(context, 3)
            resultRecyclerViewAdapter.setData(winnerList)
            winnerRecyclerView?.setItemViewCacheSize(50)


            userNameTextView.text = data.postName
            descTextView.text = data.postDesc
            data.postPhotoUrl?.let {
                profileImage.loadImagesWithGlide(it)
            }
            // The activity finishes only when the user taps OK; Cancel just closes the dialog.
            appCompatButton.setOnClickListener {
                MaterialAlertDialogBuilder(requireContext())
                    .setMessage(getString(R.string.do_you_want_end_giveaway))
                    .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                        dialog.dismiss()
                        requireActivity().finish()
                    }
                    .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }.show()

                // This runs as soon as the button is pressed, before the user answers the dialog,
                // so the recording stops even if the user then cancels.
                if (data.record) {
                    data.stopScreenRecord()
                }
            }

            ssButton.setOnClickListener {
                // Below Android 13 the legacy storage permission is checked first. From Android 13
                // on, the screenshot starts at once, and saveImage takes its MediaStore branch,
                // which inserts the app's own images.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    checkSelfPermission(
                        requireContext(),
                        requireActivity(),
                        requireView(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    takeScreenShot()
                }
            }


            shareButton.setOnClickListener {
                shareTextWithIntent()
            }

            // The intent is first limited to the Instagram app's package. If that app is missing,
            // ActivityNotFoundException is caught and the same URL is opened with an unrestricted
            // VIEW intent, for example in a browser.
            linearLayout2.setOnClickListener {
                val uri: Uri = Uri.parse(data.postUrl)
                val instagramIntent = Intent(Intent.ACTION_VIEW, uri)

                instagramIntent.setPackage("com.instagram.android")

                try {
                    startActivity(binding?.root!!.context, instagramIntent, null)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        binding!!.root.context,
                        Intent(
                            Intent.ACTION_VIEW, Uri.parse(data.postUrl)
                        ),
                        null
                    )
                }
            }
        }
    }

    private fun setMargin() {
        // When getDeviceInc() returns 5 or less, the end button gets top and bottom margins of 15
        // px and left and right margins equal to the recycler view's start margin; setMargins
        // takes pixel values.
        if (data.getDeviceInc() <= 5) {
            binding?.appCompatButton?.layoutParams = (binding?.appCompatButton?.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(
                    binding?.winnerRecyclerView!!.marginStart,
                    15,
                    binding!!.winnerRecyclerView.marginStart,
                    15)
            }
        }
    }

    private fun shareTextWithIntent() {
        // A heading is added just before the rank-1 Winner and the rank-1 Substitute; every other
        // entry is written as "rank. username" unless its username is "-100". For example, alice
        // and bob as Winners 1 and 2 and carol as Substitute 1 give "Winners:\n1. alice\n2.
        // bob\nSubstitutes:\n1. carol\n". Every entry needs a non-null winnerComment, or the "!!"
        // throws.
        val shareBody = buildString {
            append("${data.postName} Instagram Giveaway\n\n")
            winnerList.forEach {
                if (it.rankOfWin != 1 || it.winnerType != WinnerTypeEnum.Winner) {
                    if (it.rankOfWin != 1 || it.winnerType != WinnerTypeEnum.Substitute) {
                        if (it.winnerComment!!.username != "-100") {
                            append("${it.rankOfWin}. ${it.winnerComment?.username}\n")
                        }
                    } else {
                        append(getString(R.string.substitutes) + ":\n")
                        append("${it.rankOfWin}. ${it.winnerComment!!.username}\n")
                    }
                } else {
                    if (it.winnerComment!!.username != "-100") {
                        append(getString(R.string.winners) + ":\n")
                        append("${it.rankOfWin}. ${it.winnerComment?.username}\n")
                    }
                }
            }
            append("\nThis users chosen by Giveaway Picker. Download for Android: https://play.google.com/store/apps/details?id=com.of.giveawaypickerig")
        }
        data.shareIntent(shareBody)
    }

    /**
     * Passing this fragment as the owner ties the callback to its lifecycle, so it is removed when
     * the fragment is destroyed. While this screen is shown, back opens the same end-giveaway
     * dialog instead of navigating back.
     */
    private fun addBackPress() {
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // This check always passes here, because the callback is created enabled and
                    // the shown code never disables it.
                    if (isEnabled) {
                        MaterialAlertDialogBuilder(requireContext())
                            .setMessage(getString(R.string.do_you_want_end_giveaway))
                            .setPositiveButton(
                                resources.getString(R.string.ok)
                            ) { dialog, _ ->
                                dialog.dismiss()
                                requireActivity().finish()
                            }
                            .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                                dialog.dismiss()
                            }.show()
                    }
                }
            })
    }

    fun getDate(): String {
        // Uses the default locale and time zone, with a two-digit day and an unpadded month: day 5
        // of month 3 gives "05/3/" followed by the four-digit year.
        return SimpleDateFormat("dd/M/yyyy").format(Date())
    }

    private fun takeScreenShot() {
        // With no substitutes, their heading and grid are hidden so the image shows no empty
        // section.
        if (subsListForSS.size < 1) {
            binding?.subsTextForSS?.gone()
            binding?.gridLayoutForSubsForSS?.gone()
        }
        // One image is taken when the total is 8 and both counts are even, when the total is 7 and
        // at least one count is even, or when the total is under 7. So 4 winners and 4 substitutes
        // give one image, while 5 and 3 (total 8, both odd) or any total above 8 go to the last
        // branch.
        if (((winnerListForSS.size + subsListForSS.size == 8) && (winnerListForSS.size % 2 == 0) && (subsListForSS.size % 2 == 0))
            ||
            ((winnerListForSS.size + subsListForSS.size == 7) && ((winnerListForSS.size % 2 == 0) || (subsListForSS.size % 2 == 0)))
        ) {
            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)

        } else if (winnerListForSS.size + subsListForSS.size < 7) {
            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)

        } else {
            // The substitutes are hidden first so that the first image holds only winners; they
            // stay hidden after the winners are restored.
            binding?.subsTextForSS?.gone()
            binding?.gridLayoutForSubsForSS?.gone()

            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)

            if (subsListForSS.size > 0) {
                binding?.winnerTextForSS?.text = getString(R.string.substitutes)
                adapterForSsWinners.setData(subsListForSS, WinnerTypeEnum.Substitute)
                // The myLooper() "!!" holds because this runs on the main thread, from a click or
                // from the permission callback. The 200 ms delay lets the grid lay out the
                // substitutes before the view is drawn, and the restore at 300 ms runs after that
                // capture.
                Handler(Looper.myLooper()!!).postDelayed({
                    val bitmap = loadBitmapFromView(binding?.rootLayoutForSS!!)
                    saveImage(bitmap)
                }, 200)

                Handler(Looper.myLooper()!!).postDelayed({
                    binding?.winnerTextForSS?.text = getString(R.string.winners)
                    adapterForSsWinners.setData(winnerListForSS, WinnerTypeEnum.Winner)
                }, 300)
            }
        }

    }


    /**
     * Draws the view at its current laid-out size into an ARGB_8888 bitmap, which uses 4 bytes per
     * pixel, so 1080 by 2000 pixels take about 8.6 MB. A view with zero width or height makes
     * createBitmap throw IllegalArgumentException.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val b = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    /**
     * From Android Q on, a MediaStore row is created under Pictures/<app name>, the PNG is written
     * to it, and then the row is published. On older versions, the PNG is written to a folder
     * named after the app in external storage, and its path is registered with MediaStore through
     * the DATA column.
     */
    private fun saveImage(
        finalBitmap: Bitmap,
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = contentValues()
            values.put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "Pictures/" + getString(R.string.app_name)
            )
            // While IS_PENDING is set, other apps cannot see the item; the update after the write
            // clears it.
            values.put(MediaStore.Images.Media.IS_PENDING, true)
            val uri: Uri? =
                requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
            // If insert returns null, nothing is written and no toast is shown.
            if (uri != null) {
                try {
                    saveImageToStream(
                        finalBitmap, requireActivity().contentResolver.openOutputStream(uri)
                    )
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    requireActivity().contentResolver.update(uri, values, null, null)
                    Toast.makeText(
                        requireContext(), getString(R.string.save_to_gallery), Toast.LENGTH_SHORT
                    ).show()

                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {

            val dir = File(
                Environment.getExternalStorageDirectory()
                    .toString() + "/" + getString(R.string.app_name)
            )
            if (!dir.exists()) {
                dir.mkdirs()
            }
            // The file name is the current time in milliseconds plus ".png".
            val fileName = System.currentTimeMillis().toString() + ".png"
            val file = File(dir, fileName)
            try {
                saveImageToStream(finalBitmap, FileOutputStream(file))
                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, file.absolutePath)
                requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
                )

                Toast.makeText(
                    requireContext(),
                    getString(R.string.save_to_gallery),
                    Toast.LENGTH_SHORT
                ).show()

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    private fun contentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so 12345678000 ms is stored as
        // 12345678 for DATE_ADDED.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) values.put(
            MediaStore.Images.Media.DATE_TAKEN,
            System.currentTimeMillis()
        )
        return values
    }

    /**
     * A null stream means nothing is written. PNG is lossless, so the quality value 100 has no
     * effect. Errors are only printed, so callers cannot tell whether the write succeeded.
     */
    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun saveJsonToAppFolder(fileName: String, fileContent: String) {
        // MODE_PRIVATE replaces any existing file with the same name. The activity's context is
        // used, so the file is written also after this fragment is gone.
        data.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            // Kotlin's toByteArray() encodes in UTF-8 by default.
            it.write(fileContent.toByteArray())
        }
    }

    /**
     * If permission is granted, the screenshot starts. If it is denied, a toast explains why, and
     * this app's details page in system settings opens so the user can grant the permission by
     * hand.
     */
    private fun registerLauncher() {
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            if (it) {
                takeScreenShot()
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.permission_required),
                    Toast.LENGTH_LONG
                ).show()

                val intent =
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", requireActivity().applicationContext.packageName, null)
                startActivity(intent)
            }
        }
    }

    /**
     * If the permission is already granted, the screenshot starts directly. If the system advises
     * showing a rationale, an indefinite snackbar offers the request. Otherwise, as on a first
     * request, the request is launched at once and its result goes to the callback in
     * registerLauncher.
     */
    private fun checkSelfPermission(
        context: Context,
        activity: Activity,
        view: View,
        permission: String
    ) {
        // The snackbar is built on every call but shown only in the rationale case.
        val snackBar =
            Snackbar.make(view, getString(R.string.permission_required), Snackbar.LENGTH_INDEFINITE)
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                snackBar.setAction(getString(R.string.give_permission)) {
                    permissionLauncher.launch(permission)
                }.show()
            } else {
                permissionLauncher.launch(permission)
            }
        } else {
            takeScreenShot()
        }
    }
}
