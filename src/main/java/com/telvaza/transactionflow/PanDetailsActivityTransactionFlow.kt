/*
 * Collects a PAN card number, prefilled from a "pan" extra and checked as the user types through
 * an InputValidator text watcher. Pressing next runs validateInput. Only a non-empty value that
 * passes InputValidator.isPanValid moves on to BasicDetailsActivityTransactionWorkFlow, carrying
 * the PAN and the "first_name" extra received at launch.
 */
package com.telvaza.transactionflow

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.telvaza.AppUtils
import com.telvaza.R
import com.telvaza.databinding.ActivityPanDetailsTransactionFlowBinding
import com.telvaza.ui.ParentActionBarActivity

class PanDetailsActivityTransactionFlow : ParentActionBarActivity(), View.OnClickListener {

    lateinit var binding: ActivityPanDetailsTransactionFlowBinding
    var pan: String? = ""
    var firstName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPanDetailsTransactionFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("PAN Card Number")
        setupViews()
        setupBindings()
    }

    private fun setupViews() {
        if (intent.hasExtra("pan")) {
            pan = intent.getStringExtra("pan")
            binding.pan.setText(pan)
        }
        if (intent.hasExtra("first_name")) {
            firstName = intent.getStringExtra("first_name")
        }
        // The next button is looked up by id rather than through the binding, and this activity
        // handles its clicks in onClick.
        val nextButton = findViewById<Button>(R.id.next_button)
        nextButton.setOnClickListener(this)
    }

    /**
     * Method to setup UI binding
     */
    private fun setupBindings() {
        binding.pan.addTextChangedListener(InputValidator(binding.pan))
    }

    override fun onClick(v: View?) {
        val id = v?.id

        // Clicks from views without an id, or with any other id, are ignored.
        if (id != null && R.id.next_button == id) {
            if (validateInput()) {
                navigateToBasicDetails()
            }
        }
    }

    /**
     * Validate Input
     */
    private fun validateInput(): Boolean {
        var isValid = true

        // Both failures show the same error string. Only the empty case also sets the compound
        // drawable padding. Neither branch hides panError again on success.
        if (binding.pan.text.toString().isEmpty()) {
            binding.panError.text =
                this.resources.getString(R.string.error_please_enter_your_pan_number)
            binding.pan.compoundDrawablePadding = resources.getDimension(R.dimen.normal_padding).toInt()
            binding.panError.visibility = View.VISIBLE
            isValid = false
        } else if (!InputValidator.isPanValid(binding.pan.text.toString())) {
            binding.panError.text =
                this.resources.getString(R.string.error_please_enter_your_pan_number)
            binding.panError.visibility = View.VISIBLE
            isValid = false
        }

        return isValid
    }

    /**
     * navigate To Basic Details Activity
     */
    fun navigateToBasicDetails() {
        val intent = Intent(this, BasicDetailsActivityTransactionWorkFlow::class.java)

        intent.putExtra("pan", binding.pan.text.toString())
        // firstName is forwarded as received. It stays "" when the launch intent had no
        // "first_name" extra.
        intent.putExtra("first_name", firstName)

        AppUtils.showIntentWithRI(this, intent)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.reverse_slide_out, R.anim.reverse_slide_in)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returning from the next screen, so the PAN field regains
        // focus each time.
        binding.pan.requestFocus()
    }
}
