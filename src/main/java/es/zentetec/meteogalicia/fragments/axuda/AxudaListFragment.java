/*
 * Shows a list of help entries taken from Utils.getAxudas() and opens an AxudasFragment for the
 * tapped entry through the host activity. The host must implement IComunicateFragments: onAttach
 * stores it as mCallbacks, onActivityCreated uses it to hide the loading indicator, swap fragments
 * and restore the drawer, and onDetach clears it. The list is wired only after onCreateView has
 * inflated the layout, because injectViews looks the ListView up through getView().
 */
package es.zentetec.meteogalicia.fragments.axuda;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.AxudasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

public class AxudaListFragment extends BaseFragment {

    private ListView lvAxudas;

    private IComunicateFragments mCallbacks;

    public AxudaListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_axudas_list, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mCallbacks is already set here because onAttach runs before onActivityCreated in the
        // fragment lifecycle.
        mCallbacks.hideLoading();
        ActionBar actionBar;
        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_AXUDA, false, (AppCompatActivity) getActivity(), false);
            }
        }

        // Must run before the adapter is set, otherwise lvAxudas is still null.
        injectViews();
        AxudasListAdapter adapter = new AxudasListAdapter(Utils.getAxudas());
        lvAxudas.setAdapter(adapter);

        lvAxudas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The fragment receives the row id reported by the adapter, not the list position.
                AxudasFragment axudasFragment = AxudasFragment.newInstance(id);
                mCallbacks.onChangeFragment(axudasFragment, true);
            }
        });
        mCallbacks.onRestoreDrawer(true);
    }

    private void injectViews() {
        lvAxudas = (ListView) getView().findViewById(R.id.fragment_axudas_list_lv);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // carrying a fixed message.
            mCallbacks = (IComunicateFragments) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it.
        mCallbacks = null;
    }

}
