/*
 * Gives typed access to the views of the item_for_result_screen layout: six children found by id,
 * plus the ConstraintLayout root. The root is stored twice, privately as rootView and publicly as
 * rootLayout. bind takes both from a cast of its argument, because lookups by id only search below
 * the root. Either inflate overload builds the tree and passes it to bind. bind throws a
 * NullPointerException naming the first missing id.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the item_for_result_screen layout, whose root must be a ConstraintLayout. rootLayout is
 * that root.
 */
public final class ItemForResultScreenBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the same object as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by id like any child, so the layout must contain a CardView with id cardView below
   * the root.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView cupImageView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rankTextView;

  /**
   * The root itself, set by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView userNameTextView;

  private ItemForResultScreenBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView cupImageView, @NonNull CircleImageView profileImage,
      @NonNull TextView rankTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textView6, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cupImageView = cupImageView;
    this.profileImage = profileImage;
    this.rankTextView = rankTextView;
    this.rootLayout = rootLayout;
    this.textView6 = textView6;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForResultScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForResultScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only supplies layout params; addView attaches the root
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_for_result_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing cardView, cupImageView, profile_image,
   * rankTextView, textView6 and userNameTextView, or bind throws.
   */
  @NonNull
  public static ItemForResultScreenBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cupImageView;
      ImageView cupImageView = ViewBindings.findChildViewById(rootView, id);
      if (cupImageView == null) {
        break missingId;
      }

      // The layout id is profile_image; the field is its camel-case form profileImage.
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

      // Takes the root by cast, with no id and no null check, so this step cannot cause the break;
      // a root of another class throws ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object; reached only when all six lookups
      // succeeded.
      return new ItemForResultScreenBinding((ConstraintLayout) rootView, cardView, cupImageView,
          profileImage, rankTextView, rootLayout, textView6, userNameTextView);
    }
    // Names the missing view; for example, a missing cupImageView gives a name ending in
    // id/cupImageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
