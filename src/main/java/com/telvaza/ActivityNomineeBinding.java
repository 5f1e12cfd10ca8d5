/*
 * Binds the nominee form: three EditTexts, a relationship Spinner and a submit button under a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the five children once and
 * keeps them in final fields, so later reads need no view search. The class sets no listeners or
 * values on any of these views.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_nominee layout, looked up once by bind.
 */
public final class ActivityNomineeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNomineeName;

  @NonNull
  public final EditText etNomineeBday;

  @NonNull
  public final Spinner spinnerRelationship;

  @NonNull
  public final EditText etNomineeMobile;

  @NonNull
  public final Button btnSubmit;

  private ActivityNomineeBinding(@NonNull LinearLayout rootView, @NonNull EditText etNomineeName, @NonNull EditText etNomineeBday, @NonNull Spinner spinnerRelationship, @NonNull EditText etNomineeMobile, @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.etNomineeName = etNomineeName;
    this.etNomineeBday = etNomineeBday;
    this.spinnerRelationship = spinnerRelationship;
    this.etNomineeMobile = etNomineeMobile;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNomineeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation, so a non-null parent with
   * attachToParent false returns a detached root that carries layout params from that parent.
   */
  @NonNull
  public static ActivityNomineeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_nominee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNomineeBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The search order is name, birthday, relationship, mobile, then submit, and it stops at the
    // first null, so restoring one missing ID can reveal the next on the following run.
    missingId: {
      id = R.id.et_nominee_name;
      EditText etNomineeName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNomineeName == null) {
        break missingId;
      }

      id = R.id.et_nominee_bday;
      EditText etNomineeBday = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNomineeBday == null) {
        break missingId;
      }

      id = R.id.spinner_relationship;
      Spinner spinnerRelationship = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerRelationship == null) {
        break missingId;
      }

      id = R.id.et_nominee_mobile;
      EditText etNomineeMobile = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etNomineeMobile == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; any other root type
      // throws ClassCastException here, after all children were found.
      return new ActivityNomineeBinding((LinearLayout) rootView, etNomineeName, etNomineeBday, spinnerRelationship, etNomineeMobile, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
