/*
 * Holds typed references to the views of the fragment_give_away_settings layout, so callers read
 * them as fields instead of looking each one up. Either inflate overload builds the layout and
 * passes its root to bind. bind resolves thirty-four child views by id and is the only caller of
 * the private constructor, so every instance has all fields set. The root must be a LinearLayout,
 * because bind casts it, and getRoot hands that same root back to the caller.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.of.giveawaypickerig.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot without knowing
 * which layout it is.
 */
public final class FragmentGiveAwaySettingsBinding implements ViewBinding {
  /**
   * The inflated layout root stays private and is reached only through getRoot, whose return type
   * narrows the interface's View to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this is final and set once by the constructor, so a binding
   * never switches to another view; a newly inflated layout needs a new binding.
   */
  @NonNull
  public final ImageView backPressButton;

  @NonNull
  public final TextView commentCountTextView;

  @NonNull
  public final RelativeLayout countDownAddRemoveLayout;

  @NonNull
  public final TextView countDownCountTextView;

  /**
   * The minus buttons are AppCompatImageButton while the plus buttons are plain ImageButton;
   * because the former extends the latter, code that handles a minus and a plus button together
   * can use the ImageButton type.
   */
  @NonNull
  public final AppCompatImageButton countDownMinusImageButton;

  @NonNull
  public final ImageButton countDownPlusImageButton;

  @NonNull
  public final TextView descTextView;

  /**
   * ShapeableImageView is the Material subclass of ImageView, so ImageView methods work on it
   * directly.
   */
  @NonNull
  public final ShapeableImageView imageView3;

  @NonNull
  public final TextView likeCountTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatButton nextStepButton;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final RelativeLayout recordGiveAwayLayout;

  /**
   * SwitchMaterial is a CompoundButton, so its on or off state is read with isChecked and changes
   * are observed with a checked-change listener.
   */
  @NonNull
  public final SwitchMaterial recordGiveAwaySwitchButton;

  @NonNull
  public final TextView recordGiveAwayTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout substitutesAddRemoveLayout;

  @NonNull
  public final TextView substitutesCountTextView;

  @NonNull
  public final AppCompatImageButton substitutesMinusImageButton;

  @NonNull
  public final ImageButton substitutesPlusImageButton;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final RelativeLayout toolBar;

  @NonNull
  public final RelativeLayout userOnceGiveAwayLayout;

  @NonNull
  public final TextView userOnceGiveAwayTitle;

  @NonNull
  public final SwitchMaterial userOnceSwitchButton;

