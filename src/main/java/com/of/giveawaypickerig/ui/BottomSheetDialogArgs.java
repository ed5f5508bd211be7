/*
 * Holds the web page sheet's single required url argument in a map and converts it to and from a
 * Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle reject a missing or null url,
 * and the Builder rejects null, so every instance carries a non-null url. equals, hashCode and
 * toString all read the value through getUrl.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed view of the web page sheet's arguments: the url to load.
 */
public class BottomSheetDialogArgs implements NavArgs {
  /**
   * Raw map keyed by argument name. Only the key url is ever stored in it.
   */
  private final HashMap arguments = new HashMap();

  private BottomSheetDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private BottomSheetDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static BottomSheetDialogArgs fromBundle(Bundle bundle) {
    BottomSheetDialogArgs __result = new BottomSheetDialogArgs();
    bundle.setClassLoader(BottomSheetDialogArgs.class.getClassLoader());
    // No default value exists, so a missing url is an error rather than an empty page.
    if (bundle.containsKey("url")) {
      String url = bundle.getString("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static BottomSheetDialogArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    BottomSheetDialogArgs __result = new BottomSheetDialogArgs();
    // Unlike fromBundle, no class loader is set here. The handle returns the stored value as is,
    // and a non-String value would fail the cast on assignment.
    if (savedStateHandle.contains("url")) {
      String url = savedStateHandle.get("url");
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("url", url);
    } else {
      throw new IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getUrl() {
    return (String) arguments.get("url");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes url only when present. Since every instance holds it, the Bundle always gets a url
    // key that fromBundle reads back into an equal args object.
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.putString("url", url);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("url")) {
      String url = (String) arguments.get("url");
      __result.set("url", url);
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
    BottomSheetDialogArgs that = (BottomSheetDialogArgs) object;
    // Presence is compared before value because getUrl returns null both for an absent key and for
    // a null value.
    if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
      return false;
    }
    if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mirrors equals by hashing only url, so the result is 31 * 1 + url.hashCode().
    result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "BottomSheetDialogArgs{"
        + "url=" + getUrl()
        + "}";
  }

  /**
   * Builds args either from a required url or by copying an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @SuppressWarnings("unchecked")
    public Builder(BottomSheetDialogArgs original) {
      // Copies the entries into the builder's own map, so later setUrl calls do not change
      // original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public BottomSheetDialogArgs build() {
      // The constructor copies the map with putAll, so the built args stay unchanged if this
      // builder is reused and setUrl is called again.
      BottomSheetDialogArgs result = new BottomSheetDialogArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }
  }
}
