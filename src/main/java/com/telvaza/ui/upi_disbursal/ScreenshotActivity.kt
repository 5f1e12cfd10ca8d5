/*
 * Shows a step-by-step walkthrough of screenshots, chosen by the "type" extra: "upi", "amazon" or
 * "flipkart". onCreate fills four parallel arrays (screenshots, logos, names and descriptions) for
 * that type and then shows the first entry. The previous and next buttons move currentIndex and
 * redraw every view from the arrays at that index. The arrays are read at the same index, so each
 * type must give them equal lengths, and the index wraps around at both ends.
 */
package com.telvaza.ui.upi_disbursal

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageSwitcher
import android.widget.ImageView
import com.telvaza.R
import com.telvaza.UpiScreenshotBinding
import com.telvaza.ui.ParentActionBarActivity

class ScreenshotActivity : ParentActionBarActivity() {

    /**
     * Position of the step on screen within the parallel arrays; it starts at 0 and stays between
     * 0 and screenShot.size - 1 because both move methods wrap.
     */
    private var currentIndex: Int = 0
    private var imageSwitcher: ImageSwitcher? = null
    private lateinit var binding: UpiScreenshotBinding
    private val imageWidth = 120
    private val imageHeight = 200
    /**
     * Drawable ids of the step images; its size sets the page count and the wrap point for
     * currentIndex, and logo, upiName and upiDesc are read at the same index, so each needs at
     * least as many entries.
     */
    private lateinit var screenShot: IntArray
    private lateinit var logo: IntArray
    private lateinit var upiName: IntArray
    private lateinit var upiDesc: IntArray


    /**
     * Builds each child view the ImageSwitcher swaps between; FIT_CENTER keeps the whole
     * screenshot visible at its aspect ratio inside 8 px of padding.
     */
    private fun createImageView(): View {
        val imageView = ImageView(applicationContext)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.setPadding(8, 8, 8, 8)
        return imageView
    }

    fun onPreviousClick(view: View?) {
        showPrevious()
    }

    fun onNextClick(view: View) {
        showNext()
    }

