/*
 * Gives typed access to the views of the item_for_history_detail layout: three children found by
 * id, plus the root. The root appears twice, as the private rootView and as the public rootLayout,
 * which bind takes by casting its argument rather than by lookup. inflate builds the tree and
 * hands it to bind. bind throws a NullPointerException naming the first missing id.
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

import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the item_for_history_detail layout, whose root must be a ConstraintLayout. rootLayout is
 * that root.
 */
public final class ItemForHistoryDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rankTextView;

  /**
   * The root of the tree itself, not a child found by id; the cast in bind assigns it.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView userName;

  private ItemForHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView profileImage, @NonNull TextView rankTextView,
      @NonNull ConstraintLayout rootLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.rankTextView = rankTextView;
    this.rootLayout = rootLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is always passed, parent only supplies layout params; addView attaches the
    // root when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_for_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that holds profile_image, rankTextView and userName, or
   * bind throws.
   */
  @NonNull
  public static ItemForHistoryDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout id is profile_image with an underscore; the field is its camel-case form
      // profileImage.
      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      // rootLayout is the root itself, because findChildViewById searches only below the root. No
      // id is assigned and no null check is done, so this step cannot trigger the break, and a
      // wrong root class throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object.
      return new ItemForHistoryDetailBinding((ConstraintLayout) rootView, profileImage,
          rankTextView, rootLayout, userName);
    }
    // Names the missing view; for example, a missing userName gives a name ending in id/userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
