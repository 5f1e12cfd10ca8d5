/*
 * Gives typed access to the views of the activity_details layout, whose root must be a
 * LinearLayout. Both inflate overloads build the layout and pass it to bind. bind resolves each
 * child by ID once. It returns a binding holding all seven views, or throws NullPointerException
 * naming the first ID it could not find. getRoot returns the root itself, so a caller can show it
 * or add it elsewhere.
 */
package com.app.kisshtpayment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.kisshtpayment.R;

/**
 * Holds the views of the activity_details layout, looked up once by bind.
 */
public final class ActivityDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar loanDetailsToolbar;

  @NonNull
  public final TextView txtEmi;

  @NonNull
  public final TextView txtDues;

  @NonNull
  public final TextView txtHeader1;

  @NonNull
  public final TextView txtHeader2;

  @NonNull
  public final TextView txtHeader3;

  @NonNull
  public final RecyclerView rvLoanDetails;

  private ActivityDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar loanDetailsToolbar, @NonNull TextView txtEmi, @NonNull TextView txtDues, @NonNull TextView txtHeader1, @NonNull TextView txtHeader2, @NonNull TextView txtHeader3, @NonNull RecyclerView rvLoanDetails) {
    this.rootView = rootView;
    this.loanDetailsToolbar = loanDetailsToolbar;
    this.txtEmi = txtEmi;
    this.txtDues = txtDues;
    this.txtHeader1 = txtHeader1;
    this.txtHeader2 = txtHeader2;
    this.txtHeader3 = txtHeader3;
    this.rvLoanDetails = rvLoanDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. attachToRoot
    // stays false and the addView below does the attaching, so the returned root is always the
    // layout's own root, not the parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step sets id before searching. A break out of this labelled block therefore leaves id
    // holding the view that failed, and control skips the return and falls through to the throw.
    // When all seven views exist, the return leaves before the throw is reached.
    missingId: {
      id = R.id.loan_details_toolbar;
      Toolbar loanDetailsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (loanDetailsToolbar == null) {
        break missingId;
      }

      id = R.id.txt_emi;
      TextView txtEmi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtEmi == null) {
        break missingId;
      }

      id = R.id.txt_dues;
      TextView txtDues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDues == null) {
        break missingId;
      }

      id = R.id.txt_header_1;
      TextView txtHeader1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHeader1 == null) {
        break missingId;
      }

      id = R.id.txt_header_2;
      TextView txtHeader2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHeader2 == null) {
        break missingId;
      }

      id = R.id.txt_header_3;
      TextView txtHeader3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtHeader3 == null) {
        break missingId;
      }

      id = R.id.rv_loan_details;
      RecyclerView rvLoanDetails = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvLoanDetails == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root fails here with
      // ClassCastException after all the lookups have succeeded.
      return new ActivityDetailsBinding((LinearLayout) rootView, loanDetailsToolbar, txtEmi, txtDues, txtHeader1, txtHeader2, txtHeader3, rvLoanDetails);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
