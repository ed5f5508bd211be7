/*
 * Wraps an inflated item_profile view and exposes its two count text views and its image as typed
 * fields, plus the root again under the name rootLayout. The inflate overloads inflate the layout
 * and hand it to bind. bind looks up each child in a fixed order and fails on the first one that
 * is absent. The root cast throws ClassCastException if the view is not a ConstraintLayout.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

/**
 * Binds the item_profile layout, whose root must be a ConstraintLayout. rootLayout is that root.
 */
public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentCountTextView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final ConstraintLayout rootLayout;

  private ItemProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentCountTextView, @NonNull ImageView imageView,
      @NonNull TextView likeCountTextView, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.commentCountTextView = commentCountTextView;
    this.imageView = imageView;
    this.likeCountTextView = likeCountTextView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, so
    // attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.item_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    int id;
    // Checks run commentCountTextView, then imageView, then likeCountTextView. If both imageView
    // and likeCountTextView are absent, only imageView is named, since the block is left at the
    // first null.
    missingId: {
      id = R.id.commentCountTextView;
      TextView commentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      // rootLayout needs no lookup because it is the root itself. It can never be reported
      // missing, and getRoot and rootLayout return the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ItemProfileBinding((ConstraintLayout) rootView, commentCountTextView, imageView,
          likeCountTextView, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
