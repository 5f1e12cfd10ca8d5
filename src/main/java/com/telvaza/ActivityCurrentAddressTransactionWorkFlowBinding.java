/*
 * Binds the current-address form screen, whose root is a ScrollView holding an existing-address
 * list, an add-new-address form and a submit area. bind takes the root itself as scrollView, then
 * looks up twenty-three child views by id in a fixed order and passes them all to the private
 * constructor. The first missing id stops the search and is named in a NullPointerException. Only
 * references are kept: nothing here sets text, visibility, adapters or listeners on any of these
 * views.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds the views of the activity_current_address_transaction_work_flow layout, looked up once by bind.
 */
public final class ActivityCurrentAddressTransactionWorkFlowBinding implements ViewBinding {
  /**
   * The view passed to bind; it is the same object as scrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Not looked up by id: bind takes it from the root itself, so it and rootView are one object.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout layoutExistingAddress;

  @NonNull
  public final RecyclerView rvAddresses;

  @NonNull
  public final Button btnAddNewAddress;

  @NonNull
  public final LinearLayout layoutAddNewAddress;

  /**
   * Each TextInputLayout here is bound separately from the TextInputEditText named after it; hints
   * and error text belong on the layout, while typed text is read from the edit text.
   */
  @NonNull
  public final TextInputLayout tilRoomNumber;

  @NonNull
  public final TextInputEditText etRoomNumber;

  @NonNull
  public final TextInputLayout tilAddressLine1;

  @NonNull
  public final TextInputEditText etAddressLine1;

  @NonNull
  public final TextInputLayout tilAddressLine2;

  @NonNull
  public final TextInputEditText etAddressLine2;

  @NonNull
  public final TextInputLayout tilLandmark;

  @NonNull
  public final TextInputEditText etLandmark;

  @NonNull
  public final TextInputLayout tilPincode;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final TextView tvCityState;

  /**
   * Its radio buttons have no fields here, so they are reached through the group, for example
   * getCheckedRadioButtonId, which returns -1 when none is checked.
   */
  @NonNull
  public final RadioGroup rgResidenceType;

  /**
   * Both this spinner and the residing-since text field below are required by bind, so the layout
   * must contain both for binding to succeed.
   */
  @NonNull
  public final Spinner spResidingSince;

  @NonNull
  public final TextInputLayout tilResidingSince;

  @NonNull
  public final TextInputEditText residingSinceEt;

  @NonNull
  public final Button btnSelectAddress;

  @NonNull
  public final Button btnSubmit;

  /**
   * Typed as plain View, so bind accepts whatever view class the layout places at this id.
   */
  @NonNull
  public final View highlightView;

