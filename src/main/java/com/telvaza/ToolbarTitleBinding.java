/*
 * Inflates or wraps the toolbar_title layout, a Toolbar root holding one title TextView that bind
 * finds once. Both inflate overloads end in bind, which throws naming tool_bar_title if that view
 * is absent.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the toolbar_title layout, looked up once by bind.
 */
public final class ToolbarTitleBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final TextView toolBarTitle;

  private ToolbarTitleBinding(@NonNull Toolbar rootView, @NonNull TextView toolBarTitle) {
    this.rootView = rootView;
    this.toolBarTitle = toolBarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching, when asked, is done below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.toolbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarTitleBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // With a single lookup, a break here can only mean tool_bar_title was not found below
    // rootView.
    missingId: {
      id = R.id.tool_bar_title;
      TextView toolBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      // rootView must be a Toolbar; the cast throws for any other root.
      return new ToolbarTitleBinding((Toolbar) rootView, toolBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
