/*
 * Shows a web page inside a bottom sheet, taking its address from the navigation arguments. The
 * view is inflated in onCreateView, the sheet style is set in onCreate, and the WebView is set up
 * and loaded in onStart, where a custom client keeps every followed link inside the same WebView.
 */
package com.of.giveawaypickerig.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.databinding.BottomSheetBinding

class BottomSheetDialog : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; onStart reaches it only through a safe call, so nothing runs if the
     * view was never created.
     */
    private var binding: BottomSheetBinding? = null
    private val args by navArgs<BottomSheetDialogArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog style only takes effect if it is set before the dialog is built, which is why
        // it is set here and not in onStart.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onStart() {
        super.onStart()
        binding?.apply {
            webView.webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Loading the link here and returning true keeps navigation inside this
                    // WebView instead of handing the link to another app.
                    url?.let { view?.loadUrl(it) }
                    return true
                }
            }
            webView.settings.javaScriptEnabled = true
            // Loaded once: a later onStart keeps the page the user has moved to.
            if (webView.url == null) webView.loadUrl(args.url)
        }
    }
}
