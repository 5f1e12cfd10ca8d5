/*
 * Collects a shorter basic-details form from activity_basic_details_transaction_work_flow. It
 * holds a LinearLayout as animatedView, name and PAN fields, a date field with its input layout, a
 * gender group with two radios, a terms checkbox with its row and a submit button. inflate builds
 * the layout and passes it to bind, which looks up the eleven child views in order and throws on
 * the first one missing. The field names differ from ActivityBasicDetailsBinding for the same
 * kinds of view, e.g. genderGroup against rgGender, so code shared by both screens cannot use one
 * set of names.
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_basic_details_transaction_work_flow layout, looked up once by bind.
 */
public final class ActivityBasicDetailsTransactionWorkFlowBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout animatedView;

  @NonNull
  public final EditText etFullName;

  @NonNull
  public final EditText etPan;

  @NonNull
  public final TextInputLayout dobLayout;

  @NonNull
  public final TextInputEditText etBday;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final LinearLayout termsView;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final Button submitButton;

  /**
   * Private: bind alone builds instances, and only once all eleven lookups have succeeded.
   */
  private ActivityBasicDetailsTransactionWorkFlowBinding(@NonNull ScrollView rootView, @NonNull LinearLayout animatedView, @NonNull EditText etFullName, @NonNull EditText etPan, @NonNull TextInputLayout dobLayout, @NonNull TextInputEditText etBday, @NonNull RadioGroup genderGroup, @NonNull RadioButton maleRadio, @NonNull RadioButton femaleRadio, @NonNull LinearLayout termsView, @NonNull CheckBox termsCheckBox, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.animatedView = animatedView;
    this.etFullName = etFullName;
    this.etPan = etPan;
    this.dobLayout = dobLayout;
    this.etBday = etBday;
    this.genderGroup = genderGroup;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.termsView = termsView;
    this.termsCheckBox = termsCheckBox;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicDetailsTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicDetailsTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only lends layout params. With attachToParent true the
    // view is added by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_basic_details_transaction_work_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicDetailsTransactionWorkFlowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores its ID in id and breaks on null, so the first gap ends the search. For
    // example, a layout lacking male_radio stops with id set to R.id.male_radio, and female_radio
    // and later views are never looked up.
    missingId: {
      id = R.id.animated_view;
      LinearLayout animatedView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (animatedView == null) {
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

      id = R.id.dob_layout;
      TextInputLayout dobLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (dobLayout == null) {
        break missingId;
      }

      // et_bday is looked up under the root, not under dobLayout, so the two IDs only have to
      // exist somewhere in the layout.
      id = R.id.et_bday;
      TextInputEditText etBday = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etBday == null) {
        break missingId;
      }

      id = R.id.gender_group;
      RadioGroup genderGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      id = R.id.male_radio;
      RadioButton maleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (maleRadio == null) {
        break missingId;
      }

      id = R.id.female_radio;
      RadioButton femaleRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (femaleRadio == null) {
        break missingId;
      }

      id = R.id.terms_view;
      LinearLayout termsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (termsView == null) {
        break missingId;
      }

      id = R.id.terms_check_box;
      CheckBox termsCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Unlike ActivityBasicDetailsBinding, the root is cast to ScrollView only here, after every
      // lookup, and is not also kept as a public field.
      return new ActivityBasicDetailsTransactionWorkFlowBinding((ScrollView) rootView, animatedView, etFullName, etPan, dobLayout, etBday, genderGroup, maleRadio, femaleRadio, termsView, termsCheckBox, submitButton);
    }
    // This line is reached only through a break, so id holds the ID of the lookup that failed and
    // getResourceName can name it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
