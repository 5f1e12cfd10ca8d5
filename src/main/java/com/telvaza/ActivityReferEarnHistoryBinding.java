/*
 * Binds the referral history screen: an info icon, an empty-state text and the list of earnings,
 * under a LinearLayout root. Both inflate overloads route into bind, which finds the three views
 * once and returns a binding whose fields never need another lookup.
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
 * Holds the views of the activity_refer_earn_history layout, looked up once by bind.
 */
public final class ActivityReferEarnHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under iv_info, the same ID name as the refer-and-earn screen's info icon; the lookup
   * searches only within the root passed to bind, so the two screens do not clash.
   */
  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final TextView txtNoTransactions;

  @NonNull
  public final RecyclerView recyclerViewEarn;

  private ActivityReferEarnHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivInfo, @NonNull TextView txtNoTransactions, @NonNull RecyclerView recyclerViewEarn) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.txtNoTransactions = txtNoTransactions;
    this.recyclerViewEarn = recyclerViewEarn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferEarnHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at addView; with a parent given and false, the
   * root gets layout params from the parent but is not added to it.
   */
  @NonNull
  public static ActivityReferEarnHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_refer_earn_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferEarnHistoryBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The order is iv_info, txtNoTransactions, then recyclerView_earn; after a break, id names the
    // first view that is missing.
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.txtNoTransactions;
      TextView txtNoTransactions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNoTransactions == null) {
        break missingId;
      }

      id = R.id.recyclerView_earn;
      RecyclerView recyclerViewEarn = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEarn == null) {
        break missingId;
      }

      // The empty-state text and the list are both present in every returned binding, so a caller
      // can switch their visibility without null checks.
      return new ActivityReferEarnHistoryBinding((LinearLayout) rootView, ivInfo, txtNoTransactions, recyclerViewEarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
