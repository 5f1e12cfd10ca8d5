/*
 * Gives typed access to the seven child views of the moratorium_vs_snooze layout, all under a
 * LinearLayout root: four dues and extension texts, an offer-validity text and two activate
 * buttons. Both inflate overloads build the view tree and pass it to bind. Bind looks up each view
 * by ID in a fixed order and builds the binding only when all seven are found. Callers then read
 * the public final fields, which are never reassigned after construction.
 */
package com.telvaza;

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

/**
 * Holds the views of the moratorium_vs_snooze layout, looked up once by bind.
 */
public final class MoratoriumVsSnoozeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView strikedDuesText;

  @NonNull
  public final TextView duesText;

  @NonNull
  public final TextView moratoriumExtendText;

  @NonNull
  public final TextView snoozeExtendText;

  @NonNull
  public final TextView offerValidText;

  @NonNull
  public final Button activateMoratoriumBtn;

  @NonNull
  public final Button activateSnoozeBtn;

  /**
   * Private, because instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private MoratoriumVsSnoozeBinding(@NonNull LinearLayout rootView, @NonNull TextView strikedDuesText, @NonNull TextView duesText, @NonNull TextView moratoriumExtendText, @NonNull TextView snoozeExtendText, @NonNull TextView offerValidText, @NonNull Button activateMoratoriumBtn, @NonNull Button activateSnoozeBtn) {
    this.rootView = rootView;
    this.strikedDuesText = strikedDuesText;
    this.duesText = duesText;
    this.moratoriumExtendText = moratoriumExtendText;
    this.snoozeExtendText = snoozeExtendText;
    this.offerValidText = offerValidText;
    this.activateMoratoriumBtn = activateMoratoriumBtn;
    this.activateSnoozeBtn = activateSnoozeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoratoriumVsSnoozeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoratoriumVsSnoozeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs, while a
    // non-null parent still supplies layout parameters. Attaching is done separately below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.moratorium_vs_snooze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoratoriumVsSnoozeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still holding the ID just tried, so only
    // the first missing view is reported. For example, if dues_text is absent the search stops
    // there, and the message names that ID through getResourceName.
    missingId: {
      id = R.id.striked_dues_text;
      TextView strikedDuesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (strikedDuesText == null) {
        break missingId;
      }

      id = R.id.dues_text;
      TextView duesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (duesText == null) {
        break missingId;
      }

      id = R.id.moratorium_extend_text;
      TextView moratoriumExtendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moratoriumExtendText == null) {
        break missingId;
      }

      id = R.id.snooze_extend_text;
      TextView snoozeExtendText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (snoozeExtendText == null) {
        break missingId;
      }

      id = R.id.offer_valid_text;
      TextView offerValidText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (offerValidText == null) {
        break missingId;
      }

      id = R.id.activate_moratorium_btn;
      Button activateMoratoriumBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (activateMoratoriumBtn == null) {
        break missingId;
      }

      id = R.id.activate_snooze_btn;
      Button activateSnoozeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (activateSnoozeBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new MoratoriumVsSnoozeBinding((LinearLayout) rootView, strikedDuesText, duesText, moratoriumExtendText, snoozeExtendText, offerValidText, activateMoratoriumBtn, activateSnoozeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
