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
 * Holds the views (under their shortened field names, which the screen reads) of the activity_reference_detail layout, looked up once by bind.
 */
public final class ActivityReferenceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView l;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView w;

  @NonNull
  public final TextView y;

  @NonNull
  public final Spinner k;

  @NonNull
  public final TextInputLayout q;

  @NonNull
  public final EditText d;

  @NonNull
  public final EditText c;

  @NonNull
  public final TextInputLayout u;

  @NonNull
  public final EditText g;

  @NonNull
  public final TextInputLayout s;

  @NonNull
  public final EditText e;

  @NonNull
  public final TextInputLayout v;

  @NonNull
  public final EditText h;

  @NonNull
  public final TextInputLayout t;

  @NonNull
  public final EditText f;

  @NonNull
  public final RecyclerView m;

  @NonNull
  public final Button b;

  @NonNull
  public final TextView x;

  @NonNull
  public final DataSecureBinding i;

  @NonNull
  public final View j;

  @NonNull
  public final TextInputLayout r;

  @NonNull
  public final Toolbar toolbar;

  private ActivityReferenceBinding(@NonNull ScrollView rootView, @NonNull ScrollView l, @NonNull TextView p, @NonNull TextView w, @NonNull TextView y, @NonNull Spinner k, @NonNull TextInputLayout q, @NonNull EditText d, @NonNull EditText c, @NonNull TextInputLayout u, @NonNull EditText g, @NonNull TextInputLayout s, @NonNull EditText e, @NonNull TextInputLayout v, @NonNull EditText h, @NonNull TextInputLayout t, @NonNull EditText f, @NonNull RecyclerView m, @NonNull Button b, @NonNull TextView x, @NonNull DataSecureBinding i, @NonNull View j, @NonNull TextInputLayout r, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.l = l;
    this.p = p;
    this.w = w;
    this.y = y;
    this.k = k;
    this.q = q;
    this.d = d;
    this.c = c;
    this.u = u;
    this.g = g;
    this.s = s;
    this.e = e;
    this.v = v;
    this.h = h;
    this.t = t;
    this.f = f;
    this.m = m;
    this.b = b;
    this.x = x;
    this.i = i;
    this.j = j;
    this.r = r;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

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
    missingId: {
      ScrollView l = (ScrollView) rootView;

      id = R.id.tab_father;
      TextView p = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.tab_mother;
      TextView w = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.tab_spouse;
      TextView y = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.spinner_relation;
      Spinner k = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.til_family_number;
      TextInputLayout q = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.et_family_number;
      EditText d = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.et_family_name;
      EditText c = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.til_friend_number;
      TextInputLayout u = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.et_friend_number;
      EditText g = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.til_friend_name;
      TextInputLayout s = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.et_friend_name;
      EditText e = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.til_second_friend_number;
      TextInputLayout v = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.et_second_friend_number;
      EditText h = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.til_second_friend_name;
      TextInputLayout t = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.et_second_friend_name;
      EditText f = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.rv_contact_numbers;
      RecyclerView m = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.btn_submit_references;
      Button b = (Button) ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.tv_skip_references;
      TextView x = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.layout_data_secure;
      View layoutDataSecure = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataSecure == null) {
        break missingId;
      }
      DataSecureBinding i = DataSecureBinding.bind(layoutDataSecure);

      id = R.id.reference_card;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      // The family number's field, under the name the voucher flow's screen reads.
      id = R.id.til_family_number;
      TextInputLayout r = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityReferenceBinding((ScrollView) rootView, l, p, w, y, k, q, d, c, u, g, s, e, v, h, t, f, m, b, x, i, j, r, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
