/*
 * Shows one webcam as a page. It parses a WebCam from JSON arguments and loads its image into an
 * ImageView with Picasso. A pull-to-refresh reloads the image while skipping Picasso's memory and
 * network caches. Tapping the image opens ViewWebCamFragment with the same webcam through the host
 * activity, which is reached via IComunicateFragments and also owns the shared loading indicator.
 * While a load is in flight the refresh listener is detached, and the Picasso callback puts it
 * back, so further pulls start no overlapping load. Each callback checks that the fragment is
 * still attached before it touches views or the host.
 */
package es.zentetec.meteogalicia.fragments.webcam;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

public class WebCamFragment extends Fragment {
    /************
     * TAG
     ***********/
    private static final String TAG = WebCamFragment.class.getSimpleName();

    /************
     * PARAMS FRAGMENT
     ***********/
    public static final String PARAM_WEBCAM = "WEBCAM";
    /**
     * Argument key for the page index passed to newInstance.
     */
    private static final String PARAM_POSITION = "POSITION";

    /************
     * VARS
     ***********/
    private String paramWebcam;
    /**
     * Read from the arguments in onCreate; Bundle.getInt gives 0 when the key is absent.
     */
    private int mPosition;
    private WebCam webCam;
    /**
     * Filled only through setWebCams.
     */
    private List<WebCam> webCams;
    private Calendar calendarActive;
    private Calendar calendarNow;

    /************
     * CALLBACKS fragment
     ***********/
    private IComunicateFragments mCallbacks;

    /************
     * VIEWS
     **********/
    private TextView txtDate;
    private ImageView imgActive;
    private LinearLayout contentInfo;
    private SwipeRefreshLayout srlRefresh;
    /**
     * Filled only through setPager.
     */
    private ViewPager pager;

