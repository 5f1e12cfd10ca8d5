/*
 * Binds the layout_normal_loan_offer layout, finding two text views, two buttons and a progress
 * bar under the root LinearLayout. It also carries three layout variables: a list of add-on data
 * and two offer data values. bind fills only the view fields; the variables start null and change
 * only through their setters, which store the given reference. inflate builds the layout, can
 * attach it, and then calls bind, which throws NullPointerException naming the first view it
 * cannot find.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.homepage.model.KoinoStatusModel;
import java.util.List;

/**
 * Holds the views of the layout_normal_loan_offer layout, looked up once by bind.
 */
public final class LayoutNormalLoanOfferBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textAccountNumber;

  @NonNull
  public final TextView textBankName;

  @NonNull
  public final Button buttonBankSelected;

  @NonNull
  public final Button buttonAddBankDetails;

  @NonNull
  public final ProgressBar progressCircular;

  /** The layout's variables: the offer shown and its add-ons. */
  private List<KoinoStatusModel.Data.HomeScreen.ProductDetail.AddonData> addon;

  /**
   * Separate from offerData though of the same type. Neither setter touches the other's field.
   */
  private KoinoStatusModel.Data.HomeScreen.OfferData addonValue;

  private KoinoStatusModel.Data.HomeScreen.OfferData offerData;

  /**
   * Returns the list reference last passed to setAddon, or null if none was set.
   */
  @Nullable
  public List<KoinoStatusModel.Data.HomeScreen.ProductDetail.AddonData> getAddon() {
    return addon;
  }

  /**
   * Stores the reference as given, null included, replacing any earlier list.
   */
  public void setAddon(@Nullable List<KoinoStatusModel.Data.HomeScreen.ProductDetail.AddonData> addon) {
    this.addon = addon;
  }

  @Nullable
  public KoinoStatusModel.Data.HomeScreen.OfferData getAddonValue() {
    return addonValue;
  }

  public void setAddonValue(@Nullable KoinoStatusModel.Data.HomeScreen.OfferData addonValue) {
    this.addonValue = addonValue;
  }

  @Nullable
  public KoinoStatusModel.Data.HomeScreen.OfferData getOfferData() {
    return offerData;
  }

  /**
   * Same as the other setters: the reference is kept as given, and null is allowed.
   */
  public void setOfferData(@Nullable KoinoStatusModel.Data.HomeScreen.OfferData offerData) {
    this.offerData = offerData;
  }

  private LayoutNormalLoanOfferBinding(@NonNull LinearLayout rootView, @NonNull TextView textAccountNumber, @NonNull TextView textBankName, @NonNull Button buttonBankSelected, @NonNull Button buttonAddBankDetails, @NonNull ProgressBar progressCircular) {
    this.rootView = rootView;
    this.textAccountNumber = textAccountNumber;
    this.textBankName = textBankName;
    this.buttonBankSelected = buttonBankSelected;
    this.buttonAddBankDetails = buttonAddBankDetails;
    this.progressCircular = progressCircular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the layout's LinearLayout and parent supplies only
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_normal_loan_offer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalLoanOfferBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Lookups follow the order of the fields. If both text_bank_name and progress_circular are
    // missing, the error names text_bank_name.
    missingId: {
      id = R.id.text_account_number;
      TextView textAccountNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAccountNumber == null) {
        break missingId;
      }

      id = R.id.text_bank_name;
      TextView textBankName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textBankName == null) {
        break missingId;
      }

      id = R.id.button_bank_selected;
      Button buttonBankSelected = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonBankSelected == null) {
        break missingId;
      }

      id = R.id.button_add_bank_details;
      Button buttonAddBankDetails = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonAddBankDetails == null) {
        break missingId;
      }

      // This is the last lookup, so a message naming progress_circular means the four earlier
      // views were all found.
      id = R.id.progress_circular;
      ProgressBar progressCircular = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // The three variables are not constructor parameters, so a fresh binding has them null until
      // set.
      return new LayoutNormalLoanOfferBinding((LinearLayout) rootView, textAccountNumber, textBankName, buttonBankSelected, buttonAddBankDetails, progressCircular);
    }
    // id still holds the failed lookup, shown in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
