/*
 * Collects the basic-details form of activity_basic_details: name and PAN fields, a date field in
 * its input layout, and gender radios. It also holds a loan-purpose spinner with an error text and
 * an "other" field, terms and consent checkboxes, the next button and four plain views. inflate
 * builds the layout and passes it to bind. bind looks up twenty child views in a fixed order and
 * stops at the first missing one. The root itself serves as scrollView, giving twenty-one public
 * view fields.
 */
package com.telvaza;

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
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_basic_details layout, looked up once by bind.
 */
public final class ActivityBasicDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * scrollView is the same object as the private root, so scrolling through either acts on one
   * view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etPan;

  @NonNull
  public final TextInputLayout tilBday;

  @NonNull
  public final TextInputEditText etBday;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final Spinner spinnerLoanPurpose;

  @NonNull
  public final TextView tvLoanPurposeError;

  @NonNull
  public final TextInputLayout tilOtherPurpose;

  @NonNull
  public final TextInputEditText etOtherPurpose;

  @NonNull
  public final LinearLayout layoutTerms;

  @NonNull
  public final CheckBox cbTerms;

  @NonNull
  public final LinearLayout layoutConsent;

  @NonNull
  public final CheckBox cbConsent;

  @NonNull
  public final Button nextButton;

  /**
   * The last four fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View highlightView;

  @NonNull
  public final View employmentTypeLayout;

  @NonNull
  public final View incomeLayout;

  @NonNull
  public final View additionalInfoView;

  /**
   * Private: only bind calls it, after every lookup has passed, so no field is null.
   */
  private ActivityBasicDetailsBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView, @NonNull EditText etFullName, @NonNull EditText etPan, @NonNull TextInputLayout tilBday, @NonNull TextInputEditText etBday, @NonNull RadioGroup rgGender, @NonNull RadioButton rbMale, @NonNull RadioButton rbFemale, @NonNull Spinner spinnerLoanPurpose, @NonNull TextView tvLoanPurposeError, @NonNull TextInputLayout tilOtherPurpose, @NonNull TextInputEditText etOtherPurpose, @NonNull LinearLayout layoutTerms, @NonNull CheckBox cbTerms, @NonNull LinearLayout layoutConsent, @NonNull CheckBox cbConsent, @NonNull Button nextButton, @NonNull View highlightView, @NonNull View employmentTypeLayout, @NonNull View incomeLayout, @NonNull View additionalInfoView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.etFullName = etFullName;
    this.etPan = etPan;
    this.tilBday = tilBday;
    this.etBday = etBday;
    this.rgGender = rgGender;
    this.rbMale = rbMale;
    this.rbFemale = rbFemale;
    this.spinnerLoanPurpose = spinnerLoanPurpose;
    this.tvLoanPurposeError = tvLoanPurposeError;
    this.tilOtherPurpose = tilOtherPurpose;
    this.etOtherPurpose = etOtherPurpose;
    this.layoutTerms = layoutTerms;
    this.cbTerms = cbTerms;
    this.layoutConsent = layoutConsent;
    this.cbConsent = cbConsent;
    this.nextButton = nextButton;
    this.highlightView = highlightView;
    this.employmentTypeLayout = employmentTypeLayout;
    this.incomeLayout = incomeLayout;
    this.additionalInfoView = additionalInfoView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView at the top of the layout, the one view to place on screen or add to a
    // parent.
    return rootView;
  }

  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. attachToParent true adds
    // the view by hand and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_basic_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each lookup writes its ID to id before the null test, so a break leaves id on the first
    // missing view. For example, if et_pan and cb_terms are both absent, only et_pan is reported.
    missingId: {
      // The root is cast to ScrollView before any lookup. A root of another type therefore throws
      // ClassCastException instead of the missing-view error below.
      ScrollView scrollView = (ScrollView) rootView;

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

      // tilBday and etBday are found by separate lookups under the root, so both IDs must exist.
      // Whether the field sits inside that input layout is not checked here.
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

      id = R.id.spinner_loan_purpose;
      Spinner spinnerLoanPurpose = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerLoanPurpose == null) {
        break missingId;
      }

      id = R.id.tv_loan_purpose_error;
      TextView tvLoanPurposeError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoanPurposeError == null) {
        break missingId;
      }

      id = R.id.til_other_purpose;
      TextInputLayout tilOtherPurpose = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilOtherPurpose == null) {
        break missingId;
      }

      id = R.id.et_other_purpose;
      TextInputEditText etOtherPurpose = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etOtherPurpose == null) {
        break missingId;
      }

      id = R.id.layout_terms;
      LinearLayout layoutTerms = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutTerms == null) {
        break missingId;
      }

      id = R.id.cb_terms;
      CheckBox cbTerms = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbTerms == null) {
        break missingId;
      }

      id = R.id.layout_consent;
      LinearLayout layoutConsent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutConsent == null) {
        break missingId;
      }

      id = R.id.cb_consent;
      CheckBox cbConsent = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbConsent == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // These four results are not cast, so a view of any type with the matching ID passes.
      id = R.id.highlight_view;
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      id = R.id.employment_type_layout;
      View employmentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (employmentTypeLayout == null) {
        break missingId;
      }

      id = R.id.income_layout;
      View incomeLayout = ViewBindings.findChildViewById(rootView, id);
      if (incomeLayout == null) {
        break missingId;
      }

      id = R.id.additional_info_view;
      View additionalInfoView = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoView == null) {
        break missingId;
      }

      // rootView goes in twice, once as the private root and once as the public scrollView.
      return new ActivityBasicDetailsBinding((ScrollView) rootView, scrollView, etFullName, etPan, tilBday, etBday, rgGender, rbMale, rbFemale, spinnerLoanPurpose, tvLoanPurposeError, tilOtherPurpose, etOtherPurpose, layoutTerms, cbTerms, layoutConsent, cbConsent, nextButton, highlightView, employmentTypeLayout, incomeLayout, additionalInfoView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message names
    // the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
