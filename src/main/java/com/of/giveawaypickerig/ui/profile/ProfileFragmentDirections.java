/*
 * Builds the navigation actions that leave the profile screen. A static factory wraps a non-null
 * PostDetail in an action object that holds its arguments in a map. The global move-app dialog
 * action is handed off to the graph-wide directions. The Navigation library reads the action id
 * and a freshly built Bundle from each action object. Equality and hashing cover both the post
 * detail and the action id.
 */
package com.of.giveawaypickerig.ui.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.BeforeGiveAwayNavGraphDirections;
import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.getHome.PostDetail;
import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions from the profile screen. A tapped post goes to the settings screen with the
 * same "postDetail" key the home action uses.
 */
public class ProfileFragmentDirections {
  /**
   * No instances; the class only groups static factories.
   */
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static ActionProfileFragmentToGiveAwaySettingsFragment actionProfileFragmentToGiveAwaySettingsFragment(
      @NonNull PostDetail postDetail) {
    return new ActionProfileFragmentToGiveAwaySettingsFragment(postDetail);
  }

  @NonNull
  public static BeforeGiveAwayNavGraphDirections.ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(
      @NonNull MoveApp moveApp) {
    // Reuses the graph-wide action, so the profile screen has no action of its own for this
    // dialog.
    return BeforeGiveAwayNavGraphDirections.actionGlobalMoveAppDialog(moveApp);
  }

  /**
   * Action to the settings screen, the same destination and key as home's settings action.
   */
  public static class ActionProfileFragmentToGiveAwaySettingsFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always stores "postDetail", so every
     * instance has the key, and setPostDetail overwrites it.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileFragmentToGiveAwaySettingsFragment(@NonNull PostDetail postDetail) {
      // This runtime check is needed because @NonNull is only an annotation, and Java callers can
      // still pass null.
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("postDetail", postDetail);
    }

    @NonNull
    public ActionProfileFragmentToGiveAwaySettingsFragment setPostDetail(
        @NonNull PostDetail postDetail) {
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      // Mutates this same instance and returns it for chaining. Bundles already built by
      // getArguments are separate objects and keep the old value.
      this.arguments.put("postDetail", postDetail);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("postDetail")) {
        PostDetail postDetail = (PostDetail) arguments.get("postDetail");
        // Picks the Bundle form from PostDetail's declared type, trying Parcelable before
        // Serializable. If it is neither, building the bundle throws.
        if (Parcelable.class.isAssignableFrom(PostDetail.class) || postDetail == null) {
          __result.putParcelable("postDetail", (Parcelable) Parcelable.class.cast(postDetail));
        } else if (Serializable.class.isAssignableFrom(PostDetail.class)) {
          __result.putSerializable("postDetail", (Serializable) Serializable.class.cast(postDetail));
        } else {
          throw new UnsupportedOperationException(PostDetail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Extensions' safeNavigate only navigates when the current destination defines this id, so
      // it must be declared on the profile destination.
      return R.id.action_profileFragment_to_giveAwaySettingsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PostDetail getPostDetail() {
      // Unchecked cast from the raw map. Both setters reject null, so the stored value is a
      // PostDetail.
      return (PostDetail) arguments.get("postDetail");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionProfileFragmentToGiveAwaySettingsFragment that = (ActionProfileFragmentToGiveAwaySettingsFragment) object;
      // Checks key presence first, then compares the values with a null-safe check, then compares
      // the action ids.
      if (arguments.containsKey("postDetail") != that.arguments.containsKey("postDetail")) {
        return false;
      }
      if (getPostDetail() != null ? !getPostDetail().equals(that.getPostDetail()) : that.getPostDetail() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Combines the post detail hash and the action id with multiplier 31, matching the fields
      // equals compares.
      result = 31 * result + (getPostDetail() != null ? getPostDetail().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileFragmentToGiveAwaySettingsFragment(actionId=" + getActionId() + "){"
          + "postDetail=" + getPostDetail()
          + "}";
    }
  }
}
