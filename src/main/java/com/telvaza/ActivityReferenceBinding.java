/*
 * Binds the reference-details form. A ScrollView holds relation tabs, a relation spinner, and
 * paired TextInputLayout and EditText fields for a family contact and two friends. It also holds a
 * contact list, submit and skip actions, an included data-secure block, a reference card and a
 * toolbar. bind resolves all of these once, binds the include through DataSecureBinding, and
 * either returns an instance or throws naming the first missing ID. The root also fills a public
 * field, so scrollReference and getRoot() return the same ScrollView.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_reference_detail layout, looked up once by bind.
 */
public final class ActivityReferenceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Not found by lookup: bind assigns it the root cast to ScrollView, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ScrollView scrollReference;

  @NonNull
  public final TextView tabFather;

  @NonNull
  public final TextView tabMother;

  @NonNull
  public final TextView tabSpouse;

  /**
   * bind only finds views; no listener, adapter or value is set here on any of them, including the
   * tabs, the spinner and the list.
   */
  @NonNull
  public final Spinner spinnerRelation;

  /**
   * Each number field comes as a TextInputLayout plus its EditText, held separately: the layout
   * carries hint and error state, the EditText holds the text. The family name has only its
   * EditText, while both friend names have a TextInputLayout too.
   */
  @NonNull
  public final TextInputLayout tilFamilyNumber;

  @NonNull
  public final EditText etFamilyNumber;

  @NonNull
  public final EditText etFamilyName;

  @NonNull
  public final TextInputLayout tilFriendNumber;

  @NonNull
  public final EditText etFriendNumber;

  @NonNull
  public final TextInputLayout tilFriendName;

  @NonNull
  public final EditText etFriendName;

  @NonNull
  public final TextInputLayout tilSecondFriendNumber;

  @NonNull
  public final EditText etSecondFriendNumber;

  @NonNull
  public final TextInputLayout tilSecondFriendName;

  @NonNull
  public final EditText etSecondFriendName;

  @NonNull
  public final RecyclerView rvContactNumbers;

  @NonNull
  public final Button btnSubmitReferences;

  @NonNull
  public final TextView tvSkipReferences;

  /**
   * Nested binding for the layout_data_secure include, built in bind from the included view.
   */
  @NonNull
  public final DataSecureBinding layoutDataSecure;

  /**
   * Kept as a plain View with no cast, so any element type under reference_card is accepted.
   */
  @NonNull
  public final View referenceCard;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReferenceBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollReference, @NonNull TextView tabFather, @NonNull TextView tabMother, @NonNull TextView tabSpouse, @NonNull Spinner spinnerRelation, @NonNull TextInputLayout tilFamilyNumber, @NonNull EditText etFamilyNumber, @NonNull EditText etFamilyName, @NonNull TextInputLayout tilFriendNumber, @NonNull EditText etFriendNumber, @NonNull TextInputLayout tilFriendName, @NonNull EditText etFriendName, @NonNull TextInputLayout tilSecondFriendNumber, @NonNull EditText etSecondFriendNumber, @NonNull TextInputLayout tilSecondFriendName, @NonNull EditText etSecondFriendName, @NonNull RecyclerView rvContactNumbers, @NonNull Button btnSubmitReferences, @NonNull TextView tvSkipReferences, @NonNull DataSecureBinding layoutDataSecure, @NonNull View referenceCard, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.scrollReference = scrollReference;
    this.tabFather = tabFather;
    this.tabMother = tabMother;
    this.tabSpouse = tabSpouse;
    this.spinnerRelation = spinnerRelation;
    this.tilFamilyNumber = tilFamilyNumber;
    this.etFamilyNumber = etFamilyNumber;
    this.etFamilyName = etFamilyName;
    this.tilFriendNumber = tilFriendNumber;
    this.etFriendNumber = etFriendNumber;
    this.tilFriendName = tilFriendName;
    this.etFriendName = etFriendName;
    this.tilSecondFriendNumber = tilSecondFriendNumber;
    this.etSecondFriendNumber = etSecondFriendNumber;
    this.tilSecondFriendName = tilSecondFriendName;
    this.etSecondFriendName = etSecondFriendName;
    this.rvContactNumbers = rvContactNumbers;
    this.btnSubmitReferences = btnSubmitReferences;
    this.tvSkipReferences = tvSkipReferences;
    this.layoutDataSecure = layoutDataSecure;
    this.referenceCard = referenceCard;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the caller places getRoot() itself.
   */
  @NonNull
  public static ActivityReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent, if given, only supplies layout params during inflation; addView runs separately and
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reference_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferenceBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // The cast of the root to ScrollView runs first, before any ID is stored, so a root of another
    // type fails with ClassCastException instead of the missing-view message.
    missingId: {
      ScrollView scrollReference = (ScrollView) rootView;

      // The 21 ID lookups run from tab_father down to toolbar, so a layout missing several of them
      // reports only the first in this order.
      id = R.id.tab_father;
      TextView tabFather = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabFather == null) {
        break missingId;
      }

      id = R.id.tab_mother;
      TextView tabMother = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabMother == null) {
        break missingId;
      }

      id = R.id.tab_spouse;
      TextView tabSpouse = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabSpouse == null) {
        break missingId;
      }

      id = R.id.spinner_relation;
      Spinner spinnerRelation = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerRelation == null) {
        break missingId;
      }

      id = R.id.til_family_number;
      TextInputLayout tilFamilyNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilFamilyNumber == null) {
        break missingId;
      }

      id = R.id.et_family_number;
      EditText etFamilyNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFamilyNumber == null) {
        break missingId;
      }

      id = R.id.et_family_name;
      EditText etFamilyName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFamilyName == null) {
        break missingId;
      }

      id = R.id.til_friend_number;
      TextInputLayout tilFriendNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilFriendNumber == null) {
        break missingId;
      }

      id = R.id.et_friend_number;
      EditText etFriendNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFriendNumber == null) {
        break missingId;
      }

      id = R.id.til_friend_name;
      TextInputLayout tilFriendName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilFriendName == null) {
        break missingId;
      }

      id = R.id.et_friend_name;
      EditText etFriendName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etFriendName == null) {
        break missingId;
      }

      id = R.id.til_second_friend_number;
      TextInputLayout tilSecondFriendNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilSecondFriendNumber == null) {
        break missingId;
      }

      id = R.id.et_second_friend_number;
      EditText etSecondFriendNumber = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSecondFriendNumber == null) {
        break missingId;
      }

      id = R.id.til_second_friend_name;
      TextInputLayout tilSecondFriendName = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilSecondFriendName == null) {
        break missingId;
      }

      id = R.id.et_second_friend_name;
      EditText etSecondFriendName = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSecondFriendName == null) {
        break missingId;
      }

      id = R.id.rv_contact_numbers;
      RecyclerView rvContactNumbers = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvContactNumbers == null) {
        break missingId;
      }

      id = R.id.btn_submit_references;
      Button btnSubmitReferences = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitReferences == null) {
        break missingId;
      }

      id = R.id.tv_skip_references;
      TextView tvSkipReferences = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSkipReferences == null) {
        break missingId;
      }

      id = R.id.layout_data_secure;
      // The include is found as a bare View and passed to DataSecureBinding.bind; the local name
      // layoutDataSecure holds the view, so the resulting binding is kept in
      // binding_layoutDataSecure, and that is what the field receives.
      View layoutDataSecure = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataSecure == null) {
        break missingId;
      }
      DataSecureBinding binding_layoutDataSecure = DataSecureBinding.bind(layoutDataSecure);

      id = R.id.reference_card;
      View referenceCard = ViewBindings.findChildViewById(rootView, id);
      if (referenceCard == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is searched last, and only inside the ScrollView root, so it must be a
      // descendant of that root.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast to ScrollView again here and passed twice, once as the root and once as
      // scrollReference, both holding the same object.
      return new ActivityReferenceBinding((ScrollView) rootView, scrollReference, tabFather, tabMother, tabSpouse, spinnerRelation, tilFamilyNumber, etFamilyNumber, etFamilyName, tilFriendNumber, etFriendNumber, tilFriendName, etFriendName, tilSecondFriendNumber, etSecondFriendNumber, tilSecondFriendName, etSecondFriendName, rvContactNumbers, btnSubmitReferences, tvSkipReferences, binding_layoutDataSecure, referenceCard, toolbar);
    }
    // getResourceName gives the full name of the missing ID; if only the toolbar is absent, the
    // message ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
