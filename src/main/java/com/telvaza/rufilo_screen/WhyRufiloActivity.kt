/*
 * Shows a FAQ screen as an accordion of six question and answer pairs, where opening one answer
 * closes the others. Tapping a question calls toggleFaq, which collapses its answer or expands it.
 * When it expands one, it also collapses the other five and swaps the right-hand arrow icons to
 * match. expand and collapse animate layout height through the two private Animation subclasses.
 * onCreate must set binding first, because every helper reaches the views through it.
 */
package com.telvaza.rufilo_screen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView
import com.telvaza.ActivityWhyRufiloBinding
import androidx.core.text.HtmlCompat
import com.telvaza.R
import com.telvaza.ui.ParentActionBarActivity

class WhyRufiloActivity : ParentActionBarActivity() {
    lateinit var binding: ActivityWhyRufiloBinding

    // Expands the tapped answer and collapses all others, or collapses it if already open
    fun toggleFaq(tvFaq: TextView, faqAnswer: TextView) {
        val answers = listOf(
            binding.faqAnswerOne,
            binding.faqAnswerTwo,
            binding.faqAnswerThree,
            binding.faqAnswerFour,
            binding.faqAnswerFive,
            binding.faqAnswerSix
        )

        // An answer counts as open while it is VISIBLE, and collapse only sets GONE when its
        // animation ends.
        if (faqAnswer.visibility == View.VISIBLE) {
            collapse(faqAnswer)
            tvFaq.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_down_arrow_black,
                0
            )
        } else {
            expand(faqAnswer)
            answers.forEach { if (it != faqAnswer) collapse(it) }
            listOf(
                binding.faqOne,
                binding.faqTwo,
                binding.faqThree,
                binding.faqFour,
                binding.faqFive,
                binding.faqSix
            ).forEach {
                if (it != tvFaq) it.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_down_arrow_black,
                    0
                )
            }
            tvFaq.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_up_arrow,
                0
            )
        }
    }

    fun collapse(v: View) {
        val initialHeight: Int = v.measuredHeight
        val animation: Animation = CollapseAnimation(v, initialHeight)
        // Duration is one millisecond per dp of height: a 300 px answer at density 2.0 gives 300 /
        // 2.0 = 150 ms, and a zero height gives zero.
        animation.duration = (initialHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(animation)
    }

    fun expand(v: View) {
        // Measuring at the parent's exact width with unbounded height makes targetHeight the
        // height the wrapped text needs at that width.
        val matchParentMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            (v.parent as View).width,
            View.MeasureSpec.EXACTLY
        )
        val wrapContentMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        )
        v.measure(matchParentMeasureSpec, wrapContentMeasureSpec)
        val targetHeight: Int = v.measuredHeight
        // The view shrinks to 1 px before it becomes visible, so it grows from almost nothing
        // rather than appearing at full size.
        v.layoutParams.height = 1
        v.visibility = View.VISIBLE
        val animation: Animation = ExpandAnimation(v, targetHeight)
        animation.duration = (targetHeight / v.context.resources.displayMetrics.density).toLong()
        v.startAnimation(animation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWhyRufiloBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setUpToolbar("")


        // These run before the first layout pass, so measured heights are zero and each collapse
        // ends at once as GONE, leaving only answer one open.
        collapse(binding.faqAnswerTwo)
        collapse(binding.faqAnswerThree)
        collapse(binding.faqAnswerFour)
        collapse(binding.faqAnswerFive)
        collapse(binding.faqAnswerSix)

        binding.faqOne.setOnClickListener {
            toggleFaq(binding.faqOne, binding.faqAnswerOne)
        }
        binding.faqTwo.setOnClickListener {
            toggleFaq(binding.faqTwo, binding.faqAnswerTwo)
        }
        binding.faqThree.setOnClickListener {
            toggleFaq(binding.faqThree, binding.faqAnswerThree)
        }
        binding.faqFour.setOnClickListener {
            toggleFaq(binding.faqFour, binding.faqAnswerFour)
        }
        binding.faqFive.setOnClickListener {
            toggleFaq(binding.faqFive, binding.faqAnswerFive)
        }
        binding.faqSix.setOnClickListener {
            toggleFaq(binding.faqSix, binding.faqAnswerSix)
        }

        binding.noChargeText.text =
            HtmlCompat.fromHtml("There is <b>no extra charge</b> for activating your credit line", HtmlCompat.FROM_HTML_MODE_LEGACY)

    }


    private class ExpandAnimation(private val view: View, private val height: Int) : Animation() {
        override fun willChangeBounds() = true
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // On the last frame the height switches to WRAP_CONTENT, so the answer keeps fitting
            // its text rather than a fixed pixel height.
            view.layoutParams.height =
                if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                else (height * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    private class CollapseAnimation(private val view: View, private val height: Int) : Animation() {
        override fun willChangeBounds() = true
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            if (interpolatedTime == 1f) {
                view.visibility = View.GONE
            } else {
                // Height shrinks linearly: halfway through, a 300 px view is 300 - 150 = 150 px,
                // and the last frame hides the view instead of setting 0.
                view.layoutParams.height = height - (height * interpolatedTime).toInt()
                view.requestLayout()
            }
        }
    }
}
