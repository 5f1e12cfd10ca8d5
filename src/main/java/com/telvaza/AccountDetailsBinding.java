/*
 * Finds the back arrow, title, list and included bank-details block of activity_account_details
 * and keeps them as fields fixed at construction. inflate builds the layout and hands it to bind,
 * and bind checks the four required views in order. setHandler works on an existing binding and
 * links the back arrow to the screen.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_account_details layout, looked up once by bind.
 */
public final class AccountDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LayoutBankDetailsBinding bankDetailsLayout;

  /**
   * Private: instances come only from bind, so each field holds a view that was already found.
   */
  private AccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull RecyclerView recyclerView, @NonNull LayoutBankDetailsBinding bankDetailsLayout) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.recyclerView = recyclerView;
    this.bankDetailsLayout = bankDetailsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The add happens by hand
    // below, and attachToParent true then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each lookup stores its ID in id and breaks out of this block on null, so afterwards id names
    // the first missing view. For example, with tv_title absent, id is R.id.tv_title and the
    // exception names it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bank_details_layout;
      View bankDetailsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (bankDetailsLayoutView == null) {
        break missingId;
      }
      // The included layout gets its own binding, and LayoutBankDetailsBinding.bind looks up its
      // views under that included root.
      LayoutBankDetailsBinding bankDetailsLayout = LayoutBankDetailsBinding.bind(bankDetailsLayoutView);

      // The root is cast to LinearLayout only here, after all four lookups have passed.
      return new AccountDetailsBinding((LinearLayout) rootView, ivBack, tvTitle, recyclerView, bankDetailsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Joins the layout's clicks to the screen's handler, as its data-binding variable "handler" did.
   */
  public void setHandler(@NonNull com.telvaza.my_account.activity.AccountDetailsActivity.BackHandler handler) {
    // The lambda keeps handler, and a second setHandler call replaces this listener because a view
    // holds a single click listener.
    ivBack.setOnClickListener(v -> handler.onBackClick());
  }
}
