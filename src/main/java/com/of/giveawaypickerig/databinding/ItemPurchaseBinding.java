/*
 * Wraps an inflated item_purchase view and exposes its discount, price and two further text views,
 * its profile image and the root (again as rootLayout) as typed fields. Both inflate overloads
 * inflate item_purchase without attaching, add it to the parent if asked, and hand it to bind.
 * bind resolves the five children in order and throws NullPointerException naming the first absent
 * id.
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
 * Binds the item_purchase layout, whose root must be a ConstraintLayout. rootLayout is that
 * root.
 */
public final class ItemPurchaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView11;

  private ItemPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView discountTextView, @NonNull TextView priceTextView,
      @NonNull ImageView profileImage, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView textView, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.discountTextView = discountTextView;
    this.priceTextView = priceTextView;
    this.profileImage = profileImage;
    this.rootLayout = rootLayout;
    this.textView = textView;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchaseBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that view's resource id, so after a break it still holds
    // the failing one. getResourceName then turns it into a package:type/name string for the
    // message.
    missingId: {
      id = R.id.discountTextView;
      TextView discountTextView = ViewBindings.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.priceTextView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // The layout id is profile_image while the field is profileImage, so the lookup must use the
      // underscored resource name.
      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // This value comes from the root without a lookup, so placing it between checks does not
      // change which id a later failure reports.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      return new ItemPurchaseBinding((ConstraintLayout) rootView, discountTextView, priceTextView,
          profileImage, rootLayout, textView, textView11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
