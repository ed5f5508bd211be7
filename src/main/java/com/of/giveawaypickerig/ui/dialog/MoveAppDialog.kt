/*
 * Shows a non-titled dialog that fills its title, description, app name and icon from navigation
 * arguments and sends the user to that app's store listing. The view is inflated in onCreateView.
 * Then onViewCreated clears the window background and calls initViews, which fills the views and
 * wires both buttons. The forced flag in the arguments decides whether a cancel path exists at
 * all.
 */
package com.of.giveawaypickerig.ui.dialog

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import com.of.giveawaypickerig.databinding.AlertDialogMoveAppBinding
import com.of.giveawaypickerig.utils.gone
import com.of.giveawaypickerig.utils.loadImagesWithGlide

class MoveAppDialog:DialogFragment() {
    /**
     * Set in onCreateView. Every later use goes through a safe call, so those steps are skipped if
     * it is null.
     */
    private var binding: AlertDialogMoveAppBinding?=null
    /**
     * Read lazily from the fragment's arguments. The data object supplies title, description,
     * appName, appIconURL, appURL and forced.
     */
    private val args:MoveAppDialogArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding=AlertDialogMoveAppBinding.inflate(inflater,container,false)
        //setup Dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside touches no longer close the dialog, so the buttons wired in
        // initViews are the only way out.
        dialog?.setCancelable(false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears the default dialog window background so only the inflated layout's own drawing is
        // visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initViews()

    }

    private fun initViews(){
        binding?.let { dataBinding ->
            dataBinding.titleTextView.setText(args.data.title)
            dataBinding.descriptionTextView.setText(args.data.description)
            dataBinding.appNameTextView.setText(args.data.appName)
            loadImagesWithGlide(dataBinding.appImageView , args.data.appIconURL)
        }
        // When forced is true the cancel button is hidden, and with the dialog not cancelable it
        // stays open until the user leaves through the download button.
        if (!args.data.forced){
            // the cancel button stays visible and closes the dialog
            binding?.cancelButton?.setOnClickListener{dismiss()}
        }else{
            binding?.cancelButton?.gone()
        }
        binding?.downloadButton?.setOnClickListener {
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "market://details?id=${args.data.appURL}"
                            )
                        )
                    )
                } catch (ex: ActivityNotFoundException) {
                    // Runs only when no activity handles the market URI. The https form can be
                    // opened by a browser, and an exception from this call is not caught here.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "https://play.google.com/store/apps/details?id=${args.data.appURL}"
                            )
                        )
                    )
            }
        }

    }

}
