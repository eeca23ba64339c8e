/*
 * Base Fragment that requires its host context to implement OnFragmentInteractionListener, keeps
 * that host from attach until detach, and forwards URIs to it through dispatchInteraction.
 * onCreate and onCreateView only defer to the superclass, and onDestroyView releases ButterKnife
 * bindings.
 */
package com.frame.base.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.frame.base.fragment.listener.OnFragmentInteractionListener;

public class BaseFragment extends Fragment {

    protected OnFragmentInteractionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is checked on attach, so a host without the interface fails at once instead of
        // silently dropping later interactions.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void dispatchInteraction(Uri uri) {
        // The listener is null after onDetach, so a URI dispatched while detached is dropped.
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife view bindings for this fragment once its view is gone.
        ButterKnife.unbind(this);
    }
}
