/*
 * Shows time-stepped PPI radar images, with buttons to go back or forward by ten minutes or by one
 * hour. A Radar arrives as JSON in the arguments and supplies the name and description. The shown
 * frame time lives in calendarActive and is capped by calendarNow; loadData sets both from the
 * current UTC time. Each step moves calendarActive and then calls loadImage, which builds the
 * image URL from its fields, shows the time and enables or disables the forward buttons.
 * injectViews has to run before loadData, since loadImage writes to the views and buttons it
 * finds.
 */
package es.zentetec.meteogalicia.fragments.radar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RadarDHorariosFragment extends Fragment {

    private final String TAG = RadarDHorariosFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the radar JSON and onCreate reads it back.
     */
    public static String PARAM_RADAR = "PARAM_RADAR";
    private Radar radar;
    private TextView txtNome;
    private TextView txtDesc;
    private TextView txtHoraUTC;
    private SquareImageView imgActive;
    private ImageButton btnPrev;
    private ImageButton btnSeg;
    private ImageButton btnPrevFast;
    private ImageButton btnSegFast;

    private IComunicateFragments mCallbacks;

    /**
     * Newest frame time allowed; set once in loadData, and the step methods only compare against
     * it, never move it.
     */
    private Calendar calendarNow;
    /**
     * Time of the frame on screen; the step methods move it and loadImage reads its fields.
     */
    private Calendar calendarActive;

    public RadarDHorariosFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RadarDHorariosFragment.
     */
    public static RadarDHorariosFragment newInstance(String radarJson) {
        RadarDHorariosFragment fragment = new RadarDHorariosFragment();
        Bundle args = new Bundle();
        // The radar travels as a JSON string so it fits in the arguments Bundle; onCreate rebuilds
        // it with Gson.
        args.putString(PARAM_RADAR, radarJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // With no arguments or an empty string, radar stays null and loadData leaves the name and
        // description views untouched.
        if (getArguments() != null) {
            String radarJson = getArguments().getString(PARAM_RADAR, "");
            if (!radarJson.isEmpty()) {
                radar = new Gson().fromJson(radarJson, Radar.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_radar_dhorarios, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and data are set up on every creation, also after a restore.
        if (getActivity() != null) {
            // The cast assumes the host is an AppCompatActivity, otherwise it throws
            // ClassCastException.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_RADAR, true, ((AppCompatActivity) getActivity()), true);
        }

        // injectViews must come first because loadData calls loadImage, which writes to imgActive,
        // txtHoraUTC and the buttons; by this callback the view from onCreateView exists, so
        // getView is not null.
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

    private void injectViews() {

        Calendar dayOne = Calendar.getInstance();
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("EEEE");
        SimpleDateFormat simpleDateFormatTime = new SimpleDateFormat("dd/MM/yyyy");
        String dayOfTheWeek1 = simpleDateFormatDay.format(dayOne.getTime());

        dayOne.add(Calendar.DATE, 1);
        String dayOfTheWeek2 = simpleDateFormatDay.format(dayOne.getTime());

        dayOne.add(Calendar.DATE, 1);
        String dayOfTheWeek3 = simpleDateFormatDay.format(dayOne.getTime());

        if (getView() != null) {
            imgActive = getView().findViewById(R.id.fragment_radar_iv_activa);
            btnPrev = getView().findViewById(R.id.fragment_radar_btn_prev);
            btnSeg = getView().findViewById(R.id.fragment_radar_btn_seg);
            btnPrevFast = getView().findViewById(R.id.fragment_radar_btn_prev_fast);
            btnSegFast = getView().findViewById(R.id.fragment_radar_btn_seg_fast);
            txtHoraUTC = getView().findViewById(R.id.fragment_radar_tv_hora);
            txtNome = getView().findViewById(R.id.fragment_radar_tv_nome);
            txtDesc = getView().findViewById(R.id.fragment_radar_tv_desciption);


            // The plain buttons move calendarActive by ten minutes, the fast ones by one hour.
            btnPrev.setOnClickListener(view -> previousStep());
            btnSeg.setOnClickListener(view -> nextStep());
            btnPrevFast.setOnClickListener(view -> previousStepFast());
            btnSegFast.setOnClickListener(view -> nextStepFast());

        }
    }

    private void loadData() {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Formatting now in GMT and parsing that text in the device zone gives a Date whose
            // local fields read as the UTC clock: at 14:30 UTC on a device at UTC+2 it reads 14:30
            // locally. loadImage reads those local fields, so the URL and the label are in UTC.
            // Both formatters use the default locale, so the month abbreviations match.
            Date fecha = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").parse(sdf.format(new Date()));
            calendarNow = Calendar.getInstance();
            // Ten minutes are taken off before Utils.getRadarDate adjusts the time; both calendars
            // start from the same instant, so the first frame is the newest one allowed.
            calendarNow.setTime(new Date(fecha.getTime() - (10 * 60000)));
            calendarNow = Utils.getRadarDate(calendarNow);
            calendarActive = Calendar.getInstance();
            calendarActive.setTime(new Date(fecha.getTime() - (10 * 60000)));
            calendarActive = Utils.getRadarDate(calendarActive);
            // Here calendarActive equals calendarNow, so loadImage leaves both forward buttons
            // disabled.
            loadImage();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (radar != null) {
            String radarTitle = radar.getName();
            if (!TextUtils.isEmpty(radarTitle))
                txtNome.setText(radarTitle);
            String radarDesc = radar.getDescription();
            if (!TextUtils.isEmpty(radarDesc))
                txtDesc.setText(radarDesc);
        }

    }

    private void nextStep() {
        //10 min
        long tenMinutesMillis = (10 * 60 * 1000);
        // This runs before the move, but loadImage sets btnSeg again afterwards, so loadImage's
        // thresholds decide the final state.
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - tenMinutesMillis)) {
            btnSeg.setEnabled(false);
        }
        // Calendar is lenient by default, so going past minute 59 rolls into the hour and day:
        // 23:55 plus ten reads as 00:05 of the next day, and the URL picks up the new date.
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) + 10);
        loadImage();

    }

    private void previousStep() {
        calendarActive.set(Calendar.MINUTE, calendarActive.get(Calendar.MINUTE) - 10);
        loadImage();
        // Runs after loadImage, which has already enabled btnSeg for any frame more than nine
        // minutes before calendarNow; this check can only enable.
        if (calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()) {
            btnSeg.setEnabled(true);

        }
    }

    private void nextStepFast() {
        //10 min
        long tenMinutesMillis = (10 * 60 * 1000);
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - tenMinutesMillis)) {
            btnSeg.setEnabled(false);
        }
        //1h
        long oneHourMillis = (60 * 60 * 1000);
        if (calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - oneHourMillis)) {
            btnSegFast.setEnabled(false);
        }
        // The hour step also goes through MINUTE, so 10:30 plus 60 reads back as 11:30.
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

    private void loadImage() {
        // Locale.US keeps the digits ASCII on any device locale; the month adds one because
        // Calendar.MONTH counts from zero.
        String year = String.format(Locale.US, "%04d", calendarActive.get(Calendar.YEAR));
        String day = String.format(Locale.US, "%02d", calendarActive.get(Calendar.DAY_OF_MONTH));
        String month = String.format(Locale.US, "%02d", calendarActive.get(Calendar.MONTH) + 1);
        String hour = String.format(Locale.US, "%02d", calendarActive.get(Calendar.HOUR_OF_DAY));
        String minute = String.format(Locale.US, "%02d", calendarActive.get(Calendar.MINUTE));

        String dirCompRadar = "https://www.meteogalicia.gal/datosred/radar/" + year +
                "/" + month +
                "/" + day + "/";

        String subDir = "PPI/";

        // The file name is year, month, day, an underscore, hour and minute, then _PPI.png; hour 9
        // and minute 5 give the tail _0905_PPI.png, under the dated folder plus PPI/.
        String filename = year +
                month +
                day + "_" +
                hour +
                minute + "_PPI" + ".png";

        String linkImgAtual = dirCompRadar + subDir + filename;
        String horaUTC = hour + ":" + minute;
        // Html.fromHtml renders the nested small tags, so the UTC suffix shows smaller than the
        // time.
        txtHoraUTC.setText(Html.fromHtml(horaUTC + " <small><small>UTC</small></small>"));

        // Half alpha, with the current drawable as placeholder, keeps the previous frame visible
        // but dimmed until Picasso delivers the new one.
        imgActive.setAlpha(.5f);
        Picasso.get()
                .load(linkImgAtual)
                .placeholder(imgActive.getDrawable())
                .into(imgActive, new Callback() {
                    @Override
                    public void onSuccess() {
                        imgActive.setAlpha(1f);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure the error drawable replaces the frame, and CENTER_INSIDE
                        // shows it whole instead of cropped.
                        imgActive.setImageResource(R.drawable.error_image);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

        // Take calendarNow as 12:00: a frame at 11:50 is not after 11:51, so btnSeg is enabled,
        // while one at 12:00 disables it. The fast button uses 59 minutes instead: 11:00 is not
        // after 11:01 and keeps it enabled, but 11:10 disables it. Frames sit whole ten-minute
        // steps from calendarNow, so an hour step lands on calendarNow at the latest.
        if (calendarActive.getTimeInMillis() > (calendarNow.getTimeInMillis() - (9 * 60 * 1000))) {
            btnSeg.setEnabled(false);
        } else {
            btnSeg.setEnabled(true);
        }

        if (calendarActive.getTimeInMillis() > (calendarNow.getTimeInMillis() - (59 * 60 * 1000))) {
            btnSegFast.setEnabled(false);
        } else {
            btnSegFast.setEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow goes back through the activity; returning false leaves the event
            // unconsumed.
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null) activity.onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IComunicateFragments; a failed cast is rethrown with a fixed
            // message.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after detaching.
        mCallbacks = null;
    }
}
