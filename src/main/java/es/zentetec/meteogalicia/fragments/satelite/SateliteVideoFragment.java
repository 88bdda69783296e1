/*
 * Plays one day-long satellite video in a VideoView, with the satellite name and description shown
 * beneath it. onCreate reads the video type and the JSON-encoded Satelite from the arguments.
 * onActivityCreated binds the views and calls loadData, which sets up calendarNow and
 * calendarActive and then calls loadImage. loadImage builds the video URL from the device's
 * current date and a file name chosen by the type, and reports progress through the host's
 * showLoading and hideLoading, so the host must be attached before loading starts.
 */
package es.zentetec.meteogalicia.fragments.satelite;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.observacion.satelite.Satelite;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SateliteVideoFragment extends Fragment {

    /**
     * Base folder; loadImage appends an eight-digit date and a type-specific file name.
     */
    public static final String URL_LAST_30_DAYS = "https://www.meteogalicia.gal/datosred/satelite/ULTIMOS_30_DIAS/VIDEOS/";

    public static String TAG = SateliteVideoFragment.class.getSimpleName();

    public static String PARAM_COMPLETE_DAY = "PARAM_COMPLETE_DAY";
    public static String PARAM_TIPO = "PARAM_TIPO";
    public static String PARAM_SATELITE = "PARAM_SATELITE";

    private TextView txtNome, txtDesc, txtErrorWV;
    private LinearLayout contentErrorWV;

    private IComunicateFragments mCallbacks;
    private boolean isCompleteDay;
    /**
     * Selects the video file in loadImage; values 1 to 4 each map to a URL, and any other value
     * sets none.
     */
    private int tipoSatelite;
    private VideoView wvVideo;
    private MediaController mediaController;

    private Calendar calendarNow, calendarActive;

    private Satelite satelite;

    /**
     * This overload stores no type, so onCreate falls back to type 1.
     */
    public static SateliteVideoFragment newInstance(String satelite, boolean completeDay) {
        SateliteVideoFragment fragment = new SateliteVideoFragment();

        Bundle args = new Bundle();
        args.putBoolean(PARAM_COMPLETE_DAY, completeDay);
        args.putString(PARAM_SATELITE, satelite);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The type chooses which of the four videos loadImage plays.
     */
    public static SateliteVideoFragment newInstance(String satelite, int tipo) {
        SateliteVideoFragment fragment = new SateliteVideoFragment();

        Bundle args = new Bundle();
        args.putInt(PARAM_TIPO, tipo);
        args.putString(PARAM_SATELITE, satelite);
        fragment.setArguments(args);

        return fragment;
    }

    public SateliteVideoFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        if (getArguments() != null){
            // Type defaults to 1 when the argument is absent.
            tipoSatelite = getArguments().getInt(PARAM_TIPO, 1);
            String sateliteArg = getArguments().getString(PARAM_SATELITE, "");
            if(!sateliteArg.isEmpty()){
                Gson gson = new Gson();
                satelite = gson.fromJson(sateliteArg, Satelite.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_satelite_video, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null){
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SATELITE, true, (AppCompatActivity) getActivity(), true);

            if(isCompleteDay){

            }
        }
        // injectViews must run first, because loadImage touches the VideoView and the error panel.
        injectViews();
        loadData();
    }

    private void injectViews(){
        wvVideo = (VideoView) getView().findViewById(R.id.fragment_satelite_video_wv);
        txtNome = (TextView) getView().findViewById(R.id.fragment_satelite_video_tv_nome);
        txtDesc = (TextView) getView().findViewById(R.id.fragment_satelite_video_tv_description);

        contentErrorWV = (LinearLayout) getView().findViewById(R.id.fragment_satelite_video_wv_content_error);
        txtErrorWV = (TextView) getView().findViewById(R.id.view_error_tv_error);
    }

    private void loadData(){
        Date actualUTC;
        try {
            // Current UTC wall-clock time read as local time, minus 25 minutes
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = sdf.format(new Date());
            // Formatting in GMT and parsing in the default zone yields a Date whose local fields
            // read as UTC; both formatters share the default locale for the MMM month name.
            actualUTC = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").parse(date);

            calendarNow = Calendar.getInstance();
            calendarNow.setTime(new Date(actualUTC.getTime() - (25 * 60 * 1000)));
            calendarNow = Utils.getSateliteDate(calendarNow);

            calendarActive = Calendar.getInstance();
            calendarActive.setTime(new Date(actualUTC.getTime() - (25 * 60 * 1000)));
            calendarActive = Utils.getSateliteDate(calendarActive);

            // The calendars are set before this call, but loadImage takes its date from the device
            // clock instead.
            loadImage();
        }catch (ParseException e){
            e.printStackTrace();
        }


        if(satelite != null){
            String nome = satelite.getName();
            if(!TextUtils.isEmpty(nome)){
                txtNome.setText(nome);
            }

            String desc = satelite.getDescription();
            if(!TextUtils.isEmpty(desc)){
                txtDesc.setText(desc);
            }
        }
    }

    private void loadImage(){
        // Hides any earlier error panel and asks the host to show its loading indicator before the
        // video is requested.
        showLoadingWV();

        Calendar calendar= Calendar.getInstance();
        calendar.setTime(new Date());
        // The date comes from the device's local clock, not from the UTC-derived calendars, and
        // Locale.US keeps its digits ASCII, giving a yyyyMMdd string.
        String dataHoxe = String.format(Locale.US, "%04d%02d%02d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.DAY_OF_MONTH));

        // A new MediaController is created on each call and anchored to the VideoView, so its
        // playback controls appear over the video.
        mediaController = new MediaController(this.getActivity());
        wvVideo.setMediaController(mediaController);
        mediaController.setAnchorView(wvVideo);

        // Each type from 1 to 4 picks one file name after the date; any other value leaves the
        // VideoView without a URI.
        switch (tipoSatelite){
            case 1:
                wvVideo.setVideoURI(Uri.parse(URL_LAST_30_DAYS + dataHoxe + "HRVIberiasOO.mp4"));
                break;
            case 2:
                wvVideo.setVideoURI(Uri.parse(URL_LAST_30_DAYS + dataHoxe + "ColorHRVsOO.mp4"));
                break;
            case 3:
                wvVideo.setVideoURI(Uri.parse(URL_LAST_30_DAYS + dataHoxe + "ColorIR87s24h.mp4"));
                break;
            case 4:
                wvVideo.setVideoURI(Uri.parse(URL_LAST_30_DAYS + dataHoxe + "Hemisfericos24h.mp4"));
                break;
        }

        // Playback starts only once the stream is prepared, and the host's loading indicator is
        // hidden at the same moment.
        wvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                wvVideo.start();
                mCallbacks.hideLoading();
            }
        });

        // Returning true marks the error as handled, so VideoView shows no dialog of its own; the
        // layout's error panel is shown instead.
        wvVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mCallbacks.hideLoading();
                contentErrorWV.setVisibility(View.VISIBLE);
                return true;
            }
        });
    }

    private void showLoadingWV(){
        contentErrorWV.setVisibility(View.GONE);
        // mCallbacks is set by onAttach, so this must only run while the fragment is attached.
        mCallbacks.showLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home arrow becomes a back press on the host activity; false is returned whether
            // or not an activity is present.
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null)
                    activity.onBackPressed();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement IComunicateFragments, since loadImage calls
            // showLoading and hideLoading on it; any other host fails here with a
            // ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference on detach stops the fragment from holding the activity once it is
        // detached.
        mCallbacks = null;
    }
}
