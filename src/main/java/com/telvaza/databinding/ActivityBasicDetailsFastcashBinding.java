/*
 * The fast cash basic details form: name and PAN fields, a birthday field with its text input
 * layout, a gender radio group with two buttons, three section layouts, two consent checkboxes
 * each with its own layout, and the next button, all inside a scroll view. inflate builds the tree
 * and passes it to bind, which looks the views up one by one in field order and throws on the
 * first missing one. The constructor only stores what bind found.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.telvaza.R;

/**
 * Holds the views of the activity_basic_details_fastcash layout, looked up once by bind.
 */
public final class ActivityBasicDetailsFastcashBinding implements ViewBinding {
  /**
   * This is the same LinearLayout object as rootLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a child view: bind fills it by casting the root itself, so rootLayout and getRoot
   * refer to one view.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etPan;

  /**
   * bind finds tilBday and etBday separately by their own ids, not one through the other.
   */
  @NonNull
  public final TextInputLayout tilBday;

  @NonNull
  public final TextInputEditText etBday;

  /**
   * rbMale and rbFemale are found by their own ids under the root; bind does not check that they
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final LinearLayout employmentTypeLayout;

  @NonNull
  public final LinearLayout incomeLayout;

  @NonNull
  public final LinearLayout additionalDetailsLayout;

  @NonNull
  public final LinearLayout firstConsentLayout;

  @NonNull
  public final CheckBox cbFirstConsent;

  @NonNull
  public final LinearLayout secondConsentLayout;

  @NonNull
  public final CheckBox cbSecondConsent;

  @NonNull
  public final Button nextButton;

  /**
   * Stores the views exactly as bind found them. Instances come only from bind or inflate, so
   * every field is non-null.
   */
  private ActivityBasicDetailsFastcashBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull ScrollView scrollView, @NonNull EditText etFullName, @NonNull EditText etPan, @NonNull TextInputLayout tilBday, @NonNull TextInputEditText etBday, @NonNull RadioGroup rgGender, @NonNull RadioButton rbMale, @NonNull RadioButton rbFemale, @NonNull LinearLayout employmentTypeLayout, @NonNull LinearLayout incomeLayout, @NonNull LinearLayout additionalDetailsLayout, @NonNull LinearLayout firstConsentLayout, @NonNull CheckBox cbFirstConsent, @NonNull LinearLayout secondConsentLayout, @NonNull CheckBox cbSecondConsent, @NonNull Button nextButton) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.etFullName = etFullName;
    this.etPan = etPan;
    this.tilBday = tilBday;
    this.etBday = etBday;
    this.rgGender = rgGender;
    this.rbMale = rbMale;
    this.rbFemale = rbFemale;
    this.employmentTypeLayout = employmentTypeLayout;
    this.incomeLayout = incomeLayout;
    this.additionalDetailsLayout = additionalDetailsLayout;
    this.firstConsentLayout = firstConsentLayout;
    this.cbFirstConsent = cbFirstConsent;
    this.secondConsentLayout = secondConsentLayout;
    this.cbSecondConsent = cbSecondConsent;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicDetailsFastcashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicDetailsFastcashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here shapes the root's layout params, while false keeps the root
    // unattached. Attaching happens below, and attachToParent true with a null parent fails there
    // with NullPointerException.
    View root = inflater.inflate(R.layout.activity_basic_details_fastcash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicDetailsFastcashBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // The root itself is cast to rootLayout before any lookup. findChildViewById searches only
      // below the root and would never return the root itself. A root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups run in field order, and each one sets id first so the exit below can name the
      // view. If both scroll_view and et_pan were absent, only scroll_view would be reported.
      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.et_full_name;
      EditText etFullName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFullName == null) {
        break missingId;
      }

      id = R.id.et_pan;
      EditText etPan = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etPan == null) {
        break missingId;
      }

      id = R.id.til_bday;
      TextInputLayout tilBday = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilBday == null) {
        break missingId;
      }

      id = R.id.et_bday;
      TextInputEditText etBday = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etBday == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.employment_type_layout;
      LinearLayout employmentTypeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentTypeLayout == null) {
        break missingId;
      }

      id = R.id.income_layout;
      LinearLayout incomeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.additional_details_layout;
      LinearLayout additionalDetailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (additionalDetailsLayout == null) {
        break missingId;
      }

      id = R.id.first_consent_layout;
      LinearLayout firstConsentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstConsentLayout == null) {
        break missingId;
      }

      id = R.id.cb_first_consent;
      CheckBox cbFirstConsent = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbFirstConsent == null) {
        break missingId;
      }

      id = R.id.second_consent_layout;
      LinearLayout secondConsentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondConsentLayout == null) {
        break missingId;
      }

      id = R.id.cb_second_consent;
      CheckBox cbSecondConsent = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSecondConsent == null) {
        break missingId;
      }

      // This is the last required view; getting past this check means all sixteen child lookups
      // succeeded.
      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootLayout, so both fields hold the
      // same object.
      return new ActivityBasicDetailsFastcashBinding((LinearLayout) rootView, rootLayout, scrollView, etFullName, etPan, tilBday, etBday, rgGender, rbMale, rbFemale, employmentTypeLayout, incomeLayout, additionalDetailsLayout, firstConsentLayout, cbFirstConsent, secondConsentLayout, cbSecondConsent, nextButton);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
