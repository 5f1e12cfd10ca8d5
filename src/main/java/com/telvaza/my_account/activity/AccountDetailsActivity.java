/*
 * Shows one account detail screen whose content depends on the Intent extras. The "title" extra
 * sets the heading, and "data_type" picks what is shown. A value of "addresses" lists the
 * addresses from the "account_data" parcelable in a RecyclerView, and "bank_details" shows the
 * bank details layout instead. onCreate runs setupTitle, setupRecyclerView and configureContent in
 * that order after binding the layout.
 */
package com.telvaza.my_account.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telvaza.AccountDetailsBinding;
import com.telvaza.AccountAddressAdapter;
import com.telvaza.R;
import com.telvaza.StatusBarHelper;
import com.telvaza.model.LanguageData;

import java.util.ArrayList;

public class AccountDetailsActivity extends AppCompatActivity {

    public AccountDetailsBinding binding;
    /**
     * Assigned only in the "addresses" branch of configureContent, and the default branch reuses
     * it when it is non-null.
     */
    public AccountAddressAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);
        new StatusBarHelper(getWindow(), true);
        binding = AccountDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The layout's back button calls BackHandler.onBackClick through this data-binding
        // handler.
        binding.setHandler(new BackHandler(this));

        // The layout manager must be installed before configureContent attaches an adapter,
        // because a RecyclerView with an adapter but no layout manager lays out no rows.
        setupTitle();
        setupRecyclerView();
        configureContent();

    }

    // ---------------------------------------------------------
    // BACK BUTTON HANDLER
    // ---------------------------------------------------------
    public class BackHandler {
        public Context context;

        public BackHandler(Context context) {
            this.context = context;
        }

        /**
         * Goes through the activity's own onBackPressed, so the button behaves the same as the
         * system back action.
         */
        public void onBackClick() {
            onBackPressed();
        }
    }

    // ---------------------------------------------------------
    // SETUP TITLE
    // ---------------------------------------------------------
    public final void setupTitle() {
        String title = getIntent().getStringExtra("title");
        // A missing extra falls back to the literal heading "Details".
        if (title == null) title = "Details";
        binding.tvTitle.setText(title);
    }

    // ---------------------------------------------------------
    // SETUP RECYCLER
    // ---------------------------------------------------------
    public final void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    // ---------------------------------------------------------
    // MAIN LOGIC: ADAPTER OR BANK LAYOUT
    // ---------------------------------------------------------
    public final void configureContent() {

        String type = getIntent().getStringExtra("data_type");
        // A missing extra is mapped to "", because switching on a null String throws
        // NullPointerException; "" then lands in the default branch.
        if (type == null) type = "";

        // Null when the caller put no "account_data" extra, and each branch must handle that.
        LanguageData model = getIntent().getParcelableExtra("account_data");

        switch (type) {


            // ---------------------------------------------------------
            // CASE 1 → ADDRESSES → list them with the address adapter
            // ---------------------------------------------------------
            case "addresses":

                // With no model the adapter gets an empty list, so the list shows no rows instead
                // of failing on a null list.
                adapter = new AccountAddressAdapter(model != null ? model.getAddresses() : new ArrayList<>());
                binding.recyclerView.setAdapter(adapter);

                binding.recyclerView.setVisibility(View.VISIBLE);
                // The list and the bank layout are kept mutually exclusive, so exactly one of them
                // is visible after either known case.
                binding.bankDetailsLayout.getRoot().setVisibility(View.GONE);

                break;


            // ---------------------------------------------------------
            // CASE 2 → BANK DETAILS → show the bank details layout
            // ---------------------------------------------------------
            case "bank_details":

                // Only visibility changes here, and nothing from account_data is passed to the
                // bank layout in this method.
                binding.recyclerView.setVisibility(View.GONE);
                binding.bankDetailsLayout.getRoot().setVisibility(View.VISIBLE);

                break;


            // ---------------------------------------------------------
            // DEFAULT → reuse an existing adapter if one was set
            // ---------------------------------------------------------
            default:

                // On a newly created activity adapter is still null because only the "addresses"
                // case sets it, so an unknown type leaves both views as the layout declares them.
                if (adapter != null) {
                    binding.recyclerView.setAdapter(adapter);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.bankDetailsLayout.getRoot().setVisibility(View.GONE);
                }
                break;
        }
    }
}
