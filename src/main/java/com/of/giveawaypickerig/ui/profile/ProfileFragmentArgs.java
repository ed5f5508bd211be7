/*
 * Converts the profile screen's four arguments (timeline, user, hasNextPage and cursor) between a
 * Bundle, a SavedStateHandle and typed getters. fromBundle and fromSavedStateHandle check the keys
 * in that fixed order and throw at the first one that is missing or null. Each accepted value goes
 * into a private map, which the getters, toBundle, toSavedStateHandle, equals, hashCode and
 * toString all read. The nested Builder fills its own map from either the four values or an
 * existing instance, then hands it to the private copying constructor. Object values go through a
 * Parcelable-or-Serializable choice, while the boolean and the string use their typed Bundle
 * methods.
 */
package com.of.giveawaypickerig.ui.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.of.giveawaypickerig.data.entity.getHome.User;
import com.of.giveawaypickerig.data.entity.local.TimeLineParcelizeList;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed view of the profile screen's arguments: the first page of posts, the user, and where the
 * next page starts. All four keys are required.
 */
public class ProfileFragmentArgs implements NavArgs {
  /**
   * Maps argument names to a TimeLineParcelizeList, a User, a Boolean box and a String. On every
   * instance built by a factory or the Builder, all four keys are present.
   */
  private final HashMap arguments = new HashMap();

