/*
 * Reads the cameras as a JSON string and a start index from its arguments, decodes the list with
 * Gson in onCreate, and gives it to a ViewPager adapter. mPosition holds the page on screen: it
 * starts at the given index, the page listener updates it, and showName reads it to set the action
 * bar title. onActivityCreated sets the webcam header and then the first title, since the listener
 * reports only page changes, so a start at page 0 fires nothing.
 */
package es.zentetec.meteogalicia.fragments.webcam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.webcam.WebcamsPagerAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.List;

/**
 * Swipes between the cameras of WebCamListFragment, one WebCamFragment page each, starting at the
 * tapped one. The action bar shows the name of the camera on screen.
 */
public class WebCamPagerFragment extends Fragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String PARAM_WEBCAMS = "WEBCAMS";
    private static final String PARAM_POSITION = "POSITION";

    /**
     * Decoded once in onCreate and shared by the adapter and showName.
     */
    private List<WebCam> webCams;
    /**
     * Start page from the arguments, then kept equal to the page on screen by the page listener.
     */
    private int mPosition;

    /**
     * The cameras go in as a JSON list, with the index of the one to show first.
     */
    public static WebCamPagerFragment newInstance(String webCams, int position) {
        WebCamPagerFragment fragment = new WebCamPagerFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WEBCAMS, webCams);
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public WebCamPagerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The TypeToken keeps the element type, so Gson builds WebCam objects rather than
            // generic maps.
            webCams = new Gson().fromJson(getArguments().getString(PARAM_WEBCAMS),
                    new TypeToken<List<WebCam>>() { }.getType());
            // getInt gives 0 when the key is missing, so the pager then starts on the first
            // camera.
            mPosition = getArguments().getInt(PARAM_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_webcam_pager, container, false);
        ViewPager pager = rootView.findViewById(R.id.fragment_webcam_pager_vp);
        // Child fragment manager because each page is a fragment nested inside this one.
        pager.setAdapter(new WebcamsPagerAdapter(getChildFragmentManager(), pager, webCams));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                showName();
            }
        });
        // Set after the listener is added, so a jump to another page updates mPosition and the
        // title.
        pager.setCurrentItem(mPosition);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // The title set here is replaced by the camera name in showName right after.
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_WEB_CAMS_VIEW, true, (AppCompatActivity) getActivity(), false);
            }
        }
        showName();
    }

    private void showName() {
        // The size check skips the title for an index past the end, e.g. position 5 with 3
        // cameras, instead of throwing.
        if (getActivity() != null && mPosition < webCams.size()) {
            UtilUI.updateTitle(((AppCompatActivity) getActivity()).getSupportActionBar(),
                    webCams.get(mPosition).getNomeCamara(), "");
        }
    }
}
