package com.of.giveawaypickerig.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Base of every screen. The binding lives from onCreateView to onDestroyView and is null outside
 * that span.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
  @Nullable
  private VB binding;

  // Parameters are left unannotated: subclasses override with nullable and non-null types.
  protected abstract VB getViewBinding(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  @Nullable
  public VB getBinding() {
    return binding;
  }

  /**
   * Runs from onViewCreated: the view and viewLifecycleOwner exist, and the fragment is still
   * CREATED, so activity-result launchers may be registered here.
   */
  protected void onFragmentCreate() {
  }

  /**
   * Runs right after onFragmentCreate, before onStart and onResume.
   */
  protected void onFragmentCreated() {
  }

  /**
   * Runs from onDestroyView while the binding and the activity are still there.
   */
  protected void onDestroyFragment() {
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = getViewBinding(inflater, container, savedInstanceState);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    onFragmentCreate();
    onFragmentCreated();
  }

  @Override
  public void onDestroyView() {
    onDestroyFragment();
    super.onDestroyView();
    binding = null;
  }
}