  /**
   * Private; rootView and scrollView always receive the same object, and the other arguments
   * arrive in the order bind found them.
   */
  private ActivityCurrentAddressTransactionWorkFlowBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView, @NonNull LinearLayout mainContainer, @NonNull LinearLayout layoutExistingAddress, @NonNull RecyclerView rvAddresses, @NonNull Button btnAddNewAddress, @NonNull LinearLayout layoutAddNewAddress, @NonNull TextInputLayout tilRoomNumber, @NonNull TextInputEditText etRoomNumber, @NonNull TextInputLayout tilAddressLine1, @NonNull TextInputEditText etAddressLine1, @NonNull TextInputLayout tilAddressLine2, @NonNull TextInputEditText etAddressLine2, @NonNull TextInputLayout tilLandmark, @NonNull TextInputEditText etLandmark, @NonNull TextInputLayout tilPincode, @NonNull TextInputEditText etPincode, @NonNull TextView tvCityState, @NonNull RadioGroup rgResidenceType, @NonNull Spinner spResidingSince, @NonNull TextInputLayout tilResidingSince, @NonNull TextInputEditText residingSinceEt, @NonNull Button btnSelectAddress, @NonNull Button btnSubmit, @NonNull View highlightView) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.mainContainer = mainContainer;
    this.layoutExistingAddress = layoutExistingAddress;
    this.rvAddresses = rvAddresses;
    this.btnAddNewAddress = btnAddNewAddress;
    this.layoutAddNewAddress = layoutAddNewAddress;
    this.tilRoomNumber = tilRoomNumber;
    this.etRoomNumber = etRoomNumber;
    this.tilAddressLine1 = tilAddressLine1;
    this.etAddressLine1 = etAddressLine1;
    this.tilAddressLine2 = tilAddressLine2;
    this.etAddressLine2 = etAddressLine2;
    this.tilLandmark = tilLandmark;
    this.etLandmark = etLandmark;
    this.tilPincode = tilPincode;
    this.etPincode = etPincode;
    this.tvCityState = tvCityState;
    this.rgResidenceType = rgResidenceType;
    this.spResidingSince = spResidingSince;
    this.tilResidingSince = tilResidingSince;
    this.residingSinceEt = residingSinceEt;
    this.btnSelectAddress = btnSelectAddress;
    this.btnSubmit = btnSubmit;
    this.highlightView = highlightView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCurrentAddressTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCurrentAddressTransactionWorkFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent for layout params; the view is
    // added by hand below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_current_address_transaction_work_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCurrentAddressTransactionWorkFlowBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ScrollView throws
      // ClassCastException at once, before any missing-id check.
      ScrollView scrollView = (ScrollView) rootView;

      // From here each step sets id and then searches, so a break leaves id naming the failed
      // lookup; for example, if et_pincode is absent, the fourteen lookups before it succeeded,
      // nothing after it is searched, and the message names et_pincode.
      id = R.id.main_container;
      LinearLayout mainContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.layout_existing_address;
      LinearLayout layoutExistingAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutExistingAddress == null) {
        break missingId;
      }

      id = R.id.rv_addresses;
      RecyclerView rvAddresses = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAddresses == null) {
        break missingId;
      }

      id = R.id.btn_add_new_address;
      Button btnAddNewAddress = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewAddress == null) {
        break missingId;
      }

      id = R.id.layout_add_new_address;
      LinearLayout layoutAddNewAddress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutAddNewAddress == null) {
        break missingId;
      }

      id = R.id.til_room_number;
      TextInputLayout tilRoomNumber = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilRoomNumber == null) {
        break missingId;
      }

      id = R.id.et_room_number;
      TextInputEditText etRoomNumber = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etRoomNumber == null) {
        break missingId;
      }

      id = R.id.til_address_line1;
      TextInputLayout tilAddressLine1 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilAddressLine1 == null) {
        break missingId;
      }

      id = R.id.et_address_line1;
      TextInputEditText etAddressLine1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddressLine1 == null) {
        break missingId;
      }

      id = R.id.til_address_line2;
      TextInputLayout tilAddressLine2 = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilAddressLine2 == null) {
        break missingId;
      }

      id = R.id.et_address_line2;
      TextInputEditText etAddressLine2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etAddressLine2 == null) {
        break missingId;
      }

      id = R.id.til_landmark;
      TextInputLayout tilLandmark = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilLandmark == null) {
        break missingId;
      }

      id = R.id.et_landmark;
      TextInputEditText etLandmark = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etLandmark == null) {
        break missingId;
      }

      id = R.id.til_pincode;
      TextInputLayout tilPincode = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPincode == null) {
        break missingId;
      }

      id = R.id.et_pincode;
      TextInputEditText etPincode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.tv_city_state;
      TextView tvCityState = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCityState == null) {
        break missingId;
      }

      id = R.id.rg_residence_type;
      RadioGroup rgResidenceType = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgResidenceType == null) {
        break missingId;
      }

      id = R.id.sp_residing_since;
      Spinner spResidingSince = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spResidingSince == null) {
        break missingId;
      }

      id = R.id.til_residing_since;
      TextInputLayout tilResidingSince = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilResidingSince == null) {
        break missingId;
      }

      id = R.id.residing_since_et;
      TextInputEditText residingSinceEt = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (residingSinceEt == null) {
        break missingId;
      }

      id = R.id.btn_select_address;
      Button btnSelectAddress = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAddress == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.highlight_view;
      // The only lookup without a cast, so no view type at highlight_view can make bind fail; only
      // its absence does.
      View highlightView = ViewBindings.findChildViewById(rootView, id);
      if (highlightView == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as scrollView; this cast
      // repeats the one at the top of the block and cannot fail here.
      return new ActivityCurrentAddressTransactionWorkFlowBinding((ScrollView) rootView, scrollView, mainContainer, layoutExistingAddress, rvAddresses, btnAddNewAddress, layoutAddNewAddress, tilRoomNumber, etRoomNumber, tilAddressLine1, etAddressLine1, tilAddressLine2, etAddressLine2, tilLandmark, etLandmark, tilPincode, etPincode, tvCityState, rgResidenceType, spResidingSince, tilResidingSince, residingSinceEt, btnSelectAddress, btnSubmit, highlightView);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
