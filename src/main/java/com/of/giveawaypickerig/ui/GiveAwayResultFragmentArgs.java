/*
 * Holds the result screen's winners list and converts it between a Bundle, a SavedStateHandle and
 * this typed form. fromBundle reads what the giveaway screen's action packs under the same key,
 * and fromSavedStateHandle reads that key from a handle; both throw when winners is missing or
 * null. toBundle and toSavedStateHandle write the list back, using Parcelable when the list class
 * implements it and Serializable otherwise.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.of.giveawaypickerig.data.entity.comment.CommentsForRouletteArrayList;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed view of the result screen's arguments. "winners" is the only key and must be non-null.
 */
public class GiveAwayResultFragmentArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Every instance made through the factories or the Builder holds
   * a non-null winners entry.
   */
  private final HashMap arguments = new HashMap();

  private GiveAwayResultFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private GiveAwayResultFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static GiveAwayResultFragmentArgs fromBundle(Bundle bundle) {
    GiveAwayResultFragmentArgs __result = new GiveAwayResultFragmentArgs();
    // Set before any read, so the Bundle can unparcel the app's own Parcelable classes.
    bundle.setClassLoader(GiveAwayResultFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("winners")) {
      // The type check guards the untyped bundle.get. A list class that is neither Parcelable nor
      // Serializable could not have been stored, so the read is refused with
      // UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(CommentsForRouletteArrayList.class) || Serializable.class.isAssignableFrom(CommentsForRouletteArrayList.class)) {
        // A value of another class under winners fails this cast with ClassCastException rather
        // than the IllegalArgumentException below.
        CommentsForRouletteArrayList winners = (CommentsForRouletteArrayList) bundle.get("winners");
        if (winners == null) {
          throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("winners", winners);
      } else {
        throw new UnsupportedOperationException(CommentsForRouletteArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"winners\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static GiveAwayResultFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    GiveAwayResultFragmentArgs __result = new GiveAwayResultFragmentArgs();
    if (savedStateHandle.contains("winners")) {
      // There is no class loader or type check here. The handle returns the stored object, and
      // only the cast guards its type.
      CommentsForRouletteArrayList winners = (CommentsForRouletteArrayList) savedStateHandle.get("winners");
      if (winners == null) {
        throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("winners", winners);
    } else {
      throw new IllegalArgumentException("Required argument \"winners\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public CommentsForRouletteArrayList getWinners() {
    return (CommentsForRouletteArrayList) arguments.get("winners");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("winners")) {
      CommentsForRouletteArrayList winners = (CommentsForRouletteArrayList) arguments.get("winners");
      // Parcelable is tried first, then Serializable. The choice comes from the list class, not
      // the runtime object, so interfaces added only by a subclass are ignored.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("winners")) {
      CommentsForRouletteArrayList winners = (CommentsForRouletteArrayList) arguments.get("winners");
      // Makes the same choice as toBundle, so fromSavedStateHandle can read the list back under
      // the same key.
      if (Parcelable.class.isAssignableFrom(CommentsForRouletteArrayList.class) || winners == null) {
        __result.set("winners", (Parcelable) Parcelable.class.cast(winners));
      } else if (Serializable.class.isAssignableFrom(CommentsForRouletteArrayList.class)) {
        __result.set("winners", (Serializable) Serializable.class.cast(winners));
      } else {
        throw new UnsupportedOperationException(CommentsForRouletteArrayList.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    GiveAwayResultFragmentArgs that = (GiveAwayResultFragmentArgs) object;
    // Presence is checked separately because getWinners returns null both when the key is absent
    // and when its value is null.
    if (arguments.containsKey("winners") != that.arguments.containsKey("winners")) {
      return false;
    }
    if (getWinners() != null ? !getWinners().equals(that.getWinners()) : that.getWinners() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Hashes only winners, matching equals, so the result is 31 + winners.hashCode().
    result = 31 * result + (getWinners() != null ? getWinners().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GiveAwayResultFragmentArgs{"
        + "winners=" + getWinners()
        + "}";
  }

  /**
   * Builds args either from a required winners or by copying an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(CommentsForRouletteArrayList winners) {
      if (winners == null) {
        throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("winners", winners);
    }

    @SuppressWarnings("unchecked")
    public Builder(GiveAwayResultFragmentArgs original) {
      // Copies the entries, so changing the builder afterwards leaves original untouched. The list
      // itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public GiveAwayResultFragmentArgs build() {
      // The constructor copies the builder's map, so each build returns an independent args object
      // even if setWinners is called between builds.
      GiveAwayResultFragmentArgs result = new GiveAwayResultFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setWinners(@NonNull CommentsForRouletteArrayList winners) {
      if (winners == null) {
        throw new IllegalArgumentException("Argument \"winners\" is marked as non-null but was passed a null value.");
      }
      // Replaces the previous list. The null check keeps the non-null winners rule that fromBundle
      // enforces.
      this.arguments.put("winners", winners);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public CommentsForRouletteArrayList getWinners() {
      return (CommentsForRouletteArrayList) arguments.get("winners");
    }
  }
}
