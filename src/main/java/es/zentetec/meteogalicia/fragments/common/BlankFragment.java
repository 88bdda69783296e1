/*
 * Shows an empty placeholder layout, asks the host activity to show its loading indicator once the
 * activity is created, and asks it to hide that indicator when the view is torn down. The host is
 * cast to IComunicateFragments in onAttach and released in onDetach, so callbacks reach it only
 * between those two calls.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;

public class BlankFragment extends Fragment {
    /**
     * Holds the host activity from onAttach until onDetach sets it back to null, which is why
     * onDestroyView checks it before calling hideLoading.
     */
    private IComunicateFragments mCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCallbacks.showLoading();
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(mCallbacks != null)
            mCallbacks.hideLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
