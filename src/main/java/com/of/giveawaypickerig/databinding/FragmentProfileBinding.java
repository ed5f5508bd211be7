/*
 * Gives typed access to the five child views of the fragment_profile layout and to its
 * ConstraintLayout root. Either inflate overload builds the tree and passes it to bind, or a
 * caller passes an existing tree to bind directly. bind looks the views up by id in a fixed order
 * and hands them to the private constructor only when every one was found. Otherwise it throws a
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the fragment_profile layout, whose root must be a ConstraintLayout.
 */
public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof library; bind requires the view with this id to be
   * an instance of that class.
   */
  @NonNull
  public final CircleImageView circleImageView;

  @NonNull
  public final ImageView imageView4;

  /**
   * Only looked up here; an adapter and layout manager must be set on it elsewhere before it shows
   * rows.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView4;

  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView circleImageView, @NonNull ImageView imageView4,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView12,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.circleImageView = circleImageView;
    this.imageView4 = imageView4;
    this.recyclerView = recyclerView;
    this.textView12 = textView12;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is neither attached nor given parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only supplies layout params; addView attaches the root
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all five ids, or bind throws ClassCastException
   * or NullPointerException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.circleImageView;
      // A view with this id but of another class fails with ClassCastException here rather than
      // giving null.
      CircleImageView circleImageView = ViewBindings.findChildViewById(rootView, id);
      if (circleImageView == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new FragmentProfileBinding((ConstraintLayout) rootView, circleImageView, imageView4,
          recyclerView, textView12, textView4);
    }
    // Resolves the missing id to its full resource name; for example, a missing recyclerView gives
    // a name ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
