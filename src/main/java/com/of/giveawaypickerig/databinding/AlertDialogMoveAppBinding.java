/*
 * Gives typed access to the six required views of the alert_dialog_move_app layout: an image,
 * three text views and two buttons. inflate builds the layout and passes its root to bind. bind
 * looks the views up one by one and builds the binding only when all six are found. A missing view
 * stops the lookup and raises NullPointerException naming that view's resource.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

/**
 * Binds the alert_dialog_move_app layout, whose root must be a LinearLayout.
 */
public final class AlertDialogMoveAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appImageView;

  @NonNull
  public final TextView appNameTextView;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final AppCompatButton downloadButton;

  @NonNull
  public final TextView titleTextView;

  private AlertDialogMoveAppBinding(@NonNull LinearLayout rootView, @NonNull ImageView appImageView,
      @NonNull TextView appNameTextView, @NonNull AppCompatButton cancelButton,
      @NonNull TextView descriptionTextView, @NonNull AppCompatButton downloadButton,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appImageView = appImageView;
    this.appNameTextView = appNameTextView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.downloadButton = downloadButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogMoveAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogMoveAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the inflater returns the layout's own root, which bind needs; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.alert_dialog_move_app, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogMoveAppBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in the order below. For example, with both cancelButton and titleTextView
    // absent, the lookup stops at cancelButton and only that id is reported.
    missingId: {
      id = R.id.appImageView;
      // ViewBindings.findChildViewById searches the root's descendants, so each view may sit at
      // any depth inside the root.
      ImageView appImageView = ViewBindings.findChildViewById(rootView, id);
      if (appImageView == null) {
        break missingId;
      }

      id = R.id.appNameTextView;
      TextView appNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (appNameTextView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      AppCompatButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new AlertDialogMoveAppBinding((LinearLayout) rootView, appImageView, appNameTextView,
          cancelButton, descriptionTextView, downloadButton, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
