/*
 * Binds the income-details form. inflate turns the layout into views and passes the root to bind,
 * which finds each required child by ID and hands them all, with the root cast to ScrollView, to
 * the private constructor. A missing view stops binding with a NullPointerException naming its
 * resource, so the layout and this class must keep the same IDs and view types.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_income_details_transaction_work_flow layout, looked up once by bind.
 */
public final class IncomeDetailsBinding implements ViewBinding {
  /**
   * The layout's root; getRoot returns it typed as ScrollView, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding keeps pointing at
   * the views it was built with.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputLayout employmentTypeLayout;

  @NonNull
  public final TextInputEditText employmentType;

  @NonNull
  public final Spinner employmentSpinner;

  /**
   * Typed AutoCompleteTextView, unlike its text-input neighbours; bind casts it to that type, so
   * the layout must declare it so.
   */
  @NonNull
  public final AutoCompleteTextView employerName;

  @NonNull
  public final TextInputLayout designationLayout;

  @NonNull
  public final TextInputEditText designation;

  @NonNull
  public final TextInputLayout workingSinceLayout;

  @NonNull
  public final TextInputEditText workingSince;

  @NonNull
  public final TextInputLayout grossMonthlyIncomeLayout;

  @NonNull
  public final TextInputEditText grossMonthlyIncome;

  /**
   * Typed as a plain EditText: any EditText subclass in the layout passes the cast in bind.
   */
  @NonNull
  public final EditText otherIncome;

  @NonNull
  public final Button submitButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null.
   */
  private IncomeDetailsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container, @NonNull TextInputLayout employmentTypeLayout, @NonNull TextInputEditText employmentType, @NonNull Spinner employmentSpinner, @NonNull AutoCompleteTextView employerName, @NonNull TextInputLayout designationLayout, @NonNull TextInputEditText designation, @NonNull TextInputLayout workingSinceLayout, @NonNull TextInputEditText workingSince, @NonNull TextInputLayout grossMonthlyIncomeLayout, @NonNull TextInputEditText grossMonthlyIncome, @NonNull EditText otherIncome, @NonNull Button submitButton) {
    this.rootView = rootView;
    this.container = container;
    this.employmentTypeLayout = employmentTypeLayout;
    this.employmentType = employmentType;
    this.employmentSpinner = employmentSpinner;
    this.employerName = employerName;
    this.designationLayout = designationLayout;
    this.designation = designation;
    this.workingSinceLayout = workingSinceLayout;
    this.workingSince = workingSince;
    this.grossMonthlyIncomeLayout = grossMonthlyIncomeLayout;
    this.grossMonthlyIncome = grossMonthlyIncome;
    this.otherIncome = otherIncome;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncomeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent nothing is attached, and the root's XML layout params have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, then adds the root itself, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_income_details_transaction_work_flow, parent, false);
    // attachToParent true needs a non-null parent; with a null parent addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncomeDetailsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each lookup sets id before searching, so after a break id still holds the ID that was not
    // found.
    missingId: {
      // Lookups run in the constructor's argument order, and the first one to fail decides which
      // ID the exception names.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.employment_type_layout;
      TextInputLayout employmentTypeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (employmentTypeLayout == null) {
        break missingId;
      }

      id = R.id.employment_type;
      TextInputEditText employmentType = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (employmentType == null) {
        break missingId;
      }

      id = R.id.employment_spinner;
      Spinner employmentSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (employmentSpinner == null) {
        break missingId;
      }

      id = R.id.employer_name;
      AutoCompleteTextView employerName = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (employerName == null) {
        break missingId;
      }

      id = R.id.designation_layout;
      TextInputLayout designationLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (designationLayout == null) {
        break missingId;
      }

      id = R.id.designation;
      TextInputEditText designation = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (designation == null) {
        break missingId;
      }

      id = R.id.working_since_layout;
      TextInputLayout workingSinceLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (workingSinceLayout == null) {
        break missingId;
      }

      id = R.id.working_since;
      TextInputEditText workingSince = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (workingSince == null) {
        break missingId;
      }

      id = R.id.gross_monthly_income_layout;
      TextInputLayout grossMonthlyIncomeLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (grossMonthlyIncomeLayout == null) {
        break missingId;
      }

      id = R.id.gross_monthly_income;
      TextInputEditText grossMonthlyIncome = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (grossMonthlyIncome == null) {
        break missingId;
      }

      id = R.id.other_income;
      EditText otherIncome = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (otherIncome == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Reached only when all thirteen children were found; the root cast throws
      // ClassCastException if the layout's root is not a ScrollView.
      return new IncomeDetailsBinding((ScrollView) rootView, container, employmentTypeLayout, employmentType, employmentSpinner, employerName, designationLayout, designation, workingSinceLayout, workingSince, grossMonthlyIncomeLayout, grossMonthlyIncome, otherIncome, submitButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message points
    // at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