    /**
     * Slides the new image in from the left and the old one out to the right, then steps back one
     * page and refreshes the image, logo, counter, description and name together.
     */
    private fun showPrevious() {
        var leftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left)
        imageSwitcher?.inAnimation = leftAnim
        leftAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right)
        imageSwitcher?.outAnimation = leftAnim
        // Going back from the first page wraps around to the last one
        currentIndex = if ((currentIndex - 1) < 0) screenShot.size - 1 else currentIndex - 1
        imageSwitcher?.setImageResource(screenShot[currentIndex ])
        binding.ivUpiLogo.setImageResource(logo[currentIndex ])
        // The page counter is one-based: with the four UPI screenshots, going back from index 0
        // lands on index 3 and shows "4/4".
        binding.tvPageNo.text = TextUtils.concat("${currentIndex + 1}", "/", "${screenShot.size}")
        binding.upiDescription.setText(upiDesc[currentIndex])
        binding.upiName.setText(upiName[currentIndex])
    }

    /**
     * Mirrors showPrevious with the slide direction reversed: the new image enters from the right
     * and the old one leaves to the left.
     */
    private fun showNext() {
        var rightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right)
        imageSwitcher?.inAnimation = rightAnim
        rightAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left)
        imageSwitcher?.outAnimation = rightAnim
        // Going forward from the last page wraps around to the first one
        currentIndex = if ((currentIndex + 1) < screenShot.size) currentIndex + 1 else 0
        imageSwitcher?.setImageResource(screenShot[currentIndex ])
        binding.ivUpiLogo.setImageResource(logo[currentIndex ])
        // Going forward from the last index 3 of four wraps to index 0, and the counter reads
        // "1/4".
        binding.tvPageNo.text = TextUtils.concat("${currentIndex + 1}", "/", "${screenShot.size}")
        binding.upiDescription.setText(upiDesc[currentIndex])
        binding.upiName.setText(upiName[currentIndex])
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpiScreenshotBinding.inflate(layoutInflater)
        setContentView(binding.rootView)


        // Each branch sets the toolbar title and all four arrays; the logo view is set directly
        // here because the first render below only updates the switcher, the counter and the
        // texts.
        when (intent.getStringExtra("type")) {
            "upi" -> {
                setUpToolbar(getString(R.string.how_to_find_upi_id))
                screenShot = intArrayOf(
                    R.drawable.ic_bhim_upi_ss,
                    R.drawable.ic_google_pay_upi_ss,
                    R.drawable.ic_phonepe_upi_ss, R.drawable.ic_paytm_upi_ss
                )

                logo = intArrayOf(
                    R.drawable.ic_bhim_logo_ss,
                    R.drawable.ic_google_pay_logo_ss,
                    R.drawable.ic_phonepe_logo_ss, R.drawable.ic_paytm_logo_ss
                )
                binding.ivUpiLogo.setImageResource(R.drawable.ic_bhim_logo_ss)
                upiDesc = intArrayOf(
                    R.string.desc_bhim,
                    R.string.desc_google_pay,
                    R.string.desc_phonepe,
                    R.string.desc_paytm
                )
                upiName = intArrayOf(
                    R.string.name_upi_bhim,
                    R.string.name_upi_google_pay,
                    R.string.name_upi_phonepe,
                    R.string.name_upi_paytm
                )
            }

            "amazon" -> {
                setUpToolbar(getString(R.string.how_to_add_amazon_card))
                screenShot = intArrayOf(
                    R.drawable.amazon_1,
                    R.drawable.amazon_2,
                    R.drawable.amazon_3,
                    R.drawable.amazon_4,
                    R.drawable.amazon_5
                )

                // Every Amazon step shares one logo, repeated so this array has as many entries as
                // the five screenshots.
                logo = intArrayOf(
                    R.drawable.ic_amazon_card_logo,
                    R.drawable.ic_amazon_card_logo,
                    R.drawable.ic_amazon_card_logo, R.drawable.ic_amazon_card_logo,
                    R.drawable.ic_amazon_card_logo
                )
                binding.ivUpiLogo.setImageResource(R.drawable.ic_amazon_card_logo)
                upiDesc = intArrayOf(
                    R.string.amazon_desc_1,
                    R.string.amazon_desc_2,
                    R.string.amazon_desc_3,
                    R.string.amazon_desc_4,
                    R.string.amazon_desc_5
                )
                upiName = intArrayOf(
                    R.string.step_1,
                    R.string.step_2,
                    R.string.step_3,
                    R.string.step_4,
                    R.string.step_5
                )
            }

            "flipkart" -> {
                setUpToolbar(getString(R.string.how_to_add_flipkart_voucher))
                screenShot = intArrayOf(
                    R.drawable.ic_flipkart_step_1,
                    R.drawable.ic_flipkart_step_2,
                    R.drawable.ic_flipkart_step_3, R.drawable.ic_flipkart_step_4,
                )

                logo = intArrayOf(
                    R.drawable.ic_flipkart,
                    R.drawable.ic_flipkart,
                    R.drawable.ic_flipkart, R.drawable.ic_flipkart,
                )
                binding.ivUpiLogo.setImageResource(R.drawable.ic_flipkart)
                upiDesc = intArrayOf(
                    R.string.flipkart_desc_step_1,
                    R.string.flipkart_desc_step_2,
                    R.string.flipkart_desc_step_3,
                    R.string.flipkart_desc_step_4,
                )
                upiName = intArrayOf(
                    R.string.step_1,
                    R.string.step_2,
                    R.string.step_3,
                    R.string.step_4,
                )
            }

        }


        // The factory must be set before the first setImageResource, since the switcher needs its
        // child views before it can show an image.
        imageSwitcher = findViewById(R.id.imgSw)
        imageSwitcher?.setFactory { createImageView() }
        imageSwitcher?.setImageResource(screenShot[currentIndex ])
        binding.tvPageNo.text = TextUtils.concat("${currentIndex + 1}", "/", "${screenShot.size}")
        binding.upiDescription.setText(upiDesc[currentIndex])
        binding.upiName.setText(upiName[currentIndex])
        // Both buttons go through the public click handlers, which ignore the view and only step
        // the index.
        binding.prevImage.setOnClickListener { view -> onPreviousClick(view) }
        binding.nextImage.setOnClickListener { view -> onNextClick(view) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar up arrow acts like back, and returning true marks the item as handled.
            item.itemId == android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


}
