/*
 * Binds layout_spend_section, whose creditLimitSection child is bound through
 * LayoutCreditLimitSectionBinding and stored as that binding rather than as a plain view. bind
 * looks up three children in order: the section, a divider kept as a plain View, and a Button. It
 * builds the binding only after all are found. A missing child ends in a NullPointerException
 * naming its resource.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the layout_spend_section layout, looked up once by bind.
 */
public final class LayoutSpendSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCreditLimitSectionBinding creditLimitSection;

  @NonNull
  public final View spendDivider;

  @NonNull
  public final Button btnSpendDetails;

  private LayoutSpendSectionBinding(@NonNull LinearLayout rootView, @NonNull LayoutCreditLimitSectionBinding creditLimitSection, @NonNull View spendDivider, @NonNull Button btnSpendDetails) {
    this.rootView = rootView;
    this.creditLimitSection = creditLimitSection;
    this.spendDivider = spendDivider;
    this.btnSpendDetails = btnSpendDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpendSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpendSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_spend_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpendSectionBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.creditLimitSection;
      // The view carrying the creditLimitSection ID is handed to the nested bind; anything that
      // call throws leaves this method before spendDivider is looked up.
      View creditLimitSectionView = ViewBindings.findChildViewById(rootView, id);
      if (creditLimitSectionView == null) {
        break missingId;
      }
      LayoutCreditLimitSectionBinding creditLimitSection = LayoutCreditLimitSectionBinding.bind(creditLimitSectionView);

      id = R.id.spendDivider;
      // No cast is applied, so any view class can serve as the divider.
      View spendDivider = ViewBindings.findChildViewById(rootView, id);
      if (spendDivider == null) {
        break missingId;
      }

      id = R.id.btnSpendDetails;
      Button btnSpendDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSpendDetails == null) {
        break missingId;
      }

      // rootView is cast here rather than checked, so a root that is not a LinearLayout fails with
      // ClassCastException after all lookups succeed.
      return new LayoutSpendSectionBinding((LinearLayout) rootView, creditLimitSection, spendDivider, btnSpendDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