    /**
     * Packs the webcam JSON and its page position into the arguments, so both survive re-creation
     * by the framework.
     */
    public static WebCamFragment newInstance(String webcam, int position) {
        WebCamFragment fragment = new WebCamFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_WEBCAM, webcam);
        args.putInt(PARAM_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    public WebCamFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // mPosition and webCam are read before any view exists, because onActivityCreated
            // needs webCam to start the first load.
            mPosition = getArguments().getInt(PARAM_POSITION);
            paramWebcam = getArguments().getString(PARAM_WEBCAM, null);
            webCam = new Gson().fromJson(paramWebcam, WebCam.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webcam, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        injectViews();
        // The first load starts only with a non-empty image URL. Otherwise no loading indicator is
        // shown and the image keeps its layout default.
        if (isAdded() && webCam != null && !TextUtils.isEmpty(webCam.getImaxeCamara())) {
            loadImage(webCam.getImaxeCamara(), true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("edbv", 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void injectViews() {
        // Runs from onActivityCreated, after onCreateView has returned the inflated layout, so
        // getView() holds these views.
        imgActive = this.getView().findViewById(R.id.fragment_webcam_iv_activa);
        contentInfo = this.getView().findViewById(R.id.fragment_webcam_info);
        txtDate = this.getView().findViewById(R.id.fragment_webcam_tv_date);
        srlRefresh = this.getView().findViewById(R.id.fragment_webcam_srl_swipe);
        // Places the swipe spinner between offsets 0 and 250 pixels, without scaling it.
        srlRefresh.setProgressViewOffset(false, 0, 250);
        srlRefresh.setOnRefreshListener(refreshListener);
        imgActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Serialises the current webCam back to JSON for the detail fragment. The tapped
                // image view and the tag "webcam" are handed to the host, which performs the
                // change.
                ViewWebCamFragment fr = ViewWebCamFragment.newInstance(new Gson().toJson(webCam));
                mCallbacks.onChangeFragment(fr, imgActive, "webcam");
            }
        });

    }

    /**
     * Kept in a field, not created inline, so loadImage can detach and later re-attach this same
     * listener.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (webCam != null && !TextUtils.isEmpty(webCam.getImaxeCamara())) {
                loadImage(webCam.getImaxeCamara(), false);
            }else{
                // With no URL nothing is loaded and no callback would stop the spinner, so it is
                // stopped here.
                srlRefresh.setRefreshing(false);
            }
        }
    };

    /**
     * method load image with Picasso
     * @param url image address
     * @param isStart true on first load, false on refresh (bypasses the cache)
     */
    private void loadImage(String url, final boolean isStart) {
        // Detaches the listener for the duration of the load; each success and error callback
        // below restores it.
        srlRefresh.setOnRefreshListener(null);
        if(isStart){
            // The first load shows the host's loading indicator. It dims the image to half opacity
            // and keeps the current drawable as the placeholder, so the view does not go blank
            // while loading.
            showLoading();
            imgActive.setAlpha(0.5f);
            Picasso.get().load(url).placeholder(imgActive.getDrawable()).into(imgActive, new Callback() {
                @Override
                public void onSuccess() {
                    // Picasso may report after the fragment was detached, so views and the host
                    // are touched only while the fragment is still added and mCallbacks is set.
                    if (getActivity() != null && isAdded() && mCallbacks != null) {
                        imgActive.setAlpha(1.0f);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        srlRefresh.setOnRefreshListener(refreshListener);
                        srlRefresh.setRefreshing(false);
                        contentInfo.setVisibility(View.VISIBLE);
                        mCallbacks.hideLoading();
                        // getString needs the fragment to be attached to a context.
                        if(isAdded()){
                            // The time shown comes from the webcam's last-update field parsed in
                            // onCreate, not from the downloaded image, so a refresh shows the same
                            // time again.
                            txtDate.setText(getString(R.string.txt_updated_camera, Utils.obteneraHoraMinutosByCompleteText(webCam.getDataUltimaAct())));
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (getActivity() != null && isAdded() && mCallbacks != null) {
                        // On failure an error drawable replaces the image. CENTER_INSIDE keeps the
                        // whole icon visible instead of cropping it as CENTER_CROP would.
                        imgActive.setImageResource(R.drawable.error_image);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mCallbacks.hideLoading();
                        srlRefresh.setOnRefreshListener(refreshListener);
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }else{
            // The refresh path skips showLoading, because the swipe spinner already shows
            // progress. Its callbacks still call hideLoading and stop the spinner.
            imgActive.setAlpha(0.5f);
            Picasso.get()
                    .load(url)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(imgActive.getDrawable())
                    .into(imgActive, new Callback() {
                @Override
                public void onSuccess() {
                    if (getActivity() != null && isAdded() && mCallbacks != null) {
                        imgActive.setAlpha(1.0f);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        srlRefresh.setOnRefreshListener(refreshListener);
                        srlRefresh.setRefreshing(false);
                        contentInfo.setVisibility(View.VISIBLE);
                        mCallbacks.hideLoading();
                        // This call relies on the isAdded check in the enclosing condition for
                        // getString.
                        txtDate.setText(getString(R.string.txt_updated_camera, Utils.obteneraHoraMinutosByCompleteText(webCam.getDataUltimaAct())));
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (getActivity() != null && isAdded() && mCallbacks != null) {
                        imgActive.setImageResource(R.drawable.error_image);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        mCallbacks.hideLoading();
                        srlRefresh.setOnRefreshListener(refreshListener);
                        srlRefresh.setRefreshing(false);
                    }
                }
            });
        }

    }

    /**
     * Requires the fragment to be attached, because mCallbacks is set only between onAttach and
     * onDetach.
     */
    private void showLoading() {
        mCallbacks.showLoading();
    }

    /**
     * Lets the code that builds the pages hand over the ViewPager holding this page.
     */
    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    /**
     * Lets the code that builds the pages hand over the full webcam list.
     */
    public void setWebCams(List<WebCam> webCams) {
        this.webCams = webCams;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button triggers the activity's back navigation, and the method returns
                // false afterwards.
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
        // Cleared here, which is why the Picasso callbacks check mCallbacks before using it.
        mCallbacks = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the host's action bar title and subtitle when this page's view is destroyed, if
        // an activity is still present.
        if (getActivity() != null) {
            UtilUI.updateTitle(((AppCompatActivity) getActivity()).getSupportActionBar(), "", "");
        }
    }
}
