/*
 * Shows a bottom sheet that plays a bundled raw video on a loop and opens fully expanded at the
 * height of the window. onCreate applies a custom dialog theme, and onCreateView inflates the
 * binding and builds the player. onViewCreated then expands the sheet and skips the collapsed
 * state, and the dialog's show listener stretches the sheet's frame to the window height. The
 * player lives on the binding's video view from onCreateView until onDestroyView releases it.
 */
package com.of.giveawaypickerig.ui.howToMake

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.databinding.BottomSheetHowToMakeBinding

class HowToMakeBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetHowToMakeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment returns the root and the dialog adds it to
        // its own container.
        binding = BottomSheetHowToMakeBinding.inflate(inflater,container,false)
        initViews()
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With skipCollapsed set, dragging the expanded sheet down hides it instead of stopping at
        // the peek height.
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.behavior?.skipCollapsed = true
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog, and the
        // height is set only once the dialog is shown and holds the content.
        dialog.setOnShowListener { setupFullHeight(it as BottomSheetDialog) }
        return dialog
    }

    private fun initViews(){
        initPlayer()
    }
    private fun initPlayer() {
        // Created when the view is created, so each new view gets a new player bound to the video
        // view; onDestroyView releases it.
        val player = ExoPlayer.Builder(requireContext()).build()
        binding.videoview.player = player
        // The raw resource uri lets ExoPlayer read the video packed in the app's resources, so no
        // network or file access is needed.
        val mediaItem =
            MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(R.raw.gw).toString())

        player.addMediaItem(mediaItem)
        // REPEAT_MODE_ALL loops the single item, prepare starts loading it, and playWhenReady
        // begins playback once enough is buffered.
        player.repeatMode = Player.REPEAT_MODE_ALL
        player.prepare()
        player.playWhenReady=true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player made for this view stops and frees its resources with the view.
        binding.videoview.player?.release()
    }



    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog) {
        // design_bottom_sheet is the Material frame that wraps the fragment's view, and !! throws
        // if the dialog has no such view.
        val bottomSheet =
            bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        val behavior = BottomSheetBehavior.from(bottomSheet)
        val layoutParams = bottomSheet.layoutParams

        val windowHeight = getWindowHeight()
        // Giving the frame the full window height makes the expanded sheet cover the screen, for
        // example 2340 px on a 1080×2340 display.
        layoutParams?.height = windowHeight
        bottomSheet.layoutParams = layoutParams
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    private fun getWindowHeight(): Int {
        val displayMetrics = DisplayMetrics()
        (context as Activity?)!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

}
