/*
 * Holds typed references to the eleven child views of the fragment_home layout and to its root,
 * built through inflate or bind. bind fetches each child by id in a fixed order. It stops with a
 * NullPointerException naming the first child that is missing, and otherwise passes all of them to
 * the private constructor. Unlike the other bindings in this package, the root is stored in a
 * public field named rootView, so callers can read it directly or through getRoot.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.of.giveawaypickerig.R;

/**
 * Binds the fragment_home layout, whose root must be a ConstraintLayout. The root has the id
 * rootView and is itself the public rootView field.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The field name is the camel-case form of the layout id animation_view, which is the id bind
   * looks up for it.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout coinLayout;

  @NonNull
  public final TextView coinTextView;

  @NonNull
  public final AppCompatButton findButton;

  @NonNull
  public final LinearLayout historyLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final TextView pasteTextView;

  @NonNull
  public final ImageView questionImageView;

  /**
   * The root of the inflated tree and the same object getRoot returns. bind fills it by casting
   * its argument rather than by looking up an id, because findChildViewById only searches among
   * the root's descendants.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView sendMailButton;

  @NonNull
  public final EditText urlEditText;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout coinLayout,
      @NonNull TextView coinTextView, @NonNull AppCompatButton findButton,
      @NonNull LinearLayout historyLayout, @NonNull ImageView imageView2,
      @NonNull FrameLayout overlayLayout, @NonNull TextView pasteTextView,
      @NonNull ImageView questionImageView, @NonNull TextView sendMailButton,
      @NonNull EditText urlEditText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.coinLayout = coinLayout;
    this.coinTextView = coinTextView;
    this.findButton = findButton;
    this.historyLayout = historyLayout;
    this.imageView2 = imageView2;
    this.overlayLayout = overlayLayout;
    this.pasteTextView = pasteTextView;
    this.questionImageView = questionImageView;
    this.sendMailButton = sendMailButton;
    this.urlEditText = urlEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here because the attach flag is always false; the root is
    // added below by addView when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding every required id, or bind throws
   * ClassCastException or NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the missing view.
    int id;
    missingId: {
      // The resource id is animation_view with an underscore, unlike the camel-case ids of the
      // other views here.
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.coinLayout;
      LinearLayout coinLayout = ViewBindings.findChildViewById(rootView, id);
      if (coinLayout == null) {
        break missingId;
      }

      id = R.id.coinTextView;
      TextView coinTextView = ViewBindings.findChildViewById(rootView, id);
      if (coinTextView == null) {
        break missingId;
      }

      id = R.id.findButton;
      AppCompatButton findButton = ViewBindings.findChildViewById(rootView, id);
      if (findButton == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.overlayLayout;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = R.id.pasteTextView;
      TextView pasteTextView = ViewBindings.findChildViewById(rootView, id);
      if (pasteTextView == null) {
        break missingId;
      }

      id = R.id.questionImageView;
      ImageView questionImageView = ViewBindings.findChildViewById(rootView, id);
      if (questionImageView == null) {
        break missingId;
      }

      id = R.id.sendMailButton;
      // A view with the id sendMailButton is bound as a TextView, so any TextView subclass
      // satisfies this cast.
      TextView sendMailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMailButton == null) {
        break missingId;
      }

      id = R.id.urlEditText;
      EditText urlEditText = ViewBindings.findChildViewById(rootView, id);
      if (urlEditText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded.
      return new FragmentHomeBinding((ConstraintLayout) rootView, animationView, coinLayout,
          coinTextView, findButton, historyLayout, imageView2, overlayLayout, pasteTextView,
          questionImageView, sendMailButton, urlEditText);
    }
    // Turns the failing id into its full resource name, for example one ending in id/urlEditText
    // when urlEditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
