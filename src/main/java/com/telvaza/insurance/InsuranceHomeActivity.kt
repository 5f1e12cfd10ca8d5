/*
 * Shows the insurance landing screen through view binding, inflating the layout and setting the
 * toolbar title before initData runs.
 */
package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.databinding.ActivityInsuranceHomeActivityBinding
import com.telvaza.ui.ParentActionBarActivity

class InsuranceHomeActivity : ParentActionBarActivity() {
    /**
     * Set in onCreate before initData reads it; any earlier read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityInsuranceHomeActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInsuranceHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpToolbar("Insurance")
        initData()
    }

    private fun initData() {
        binding
    }
}
