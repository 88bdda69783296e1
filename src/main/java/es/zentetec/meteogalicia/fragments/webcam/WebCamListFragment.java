/*
 * Lists all webcams. When the activity is ready it hides the host loading indicator, sets the
 * action bar header and asks WebCamsService for the camera list. When the list arrives it is
 * sorted by camera name and shown in a RecyclerView with a fall-down layout animation. Choosing a
 * row opens WebCamPagerFragment with the whole list as JSON and the chosen position, and a failure
 * replaces the list with an error message. injectViews must run before the request, because both
 * response branches use the bound views.
 */
package es.zentetec.meteogalicia.fragments.webcam;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.webcam.WebCamListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.observacion.webcams.StateWebCams;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.WebCamsService;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class WebCamListFragment extends BaseFragment {
    /************
     * CALLBACKS
     ***********/
    private IComunicateFragments mCallbacks;

    /************
     * VARS
     ***********/
    private List<WebCam> webCams;

    /************
     * VIEWS
     **********/
    private RecyclerView rvWebcam;
    private View viewError;
    private TextView txtError;
    private LinearLayout llContentError;
    private ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webcam_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses mCallbacks, so this fragment must already be attached to a host implementing
        // IComunicateFragments.
        mCallbacks.hideLoading();
        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_WEB_CAMS, false, (AppCompatActivity) getActivity(), false);
            }
        }
        injectViews();
        // The response can arrive after the fragment has left its activity, so each branch first
        // checks getActivity() and isAdded().
        WebCamsService.getInstance().getWebCams(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                if (getActivity() != null && isAdded()) {
                    StateWebCams state = (StateWebCams) response;
                    // webCams keeps the response list, and orderCams sorts it in place before the
                    // adapter is attached to the RecyclerView.
                    webCams = state.getListaCamaras();
                    final WebCamListAdapter adapter = new WebCamListAdapter(state.getListaCamaras(), new WebCamListAdapter.WebCamListener() {
                        @Override
                        public void setItemSelected(int position) {
                            // The list is serialised when the row is tapped, so the pager receives
                            // webCams in its order at that moment along with the adapter position.
                            mCallbacks.onChangeFragment(WebCamPagerFragment.newInstance(new Gson().toJson(webCams), position), true);
                        }
                    });
                    orderCams();
                    // Tells the RecyclerView that item changes never resize it, which lets it skip
                    // some layout passes.
                    rvWebcam.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                    rvWebcam.setLayoutManager(llm);
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvWebcam.getContext(), R.anim.layout_animation_fall_down);
                    rvWebcam.setLayoutAnimation(controller);
                    rvWebcam.setAdapter(adapter);
                    // Starts the fall-down animation on the next layout, when the adapter's rows
                    // first appear.
                    rvWebcam.scheduleLayoutAnimation();
                }
            }
            @Override
            public void onFailed(Object object) {
                if (getActivity() != null && isAdded()) {
                    rvWebcam.setVisibility(View.GONE);
                    llContentError.setVisibility(View.VISIBLE);
                    es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) object;
                    // A null error shows the generic connection text. An error without a message
                    // leaves the text view as it was.
                    if (error != null) {
                        if (error.getMensaxe() != null) {
                            txtError.setText(error.getMensaxe());
                        }
                    } else {
                        txtError.setText(R.string.error_conexion);
                    }
                    // Switches the action bar header to its error state.
                    UtilUI.setHeaderError(actionBar, getActivity());
                }
            }
        });
        // Runs right after the request is issued, without waiting for its response.
        mCallbacks.onRestoreDrawer(true);
    }

    private void orderCams() {
        if (webCams != null) {
            Collections.sort(webCams, new Comparator<WebCam>() {
                @Override
                public int compare(WebCam webCam, WebCam other) {
                    // Orders by camera name using String.compareTo, which is case-sensitive. For
                    // example, "Vigo" comes before "ourense" because uppercase letters sort before
                    // lowercase ones. A null name throws NullPointerException.
                    return webCam.getNomeCamara().compareTo(other.getNomeCamara());
                }
            });
        }
    }

    private void injectViews() {
        if (this.getView() != null) {
            View view = this.getView();

            rvWebcam = view.findViewById(R.id.fragment_webcam_list_rv);
            llContentError = view.findViewById(R.id.fragment_webcam_list_content_error);
            viewError = view.findViewById(R.id.view_error);
            // The error text is looked up inside the included error view, not in the fragment
            // root.
            txtError = viewError.findViewById(R.id.view_error_tv_error);
        }
    }

    /****************************
     * METHODS CALLBACKS
     ****************************/
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Attaching fails with ClassCastException unless the host activity implements
            // IComunicateFragments.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every menu item, so this screen shows no options menu entries.
        menu.clear();
    }

}
