package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telvaza.R;

/**
 * Holds the views of the activity_kycdocuments layout, looked up once by bind.
 */
public final class ActivityKycdocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView eAadhaarModuleErrorLayout;

  @NonNull
  public final Button btnUploadEaadhar;

  @NonNull
  public final Button btnUploadSelfie;

  @NonNull
  public final TextView bottomBannerSelfie;

  private ActivityKycdocumentsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView eAadhaarModuleErrorLayout, @NonNull Button btnUploadEaadhar, @NonNull Button btnUploadSelfie, @NonNull TextView bottomBannerSelfie) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.eAadhaarModuleErrorLayout = eAadhaarModuleErrorLayout;
    this.btnUploadEaadhar = btnUploadEaadhar;
    this.btnUploadSelfie = btnUploadSelfie;
    this.bottomBannerSelfie = bottomBannerSelfie;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycdocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycdocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_kycdocuments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycdocumentsBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.e_aadhaar_module_error_layout;
      TextView eAadhaarModuleErrorLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eAadhaarModuleErrorLayout == null) {
        break missingId;
      }

      id = R.id.btn_upload_eaadhar;
      Button btnUploadEaadhar = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUploadEaadhar == null) {
        break missingId;
      }

      id = R.id.btn_upload_selfie;
      Button btnUploadSelfie = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnUploadSelfie == null) {
        break missingId;
      }

      id = R.id.bottom_banner_selfie;
      TextView bottomBannerSelfie = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomBannerSelfie == null) {
        break missingId;
      }

      return new ActivityKycdocumentsBinding((LinearLayout) rootView, progressBar, eAadhaarModuleErrorLayout, btnUploadEaadhar, btnUploadSelfie, bottomBannerSelfie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
