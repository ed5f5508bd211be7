/*
 * Shows one saved giveaway draw by loading a HistoryItem for the id in the navigation arguments.
 * It fills the visible header and a parallel set of "ForSS" views that exist only to be captured
 * as images, then lists winners and substitutes read from a JSON file in app storage. The root
 * stays hidden until the record arrives; initViews then fills both view sets, and initWinners
 * splits the entries into winnerList and subsList. The screenshot button passes a
 * storage-permission check below API 33, after which takeScreenShot renders rootLayoutForSS into
 * one or two bitmaps and saveImage writes each one to the gallery.
 */
package com.of.giveawaypickerig.ui.history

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
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList
import com.of.giveawaypickerig.data.entity.local.CommentForRoulette
import com.of.giveawaypickerig.data.entity.local.HistoryItem
import com.of.giveawaypickerig.data.entity.local.WinnerTypeEnum
import com.of.giveawaypickerig.data.local.LocalDataSource
import com.of.giveawaypickerig.databinding.FragmentHistoryDetailBinding
import com.of.giveawaypickerig.databinding.ItemForHistoryDetailBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.ArrayListConverter
import com.of.giveawaypickerig.utils.decodeBase64ToBitmapAndLoadImageView
import com.of.giveawaypickerig.utils.dpToPx
import com.of.giveawaypickerig.utils.goBack
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.show
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class HistoryDetailFragment : Hilt_HistoryDetailFragment<FragmentHistoryDetailBinding>() {

    @Inject
    lateinit var localDataSource: LocalDataSource
    /**
     * Feeds the two-column grid inside the capture layout; takeScreenShot also swaps substitutes
     * into it temporarily for a second image.
     */
    private val adapterForSsWinners: AdapterForSS = AdapterForSS()
    private val adapterForSsSubs: AdapterForSS = AdapterForSS()
    private val args: HistoryDetailFragmentArgs by navArgs()
    /**
     * Filled once by initWinners and read by takeScreenShot to decide how many images to produce
     * and what each shows.
     */
    private val winnerList: CommentsForRouletteArrayList = CommentsForRouletteArrayList()
    private val subsList: CommentsForRouletteArrayList = CommentsForRouletteArrayList()
    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentHistoryDetailBinding {
        return FragmentHistoryDetailBinding.inflate(layoutInflater, container, false)
    }

    /**
     * The permission launcher is registered before anything else, because the screenshot button's
     * permission path calls launch on the lateinit permissionLauncher.
     */
    override fun onFragmentCreate() {
        super.onFragmentCreate()
        registerLauncher()
        // Hides the whole screen so empty placeholder views are not seen while the record loads;
        // initViews shows it again.
        binding?.root?.gone()

        // The lookup runs in a coroutine tied to the view lifecycle, so it is cancelled if the
        // view is destroyed before the record arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            localDataSource.getHistoryById(args.historyItemId.toInt()).also {

                initViews(it)
            }
        }
    }

    /**
     * Every header value is written twice, once to the visible view and once to its "ForSS" twin,
     * so the captured image matches the screen.
     */
    private fun initViews(historyItem: HistoryItem) {
        binding?.root?.show()

        binding?.apply {

            imageView3.decodeBase64ToBitmapAndLoadImageView(historyItem.thumbnail)
            imageView3ForSS.decodeBase64ToBitmapAndLoadImageView(historyItem.thumbnail)

            titleTextView.text = historyItem.userName
            titleTextViewForSS.text = historyItem.userName
            descTextView.text = historyItem.description
            descTextViewForSS.text = historyItem.description
            dateTextView.text = historyItem.date
            dateTextViewForSS.text = historyItem.date

            profileLayout.setOnClickListener {

                openInstagram(historyItem.postUrl)
            }

            backButton.setOnClickListener {
                goBack()
            }

            screenShotButton.setOnClickListener {

                // Below API 33 the legacy WRITE_EXTERNAL_STORAGE grant is needed for the file path
                // saveImage uses; on API 33 and later the capture starts directly.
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
        }

        // historyItem.winnerList holds the name of a file in the app's private files directory,
        // not the list itself; its text is parsed back into entries.
        initWinners(
            ArrayListConverter().fromString(
                getJsonFileFromAppFolder(
                    historyItem.winnerList
                )
            )
        )
    }

    /**
     * When there are no substitutes, their heading and grid are hidden so the captured image has
     * no empty section.
     */
    private fun takeScreenShot() {

        if ((subsList.size < 1)) {
            binding?.subsTextForSS?.gone()
            binding?.gridLayoutForSubsForSS?.gone()
        }

        // Since && binds tighter than ||, a single image is taken when the total is 8 with both
        // counts even, or when the total is 7 with either count even. For example, 4 winners and 4
        // substitutes, or 3 winners and 4 substitutes, fit in one image.
        if ((winnerList.size + subsList.size == 8) && ((winnerList.size % 2 == 0) && (subsList.size % 2 == 0)) || (winnerList.size + subsList.size == 7) && ((winnerList.size % 2 == 0) || (subsList.size % 2 == 0))) {
            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)

        } else if ((winnerList.size + subsList.size < 7)) {
            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)

        } else {
            // In every other case, such as 5 winners and 3 substitutes, the first image holds only
            // the winners grid.
            binding?.subsTextForSS?.gone()
            binding?.gridLayoutForSubsForSS?.gone()
            val bitmap = loadBitmapFromView(binding!!.rootLayoutForSS)
            saveImage(bitmap)
            if (subsList.size > 0) {
                // Capture the substitutes in a second image using the winners grid
                binding?.winnerTextForSS?.text = getString(R.string.substitutes)
                adapterForSsWinners.setData(subsList, WinnerTypeEnum.Substitute)
                // The delay lets the grid redraw with the substitute rows before the view is drawn
                // into the second bitmap.
                Handler(Looper.myLooper()!!).postDelayed({

                    val bitmap2 = loadBitmapFromView(binding!!.rootLayoutForSS)
                    saveImage(bitmap2)
                }, 200)
                // Runs after the second capture has been scheduled, and puts the winners heading
                // and rows back into the capture grid.
                Handler(Looper.myLooper()!!).postDelayed({
                    binding?.winnerTextForSS?.text = getString(R.string.winners)
                    adapterForSsWinners.setData(winnerList, WinnerTypeEnum.Winner)
                }, 300)
            }
        }
    }

    /**
     * Entries whose winnerComment id equals "-100" are skipped. Entries typed Winner go to
     * winnerList, and every other entry goes to subsList, whatever its type. Each kept entry is
     * also inflated as a row in the visible linear layouts, so the screen and the capture grids
     * show the same people.
     */
    private fun initWinners(arrayList: CommentsForRouletteArrayList) {

        for (item in arrayList) {

            // winnerComment is dereferenced with !!, so an entry without it throws here.
            if (item.winnerComment!!.id != "-100" && item.winnerType == WinnerTypeEnum.Winner) {

                bindLinearLayoutItemForWinners(item)
                winnerList.add(item)

            } else if (item.winnerComment!!.id != "-100") {

                bindLinearLayoutItemForSubs(item)
                subsList.add(item)
            }
        }

        binding?.apply {

            gridLayoutForWinnersForSS.adapter = adapterForSsWinners
            gridLayoutForWinnersForSS.layoutManager = GridLayoutManager(context, 2)
            adapterForSsWinners.setData(winnerList, WinnerTypeEnum.Winner)
            // A cache of 50 keeps bound rows around, so the grid can be drawn to a bitmap without
            // rebinding rows the user never scrolled to.
            gridLayoutForWinnersForSS.setItemViewCacheSize(50)

            gridLayoutForSubsForSS.adapter = adapterForSsSubs
            gridLayoutForSubsForSS.layoutManager = GridLayoutManager(context, 2)
            adapterForSsSubs.setData(subsList, WinnerTypeEnum.Substitute)
            gridLayoutForSubsForSS.setItemViewCacheSize(50)

        }
        // Hides the visible substitutes section when there are none; the capture copy is handled
        // separately in takeScreenShot.
        if ((subsList.size < 1)) {
            binding?.subsText?.gone()
            binding?.linearLayoutForSubs?.gone()
        }
    }

    /**
     * Builds one visible winner row with avatar, username and rank, adds a 10 dp top margin, and
     * makes it open that user's profile.
     */
    private fun bindLinearLayoutItemForWinners(item: CommentForRoulette) {

        val wBinding = ItemForHistoryDetailBinding.inflate(LayoutInflater.from(requireContext()))

        wBinding.profileImage.decodeBase64ToBitmapAndLoadImageView(item.winnerComment!!.imgUrl)
        wBinding.userName.text = (item.winnerComment!!.username)
        wBinding.rankTextView.text = item.rankOfWin.toString()

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, dpToPx(10), 0, 0)

        wBinding.rootLayout.layoutParams = params

        wBinding.rootLayout.requestLayout()

        wBinding.rootLayout.setOnClickListener {

            openInstagram("http://instagram.com/" + item.winnerComment!!.username)
        }

        binding?.linearLayoutForWinners?.addView(wBinding.root)

        binding?.root?.requestLayout()

    }

    /**
     * Builds a substitute row the same way as a winner row, but sets ConstraintLayout.LayoutParams
     * on the row before adding it to linearLayoutForSubs.
     */
    private fun bindLinearLayoutItemForSubs(item: CommentForRoulette) {

        val sBinding = ItemForHistoryDetailBinding.inflate(LayoutInflater.from(requireContext()))

        sBinding.profileImage.decodeBase64ToBitmapAndLoadImageView(item.winnerComment!!.imgUrl)
        sBinding.userName.text = (item.winnerComment!!.username)
        sBinding.rankTextView.text = item.rankOfWin.toString()

        val params = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.setMargins(0, dpToPx(10), 0, 0)

        sBinding.rootLayout.layoutParams = params

        sBinding.rootLayout.requestLayout()

        sBinding.rootLayout.setOnClickListener {

            openInstagram("http://instagram.com/" + item.winnerComment!!.username)
        }


        binding?.linearLayoutForSubs?.addView(sBinding.root)

        binding?.root?.requestLayout()
    }

    /**
     * Targets the Instagram app first. If it is not installed, the same URL is opened by any
     * browsable handler. If that also fails, the exception is ignored and nothing happens.
     */
    private fun openInstagram(postUrl: String) {

        val uri: Uri = Uri.parse(postUrl)
        Log.v("openInstagram", uri.toString())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.setPackage("com.instagram.android")

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(postUrl))
            intent2.addCategory(Intent.CATEGORY_BROWSABLE)
            try {
                startActivity(intent2)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Draws the view at its current laid-out size, so it must already have a nonzero width and
     * height; Bitmap.createBitmap rejects zero dimensions.
     */
    private fun loadBitmapFromView(v: View): Bitmap {
        val b: Bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    /**
     * On API 29 and later the image goes into Pictures/<app name> through MediaStore. Earlier
     * versions write a file directly into external storage and then register its path.
     */
    private fun saveImage(bitmap: Bitmap) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = contentValues()
            contentValues.put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + getString(R.string.app_name)
            )
            // IS_PENDING keeps the new entry hidden from other apps until the bytes are written;
            // it is cleared after the stream closes.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, true)

            // RELATIVE_PATH and IS_PENDING are introduced in API 29.

            val uri: Uri? = requireActivity().contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues
            )
            // If the insert returns no Uri, nothing is written and no toast is shown.
            if (uri != null) {
                try {
                    val outputStream = requireActivity().contentResolver.openOutputStream(uri)
                    saveImageToStream(bitmap, outputStream)
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                    requireActivity().contentResolver.update(uri, contentValues, null, null)
                    Toast.makeText(requireContext(),
                        getString(R.string.save_to_gallery),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            // The folder is created at the root of external storage under the app name, and each
            // capture gets a millisecond timestamp as its name, e.g. 1700000000000.png.
            val imagesDir: String =
                Environment.getExternalStorageDirectory()
                    .toString() + File.separator + getString(R.string.app_name)
            val file = File(imagesDir)
            if (!file.exists()) {
                file.mkdirs()
            }
            val fileName = System.currentTimeMillis().toString() + ".png"
            val currentFile = File(file, fileName)
            try {
                val fileOutputStream = FileOutputStream(currentFile)
                saveImageToStream(bitmap, fileOutputStream)
                val values = ContentValues()
                // The DATA column carries the absolute file path so the gallery indexes the file
                // that was just written.
                @Suppress("DEPRECATION") values.put(
                    MediaStore.Images.Media.DATA, currentFile.absolutePath
                )
                requireActivity().contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                )
                Toast.makeText(requireContext(),
                    getString(R.string.save_to_gallery),
                    Toast.LENGTH_SHORT
                ).show()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Common MediaStore values for a PNG: DATE_ADDED is stored in seconds and DATE_TAKEN in
     * milliseconds, hence the division by 1000 on one of them only.
     */
    private fun contentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        }
        return values
    }

    /**
     * A null stream, as openOutputStream may return, is skipped silently. PNG is lossless, so the
     * quality value of 100 has no effect.
     */
    private fun saveImageToStream(bitmap: Bitmap, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Because the fold starts from an empty string and prefixes every line with a newline, lines
     * "a" and "b" give "\na\nb". The result always begins with a newline when the file has any
     * lines.
     */
    private fun getJsonFileFromAppFolder(filename: String): String {

        return requireContext().openFileInput(filename).bufferedReader().useLines { lines ->

            lines.fold("") {
                    content,
                    text ->
                "$content\n$text"
            }
        }
    }

    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * A granted result starts the capture. A denied result shows a toast and opens this app's
     * system settings page so the permission can be enabled there.
     */
    private fun registerLauncher() {
        permissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
                if (result) {
                    //permission granted
                    takeScreenShot()
                } else {
                    //permission denied
                    Toast.makeText(requireContext(), getString(R.string.permission_required), Toast.LENGTH_LONG)
                        .show()

                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri =
                        Uri.fromParts("package", requireActivity().applicationContext.packageName, null)
                    intent.data = uri
                    startActivity(intent)
                }
            }

    }

    /**
     * If the permission is already granted, the capture starts at once. If the system advises a
     * rationale, an indefinite snackbar waits for the user to tap its action before requesting.
     * Otherwise the request is launched directly.
     */
    private fun checkSelfPermission(
        context: Context,
        activity: Activity,
        view: View,
        permission: String
    ) {
        val snackBar = Snackbar.make(
            view, getString(R.string.permission_required), Snackbar.LENGTH_INDEFINITE
        )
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
