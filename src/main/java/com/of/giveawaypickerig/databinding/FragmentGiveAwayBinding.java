/*
 * Ties the views of the fragment_give_away layout to typed fields, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes it to bind.
 * bind finds each required child by ID in a fixed order and stops at the first one that is absent;
 * otherwise it fills the holder through the private constructor. The root must be a
 * ConstraintLayout, which getRoot returns and which rootLayout also exposes. Instances come only
 * from bind, so every field refers to a view that was actually found.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds one final reference per required view of the layout; nothing changes after construction,
 * so the fields stay valid as long as the inflated tree is kept.
 */
public final class FragmentGiveAwayBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind passes the same object here and to rootLayout,
   * so both names refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView appNameImageView;

  @NonNull
  public final LinearLayout congLinearLayout;

  @NonNull
  public final LinearLayout congratulationsLinearLayout;

  @NonNull
  public final CircleImageView congratulationsProfileImage;

  @NonNull
  public final ConstraintLayout congratulationsRootLayout;

  @NonNull
  public final TextView congratulationsUserNameTextView;

  @NonNull
  public final ImageView cupImageView;

  @NonNull
  public final ImageView cupImageView2;

  @NonNull
  public final LinearLayout giveAwayLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatButton nextStepButton;

  @NonNull
  public final View opacityView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rankTextView;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView substitutesRecyclerView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewCong;

  @NonNull
  public final LinearLayoutCompat touchLayout;

  @NonNull
  public final LinearLayout userInteractionClose;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ConstraintLayout winnerListLayout;

  @NonNull
  public final RecyclerView winnerRecyclerView;

  private FragmentGiveAwayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView appNameImageView,
      @NonNull LinearLayout congLinearLayout, @NonNull LinearLayout congratulationsLinearLayout,
      @NonNull CircleImageView congratulationsProfileImage,
      @NonNull ConstraintLayout congratulationsRootLayout,
      @NonNull TextView congratulationsUserNameTextView, @NonNull ImageView cupImageView,
      @NonNull ImageView cupImageView2, @NonNull LinearLayout giveAwayLayout,
      @NonNull Guideline guideline, @NonNull AppCompatButton nextStepButton,
      @NonNull View opacityView, @NonNull CircleImageView profileImage,
      @NonNull TextView rankTextView, @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView substitutesRecyclerView, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textViewCong,
      @NonNull LinearLayoutCompat touchLayout, @NonNull LinearLayout userInteractionClose,
      @NonNull TextView userNameTextView, @NonNull ConstraintLayout winnerListLayout,
      @NonNull RecyclerView winnerRecyclerView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.appNameImageView = appNameImageView;
    this.congLinearLayout = congLinearLayout;
    this.congratulationsLinearLayout = congratulationsLinearLayout;
    this.congratulationsProfileImage = congratulationsProfileImage;
    this.congratulationsRootLayout = congratulationsRootLayout;
    this.congratulationsUserNameTextView = congratulationsUserNameTextView;
    this.cupImageView = cupImageView;
    this.cupImageView2 = cupImageView2;
    this.giveAwayLayout = giveAwayLayout;
    this.guideline = guideline;
    this.nextStepButton = nextStepButton;
    this.opacityView = opacityView;
    this.profileImage = profileImage;
    this.rankTextView = rankTextView;
    this.rootLayout = rootLayout;
    this.substitutesRecyclerView = substitutesRecyclerView;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textViewCong = textViewCong;
    this.touchLayout = touchLayout;
    this.userInteractionClose = userInteractionClose;
    this.userNameTextView = userNameTextView;
    this.winnerListLayout = winnerListLayout;
    this.winnerRecyclerView = winnerRecyclerView;
  }

  /**
   * Satisfies ViewBinding by returning the top of the inflated tree, the view to add to a
   * container or hand to whatever hosts the layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_width and layout_height
   * attributes yield no LayoutParams until some parent adds it.
   */
  @NonNull
  public static FragmentGiveAwayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveAwayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that fit parent
    // without adding the view. The add is done by hand below so that root is always the layout's
    // own root; inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_give_away, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // The view is already inside parent when bind runs, so if a required child is missing it stays
    // added there while the exception propagates.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all the required IDs,
   * including one inflated elsewhere. It throws NullPointerException naming the first absent ID,
   * or ClassCastException when a view or the root has another class.
   */
  @NonNull
  public static FragmentGiveAwayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw at the end, with id still
    // holding the ID that failed. A full pass returns from inside, so the code after the block
    // runs only on failure.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the message names the
      // earliest: if both cupImageView and textView5 are missing, it reports cupImageView.
      id = R.id.animation_view;
      // findChildViewById searches below the root and returns null when no view has the ID. Its
      // generic result is cast to the declared type on assignment, so a view of another class
      // under this ID throws ClassCastException instead.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.app_name_image_view;
      ImageView appNameImageView = ViewBindings.findChildViewById(rootView, id);
      if (appNameImageView == null) {
        break missingId;
      }

      id = R.id.congLinearLayout;
      LinearLayout congLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (congLinearLayout == null) {
        break missingId;
      }

      id = R.id.congratulationsLinearLayout;
      LinearLayout congratulationsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsLinearLayout == null) {
        break missingId;
      }

      id = R.id.congratulations_profile_image;
      CircleImageView congratulationsProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsProfileImage == null) {
        break missingId;
      }

      id = R.id.congratulationsRootLayout;
      ConstraintLayout congratulationsRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsRootLayout == null) {
        break missingId;
      }

      id = R.id.congratulationsUserNameTextView;
      TextView congratulationsUserNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (congratulationsUserNameTextView == null) {
        break missingId;
      }

      id = R.id.cupImageView;
      ImageView cupImageView = ViewBindings.findChildViewById(rootView, id);
      if (cupImageView == null) {
        break missingId;
      }

      id = R.id.cupImageView2;
      ImageView cupImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (cupImageView2 == null) {
        break missingId;
      }

      id = R.id.giveAwayLayout;
      LinearLayout giveAwayLayout = ViewBindings.findChildViewById(rootView, id);
      if (giveAwayLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.nextStepButton;
      AppCompatButton nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.opacityView;
      View opacityView = ViewBindings.findChildViewById(rootView, id);
      if (opacityView == null) {
        break missingId;
      }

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

      // Uses the root itself, with no lookup and no change to id. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException, but only after the fifteen earlier
      // lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.substitutesRecyclerView;
      RecyclerView substitutesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (substitutesRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textViewCong;
      TextView textViewCong = ViewBindings.findChildViewById(rootView, id);
      if (textViewCong == null) {
        break missingId;
      }

      id = R.id.touchLayout;
      LinearLayoutCompat touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = R.id.userInteractionClose;
      LinearLayout userInteractionClose = ViewBindings.findChildViewById(rootView, id);
      if (userInteractionClose == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.winnerListLayout;
      ConstraintLayout winnerListLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerListLayout == null) {
        break missingId;
      }

      id = R.id.winnerRecyclerView;
      RecyclerView winnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (winnerRecyclerView == null) {
        break missingId;
      }

      // Casting rootView again gives the same object as rootLayout, so the private root and the
      // public field alias each other.
      return new FragmentGiveAwayBinding((ConstraintLayout) rootView, animationView,
          appNameImageView, congLinearLayout, congratulationsLinearLayout,
          congratulationsProfileImage, congratulationsRootLayout, congratulationsUserNameTextView,
          cupImageView, cupImageView2, giveAwayLayout, guideline, nextStepButton, opacityView,
          profileImage, rankTextView, rootLayout, substitutesRecyclerView, textView5, textView6,
          textView7, textViewCong, touchLayout, userInteractionClose, userNameTextView,
          winnerListLayout, winnerRecyclerView);
    }
    // getResourceName turns the numeric ID left in id into its package:type/entry name, for
    // example com.of.giveawaypickerig:id/guideline when the guideline lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Absence is reported as an unchecked NullPointerException rather than a checked exception, so
    // callers that want to recover must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
