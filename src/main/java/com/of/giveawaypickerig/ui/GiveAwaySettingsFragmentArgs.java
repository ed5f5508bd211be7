/*
 * Carries the one required PostDetail argument into the giveaway settings screen. fromBundle and
 * fromSavedStateHandle read and validate it, getPostDetail exposes it, and toBundle and
 * toSavedStateHandle write it back out. All state sits in one map under the string key
 * "postDetail", which the readers, writers, equals, hashCode and the nested Builder share. The
 * Builder builds an instance directly from a PostDetail or from an existing instance, without
 * going through a Bundle.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.of.giveawaypickerig.data.entity.getHome.PostDetail;

import java.io.Serializable;
import java.util.HashMap;

public class GiveAwaySettingsFragmentArgs implements NavArgs {
  /**
   * Empty after the no-arg constructor until a factory fills it. getPostDetail therefore returns
   * null only for an instance whose map lacks the key.
   */
  private final HashMap arguments = new HashMap();

  private GiveAwaySettingsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private GiveAwaySettingsFragmentArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the Builder's map, so later setPostDetail calls on
    // that Builder do not change an instance already built.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static GiveAwaySettingsFragmentArgs fromBundle(Bundle bundle) {
    GiveAwaySettingsFragmentArgs __result = new GiveAwaySettingsFragmentArgs();
    // Sets the class loader before reading so the Bundle can find the PostDetail class when it
    // unmarshals the value; without it, reading the custom type may fail.
    bundle.setClassLoader(GiveAwaySettingsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("postDetail")) {
      // Both tests look at the class, not the value, so for a given PostDetail type the same
      // branch is always taken; the else runs only if PostDetail implements neither interface.
      if (Parcelable.class.isAssignableFrom(PostDetail.class) || Serializable.class.isAssignableFrom(PostDetail.class)) {
        PostDetail postDetail = (PostDetail) bundle.get("postDetail");
        // A key that is present but holds null is rejected, so this path never yields an instance
        // with a null postDetail.
        if (postDetail == null) {
          throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("postDetail", postDetail);
      } else {
        throw new UnsupportedOperationException(PostDetail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // There is no default value to fall back on, so a Bundle without the key cannot produce an
      // instance.
      throw new IllegalArgumentException("Required argument \"postDetail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static GiveAwaySettingsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    GiveAwaySettingsFragmentArgs __result = new GiveAwaySettingsFragmentArgs();
    // Unlike fromBundle, this path sets no class loader and does no Parcelable or Serializable
    // test. It casts whatever the handle holds, so a stored value of another type raises
    // ClassCastException.
    if (savedStateHandle.contains("postDetail")) {
      PostDetail postDetail = (PostDetail) savedStateHandle.get("postDetail");
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("postDetail", postDetail);
    } else {
      throw new IllegalArgumentException("Required argument \"postDetail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public PostDetail getPostDetail() {
    return (PostDetail) arguments.get("postDetail");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("postDetail")) {
      PostDetail postDetail = (PostDetail) arguments.get("postDetail");
      // A null value also takes the Parcelable branch and is stored as a null parcelable instead
      // of reaching the exception.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("postDetail")) {
      PostDetail postDetail = (PostDetail) arguments.get("postDetail");
      if (Parcelable.class.isAssignableFrom(PostDetail.class) || postDetail == null) {
        // Follows the same type choice as toBundle, but stores the value in a new
        // SavedStateHandle.
        __result.set("postDetail", (Parcelable) Parcelable.class.cast(postDetail));
      } else if (Serializable.class.isAssignableFrom(PostDetail.class)) {
        __result.set("postDetail", (Serializable) Serializable.class.cast(postDetail));
      } else {
        throw new UnsupportedOperationException(PostDetail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    GiveAwaySettingsFragmentArgs that = (GiveAwaySettingsFragmentArgs) object;
    // Compares key presence first, so an instance holding the key never equals one without it.
    if (arguments.containsKey("postDetail") != that.arguments.containsKey("postDetail")) {
      return false;
    }
    if (getPostDetail() != null ? !getPostDetail().equals(that.getPostDetail()) : that.getPostDetail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a postDetail whose hashCode is 7, this gives 31*1+7 = 38; an absent value gives 31.
    result = 31 * result + (getPostDetail() != null ? getPostDetail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GiveAwaySettingsFragmentArgs{"
        + "postDetail=" + getPostDetail()
        + "}";
  }

  /**
   * Each build copies the current map, so one Builder can produce several independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PostDetail postDetail) {
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("postDetail", postDetail);
    }

    @SuppressWarnings("unchecked")
    public Builder(GiveAwaySettingsFragmentArgs original) {
      // Copies the other instance's map without any null check, so a Builder made from an empty
      // instance has no postDetail and its getPostDetail returns null.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public GiveAwaySettingsFragmentArgs build() {
      GiveAwaySettingsFragmentArgs result = new GiveAwaySettingsFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setPostDetail(@NonNull PostDetail postDetail) {
      // Rejects null so the key, once set through this setter, always holds a usable value.
      if (postDetail == null) {
        throw new IllegalArgumentException("Argument \"postDetail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("postDetail", postDetail);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public PostDetail getPostDetail() {
      return (PostDetail) arguments.get("postDetail");
    }
  }
}
