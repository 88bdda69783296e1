/*
 * Collects a suggestion in a text box and, when the send button is tapped, builds a mail intent
 * with a fixed subject and the typed text as the body. onAttach takes the host activity as
 * IComunicateFragments, and onActivityCreated uses it to hide the loading view and ask for the
 * drawer back; onDetach drops that reference. The options menu is emptied so this screen shows no
 * action items.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.util.UtilUI;

/**
 * Suggestions (drawer 20): the text written here is handed to the device's mail app, which
 * sends it.
 */
public class SuxestionFragment extends BaseFragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; onActivityCreated needs it set.
     */
    private IComunicateFragments mCallbacks;
    private EditText etSuxestion;

    public SuxestionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu below is called and can empty the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suxestion, container, false);
        etSuxestion = view.findViewById(R.id.fragment_suxestion_et);
        view.findViewById(R.id.fragment_suxestion_btn_enviar).setOnClickListener(v -> sendSuxestion());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallbacks.hideLoading();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // Header uses the suggestions section id, the same id the drawer passes when this
                // screen is chosen.
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SUXESTIONS, false, (AppCompatActivity) getActivity(), false);
            }
        }
        // true asks the host to put the drawer back on the home button, as this is a top-level
        // drawer section.
        mCallbacks.onRestoreDrawer(true);
    }

    private void sendSuxestion() {
        // A bare mailto: URI with ACTION_SENDTO lets only mail apps answer, and with no recipient
        // set the user fills in the address there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - " + getString(R.string.suxestions));
        // Read at tap time, so it holds what is in the box then; it may be empty.
        intent.putExtra(Intent.EXTRA_TEXT, etSuxestion.getText().toString());
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UtilUI.showToast(R.string.suxestion_sen_correo);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or other fragments.
        menu.clear();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
