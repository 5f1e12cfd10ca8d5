/*
 * Binds the activity_why_rufilo layout: a no-charge text and six question-and-answer pairs of
 * TextViews under a LinearLayout root. inflate builds the view tree and hands its root to bind.
 * bind looks up the thirteen views in a fixed order and stops at the first one missing, throwing a
 * NullPointerException named after that ID. On success every field is non-null and stays fixed for
 * the binding's life.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_why_rufilo layout, looked up once by bind.
 */
public final class ActivityWhyRufiloBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up first in bind, so if this view and later ones are missing, the error names
   * no_charge_text.
   */
  @NonNull
  public final TextView noChargeText;

  /**
   * Questions pair with answers by name and ID only, faqOne with faqAnswerOne through faqSix with
   * faqAnswerSix; the binding links nothing between them.
   */
  @NonNull
  public final TextView faqOne;

  @NonNull
  public final TextView faqAnswerOne;

  @NonNull
  public final TextView faqTwo;

  @NonNull
  public final TextView faqAnswerTwo;

  @NonNull
  public final TextView faqThree;

  @NonNull
  public final TextView faqAnswerThree;

  @NonNull
  public final TextView faqFour;

  @NonNull
  public final TextView faqAnswerFour;

  @NonNull
  public final TextView faqFive;

  @NonNull
  public final TextView faqAnswerFive;

  @NonNull
  public final TextView faqSix;

  @NonNull
  public final TextView faqAnswerSix;

  /**
   * Private, so a binding only comes from bind, after all thirteen views have been found. The
   * argument order matches the field order.
   */
  private ActivityWhyRufiloBinding(@NonNull LinearLayout rootView, @NonNull TextView noChargeText, @NonNull TextView faqOne, @NonNull TextView faqAnswerOne, @NonNull TextView faqTwo, @NonNull TextView faqAnswerTwo, @NonNull TextView faqThree, @NonNull TextView faqAnswerThree, @NonNull TextView faqFour, @NonNull TextView faqAnswerFour, @NonNull TextView faqFive, @NonNull TextView faqAnswerFive, @NonNull TextView faqSix, @NonNull TextView faqAnswerSix) {
    this.rootView = rootView;
    this.noChargeText = noChargeText;
    this.faqOne = faqOne;
    this.faqAnswerOne = faqAnswerOne;
    this.faqTwo = faqTwo;
    this.faqAnswerTwo = faqAnswerTwo;
    this.faqThree = faqThree;
    this.faqAnswerThree = faqAnswerThree;
    this.faqFour = faqFour;
    this.faqAnswerFour = faqAnswerFour;
    this.faqFive = faqFive;
    this.faqAnswerFive = faqAnswerFive;
    this.faqSix = faqSix;
    this.faqAnswerSix = faqAnswerSix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhyRufiloBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhyRufiloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout root rather than the parent, which bind needs.
    // The root is attached separately below.
    View root = inflater.inflate(R.layout.activity_why_rufilo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhyRufiloBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The labeled block lets each failed lookup break out with id still holding the ID that was
    // missing. Only a full pass reaches the return.
    missingId: {
      // Lookup order decides which ID is reported. For example, with faq_two and faq_five both
      // absent, id holds faq_two's ID when the block exits.
      id = R.id.no_charge_text;
      TextView noChargeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noChargeText == null) {
        break missingId;
      }

      id = R.id.faq_one;
      TextView faqOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqOne == null) {
        break missingId;
      }

      id = R.id.faq_answer_one;
      TextView faqAnswerOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerOne == null) {
        break missingId;
      }

      id = R.id.faq_two;
      TextView faqTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqTwo == null) {
        break missingId;
      }

      id = R.id.faq_answer_two;
      TextView faqAnswerTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerTwo == null) {
        break missingId;
      }

      id = R.id.faq_three;
      TextView faqThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqThree == null) {
        break missingId;
      }

      id = R.id.faq_answer_three;
      TextView faqAnswerThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerThree == null) {
        break missingId;
      }

      id = R.id.faq_four;
      TextView faqFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqFour == null) {
        break missingId;
      }

      id = R.id.faq_answer_four;
      TextView faqAnswerFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerFour == null) {
        break missingId;
      }

      id = R.id.faq_five;
      TextView faqFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqFive == null) {
        break missingId;
      }

      id = R.id.faq_answer_five;
      TextView faqAnswerFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerFive == null) {
        break missingId;
      }

      id = R.id.faq_six;
      TextView faqSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqSix == null) {
        break missingId;
      }

      id = R.id.faq_answer_six;
      TextView faqAnswerSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (faqAnswerSix == null) {
        break missingId;
      }

      // Every local is non-null here. The root cast throws ClassCastException for any root type
      // other than LinearLayout.
      return new ActivityWhyRufiloBinding((LinearLayout) rootView, noChargeText, faqOne, faqAnswerOne, faqTwo, faqAnswerTwo, faqThree, faqAnswerThree, faqFour, faqAnswerFour, faqFive, faqAnswerFive, faqSix, faqAnswerSix);
    }
    // Reached only through a break, so id holds the first missing view's ID, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
