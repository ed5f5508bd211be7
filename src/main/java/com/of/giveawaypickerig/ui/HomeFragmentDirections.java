/*
 * Builds the navigation requests that leave the home screen. Destinations needing no data return
 * ActionOnlyNavDirections holding just an action id, and the move-app dialog is delegated to
 * BeforeGiveAwayNavGraphDirections. The two destinations that need data get nested NavDirections
 * classes. Each keeps its arguments in a string-keyed map: the constructor fills it after null
 * checks, setters overwrite entries, getArguments turns it into a Bundle, and equals and hashCode
 * compare it together with the action id. The nested classes have private constructors, so the
 * static factory methods here are the only way to create them.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.BeforeGiveAwayNavGraphDirections;
import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.getHome.PostDetail;
import com.of.giveawaypickerig.data.entity.getHome.User;
import com.of.giveawaypickerig.data.entity.local.TimeLineParcelizeList;
import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.io.Serializable;
import java.util.HashMap;

public class HomeFragmentDirections {
  private HomeFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionHomeFragmentToInAppPurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_inAppPurchaseFragment);
  }

  @NonNull
  public static ActionHomeFragmentToGiveAwaySettingsFragment actionHomeFragmentToGiveAwaySettingsFragment(
      @NonNull PostDetail postDetail) {
    // The constructor throws IllegalArgumentException when postDetail is null, so a null never
    // reaches the Bundle.
    return new ActionHomeFragmentToGiveAwaySettingsFragment(postDetail);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToHowToMakeBottomSheet() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_howToMakeBottomSheet);
  }

  @NonNull
  public static ActionHomeFragmentToProfileFragment actionHomeFragmentToProfileFragment(
      @NonNull TimeLineParcelizeList timeline, @NonNull User user, boolean hasNextPage,
      @NonNull String cursor) {
    // Arguments pass to the constructor in this order. It checks timeline, then user, then cursor,
    // so when several are null the exception names the first of these.
    return new ActionHomeFragmentToProfileFragment(timeline, user, hasNextPage, cursor);
  }

  @NonNull
  public static NavDirections actionHomeFragmentToHistoryFragment2() {
    return new ActionOnlyNavDirections(R.id.action_homeFragment_to_historyFragment2);
  }

  @NonNull
  public static BeforeGiveAwayNavGraphDirections.ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(
      @NonNull MoveApp moveApp) {
    return BeforeGiveAwayNavGraphDirections.actionGlobalMoveAppDialog(moveApp);
  }

  /**
   * Uses the same "postDetail" key that GiveAwaySettingsFragmentArgs.fromBundle reads. A change to
   * the key string on one side only would make the receiving screen throw for a missing argument.
   */
  public static class ActionHomeFragmentToGiveAwaySettingsFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToGiveAwaySettingsFragment(@NonNull PostDetail postDetail) {
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("postDetail", postDetail);
    }

    @NonNull
    public ActionHomeFragmentToGiveAwaySettingsFragment setPostDetail(
        @NonNull PostDetail postDetail) {
      // Keeps the invariant set by the constructor that the key always holds a non-null
      // PostDetail.
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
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
        // Chooses putParcelable or putSerializable from the declared type of PostDetail. The
        // receiving fromBundle reads with the generic get, which accepts either form.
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
      // Navigation pairs this id with the Bundle from getArguments to pick the destination and
      // deliver the value.
      return R.id.action_homeFragment_to_giveAwaySettingsFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PostDetail getPostDetail() {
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
      ActionHomeFragmentToGiveAwaySettingsFragment that = (ActionHomeFragmentToGiveAwaySettingsFragment) object;
      if (arguments.containsKey("postDetail") != that.arguments.containsKey("postDetail")) {
        return false;
      }
      if (getPostDetail() != null ? !getPostDetail().equals(that.getPostDetail()) : that.getPostDetail() != null) {
        return false;
      }
      // The action id is part of equality, so two requests are equal only when both the argument
      // and the action match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getPostDetail() != null ? getPostDetail().hashCode() : 0);
      // With a postDetail hash of 7, the previous step gives 38; this step multiplies that by 31
      // and adds the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHomeFragmentToGiveAwaySettingsFragment(actionId=" + getActionId() + "){"
          + "postDetail=" + getPostDetail()
          + "}";
    }
  }

  /**
   * Carries the timeline, the user, the paging flag hasNextPage and the paging cursor to the
   * profile screen. The constructor stores all four keys, and each setter overwrites one of them.
   */
  public static class ActionHomeFragmentToProfileFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionHomeFragmentToProfileFragment(@NonNull TimeLineParcelizeList timeline,
        @NonNull User user, boolean hasNextPage, @NonNull String cursor) {
      // Each object argument is checked before its put. A null stops construction with an
      // exception, after the earlier keys are already stored in this not-yet-returned object.
      if (timeline == null) {
        throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timeline", timeline);
      if (user == null) {
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("user", user);
      // The primitive boolean is boxed into the map as a Boolean and needs no null check.
      this.arguments.put("hasNextPage", hasNextPage);
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cursor", cursor);
    }

    @NonNull
    public ActionHomeFragmentToProfileFragment setTimeline(
        @NonNull TimeLineParcelizeList timeline) {
      if (timeline == null) {
        throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timeline", timeline);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToProfileFragment setUser(@NonNull User user) {
      if (user == null) {
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("user", user);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToProfileFragment setHasNextPage(boolean hasNextPage) {
      // Returns this so calls can be chained, for example setHasNextPage(false).setCursor(next).
      this.arguments.put("hasNextPage", hasNextPage);
      return this;
    }

    @NonNull
    public ActionHomeFragmentToProfileFragment setCursor(@NonNull String cursor) {
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cursor", cursor);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("timeline")) {
        TimeLineParcelizeList timeline = (TimeLineParcelizeList) arguments.get("timeline");
        // Timeline and user go through the same type-based choice between Parcelable and
        // Serializable as PostDetail does in the other action.
        if (Parcelable.class.isAssignableFrom(TimeLineParcelizeList.class) || timeline == null) {
          __result.putParcelable("timeline", (Parcelable) Parcelable.class.cast(timeline));
        } else if (Serializable.class.isAssignableFrom(TimeLineParcelizeList.class)) {
          __result.putSerializable("timeline", (Serializable) Serializable.class.cast(timeline));
        } else {
          throw new UnsupportedOperationException(TimeLineParcelizeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("user")) {
        User user = (User) arguments.get("user");
        if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
          __result.putParcelable("user", (Parcelable) Parcelable.class.cast(user));
        } else if (Serializable.class.isAssignableFrom(User.class)) {
          __result.putSerializable("user", (Serializable) Serializable.class.cast(user));
        } else {
          throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("hasNextPage")) {
        // Unboxes the stored Boolean. The constructor always sets this key, so the cast finds a
        // value.
        boolean hasNextPage = (boolean) arguments.get("hasNextPage");
        __result.putBoolean("hasNextPage", hasNextPage);
      }
      if (arguments.containsKey("cursor")) {
        String cursor = (String) arguments.get("cursor");
        // The String is written with putString. The constructor and setCursor both reject null, so
        // the stored cursor is never null through these paths.
        __result.putString("cursor", cursor);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_homeFragment_to_profileFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimeLineParcelizeList getTimeline() {
      return (TimeLineParcelizeList) arguments.get("timeline");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public User getUser() {
      return (User) arguments.get("user");
    }

    @SuppressWarnings("unchecked")
    public boolean getHasNextPage() {
      // The cast unboxes the stored value, which would throw NullPointerException if the key were
      // absent. Every construction path stores it, so the getter always has a value.
      return (boolean) arguments.get("hasNextPage");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getCursor() {
      return (String) arguments.get("cursor");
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
      ActionHomeFragmentToProfileFragment that = (ActionHomeFragmentToProfileFragment) object;
      // Compares fields in declaration order: timeline, user, hasNextPage, cursor, then the action
      // id. The first mismatch returns false.
      if (arguments.containsKey("timeline") != that.arguments.containsKey("timeline")) {
        return false;
      }
      if (getTimeline() != null ? !getTimeline().equals(that.getTimeline()) : that.getTimeline() != null) {
        return false;
      }
      if (arguments.containsKey("user") != that.arguments.containsKey("user")) {
        return false;
      }
      if (getUser() != null ? !getUser().equals(that.getUser()) : that.getUser() != null) {
        return false;
      }
      if (arguments.containsKey("hasNextPage") != that.arguments.containsKey("hasNextPage")) {
        return false;
      }
      // Booleans compare by value, so no null handling is needed here.
      if (getHasNextPage() != that.getHasNextPage()) {
        return false;
      }
      if (arguments.containsKey("cursor") != that.arguments.containsKey("cursor")) {
        return false;
      }
      if (getCursor() != null ? !getCursor().equals(that.getCursor()) : that.getCursor() != null) {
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
      // Folds the fields in the same order as equals. With hashes 1 and 2 for timeline and user,
      // hasNextPage true and a cursor hash of 3, the steps give 32, 994, 30815 and 955268. That is
      // then multiplied by 31 and the action id added, with int overflow wrapping silently.
      result = 31 * result + (getTimeline() != null ? getTimeline().hashCode() : 0);
      result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
      result = 31 * result + (getHasNextPage() ? 1 : 0);
      result = 31 * result + (getCursor() != null ? getCursor().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Calls toString on each argument object and prints hasNextPage as true or false, after the
      // action id.
      return "ActionHomeFragmentToProfileFragment(actionId=" + getActionId() + "){"
          + "timeline=" + getTimeline()
          + ", user=" + getUser()
          + ", hasNextPage=" + getHasNextPage()
          + ", cursor=" + getCursor()
          + "}";
    }
  }
}
