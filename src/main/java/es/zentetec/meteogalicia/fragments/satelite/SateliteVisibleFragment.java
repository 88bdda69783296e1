/*
 * Shows one visible-channel satellite image at a time and lets the user step its timestamp back
 * and forward in 15- or 60-minute moves. In onCreate the satellite description arrives as JSON in
 * the arguments. Once the activity exists, the views are looked up, listeners are attached, and
 * loadData sets both calendars to the same starting time before loadImage first runs. Every step
 * edits calendarActive and then calls loadImage. loadImage rebuilds the image address, updates the
 * UTC label, starts the download, and decides again which forward buttons are enabled by comparing
 * calendarActive with calendarNow.
 */
package es.zentetec.meteogalicia.fragments.satelite;

import android.app.Activity;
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
import es.zentetec.meteogalicia.model.observacion.satelite.Satelite;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.view.SateliteImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SateliteVisibleFragment extends Fragment {

    public static String TAG = "SateliteVisibleFragment";
    public static String PARAM_SATELITE = "PARAM_SATELITE";
    private IComunicateFragments mCallbacks;

    /**
     * Parsed from the PARAM_SATELITE argument in onCreate. It stays null when that argument is
     * missing or empty, and then the name and description labels are left untouched.
     */
    private Satelite satelite;

    /**
     * Timestamp of the image on screen; moved by the four step methods and read by loadImage to
     * build the address and label.
     */
    private Calendar calendarActive;
    /**
     * Fixed reference set once in loadData; forward buttons are disabled as calendarActive
     * approaches it.
     */
    private Calendar calendarNow;

    //Views
    private SateliteImageView imgActive;
    private ImageButton btnPrev;
    private ImageButton btnSeg;
    private ImageButton btnPrevFast;
    private ImageButton btnSegFast;
    private TextView txtHoraUTC;

    private TextView txtNome;
    private TextView txtDesc;

    public SateliteVisibleFragment() {
    }




    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param sateliteJson Satellite serialized as JSON.
     * @return A new instance of fragment SateliteVisibleFragment.
     */
    public static SateliteVisibleFragment newInstance(String sateliteJson) {
        SateliteVisibleFragment fragment = new SateliteVisibleFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_SATELITE, sateliteJson);
        // Arguments survive fragment recreation, so the JSON is read back from them in onCreate
        // rather than passed to a constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the home button is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            String json = getArguments().getString(PARAM_SATELITE, "");
            if (!json.isEmpty()) {
                satelite = (new Gson()).fromJson(json, Satelite.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_satelite_visible, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SATELITE, true, (AppCompatActivity) getActivity(), true);
        }
        // Views must be looked up first, because loadData writes to the labels and the image view.
        injectViews();
        loadData();
    }

    private void injectViews() {
        // getView() is available here because onActivityCreated runs after onCreateView has
        // returned the inflated layout.
        imgActive = getView().findViewById(R.id.fragment_satelite_iv_activa);
        btnPrev = getView().findViewById(R.id.fragment_satelite_btn_prev);
        btnSeg = getView().findViewById(R.id.fragment_satelite_btn_seg);
        btnPrevFast = getView().findViewById(R.id.fragment_satelite_btn_prev_fast);
        btnSegFast = getView().findViewById(R.id.fragment_satelite_btn_seg_fast);
        txtHoraUTC = getView().findViewById(R.id.fragment_satelite_tv_hora);
        txtNome = getView().findViewById(R.id.fragment_satelite_visible_tv_nome);
        txtDesc = getView().findViewById(R.id.fragment_satelite_visible_tv_desciption);


        btnPrev.setOnClickListener(v -> previousStep());
        btnSeg.setOnClickListener(v -> nextStep());
        btnPrevFast.setOnClickListener(v -> previousStepFast());
        btnSegFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { nextStepFast(); }
        });

    }


    private void loadData() {
        //Calendario actives
        try {
            //Now
            SimpleDateFormat formatActualTime = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            // The current instant is printed as GMT wall-clock text and then parsed by a formatter
            // with no zone set, i.e. in the device default zone. The resulting Date therefore has
            // local fields that read the UTC hour and minute, which loadImage puts in the URL and
            // the UTC label.
            formatActualTime.setTimeZone(TimeZone.getTimeZone("GMT"));
            String hourMadrid = formatActualTime.format(new Date());
            SimpleDateFormat hourMadridDate = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            Date madrid = hourMadridDate.parse(hourMadrid);
            calendarNow = Calendar.getInstance();
            // Both calendars start 25 minutes before that time and are then passed through
            // Utils.getSateliteDate. They are separate instances so stepping calendarActive never
            // moves calendarNow.
            calendarNow.setTime(new Date(madrid.getTime() - (25 * 60 * 1000)));
            calendarNow = Utils.getSateliteDate(calendarNow);
            //Active
            calendarActive = Calendar.getInstance();
            calendarActive.setTime(new Date(madrid.getTime() - (25 * 60 * 1000)));
            calendarActive = Utils.getSateliteDate(calendarActive);
            // Inside the try, so the first image is only requested when parsing succeeded.
            loadImage();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The satellite labels are filled even if the time parsing above failed; empty name or
        // description keeps whatever the layout shows.
        if (satelite != null) {

            String nome = satelite.getName();
            if (!TextUtils.isEmpty(nome)){
                txtNome.setText(nome);
            }

            String desc = satelite.getDescription();
            if (!TextUtils.isEmpty(desc)){
                txtDesc.setText(desc);
            }

        }

    }

    private void loadImage() {
        //Consttucción URL da imaxen
        String dateUrl = String.format("%04d/%02d/%02d", calendarActive.get(Calendar.YEAR), calendarActive.get(Calendar.MONTH) + 1, calendarActive.get(Calendar.DATE));
        String fileUrl = String.format("%04d%02d%02d_%02d%02d", calendarActive.get(Calendar.YEAR), calendarActive.get(Calendar.MONTH) + 1, calendarActive.get(Calendar.DATE), calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String time = String.format("%02d:%02d", calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        // Locale.US keeps the digits ASCII in the URL parts. For an active time of 09:45 on day 7
        // these give "09-45" and "07", so the requested file sits under "Day%2007" and is named
        // "webexterna_ColorHRV_[09-45].jpg".
        String timeUrl = String.format(Locale.US, "%02d-%02d", calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String dayUrl = String.format(Locale.US, "%02d", calendarActive.get(Calendar.DAY_OF_MONTH));
        // Two nested small tags shrink the UTC suffix relative to the time digits.
        txtHoraUTC.setText(Html.fromHtml(time + " <small><small>UTC</small></small>"));
        //Builder de picasso
        imgActive.setAlpha(0.5f);
        String url = "https://www.meteogalicia.gal/datosred/satelite/ULTIMOS_30_DIAS/IMAGENES/Monthly/Day%20" + dayUrl + "/webexterna_ColorHRV_[" + timeUrl + "].jpg";
        // The current drawable is reused as placeholder, so the half-transparent old image stays
        // visible while the new one downloads.
        Picasso.get().load(url).placeholder(imgActive.getDrawable()).into(imgActive, new Callback() {
            @Override
            public void onSuccess() {
                // Full opacity is restored only on success. onError leaves alpha at 0.5, swaps in
                // the error drawable and centres it without cropping.
                imgActive.setAlpha(1.0f);
                imgActive.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onError(Exception e) {
                imgActive.setImageResource(R.drawable.error_image);
                imgActive.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        });


        //Habilita/desabilita botonos de avanzar ou retroceder no tempo, segun a data actual
        if (calendarActive.getTimeInMillis() > calendarNow.getTimeInMillis() - (9 * 60 * 1000)) {
            // Step forward stays enabled only while calendarActive is at least 9 minutes before
            // calendarNow. For example, at calendarNow minus 15 minutes it is enabled, and one
            // 15-minute step later, at calendarNow itself, it is disabled.
            btnSeg.setEnabled(false);
        } else {
            btnSeg.setEnabled(true);
        }

        // Fast forward needs calendarActive at least 59 minutes before calendarNow. From the
        // starting position it therefore becomes available only after going back 60 minutes.
        if (calendarActive.getTimeInMillis() > calendarNow.getTimeInMillis() - (59 * 60 * 1000)) {
            btnSegFast.setEnabled(false);
        } else {
            btnSegFast.setEnabled(true);
        }
    }


    private void nextStep() {
        // loadImage below decides the enabled state again with its own thresholds, so its result
        // is what the user finally sees.
        if (calendarActive.getTimeInMillis() >= calendarNow.getTimeInMillis() - (15 * 60 * 1000)) {
            btnSeg.setEnabled(false);
        }
        // A minute value past 59 is normalised by the lenient Calendar, carrying into the hour
        // and, when needed, the day.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) + 15);
        loadImage();
    }

    private void previousStep() {
        // Negative minute values likewise borrow from the hour and day.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) - 15);
        loadImage();

        // Runs after loadImage has set the buttons, and it can only switch step forward on, never
        // off.
        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()) {
            btnSeg.setEnabled(true);
        }
    }

    private void nextStepFast() {
        if (calendarActive.getTimeInMillis() >= calendarNow.getTimeInMillis() - (15 * 60 * 1000)) {
            btnSeg.setEnabled(false);
        }

        if (calendarActive.getTimeInMillis() >= calendarNow.getTimeInMillis() - (60 * 60 * 1000)) {
            btnSegFast.setEnabled(false);
        }
        // Adds a whole hour through the same lenient minute arithmetic as nextStep.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) + 60);
        loadImage();
    }

    private void previousStepFast() {
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) - 60);
        loadImage();

        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()) {
            btnSeg.setEnabled(true);
        }

        // This only affects step forward; fast forward keeps the state loadImage gave it.
        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis() - (60 * 60 * 1000)) {
            btnSeg.setEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                // Returning false reports the item as unhandled, so other menu handlers may also
                // receive it.
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement IComunicateFragments; a failed cast is rethrown
            // with a descriptive message.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        mCallbacks = null;
    }

}
