/*
 * Wraps one inflated KYC upload screen with a large layout. inflate builds the tree, bind finds
 * forty-three views by ID in one fixed sequence, and the private constructor stores them with the
 * root. Three of those, the front, back and selfie slots, are not plain views but nested
 * ItemKycDocumentBinding objects that bind builds from containers it finds. The first missing ID
 * ends bind with a NullPointerException naming it, so a binding exists only when every listed view
 * is present.
 */
package com.telvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
  /**
   * Only cast, never searched for, and returned by getRoot; every other field is found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * progressBar, progress and loader are three separate ProgressBar fields bound to three
   * different IDs, so changing one leaves the others as they are.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as TextView, and the lookup below casts to that type, so the layout must declare a
   * TextView or a subclass under this ID.
   */
  @NonNull
  public final TextView eAadhaarModuleErrorLayout;

  @NonNull
  public final Button btnUploadEaadhar;

  @NonNull
  public final Button btnUploadSelfie;

  @NonNull
  public final TextView bottomBannerSelfie;

  @NonNull
  public final TextView kycStatusMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar loader;

  /**
   * documentsLayout, documentsErrorLayout and the other container fields are only held here;
   * nothing in this binding changes their visibility or contents.
   */
  @NonNull
  public final LinearLayout documentsLayout;

  @NonNull
  public final LinearLayout eadharLayout;

  @NonNull
  public final Button btnAdharFront;

  @NonNull
  public final ProgressBar frontUploadInProgress;

  @NonNull
  public final TextView aadharFrontFailureUpload;

  @NonNull
  public final Button btnAdharBack;

  @NonNull
  public final TextView aadharBackFailureUpload;

  @NonNull
  public final TextView eadharSuccess;

  @NonNull
  public final LinearLayout selfieLayout;

  @NonNull
  public final Button btnSelfie;

  @NonNull
  public final ProgressBar selfieInProgress;

  @NonNull
  public final TextView selfieFailureUpload;

  @NonNull
  public final LinearLayout documentsErrorLayout;

  @NonNull
  public final LinearLayout aadharErrorContainer;

  @NonNull
  public final Button btnAdharError;

  @NonNull
  public final LinearLayout constraintStart;

  /**
   * The three slots are child bindings, not views: each is the result of
   * ItemKycDocumentBinding.bind on the container found under its own ID.
   */
  @NonNull
  public final ItemKycDocumentBinding clFrontDoc;

  @NonNull
  public final ItemKycDocumentBinding clBackDoc;

  @NonNull
  public final ItemKycDocumentBinding clSelfie;

  @NonNull
  public final Button ctbtnNext;

  @NonNull
  public final LinearLayout constraintOcrContent;

  @NonNull
  public final ImageView ivEaadharFront;

  @NonNull
  public final ImageView ivEaadharBack;

  @NonNull
  public final LinearLayout card3;

  @NonNull
  public final ImageView ivSelfie;

  @NonNull
  public final LinearLayout constraintError;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout card1;

  @NonNull
  public final LinearLayout card2;

  @NonNull
  public final TextView tvEaadhaarContent;

  @NonNull
  public final TextView tvOcrTitle;

  @NonNull
  public final TextView tvOcrContent;

  @NonNull
  public final ImageView ivProcess;

  @NonNull
  public final TextView cardHowUpload;

  @NonNull
  public final Button bottombtnNext;

  /**
   * Only bind calls this constructor, and its parameter list mirrors the field list. Many
   * neighbours share a type, such as runs of Buttons, TextViews and LinearLayouts, so a swapped
   * argument would compile and wire the wrong view.
   */
  private ActivityKycdocumentsBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar, @NonNull TextView eAadhaarModuleErrorLayout, @NonNull Button btnUploadEaadhar, @NonNull Button btnUploadSelfie, @NonNull TextView bottomBannerSelfie, @NonNull TextView kycStatusMessage, @NonNull ProgressBar progress, @NonNull ProgressBar loader, @NonNull LinearLayout documentsLayout, @NonNull LinearLayout eadharLayout, @NonNull Button btnAdharFront, @NonNull ProgressBar frontUploadInProgress, @NonNull TextView aadharFrontFailureUpload, @NonNull Button btnAdharBack, @NonNull TextView aadharBackFailureUpload, @NonNull TextView eadharSuccess, @NonNull LinearLayout selfieLayout, @NonNull Button btnSelfie, @NonNull ProgressBar selfieInProgress, @NonNull TextView selfieFailureUpload, @NonNull LinearLayout documentsErrorLayout, @NonNull LinearLayout aadharErrorContainer, @NonNull Button btnAdharError, @NonNull LinearLayout constraintStart, @NonNull ItemKycDocumentBinding clFrontDoc, @NonNull ItemKycDocumentBinding clBackDoc, @NonNull ItemKycDocumentBinding clSelfie, @NonNull Button ctbtnNext, @NonNull LinearLayout constraintOcrContent, @NonNull ImageView ivEaadharFront, @NonNull ImageView ivEaadharBack, @NonNull LinearLayout card3, @NonNull ImageView ivSelfie, @NonNull LinearLayout constraintError, @NonNull TextView tvError, @NonNull LinearLayout card1, @NonNull LinearLayout card2, @NonNull TextView tvEaadhaarContent, @NonNull TextView tvOcrTitle, @NonNull TextView tvOcrContent, @NonNull ImageView ivProcess, @NonNull TextView cardHowUpload, @NonNull Button bottombtnNext) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.eAadhaarModuleErrorLayout = eAadhaarModuleErrorLayout;
    this.btnUploadEaadhar = btnUploadEaadhar;
    this.btnUploadSelfie = btnUploadSelfie;
    this.bottomBannerSelfie = bottomBannerSelfie;
    this.kycStatusMessage = kycStatusMessage;
    this.progress = progress;
    this.loader = loader;
    this.documentsLayout = documentsLayout;
    this.eadharLayout = eadharLayout;
    this.btnAdharFront = btnAdharFront;
    this.frontUploadInProgress = frontUploadInProgress;
    this.aadharFrontFailureUpload = aadharFrontFailureUpload;
    this.btnAdharBack = btnAdharBack;
    this.aadharBackFailureUpload = aadharBackFailureUpload;
    this.eadharSuccess = eadharSuccess;
    this.selfieLayout = selfieLayout;
    this.btnSelfie = btnSelfie;
    this.selfieInProgress = selfieInProgress;
    this.selfieFailureUpload = selfieFailureUpload;
    this.documentsErrorLayout = documentsErrorLayout;
    this.aadharErrorContainer = aadharErrorContainer;
    this.btnAdharError = btnAdharError;
    this.constraintStart = constraintStart;
    this.clFrontDoc = clFrontDoc;
    this.clBackDoc = clBackDoc;
    this.clSelfie = clSelfie;
    this.ctbtnNext = ctbtnNext;
    this.constraintOcrContent = constraintOcrContent;
    this.ivEaadharFront = ivEaadharFront;
    this.ivEaadharBack = ivEaadharBack;
    this.card3 = card3;
    this.ivSelfie = ivSelfie;
    this.constraintError = constraintError;
    this.tvError = tvError;
    this.card1 = card1;
    this.card2 = card2;
    this.tvEaadhaarContent = tvEaadhaarContent;
    this.tvOcrTitle = tvOcrTitle;
    this.tvOcrContent = tvOcrContent;
    this.ivProcess = ivProcess;
    this.cardHowUpload = cardHowUpload;
    this.bottombtnNext = bottombtnNext;
  }

  /**
   * Returns the same root that bind received; the binding adds no wrapper around it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from the XML are not applied
   * against any container, and attaching is left to the caller.
   */
  @NonNull
  public static ActivityKycdocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycdocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false borrows its layout parameters but never attaches. Attaching is
    // done only by the addView call below, which needs a non-null parent.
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
    // The lookups run top to bottom and stop at the first miss. If both tv_error and
    // bottombtn_next are absent, id holds R.id.tv_error at the break, and only that name reaches
    // the message.
    missingId: {
      // Nothing found before a break is kept; the views found so far are dropped with the block's
      // locals.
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

      id = R.id.kyc_status_message;
      TextView kycStatusMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (kycStatusMessage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.documents_layout;
      LinearLayout documentsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentsLayout == null) {
        break missingId;
      }

      id = R.id.eadhar_layout;
      LinearLayout eadharLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (eadharLayout == null) {
        break missingId;
      }

      id = R.id.btn_adhar_front;
      Button btnAdharFront = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAdharFront == null) {
        break missingId;
      }

      // frontUploadInProgress and selfieInProgress are further ProgressBars beside progressBar,
      // progress and loader, making five ProgressBar lookups in all.
      id = R.id.front_upload_in_progress;
      ProgressBar frontUploadInProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (frontUploadInProgress == null) {
        break missingId;
      }

      id = R.id.aadhar_front_failure_upload;
      TextView aadharFrontFailureUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aadharFrontFailureUpload == null) {
        break missingId;
      }

      id = R.id.btn_adhar_back;
      Button btnAdharBack = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAdharBack == null) {
        break missingId;
      }

      id = R.id.aadhar_back_failure_upload;
      TextView aadharBackFailureUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aadharBackFailureUpload == null) {
        break missingId;
      }

      id = R.id.eadhar_success;
      TextView eadharSuccess = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eadharSuccess == null) {
        break missingId;
      }

      id = R.id.selfie_layout;
      LinearLayout selfieLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selfieLayout == null) {
        break missingId;
      }

      // btn_selfie is a separate Button from btn_upload_selfie, and bind requires both.
      id = R.id.btn_selfie;
      Button btnSelfie = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnSelfie == null) {
        break missingId;
      }

      id = R.id.selfie_in_progress;
      ProgressBar selfieInProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (selfieInProgress == null) {
        break missingId;
      }

      id = R.id.selfie_failure_upload;
      TextView selfieFailureUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (selfieFailureUpload == null) {
        break missingId;
      }

      id = R.id.documents_error_layout;
      LinearLayout documentsErrorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (documentsErrorLayout == null) {
        break missingId;
      }

      id = R.id.aadhar_error_container;
      LinearLayout aadharErrorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (aadharErrorContainer == null) {
        break missingId;
      }

      id = R.id.btn_adhar_error;
      Button btnAdharError = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAdharError == null) {
        break missingId;
      }

      id = R.id.constraint_start;
      LinearLayout constraintStart = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintStart == null) {
        break missingId;
      }

      id = R.id.cl_front_doc;
      // For the nested slots the lookup is untyped, since the found view is handed to
      // ItemKycDocumentBinding.bind rather than stored directly.
      View clFrontDocView = ViewBindings.findChildViewById(rootView, id);
      if (clFrontDocView == null) {
        break missingId;
      }
      // This nested bind runs before the remaining IDs here are checked. Any exception it throws
      // therefore escapes first, and the missingId path below is not reached for it.
      ItemKycDocumentBinding clFrontDoc = ItemKycDocumentBinding.bind(clFrontDocView);

      id = R.id.cl_back_doc;
      View clBackDocView = ViewBindings.findChildViewById(rootView, id);
      if (clBackDocView == null) {
        break missingId;
      }
      // Same pattern as the front slot. The back slot is found under its own ID and bound
      // separately, so the two slots hold different container views.
      ItemKycDocumentBinding clBackDoc = ItemKycDocumentBinding.bind(clBackDocView);

      id = R.id.cl_selfie;
      View clSelfieView = ViewBindings.findChildViewById(rootView, id);
      if (clSelfieView == null) {
        break missingId;
      }
      // The selfie slot goes through the same ItemKycDocumentBinding.bind as the two document
      // slots, so a change to that binding's expectations affects all three containers.
      ItemKycDocumentBinding clSelfie = ItemKycDocumentBinding.bind(clSelfieView);

      // ctbtnNext and bottombtnNext are two separate required Buttons, looked up far apart in the
      // sequence.
      id = R.id.ctbtn_next;
      Button ctbtnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (ctbtnNext == null) {
        break missingId;
      }

      id = R.id.constraint_ocr_content;
      LinearLayout constraintOcrContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintOcrContent == null) {
        break missingId;
      }

      // The front and back image views are looked up here, apart from the nested front and back
      // slots above, so each pair is found independently.
      id = R.id.iv_eaadhar_front;
      ImageView ivEaadharFront = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEaadharFront == null) {
        break missingId;
      }

      id = R.id.iv_eaadhar_back;
      ImageView ivEaadharBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivEaadharBack == null) {
        break missingId;
      }

      // card3 is looked up before card1 and card2, so a layout missing both card3 and card1
      // reports card3.
      id = R.id.card3;
      LinearLayout card3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.iv_selfie;
      ImageView ivSelfie = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelfie == null) {
        break missingId;
      }

      id = R.id.constraint_error;
      LinearLayout constraintError = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (constraintError == null) {
        break missingId;
      }

      // tvError comes after constraintError in the sequence, so a layout missing both reports
      // constraint_error.
      id = R.id.tv_error;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.card1;
      LinearLayout card1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      LinearLayout card2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.tv_eaadhaar_content;
      TextView tvEaadhaarContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEaadhaarContent == null) {
        break missingId;
      }

      id = R.id.tv_ocr_title;
      TextView tvOcrTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOcrTitle == null) {
        break missingId;
      }

      id = R.id.tv_ocr_content;
      TextView tvOcrContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvOcrContent == null) {
        break missingId;
      }

      id = R.id.iv_process;
      ImageView ivProcess = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivProcess == null) {
        break missingId;
      }

      // Cast to TextView, unlike card1, card2 and card3, which are LinearLayouts; the layout must
      // declare a TextView-compatible view under card_how_upload.
      id = R.id.card_how_upload;
      TextView cardHowUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cardHowUpload == null) {
        break missingId;
      }

      // The last lookup: only when bottombtn_next is found does control reach the constructor
      // call.
      id = R.id.bottombtn_next;
      Button bottombtnNext = (Button) ViewBindings.findChildViewById(rootView, id);
      if (bottombtnNext == null) {
        break missingId;
      }

      // Every argument is one of the locals found above, plus the root cast to LinearLayout. That
      // cast runs last, so a root of another type throws ClassCastException only after all lookups
      // succeed.
      return new ActivityKycdocumentsBinding((LinearLayout) rootView, progressBar, eAadhaarModuleErrorLayout, btnUploadEaadhar, btnUploadSelfie, bottomBannerSelfie, kycStatusMessage, progress, loader, documentsLayout, eadharLayout, btnAdharFront, frontUploadInProgress, aadharFrontFailureUpload, btnAdharBack, aadharBackFailureUpload, eadharSuccess, selfieLayout, btnSelfie, selfieInProgress, selfieFailureUpload, documentsErrorLayout, aadharErrorContainer, btnAdharError, constraintStart, clFrontDoc, clBackDoc, clSelfie, ctbtnNext, constraintOcrContent, ivEaadharFront, ivEaadharBack, card3, ivSelfie, constraintError, tvError, card1, card2, tvEaadhaarContent, tvOcrTitle, tvOcrContent, ivProcess, cardHowUpload, bottombtnNext);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A plain NullPointerException is thrown, so a caller cannot tell a missing view from other
    // null errors by exception type alone, only by the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
