package com.of.giveawaypickerig.ui.base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

/**
 * Base of the activities: the binding's root becomes the content view before onCreateActivity
 * runs.
 */
public abstract class BaseActivity<VB extends ViewBinding> extends AppCompatActivity {
  private VB binding;

  protected abstract VB getViewBinding();

  protected abstract void onCreateActivity();

  // Not abstract, so subclasses may call super.onDestroyActivity().
  protected void onDestroyActivity() {
  }

  @NonNull
  public VB getBinding() {
    return binding;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = getViewBinding();
    setContentView(binding.getRoot());
    onCreateActivity();
  }

  @Override
  protected void onDestroy() {
    onDestroyActivity();
    super.onDestroy();
  }
}
