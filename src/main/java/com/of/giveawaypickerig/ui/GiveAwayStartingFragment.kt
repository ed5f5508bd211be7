/*
 * Runs the countdown shown before the draw. An animation view plays, and on each repeat the number
 * in textViewCount drops by one while a scale animator makes the number pulse. When recording is
 * on, the countdown waits until the activity reports the screen-capture consent result. Either
 * way, it starts 150 ms later. The countdown leaves for the giveaway fragment either at the repeat
 * that finds 1 on screen or when the animation ends.
 */
package com.of.giveawaypickerig.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.of.giveawaypickerig.R
import com.of.giveawaypickerig.databinding.FragmentGiveAwayStartingBinding
import com.of.giveawaypickerig.ui.base.BaseFragment
import com.of.giveawaypickerig.utils.navigateFragment

class GiveAwayStartingFragment : BaseFragment<FragmentGiveAwayStartingBinding>() {
    var scaleUp: ObjectAnimator? = null
        /**
         * Only this fragment assigns it, in counterAnimate; other code can only read it.
         */
        private set

    override fun getViewBinding(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentGiveAwayStartingBinding.inflate(inflater!!, container, false)

    override fun onFragmentCreate() {
        (requireActivity() as GiveAwayActivity).showBackPressMessage = true
        initViews()
    }

    //region initialization
    private fun initViews() {
        val handler = Handler(Looper.getMainLooper())
        binding?.apply {
            textViewCount.text = (requireActivity() as GiveAwayActivity).countDown.toString()
            if ((requireActivity() as GiveAwayActivity).record)
                (requireActivity() as GiveAwayActivity).startScreenRecord(object :
                    GiveAwayActivity.RecorderEvent {
                    override fun startRouletteAfterPermission() {
                        // This only runs after the consent dialog has been answered, so the
                        // countdown never starts while the dialog covers the screen.
                        handler.postDelayed({ startAnimation() }, 150)
                    }
                })
            else handler.postDelayed({ startAnimation() }, 150)
        }
    }
    //endregion initialization

    //region helper fun
    fun startAnimation() {
        binding?.apply {
            animationView.addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    counterAnimate()
                }

                override fun onAnimationEnd(animation: Animator) {
                    this@GiveAwayStartingFragment.navigateFragment(
                        actionId = R.id.action_giveAwayStartingFragment_to_giveAwayFragment
                    )
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {
                    // With countDown 3, the first repeat shows 2 and the second shows 1. The third
                    // repeat finds 1, so it stops the pulse and navigates.
                    if (textViewCount.text.toString().toInt() >= 2)
                        textViewCount.text = (textViewCount.text.toString().toInt() - 1).toString()
                    else {
                        scaleUp?.cancel()
                        this@GiveAwayStartingFragment.navigateFragment(
                            actionId = R.id.action_giveAwayStartingFragment_to_giveAwayFragment
                        )
                    }
                }
            })
            animationView.playAnimation()
        }
    }

    private fun counterAnimate() {
        val scaleUpX: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleX", 1.4f)
        val scaleUpY: PropertyValuesHolder =
            PropertyValuesHolder.ofFloat("scaleY", 1.4f)
        scaleUp = ObjectAnimator.ofPropertyValuesHolder(binding?.textViewCount, scaleUpX, scaleUpY)
        scaleUp!!.setDuration(500)
        scaleUp!!.repeatMode = ObjectAnimator.REVERSE
        // In REVERSE mode, each grow-and-shrink pair lasts 1 s, 500 ms each way. For example,
        // countDown 3 gives 4 repeats, so 5 runs in all: up, down, up, down, up. countDown 1 gives
        // a single scale-up.
        scaleUp!!.repeatCount = ((requireActivity() as GiveAwayActivity).countDown - 1) * 2
        scaleUp!!.start()
    }
//endregion helper fun
}
