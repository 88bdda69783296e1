/*
 * Shows one help topic: newInstance stores the topic id in the arguments and onCreate reads it
 * back. The id picks the page text when the view is made and the action bar subtitle once the
 * activity exists. The host activity must implement IComunicateFragments, whose hideLoading is
 * called at that point; the Up arrow goes back, and leaving the view blanks the title.
 */
package es.zentetec.meteogalicia.fragments.axuda;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.util.UtilUI;

/**
 * One help page. The id is the topic's id from Utils.getAxudas: 1 introduction, 2 how to search,
 * 3 how to make favourites, 4 alerts.
 */
public class AxudasFragment extends Fragment {

    /**
     * Bundle key for the topic id; arguments outlive a recreation of the fragment, unlike
     * constructor fields.
     */
    private static final String PARAM_ID = "ID";

    private IComunicateFragments mCallbacks;
    /**
     * Stays 0 when no arguments were set, which falls through to the introduction.
     */
    private long mId;

    public static AxudasFragment newInstance(long id) {
        AxudasFragment fragment = new AxudasFragment();
        Bundle args = new Bundle();
        args.putLong(PARAM_ID, id);
        fragment.setArguments(args);
        return fragment;
    }

    public AxudasFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mId = getArguments().getLong(PARAM_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_axudas, container, false);
        TextView tvTexto = view.findViewById(R.id.fragment_axudas_tv_texto);
        tvTexto.setText(getTexto());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onAttach has run by now, so mCallbacks is set; a host without IComunicateFragments has
        // already failed there.
        mCallbacks.hideLoading();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_AXUDA, true, (AppCompatActivity) getActivity(), false);
                UtilUI.updateTitle(actionBar, "", getString(getTitulo()));
            }
        }
    }

    private int getTitulo() {
        // The long id is narrowed to int, and any id other than 2, 3 or 4, such as 1 or 0, gives
        // the introduction. For id 3 this returns como_hacer_favoritos and getTexto returns
        // axuda_favoritos_texto, so both switches must keep the same cases.
        switch ((int) mId) {
            case 2:
                return R.string.como_buscar;
            case 3:
                return R.string.como_hacer_favoritos;
            case 4:
                return R.string.alertas;
            default:
                return R.string.introducion;
        }
    }

    private int getTexto() {
        switch ((int) mId) {
            case 2:
                return R.string.axuda_como_buscar_texto;
            case 3:
                return R.string.axuda_favoritos_texto;
            case 4:
                return R.string.axuda_alertas_texto;
            default:
                return R.string.axuda_introducion_texto;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true after going back keeps the event from reaching other handlers.
        if (item.getItemId() == android.R.id.home) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            // Hides the topic shown as subtitle.
            UtilUI.updateTitle(((AppCompatActivity) getActivity()).getSupportActionBar(), "", "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            // Rethrown with a message that names the required interface, so a wrong host fails at
            // attach time.
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity once it is detached.
        mCallbacks = null;
    }
}
