/*
 * Shows one radar precipitation image for a chosen time and lets the user move that time back or
 * forward by 15 or 60 minutes. onCreate decodes a radar passed as JSON through the arguments.
 * onActivityCreated then binds the views and calls loadData, which seeds two calendars with the
 * same starting time: calendarNow stays fixed as the upper bound and calendarActive is moved by
 * the step methods. Each step method shifts calendarActive and calls loadImage, which rebuilds the
 * image URL, starts the download and works out again whether the forward buttons are enabled. The
 * calendars exist only after loadData, so the click handlers depend on that call order.
 */
package es.zentetec.meteogalicia.fragments.radar;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.observacion.radar.Radar;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.view.SquareImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RadarPrecipitacionFragment extends Fragment {

    private final String TAG = RadarPrecipitacionFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the radar JSON and onCreate reads it back.
     */
    private static String PARAM_RADAR = "PARAM_RADAR";
    private IComunicateFragments mCallbacks;
    private Radar radar;
    private ImageButton btnPrev, btnSeg, btnPrevFast, btnSegFast;
    private SquareImageView ivPrecipitacion;
    /**
     * calendarNow is the latest selectable time and calendarActive is the time whose image is
     * shown; both hold UTC wall-clock fields in the device's default zone, as set up in loadData.
     */
    private Calendar calendarNow, calendarActive;
    private TextView txtHoraUTC, txtNome, txtDesc;

    public RadarPrecipitacionFragment() {
    }

    /**
     * The radar argument is expected to be a JSON form of Radar; an empty or missing string leaves
     * radar null, so the name and description text are not set.
     */
    public static RadarPrecipitacionFragment newInstance(String radar) {
        RadarPrecipitacionFragment fragment = new RadarPrecipitacionFragment();
        // asignamos datos a argumentos del fragment
        Bundle args = new Bundle();
        args.putString(PARAM_RADAR, radar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // recuperamos los argumentos enviados a este fragemnto
        if (getArguments() != null) {
            String params = getArguments().getString(PARAM_RADAR, "");
            if (!params.isEmpty()) {
                // Gson maps the JSON fields onto Radar; a malformed string throws here, while the
                // fragment is being created.
                radar = new Gson().fromJson(params, Radar.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radar_precipitacion, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound and loaded on every creation, also on a restore, when the bundle written
        // in onSaveInstanceState arrives here non-null.
        if (getActivity() != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_RADAR, true, (AppCompatActivity)getActivity(), true);
            }
        }

        injectViews();
        loadData();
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

    /**
     * Must run after onCreateView, since getView() is dereferenced for every lookup; the click
     * handlers read calendarActive and calendarNow, which loadData sets right after this call.
     */
    private void injectViews() {
        ivPrecipitacion = (SquareImageView) getView().findViewById(R.id.fragment_radar_precipitacion_iv);
        btnPrev = (ImageButton) getView().findViewById(R.id.fragment_radar_precipicacion_btn_prev);
        btnSeg = (ImageButton) getView().findViewById(R.id.fragment_radar_precipicacion_btn_seg);
        btnPrevFast = (ImageButton) getView().findViewById(R.id.fragment_radar_precipicacion_btn_prev_fast);
        btnSegFast = (ImageButton) getView().findViewById(R.id.fragment_radar_precipicacion_btn_seg_fast);
        txtHoraUTC = (TextView) getView().findViewById(R.id.fragment_radar_precipicacion_tv_hora);
        txtNome = (TextView) getView().findViewById(R.id.fragment_radar_tv_nome);
        txtDesc = (TextView) getView().findViewById(R.id.fragment_radar_tv_desciption);

        btnPrev.setOnClickListener(view -> previousStep());
        btnSeg.setOnClickListener(view -> nextStep());
        btnPrevFast.setOnClickListener(view -> previousStepFast());
        btnSegFast.setOnClickListener(view -> nextStepFast());
    }

    private void loadData() {
        try {
            // Formatting the current instant in GMT and parsing that text back in the default zone
            // gives a Date whose local fields read as the UTC time, e.g. 11:30 local in UTC+2
            // becomes a Date that a default-zone Calendar reports as 09:30.
            DateFormat utcFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            DateFormat localFormat = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");

            Date local = localFormat.parse(utcFormat.format(new Date()));
            calendarNow = Calendar.getInstance();
            // Both calendars start ten minutes (600,000 ms) before that UTC time and then pass
            // through Utils.getSateliteDate; two separate instances are built so that stepping
            // calendarActive leaves calendarNow unchanged.
            calendarNow.setTime(new Date(local.getTime() - (600 * 1000)));
            calendarNow = Utils.getSateliteDate(calendarNow);

            calendarActive = Calendar.getInstance();
            calendarActive.setTime(new Date(local.getTime() - (600 * 1000)));
            calendarActive = Utils.getSateliteDate(calendarActive);

            loadImage();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (radar != null) {
            String nome = radar.getName();
            if (!TextUtils.isEmpty(nome)) {
                txtNome.setText(nome);
            }
            String description = radar.getDescription();
            if (!TextUtils.isEmpty(description)) {
                txtDesc.setText(description);
            }
        }
    }

    private void loadImage() {
        // hour is the label text; hourImagePart uses Locale.US so the digits in the file name stay
        // ASCII, e.g. 09:05 gives "0905".
        String hour = String.format("%02d:%02d", calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String hourImagePart = String.format(Locale.US, "%02d%02d", calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String yearImagePart = String.format("%02d", calendarActive.get(Calendar.DAY_OF_MONTH));

        txtHoraUTC.setText(Html.fromHtml(hour + " <small><small>UTC</small></small>"));
        // The image stays dimmed until Picasso reports success, so during a slow load the previous
        // image is shown faded.
        ivPrecipitacion.setAlpha(0.5f);

        String day = calendarActive.get(Calendar.DAY_OF_MONTH) < 10 ? "0" + calendarActive.get(Calendar.DAY_OF_MONTH) : calendarActive.get(Calendar.DAY_OF_MONTH) + "";
        // Calendar.MONTH is zero-based, so one is added before zero padding, e.g. index 2 becomes
        // "03".
        String month = (calendarActive.get(Calendar.MONTH) + 1) < 10 ? "0" + (calendarActive.get(Calendar.MONTH) + 1) : (calendarActive.get(Calendar.MONTH) + 1) + "";
        // The path is year/month/day/HCLASS/hclass_HHmm.jpg, with every part taken from
        // calendarActive's fields.
        String url = "https://www.meteogalicia.gal/datosred/radar/" + calendarActive.get(Calendar.YEAR) + "/"+month+"/"+day + "/HCLASS/hclass_" + hourImagePart + ".jpg";
        Picasso.get()
                .load(url)
                .into(ivPrecipitacion, new Callback() {
                    @Override
                    public void onSuccess() {
                        ivPrecipitacion.setAlpha(1f);
                        ivPrecipitacion.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError(Exception e) {
                        // When the download fails, the placeholder is shown centred without
                        // cropping, and the alpha stays at 0.5.
                        ivPrecipitacion.setImageResource(R.drawable.error_image);
                        ivPrecipitacion.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

        // With calendarActive equal to calendarNow both forward buttons are off; at 15 minutes
        // earlier btnSeg is on; btnSegFast needs calendarActive to be at least 59 minutes earlier.
        btnSeg.setEnabled(calendarActive.getTimeInMillis() <= (calendarNow.getTimeInMillis() - (9 * 60 * 1000)));
        btnSegFast.setEnabled(calendarActive.getTimeInMillis() <= (calendarNow.getTimeInMillis() - (59 * 60 * 1000)));
    }

    /**
     * loadImage sets the state of btnSeg again after the move, so its final state comes from the
     * check there.
     */
    private void nextStep() {
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (15 * 60 * 1000))) {
            btnSeg.setEnabled(false);
        }
        // Calendar is lenient by default, so minute values outside 0–59 roll over into the hour
        // and day, e.g. 10:50 plus 15 becomes 11:05.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) + 15);
        loadImage();

    }

    private void previousStep() {
        // Backward steps have no lower bound; crossing midnight moves the date, which changes the
        // day folder in the URL.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) - 15);
        loadImage();
        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()) {
            btnSeg.setEnabled(true);
        }
    }

    private void nextStepFast() {
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (15 * 60 * 1000))) {
            btnSeg.setEnabled(false);
        }
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (60 * 60 * 1000))) {
            btnSegFast.setEnabled(false);
        }
        // One-hour jump made through the minute field; the rollover works as in nextStep.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) + 60);
        loadImage();

    }

    private void previousStepFast() {
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) - 60);
        loadImage();
        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()) {
            btnSeg.setEnabled(true);
        }
        if (calendarActive.getTimeInMillis() < (calendarNow.getTimeInMillis() - (60 * 60 * 1000))) {
            btnSeg.setEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes all menu items, so none show while this fragment is visible.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button acts as back, and the method returns false after starting the
                // back navigation.
                getActivity().onBackPressed();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement IComunicateFragments; otherwise attaching fails
            // with a ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        this.mCallbacks = null;
    }

}
