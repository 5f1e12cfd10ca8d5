/*
 * The bill details screen: four text views for the bill period start, cycle end, due date and
 * statement amount, an empty-state text, and retry and pay now buttons. inflate creates the tree
 * and passes it to bind, which finds the seven views under the LinearLayout root in that order. It
 * throws NullPointerException naming the first one that is missing.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_bill_details layout, looked up once by bind.
 */
public final class ActivityBillDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billPeriodStart;

  @NonNull
  public final TextView billCycleEnd;

  @NonNull
  public final TextView actualDueDate;

  @NonNull
  public final TextView statementAmount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button payNowButton;

  /**
   * Stores exactly what bind passes. No view is looked up again later, so a view swapped into the
   * layout after binding is not seen here.
   */
  private ActivityBillDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView billPeriodStart, @NonNull TextView billCycleEnd, @NonNull TextView actualDueDate, @NonNull TextView statementAmount, @NonNull TextView tvEmpty, @NonNull Button retryButton, @NonNull Button payNowButton) {
    this.rootView = rootView;
    this.billPeriodStart = billPeriodStart;
    this.billCycleEnd = billCycleEnd;
    this.actualDueDate = actualDueDate;
    this.statementAmount = statementAmount;
    this.tvEmpty = tvEmpty;
    this.retryButton = retryButton;
    this.payNowButton = payNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bill_details, parent, false);
    // With attachToParent true, the root is added as the parent's last child; a null parent then
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // Each id is stored before its lookup, so after a break the code below knows which view was
      // absent.
      id = R.id.billPeriodStart;
      TextView billPeriodStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billPeriodStart == null) {
        break missingId;
      }

      id = R.id.billCycleEnd;
      TextView billCycleEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billCycleEnd == null) {
        break missingId;
      }

      id = R.id.actualDueDate;
      TextView actualDueDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actualDueDate == null) {
        break missingId;
      }

      id = R.id.statementAmount;
      TextView statementAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statementAmount == null) {
        break missingId;
      }

      // A missing empty-state view stops binding just as a missing amount field would; none of the
      // seven views is optional.
      id = R.id.tvEmpty;
      TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.payNowButton;
      Button payNowButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the top view is not a LinearLayout, even when
      // all seven children were found.
      return new ActivityBillDetailsBinding((LinearLayout) rootView, billPeriodStart, billCycleEnd, actualDueDate, statementAmount, tvEmpty, retryButton, payNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