  private ProfileFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ProfileFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromBundle(Bundle bundle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    // Set before any read, so the Bundle can unparcel the app's own Parcelable classes.
    bundle.setClassLoader(ProfileFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("timeline")) {
      // Decided by the declared class TimeLineParcelizeList, not by the value, so the outcome is
      // the same for every Bundle. Only a class that is neither Parcelable nor Serializable
      // reaches the UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(TimeLineParcelizeList.class) || Serializable.class.isAssignableFrom(TimeLineParcelizeList.class)) {
        // The untyped get covers both storage forms. A value of another class stored under this
        // key fails at the cast with ClassCastException.
        TimeLineParcelizeList timeline = (TimeLineParcelizeList) bundle.get("timeline");
        if (timeline == null) {
          throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("timeline", timeline);
      } else {
        throw new UnsupportedOperationException(TimeLineParcelizeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Keys are checked in order and the first failure throws. For example, a Bundle missing both
      // user and cursor but holding timeline reports only user.
      throw new IllegalArgumentException("Required argument \"timeline\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("user")) {
      if (Parcelable.class.isAssignableFrom(User.class) || Serializable.class.isAssignableFrom(User.class)) {
        User user = (User) bundle.get("user");
        if (user == null) {
          throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("user", user);
      } else {
        throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue");
    }
    // Primitives are read with their typed getter and need no null check.
    if (bundle.containsKey("hasNextPage")) {
      boolean hasNextPage = bundle.getBoolean("hasNextPage");
      __result.arguments.put("hasNextPage", hasNextPage);
    } else {
      throw new IllegalArgumentException("Required argument \"hasNextPage\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("cursor")) {
      // getString returns null both for a stored null and for a value of another type. Either case
      // ends in the non-null exception below.
      String cursor = bundle.getString("cursor");
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cursor", cursor);
    } else {
      throw new IllegalArgumentException("Required argument \"cursor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ProfileFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ProfileFragmentArgs __result = new ProfileFragmentArgs();
    // Uses the same key order as fromBundle, and the first failure stops parsing. This path sets
    // no class loader and does no capability check on the two object types.
    if (savedStateHandle.contains("timeline")) {
      TimeLineParcelizeList timeline = (TimeLineParcelizeList) savedStateHandle.get("timeline");
      if (timeline == null) {
        throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("timeline", timeline);
    } else {
      throw new IllegalArgumentException("Required argument \"timeline\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("user")) {
      User user = (User) savedStateHandle.get("user");
      if (user == null) {
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("user", user);
    } else {
      throw new IllegalArgumentException("Required argument \"user\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("hasNextPage")) {
      // Read as a boxed Boolean because the handle can hold null under a present key, which a
      // primitive couldn't show. A null box is rejected with its own message.
      Boolean hasNextPage = savedStateHandle.get("hasNextPage");
      if (hasNextPage == null) {
        throw new IllegalArgumentException("Argument \"hasNextPage\" of type boolean does not support null values");
      }
      __result.arguments.put("hasNextPage", hasNextPage);
    } else {
      throw new IllegalArgumentException("Required argument \"hasNextPage\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("cursor")) {
      String cursor = savedStateHandle.get("cursor");
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("cursor", cursor);
    } else {
      throw new IllegalArgumentException("Required argument \"cursor\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public TimeLineParcelizeList getTimeline() {
    return (TimeLineParcelizeList) arguments.get("timeline");
  }

  @SuppressWarnings("unchecked")
  public User getUser() {
    return (User) arguments.get("user");
  }

  @SuppressWarnings("unchecked")
  public boolean getHasNextPage() {
    // Unboxes the stored Boolean. Both parsers and both Builder constructors leave this key set,
    // so the unboxing always has a value on instances built through them.
    return (boolean) arguments.get("hasNextPage");
  }

  @SuppressWarnings("unchecked")
  public String getCursor() {
    return (String) arguments.get("cursor");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("timeline")) {
      TimeLineParcelizeList timeline = (TimeLineParcelizeList) arguments.get("timeline");
      // Parcelable is tested first, so a class implementing both interfaces is written as a
      // Parcelable. A null timeline also takes this branch and is written as a null Parcelable.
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
      // Uses the same selection for user, decided per class rather than per value.
      if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
        __result.putParcelable("user", (Parcelable) Parcelable.class.cast(user));
      } else if (Serializable.class.isAssignableFrom(User.class)) {
        __result.putSerializable("user", (Serializable) Serializable.class.cast(user));
      } else {
        throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("hasNextPage")) {
      boolean hasNextPage = (boolean) arguments.get("hasNextPage");
      // The typed putBoolean pairs with the getBoolean read in fromBundle, so the flag round-trips
      // through a Bundle.
      __result.putBoolean("hasNextPage", hasNextPage);
    }
    if (arguments.containsKey("cursor")) {
      String cursor = (String) arguments.get("cursor");
      // putString pairs with the getString read in fromBundle.
      __result.putString("cursor", cursor);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // Follows the same order and branch rules as toBundle, but writes into a fresh
    // SavedStateHandle with set, the form fromSavedStateHandle reads back.
    if (arguments.containsKey("timeline")) {
      TimeLineParcelizeList timeline = (TimeLineParcelizeList) arguments.get("timeline");
      if (Parcelable.class.isAssignableFrom(TimeLineParcelizeList.class) || timeline == null) {
        __result.set("timeline", (Parcelable) Parcelable.class.cast(timeline));
      } else if (Serializable.class.isAssignableFrom(TimeLineParcelizeList.class)) {
        __result.set("timeline", (Serializable) Serializable.class.cast(timeline));
      } else {
        throw new UnsupportedOperationException(TimeLineParcelizeList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("user")) {
      User user = (User) arguments.get("user");
      if (Parcelable.class.isAssignableFrom(User.class) || user == null) {
        __result.set("user", (Parcelable) Parcelable.class.cast(user));
      } else if (Serializable.class.isAssignableFrom(User.class)) {
        __result.set("user", (Serializable) Serializable.class.cast(user));
      } else {
        throw new UnsupportedOperationException(User.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("hasNextPage")) {
      boolean hasNextPage = (boolean) arguments.get("hasNextPage");
      // set boxes the boolean, which is why fromSavedStateHandle reads it as a Boolean and checks
      // for null.
      __result.set("hasNextPage", hasNextPage);
    }
    if (arguments.containsKey("cursor")) {
      String cursor = (String) arguments.get("cursor");
      __result.set("cursor", cursor);
    }
    return __result;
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
    ProfileFragmentArgs that = (ProfileFragmentArgs) object;
    // Arguments are compared in declaration order and the first mismatch returns false. For each
    // key, presence is compared before the value.
    if (arguments.containsKey("timeline") != that.arguments.containsKey("timeline")) {
      return false;
    }
    // Object values use their own equals behind a null-aware guard, so two missing values compare
    // equal.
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
    // The flags are compared as primitives, so there is no null arm.
    if (getHasNextPage() != that.getHasNextPage()) {
      return false;
    }
    if (arguments.containsKey("cursor") != that.arguments.containsKey("cursor")) {
      return false;
    }
    if (getCursor() != null ? !getCursor().equals(that.getCursor()) : that.getCursor() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTimeline() != null ? getTimeline().hashCode() : 0);
    result = 31 * result + (getUser() != null ? getUser().hashCode() : 0);
    // The flag contributes 1 or 0. With timeline hash t, user hash u, hasNextPage true and cursor
    // hash c, the result is 31*(31*(31*(31+t)+u)+1)+c.
    result = 31 * result + (getHasNextPage() ? 1 : 0);
    result = 31 * result + (getCursor() != null ? getCursor().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ProfileFragmentArgs{"
        + "timeline=" + getTimeline()
        + ", user=" + getUser()
        + ", hasNextPage=" + getHasNextPage()
        + ", cursor=" + getCursor()
        + "}";
  }

  /**
   * Builds args either from the four arguments or by copying an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(TimeLineParcelizeList timeline, User user, boolean hasNextPage, String cursor) {
      // Checks run one at a time between puts, so a null user throws after timeline is already
      // stored. The constructor then fails, so no half-filled builder is returned.
      if (timeline == null) {
        throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timeline", timeline);
      if (user == null) {
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("user", user);
      // Autoboxed into the map as a Boolean; a primitive has nothing to check.
      this.arguments.put("hasNextPage", hasNextPage);
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cursor", cursor);
    }

    @SuppressWarnings("unchecked")
    public Builder(ProfileFragmentArgs original) {
      // Copies references into a new map, so setters on this builder replace entries here only.
      // The TimeLineParcelizeList and User objects are shared with the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public ProfileFragmentArgs build() {
      // The constructor copies the map, so setter calls made after build don't reach args that
      // were already built.
      ProfileFragmentArgs result = new ProfileFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setTimeline(@NonNull TimeLineParcelizeList timeline) {
      // The setters repeat the constructor's null checks, so the builder's map never holds null
      // for timeline, user or cursor.
      if (timeline == null) {
        throw new IllegalArgumentException("Argument \"timeline\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timeline", timeline);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUser(@NonNull User user) {
      if (user == null) {
        throw new IllegalArgumentException("Argument \"user\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("user", user);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setHasNextPage(boolean hasNextPage) {
      // Replaces the flag and returns this for chaining. As a primitive it needs no check.
      this.arguments.put("hasNextPage", hasNextPage);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCursor(@NonNull String cursor) {
      if (cursor == null) {
        throw new IllegalArgumentException("Argument \"cursor\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("cursor", cursor);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public TimeLineParcelizeList getTimeline() {
      return (TimeLineParcelizeList) arguments.get("timeline");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public User getUser() {
      return (User) arguments.get("user");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public boolean getHasNextPage() {
      // Unboxes the stored Boolean. Both constructors leave this key set, so a builder never lacks
      // it.
      return (boolean) arguments.get("hasNextPage");
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getCursor() {
      return (String) arguments.get("cursor");
    }
  }
}
