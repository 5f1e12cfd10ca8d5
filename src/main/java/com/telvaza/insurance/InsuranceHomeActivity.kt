package com.telvaza.insurance

import android.os.Bundle
import com.telvaza.R
import com.telvaza.databinding.ActivityInsuranceHomeActivityBinding
import com.telvaza.ui.ParentActionBarActivity

class InsuranceHomeActivity : ParentActionBarActivity() {
    private lateinit var binding: ActivityInsuranceHomeActivityBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_home_activity)
        setUpToolbar("Insurance")
        // initData runs last, after the layout and toolbar exist, so anything it reads from the
        // view sees the inflated content.
        initData()
    }

    private fun initData() {
        // binding is never assigned, so reading it throws UninitializedPropertyAccessException
        binding
    }
}
