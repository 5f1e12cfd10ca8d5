/*
 * Gives typed access to the thirteen child views of the offer_item layout under a LinearLayout
 * root. These are a loan number text, four RelativeLayout groups each paired with a number text,
 * an offer title and three offer point texts. Both inflate overloads create the tree and hand it
 * to bind. Bind finds every view by ID in declaration order and returns a binding only when all
 * thirteen exist; otherwise it throws, naming the first missing ID. All fields are final and set
 * once in the private constructor.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the offer_item layout, looked up once by bind.
 */
public final class OfferItemBinding implements ViewBinding {
  /**
   * The inflated root itself; no lookup finds it, and only getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLoanNumber;

  @NonNull
  public final RelativeLayout layFlexi;

  @NonNull
  public final TextView txtNumberFlexi;

  @NonNull
  public final RelativeLayout laySettlement;

  @NonNull
  public final TextView txtNumberSettlement;

  @NonNull
  public final RelativeLayout layEmi;

  @NonNull
  public final TextView txtNumberEmi;

  @NonNull
  public final RelativeLayout layMoratorium;

  @NonNull
  public final TextView txtNumberMorato;

  /**
   * Typed as AppCompatTextView, so the view with this ID must be that class or a subclass, or bind
   * fails with ClassCastException. The plain TextView fields accept any TextView.
   */
  @NonNull
  public final AppCompatTextView txtOfferTitle;

  @NonNull
  public final AppCompatTextView txtOfferPointOne;

  @NonNull
  public final AppCompatTextView txtOfferPointTwo;

  @NonNull
  public final AppCompatTextView txtOfferPointThree;

  /**
   * Private, so a binding exists only after bind has found all thirteen views.
   */
  private OfferItemBinding(@NonNull LinearLayout rootView, @NonNull TextView txtLoanNumber, @NonNull RelativeLayout layFlexi, @NonNull TextView txtNumberFlexi, @NonNull RelativeLayout laySettlement, @NonNull TextView txtNumberSettlement, @NonNull RelativeLayout layEmi, @NonNull TextView txtNumberEmi, @NonNull RelativeLayout layMoratorium, @NonNull TextView txtNumberMorato, @NonNull AppCompatTextView txtOfferTitle, @NonNull AppCompatTextView txtOfferPointOne, @NonNull AppCompatTextView txtOfferPointTwo, @NonNull AppCompatTextView txtOfferPointThree) {
    this.rootView = rootView;
    this.txtLoanNumber = txtLoanNumber;
    this.layFlexi = layFlexi;
    this.txtNumberFlexi = txtNumberFlexi;
    this.laySettlement = laySettlement;
    this.txtNumberSettlement = txtNumberSettlement;
    this.layEmi = layEmi;
    this.txtNumberEmi = txtNumberEmi;
    this.layMoratorium = layMoratorium;
    this.txtNumberMorato = txtNumberMorato;
    this.txtOfferTitle = txtOfferTitle;
    this.txtOfferPointOne = txtOfferPointOne;
    this.txtOfferPointTwo = txtOfferPointTwo;
    this.txtOfferPointThree = txtOfferPointThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfferItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters until it
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root that bind expects, while a given
    // parent supplies layout parameters. attachToParent true requires a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.offer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfferItemBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // A failed lookup breaks out with id still set to the ID just searched, so the error names the
    // first absent view in this order. For example, if lay_settlement is missing, lookups stop
    // right after txt_number_flexi and the message ends with a resource name of the form
    // package:id/lay_settlement.
    missingId: {
      id = R.id.txt_loan_number;
      TextView txtLoanNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtLoanNumber == null) {
        break missingId;
      }

      id = R.id.lay_flexi;
      RelativeLayout layFlexi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layFlexi == null) {
        break missingId;
      }

      id = R.id.txt_number_flexi;
      TextView txtNumberFlexi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberFlexi == null) {
        break missingId;
      }

      id = R.id.lay_settlement;
      RelativeLayout laySettlement = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (laySettlement == null) {
        break missingId;
      }

      id = R.id.txt_number_settlement;
      TextView txtNumberSettlement = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberSettlement == null) {
        break missingId;
      }

      id = R.id.lay_emi;
      RelativeLayout layEmi = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layEmi == null) {
        break missingId;
      }

      id = R.id.txt_number_emi;
      TextView txtNumberEmi = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberEmi == null) {
        break missingId;
      }

      id = R.id.lay_moratorium;
      RelativeLayout layMoratorium = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (layMoratorium == null) {
        break missingId;
      }

      id = R.id.txt_number_morato;
      TextView txtNumberMorato = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtNumberMorato == null) {
        break missingId;
      }

      id = R.id.txt_offer_title;
      AppCompatTextView txtOfferTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferTitle == null) {
        break missingId;
      }

      id = R.id.txt_offer_point_one;
      AppCompatTextView txtOfferPointOne = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferPointOne == null) {
        break missingId;
      }

      id = R.id.txt_offer_point_two;
      AppCompatTextView txtOfferPointTwo = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferPointTwo == null) {
        break missingId;
      }

      id = R.id.txt_offer_point_three;
      AppCompatTextView txtOfferPointThree = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (txtOfferPointThree == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; the root cast fails with ClassCastException if
      // the layout root is not a LinearLayout.
      return new OfferItemBinding((LinearLayout) rootView, txtLoanNumber, layFlexi, txtNumberFlexi, laySettlement, txtNumberSettlement, layEmi, txtNumberEmi, layMoratorium, txtNumberMorato, txtOfferTitle, txtOfferPointOne, txtOfferPointTwo, txtOfferPointThree);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
