/*
 * Gives typed access to the views of the item_history layout: dateTextView, imageView and
 * titleTextView found by id, plus the ConstraintLayout root. The root is held privately as
 * rootView and publicly as rootLayout, both set from a cast of the view passed to bind. inflate
 * creates the tree and calls bind. bind throws a NullPointerException naming the first required id
 * it cannot find.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.of.giveawaypickerig.R;

/**
 * Binds the item_history layout, whose root must be a ConstraintLayout. rootLayout is that root.
 */
public final class ItemHistoryBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ShapeableImageView imageView;

  /**
   * The root itself, taken by a cast in bind and never looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleTextView;

  private ItemHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTextView,
      @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only supplies layout params; addView attaches the root
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding dateTextView, imageView and titleTextView, or bind
   * throws.
   */
  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the missing id.
    int id;
    missingId: {
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast. This step
      // sets no id and cannot cause the break; a root of another class throws ClassCastException
      // here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; rootView and rootLayout receive the same
      // object.
      return new ItemHistoryBinding((ConstraintLayout) rootView, dateTextView, imageView,
          rootLayout, titleTextView);
    }
    // Resolves the missing id to its full name; for example, a missing imageView gives a name
    // ending in id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