  /**
   * view, view2 and view3 are typed as plain View, so only View methods are available without a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final RelativeLayout winnerAddRemoveLayout;

  @NonNull
  public final AppCompatImageButton winnerMinusImageButton;

  @NonNull
  public final ImageButton winnerPlusImageButton;

  @NonNull
  public final TextView winnersCountTextView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order must match the call in bind. Many parameters share a type, such as TextView or
   * RelativeLayout, so swapping two of them would still compile but store the wrong views.
   */
  private FragmentGiveAwaySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backPressButton, @NonNull TextView commentCountTextView,
      @NonNull RelativeLayout countDownAddRemoveLayout, @NonNull TextView countDownCountTextView,
      @NonNull AppCompatImageButton countDownMinusImageButton,
      @NonNull ImageButton countDownPlusImageButton, @NonNull TextView descTextView,
      @NonNull ShapeableImageView imageView3, @NonNull TextView likeCountTextView,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatButton nextStepButton,
      @NonNull ConstraintLayout profileLayout, @NonNull RelativeLayout recordGiveAwayLayout,
      @NonNull SwitchMaterial recordGiveAwaySwitchButton,
      @NonNull TextView recordGiveAwayTitle, @NonNull ScrollView scrollView,
      @NonNull RelativeLayout substitutesAddRemoveLayout,
      @NonNull TextView substitutesCountTextView,
      @NonNull AppCompatImageButton substitutesMinusImageButton,
      @NonNull ImageButton substitutesPlusImageButton, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull TextView titleTextView, @NonNull RelativeLayout toolBar,
      @NonNull RelativeLayout userOnceGiveAwayLayout, @NonNull TextView userOnceGiveAwayTitle,
      @NonNull SwitchMaterial userOnceSwitchButton, @NonNull View view, @NonNull View view2,
      @NonNull View view3, @NonNull RelativeLayout winnerAddRemoveLayout,
      @NonNull AppCompatImageButton winnerMinusImageButton,
      @NonNull ImageButton winnerPlusImageButton, @NonNull TextView winnersCountTextView) {
    this.rootView = rootView;
    this.backPressButton = backPressButton;
    this.commentCountTextView = commentCountTextView;
    this.countDownAddRemoveLayout = countDownAddRemoveLayout;
    this.countDownCountTextView = countDownCountTextView;
    this.countDownMinusImageButton = countDownMinusImageButton;
    this.countDownPlusImageButton = countDownPlusImageButton;
    this.descTextView = descTextView;
    this.imageView3 = imageView3;
    this.likeCountTextView = likeCountTextView;
    this.linearLayout = linearLayout;
    this.nextStepButton = nextStepButton;
    this.profileLayout = profileLayout;
    this.recordGiveAwayLayout = recordGiveAwayLayout;
    this.recordGiveAwaySwitchButton = recordGiveAwaySwitchButton;
    this.recordGiveAwayTitle = recordGiveAwayTitle;
    this.scrollView = scrollView;
    this.substitutesAddRemoveLayout = substitutesAddRemoveLayout;
    this.substitutesCountTextView = substitutesCountTextView;
    this.substitutesMinusImageButton = substitutesMinusImageButton;
    this.substitutesPlusImageButton = substitutesPlusImageButton;
    this.textView = textView;
    this.textView2 = textView2;
    this.titleTextView = titleTextView;
    this.toolBar = toolBar;
    this.userOnceGiveAwayLayout = userOnceGiveAwayLayout;
    this.userOnceGiveAwayTitle = userOnceGiveAwayTitle;
    this.userOnceSwitchButton = userOnceSwitchButton;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.winnerAddRemoveLayout = winnerAddRemoveLayout;
    this.winnerMinusImageButton = winnerMinusImageButton;
    this.winnerPlusImageButton = winnerPlusImageButton;
    this.winnersCountTextView = winnersCountTextView;
  }

  /**
   * Returns the view that was inflated or passed to bind, which is what the caller attaches or
   * returns as the screen's view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it.
   */
  @NonNull
  public static FragmentGiveAwaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveAwaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, and the view is added by hand below; giving
    // the inflater the parent still lets it build layout params for the root.
    View root = inflater.inflate(R.layout.fragment_give_away_settings, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view is attached, so if a required view is missing the exception comes
    // after the root is already in parent.
    return bind(root);
  }

  /**
   * Works on any view whose children carry these ids, not only one inflated here. The lookups run
   * in the order below and the exception names the first absent id. For example, if
   * backPressButton is found but commentCountTextView is not, the message names
   * commentCountTextView and the remaining ids are never searched.
   */
  @NonNull
  public static FragmentGiveAwaySettingsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its id kept for the error.
    int id;
    missingId: {
      id = R.id.backPressButton;
      // findChildViewById searches the root's children but not the root itself, and returns null
      // when nothing matches. Its generic result is cast to the variable's type, so a view of
      // another class under this id throws ClassCastException here rather than breaking out.
      ImageView backPressButton = ViewBindings.findChildViewById(rootView, id);
      if (backPressButton == null) {
        break missingId;
      }

      id = R.id.commentCountTextView;
      TextView commentCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTextView == null) {
        break missingId;
      }

      id = R.id.countDownAddRemoveLayout;
      RelativeLayout countDownAddRemoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (countDownAddRemoveLayout == null) {
        break missingId;
      }

      id = R.id.countDownCountTextView;
      TextView countDownCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (countDownCountTextView == null) {
        break missingId;
      }

      id = R.id.countDownMinusImageButton;
      AppCompatImageButton countDownMinusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (countDownMinusImageButton == null) {
        break missingId;
      }

      id = R.id.countDownPlusImageButton;
      ImageButton countDownPlusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (countDownPlusImageButton == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      // The variable type is ShapeableImageView, so a plain ImageView under this id fails the
      // inferred cast.
      id = R.id.imageView3;
      ShapeableImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.likeCountTextView;
      TextView likeCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeCountTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      AppCompatButton nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.recordGiveAwayLayout;
      RelativeLayout recordGiveAwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordGiveAwayLayout == null) {
        break missingId;
      }

      id = R.id.recordGiveAwaySwitchButton;
      SwitchMaterial recordGiveAwaySwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (recordGiveAwaySwitchButton == null) {
        break missingId;
      }

      id = R.id.recordGiveAwayTitle;
      TextView recordGiveAwayTitle = ViewBindings.findChildViewById(rootView, id);
      if (recordGiveAwayTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.substitutesAddRemoveLayout;
      RelativeLayout substitutesAddRemoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (substitutesAddRemoveLayout == null) {
        break missingId;
      }

      id = R.id.substitutesCountTextView;
      TextView substitutesCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (substitutesCountTextView == null) {
        break missingId;
      }

      id = R.id.substitutesMinusImageButton;
      AppCompatImageButton substitutesMinusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (substitutesMinusImageButton == null) {
        break missingId;
      }

      id = R.id.substitutesPlusImageButton;
      ImageButton substitutesPlusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (substitutesPlusImageButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolBar;
      RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.userOnceGiveAwayLayout;
      RelativeLayout userOnceGiveAwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (userOnceGiveAwayLayout == null) {
        break missingId;
      }

      id = R.id.userOnceGiveAwayTitle;
      TextView userOnceGiveAwayTitle = ViewBindings.findChildViewById(rootView, id);
      if (userOnceGiveAwayTitle == null) {
        break missingId;
      }

      id = R.id.userOnceSwitchButton;
      SwitchMaterial userOnceSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (userOnceSwitchButton == null) {
        break missingId;
      }

      // Because this variable is declared as View, the inferred cast cannot fail for any view
      // found under these three ids.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.winnerAddRemoveLayout;
      RelativeLayout winnerAddRemoveLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerAddRemoveLayout == null) {
        break missingId;
      }

      id = R.id.winnerMinusImageButton;
      AppCompatImageButton winnerMinusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (winnerMinusImageButton == null) {
        break missingId;
      }

      id = R.id.winnerPlusImageButton;
      ImageButton winnerPlusImageButton = ViewBindings.findChildViewById(rootView, id);
      if (winnerPlusImageButton == null) {
        break missingId;
      }

      id = R.id.winnersCountTextView;
      TextView winnersCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (winnersCountTextView == null) {
        break missingId;
      }

      // Reached only after every lookup has found a view. The cast is checked only here, after all
      // lookups, and throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentGiveAwaySettingsBinding((LinearLayout) rootView, backPressButton,
          commentCountTextView, countDownAddRemoveLayout, countDownCountTextView,
          countDownMinusImageButton, countDownPlusImageButton, descTextView, imageView3,
          likeCountTextView, linearLayout, nextStepButton, profileLayout, recordGiveAwayLayout,
          recordGiveAwaySwitchButton, recordGiveAwayTitle, scrollView,
          substitutesAddRemoveLayout, substitutesCountTextView, substitutesMinusImageButton,
          substitutesPlusImageButton, textView, textView2, titleTextView, toolBar,
          userOnceGiveAwayLayout, userOnceGiveAwayTitle, userOnceSwitchButton, view, view2, view3,
          winnerAddRemoveLayout, winnerMinusImageButton, winnerPlusImageButton, winnersCountTextView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so callers that want to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
