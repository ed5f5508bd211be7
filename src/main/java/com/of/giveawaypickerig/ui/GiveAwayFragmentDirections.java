/*
 * Builds the navigation action that moves from the giveaway screen to its result screen, carrying
 * the drawn list under the key winners. The static factory and setWinners reject null. getActionId
 * supplies the navigation graph action id, and getArguments packs the list into a Bundle for the
 * NavController. equals and hashCode combine the list with the action id.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation actions from the giveaway screen. Its only action carries the drawn winners and
 * substitutes to the result screen.
 */
public class GiveAwayFragmentDirections {
  private GiveAwayFragmentDirections() {
  }

  @NonNull
  public static ActionGiveAwayFragmentToGiveAwayResultFragment actionGiveAwayFragmentToGiveAwayResultFragment(
      @NonNull CommentsForRouletteArrayList winners) {
    // The constructor is private, so this factory is the only way to create the action outside the
    // class.
    return new ActionGiveAwayFragmentToGiveAwayResultFragment(winners);
  }

  /**
   * Action to the result screen. Its Bundle key "winners" is the one
   * GiveAwayResultFragmentArgs.fromBundle reads.
   */
  public static class ActionGiveAwayFragmentToGiveAwayResultFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. The constructor always stores winners, so the key is present
     * for every instance.
     */
    private final HashMap arguments = new HashMap();

    private ActionGiveAwayFragmentToGiveAwayResultFragment(@NonNull CommentsForRouletteArrayList winners) {
      if (winners == null) {
        throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("winners", winners);
    }

    @NonNull
    public ActionGiveAwayFragmentToGiveAwayResultFragment setWinners(
        @NonNull CommentsForRouletteArrayList winners) {
      if (winners == null) {
        throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("winners", winners);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("winners")) {
        CommentsForRouletteArrayList winners = (CommentsForRouletteArrayList) arguments.get("winners");
        // The serialization route is picked from the declared class CommentsForRouletteArrayList
        // at run time. Parcelable wins if it is implemented, then Serializable. Otherwise an
        // UnsupportedOperationException is thrown when the Bundle is built, not when the action is
        // created.
        if (Parcelable.class.isAssignableFrom(CommentsForRouletteArrayList.class) || winners == null) {
          __result.putParcelable("winners", (Parcelable) Parcelable.class.cast(winners));
        } else if (Serializable.class.isAssignableFrom(CommentsForRouletteArrayList.class)) {
          __result.putSerializable("winners", (Serializable) Serializable.class.cast(winners));
        } else {
          throw new UnsupportedOperationException(CommentsForRouletteArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController looks this id up among the current destination's actions.
      return R.id.action_giveAwayFragment_to_giveAwayResultFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommentsForRouletteArrayList getWinners() {
      return (CommentsForRouletteArrayList) arguments.get("winners");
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
      ActionGiveAwayFragmentToGiveAwayResultFragment that = (ActionGiveAwayFragmentToGiveAwayResultFragment) object;
      if (arguments.containsKey("winners") != that.arguments.containsKey("winners")) {
        return false;
      }
      // Compares the winners objects with their own equals, then the action id.
      if (getWinners() != null ? !getWinners().equals(that.getWinners()) : that.getWinners() != null) {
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
      // Uses the same fields as equals. With winners hash h and action id a, the result is 31 *
      // (31 + h) + a.
      result = 31 * result + (getWinners() != null ? getWinners().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGiveAwayFragmentToGiveAwayResultFragment(actionId=" + getActionId() + "){"
          + "winners=" + getWinners()
          + "}";
    }
  }
}
