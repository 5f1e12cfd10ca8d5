/*
 * Inflates or wraps the set_up_auto_debit layout and finds its twelve named views once, so callers
 * reach them as fields instead of searching the view tree again. Both inflate overloads end in
 * bind. bind looks the views up in a fixed order and either builds the binding or throws, naming
 * the first ID it could not find. The binding only holds references and sets no text, listeners or
 * state; getRoot hands back the root LinearLayout to put on screen.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the set_up_auto_debit layout, looked up once by bind.
 */
public final class SetUpAutoDebitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final LinearLayout bankCard;

  @NonNull
  public final ImageView bankLogoImage;

  @NonNull
  public final TextView bankNameTv;

  @NonNull
  public final TextView accountNumberTv;

  @NonNull
  public final Button changeBankButton;

  @NonNull
  public final TextView optionText;

  @NonNull
  public final TextView netbankingTv;

  @NonNull
  public final TextView debitcardTv;

  @NonNull
  public final TextView howToTv;

  @NonNull
  public final TextView faqTv;

  @NonNull
  public final TextView skipTv;

  /**
   * Private, so an instance exists only after bind has found every view; that is why each public
   * field can be marked non-null.
   */
  private SetUpAutoDebitBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTv, @NonNull LinearLayout bankCard, @NonNull ImageView bankLogoImage, @NonNull TextView bankNameTv, @NonNull TextView accountNumberTv, @NonNull Button changeBankButton, @NonNull TextView optionText, @NonNull TextView netbankingTv, @NonNull TextView debitcardTv, @NonNull TextView howToTv, @NonNull TextView faqTv, @NonNull TextView skipTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.bankCard = bankCard;
    this.bankLogoImage = bankLogoImage;
    this.bankNameTv = bankNameTv;
    this.accountNumberTv = accountNumberTv;
    this.changeBankButton = changeBankButton;
    this.optionText = optionText;
    this.netbankingTv = netbankingTv;
    this.debitcardTv = debitcardTv;
    this.howToTv = howToTv;
    this.faqTv = faqTv;
    this.skipTv = skipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUpAutoDebitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetUpAutoDebitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that fit that container, while false
    // keeps the root detached; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.set_up_auto_debit, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUpAutoDebitBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed; reaching the return means all twelve views were found.
    missingId: {
      id = R.id.description_tv;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID; the cast throws if the view found has another type.
      TextView descriptionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.bank_card;
      LinearLayout bankCard = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bankCard == null) {
        break missingId;
      }

      id = R.id.bank_logo_image;
      ImageView bankLogoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bankLogoImage == null) {
        break missingId;
      }

      id = R.id.bank_name_tv;
      TextView bankNameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bankNameTv == null) {
        break missingId;
      }

      id = R.id.account_number_tv;
      TextView accountNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (accountNumberTv == null) {
        break missingId;
      }

      id = R.id.change_bank_button;
      Button changeBankButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (changeBankButton == null) {
        break missingId;
      }

      id = R.id.option_text;
      TextView optionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      id = R.id.netbanking_tv;
      TextView netbankingTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (netbankingTv == null) {
        break missingId;
      }

      id = R.id.debitcard_tv;
      TextView debitcardTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debitcardTv == null) {
        break missingId;
      }

      id = R.id.how_to_tv;
      TextView howToTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (howToTv == null) {
        break missingId;
      }

      id = R.id.faq_tv;
      TextView faqTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqTv == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, matching the type getRoot returns; any other view makes
      // this cast throw.
      return new SetUpAutoDebitBinding((LinearLayout) rootView, descriptionTv, bankCard, bankLogoImage, bankNameTv, accountNumberTv, changeBankButton, optionText, netbankingTv, debitcardTv, howToTv, faqTv, skipTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the message names
    // the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
