/*
 * Base fragment that inflates the layout id a subclass returns and binds its annotated view fields
 * with ButterKnife. It then calls the one-argument onCreateView hook, so subclasses can use the
 * bound views there. onDestroyView releases the bindings before the superclass teardown.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BindingFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);

        // Runs after binding, so overrides may touch bound fields and any field the base list
        // class sets up.
        onCreateView(savedInstanceState);
        return view;
    }

    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }
}
