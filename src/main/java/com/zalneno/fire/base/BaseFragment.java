/*
 * Base for fragments built on a view binding. onCreateView asks the subclass for a fresh binding
 * and returns its root. onViewCreated then calls bindData, so bindData always sees the binding of
 * the current view.
 */
package com.zalneno.fire.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * Inflates the binding for each new view, then calls bindData() once the view exists.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaced each time the view is created, so a fragment whose view is rebuilt gets a new
        // binding.
        binding = viewBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindData();
    }

    protected abstract VB viewBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void bindData();
}
