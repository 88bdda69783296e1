/*
 * Lists one webcam's image full-screen in a zoomable view. The webcam arrives as a JSON string in
 * the fragment arguments and is parsed into a WebCam in onCreate. In onActivityCreated the action
 * bar header and title are set from the camera's name, municipality and province, and the image
 * URL is handed to the UrlTouchImageView. Order matters: webCam must be parsed before
 * onActivityCreated, since the title update and coverData both read it, and injectViews must bind
 * the image view before coverData uses it. Destroying the view clears the action bar title and
 * subtitle.
 */
package es.zentetec.meteogalicia.fragments.webcam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.view.touch.UrlTouchImageView;

public class ViewWebCamFragment extends Fragment {
    /************
     * CALLBACKS fragment
     ***********/
    private IComunicateFragments mCallbacks;

    /************
     * VIEWS
     ***********/
    private UrlTouchImageView iv;
    private RelativeLayout contentPhoto;
    private ActionBar actionBar;

    /************
     * VARS
     */
    private String paramWebcam;
    /**
     * Parsed from paramWebcam in onCreate; it stays null when the fragment was created without
     * arguments.
     */
    private WebCam webCam;
    /************
     * PARAMS FRAGMENT
     **********/
    public static final String PARAM_WEBCAM = "WEBCAM";
    /**
     * Stores the webcam JSON under PARAM_WEBCAM so the framework can restore it when it re-creates
     * the fragment through the empty constructor.
     */
    public static ViewWebCamFragment newInstance(String webcam) {
        ViewWebCamFragment fragment = new ViewWebCamFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WEBCAM, webcam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Re-creation by the framework goes through this public no-argument constructor, so data must
     * come only from the arguments set in newInstance.
     */
    public ViewWebCamFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            paramWebcam = getArguments().getString(PARAM_WEBCAM, null);
            // WebCamFragment builds this string with Gson.toJson, so Gson maps it back to an
            // equivalent WebCam; a null string yields null.
            webCam = new Gson().fromJson(paramWebcam, WebCam.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_webcam, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // The header and title are set only when the host has a support action bar.
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_WEB_CAMS_VIEW, true, (AppCompatActivity) getActivity(), false);
                updateTitleHeader(webCam, actionBar);
            }
        }
        // Views are bound here rather than in onCreateView because injectViews reads them through
        // getView(), which is set only after onCreateView returns.
        injectViews();
        coverData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Adds a constant int under the key "edbv" to the saved state, alongside what the
        // superclass saves.
        outState.putInt("edbv", 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Fields stay unset when getView() is null.
     */
    private void injectViews() {
        if (this.getView() != null) {
            contentPhoto = this.getView().findViewById(R.id.fragment_view_webcam_content_photo);
            iv = this.getView().findViewById(R.id.fragment_webcam_iv_activa);
        }
    }
    private void coverData() {
        iv.setUrl(webCam.getImaxeCamara());
    }
    /**
     * Builds the action bar texts: a null or empty name becomes "", and the subtitle is shown only
     * when both parts exist. For concello "Vigo" and provincia "Pontevedra" the subtitle is "Vigo
     * (Pontevedra)"; if either is empty the subtitle is "".
     */
    private void updateTitleHeader(WebCam data, ActionBar actionBar) {
        String titulo = data.getNomeCamara();
        if (TextUtils.isEmpty(titulo)) {
            titulo = "";
        }
        String subtitulo = data.getConcello();
        String provincia = data.getProvincia();
        if (!TextUtils.isEmpty(subtitulo) && !TextUtils.isEmpty(provincia)) {
            subtitulo = subtitulo + " (" + provincia + ")";
        } else {
            subtitulo = "";
        }
        UtilUI.updateTitle(actionBar, titulo, subtitulo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button triggers the activity's back navigation, and the method then returns
            // false instead of reporting the item as consumed.
            case android.R.id.home:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return false;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /****************************
     * METHODS CALLBACKS
     ****************************/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with ClassCastException unless the host activity implements
        // IComunicateFragments.
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so it is not held after the fragment leaves its activity.
        mCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the title and subtitle set in onActivityCreated when this view goes away.
        UtilUI.updateTitle(actionBar, "", "");
    }
}
