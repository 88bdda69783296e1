/*
 * Shows one infrared satellite frame, fetched with Picasso, and lets the user step it back and
 * forward in time. onCreate decodes the Satelite from its JSON argument. onActivityCreated binds
 * the views and then calls loadData, which must run before any button is usable because it creates
 * calendarNow, the newest reachable time, and calendarActive, the time on screen. Each step method
 * shifts calendarActive and calls loadImage. loadImage rebuilds the image URL from calendarActive
 * and works out which forward buttons are enabled by comparing it with calendarNow.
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
import es.zentetec.meteogalicia.view.InfravermellaImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SateliteInfravermellaFragment extends Fragment {

    public static String TAG = SateliteInfravermellaFragment.class.getSimpleName();

    /**
     * Argument key holding the Satelite serialized as JSON by Gson; newInstance writes it and
     * onCreate reads it back.
     */
    public static String PARAM_SATELITE = "PARAM_SATELITE";

    private ImageButton btnPrev, btnPrevFast, btnSeg, btnSegFast;


    private TextView txtNome, txtDesc, txtHoraUTC;

    private InfravermellaImageView imgActive;

    private IComunicateFragments mCallbacks;

    /**
     * calendarNow is fixed when loadData runs and is the upper bound for stepping forward;
     * calendarActive is the frame on screen and the step methods change it in place.
     */
    private Calendar calendarNow, calendarActive;

    private Satelite satelite;


    /**
     * Expects the satellite as a JSON string; an empty string leaves satelite null in onCreate, so
     * the name and description views keep their layout text.
     */
    public static SateliteInfravermellaFragment newInstance(String satelite) {
        SateliteInfravermellaFragment fragment = new SateliteInfravermellaFragment();

        Bundle args = new Bundle();
        args.putString(PARAM_SATELITE, satelite);

        fragment.setArguments(args);

        return fragment;
    }

    public SateliteInfravermellaFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the action bar home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true);

        if (getArguments() != null){
            // Defaulting to the empty string avoids a null check; only a non-empty value is
            // parsed.
            String sateliteArg = getArguments().getString(PARAM_SATELITE, "");
            if(!sateliteArg.isEmpty()){
                Gson gson = new Gson();
                satelite = gson.fromJson(sateliteArg, Satelite.class);
            }
         }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_satelite_infravermella, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null){
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SATELITE, true, (AppCompatActivity) getActivity(), true);
        }
        // Views must be bound before loadData, because loadData ends in loadImage, which writes to
        // txtHoraUTC, the image and the buttons.
        injectViews();
        loadData();
    }

    private void injectViews(){
        imgActive = (InfravermellaImageView) getView().findViewById(R.id.fragment_satelite_infravermella_iv_activa);
        btnPrev = (ImageButton) getView().findViewById(R.id.fragment_satelite_infravermella_btn_prev);
        btnSeg = (ImageButton) getView().findViewById(R.id.fragment_satelite_infravermella_btn_seg);
        btnPrevFast = (ImageButton) getView().findViewById(R.id.fragment_satelite_infravermella_btn_prev_fast);
        btnSegFast = (ImageButton) getView().findViewById(R.id.fragment_satelite_infravermella_btn_seg_fast);

        txtHoraUTC = (TextView) getView().findViewById(R.id.fragment_satelite_infravermella_tv_hora);
        txtNome = (TextView) getView().findViewById(R.id.fragment_satelite_infravermella_tv_nome);
        txtDesc = (TextView) getView().findViewById(R.id.fragment_satelite_infravermella_tv_description);


        btnPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousStep();
            }
        });

        btnSeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStep();
            }
        });

        btnPrevFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                previousStepFast();
            }
        });

        btnSegFast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStepFast();
            }
        });
    }

    private void loadData(){

        Date actualUTC;
        try {
            // Current UTC wall-clock time read as local time, minus 25 minutes
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = sdf.format(new Date());
            // Parsing with a second formatter in the default zone gives a Date whose local fields
            // equal the UTC fields, so Calendar.get on the calendars below yields UTC hours and
            // minutes. Both formatters use the default locale for the MMM month name, so format
            // and parse agree.
            actualUTC = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss").parse(date);

            calendarNow = Calendar.getInstance();
            // Both calendars start at the same instant, 25 * 60 * 1000 = 1,500,000 ms earlier, and
            // pass through Utils.getSateliteDate; because calendarActive equals calendarNow,
            // loadImage disables both forward buttons on first display.
            calendarNow.setTime(new Date(actualUTC.getTime() - (25 * 60 * 1000)));
            calendarNow = Utils.getSateliteDate(calendarNow);

            calendarActive = Calendar.getInstance();
            calendarActive.setTime(new Date(actualUTC.getTime() - (25 * 60 * 1000)));
            calendarActive = Utils.getSateliteDate(calendarActive);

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

        String dirImagen3 = String.format("%04d/%02d/%02d",calendarActive.get(Calendar.YEAR),(calendarActive.get(Calendar.MONTH)+1),calendarActive.get(Calendar.DAY_OF_MONTH));
        String dirImagen = String.format("%04d%02d%02d_%02d%02d",calendarActive.get(Calendar.YEAR),(calendarActive.get(Calendar.MONTH)+1),calendarActive.get(Calendar.DAY_OF_MONTH), calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String txtImg = String.format("%02d:%02d" , calendarActive.get(Calendar.HOUR_OF_DAY) , calendarActive.get(Calendar.MINUTE));
        // Only the hour, minute and day of month reach the URL, formatted with Locale.US so the
        // digits are ASCII; 07:05 on the 3rd gives 07-05 and 03.
        String dirComprimido = String.format(Locale.US, "%02d-%02d",  calendarActive.get(Calendar.HOUR_OF_DAY), calendarActive.get(Calendar.MINUTE));
        String dirComprimidoFecha = String.format(Locale.US, "%02d",  calendarActive.get(Calendar.DAY_OF_MONTH));


        // Html.fromHtml renders the nested small tags, so the UTC suffix appears smaller than the
        // time.
        txtHoraUTC.setText(Html.fromHtml(txtImg + " <small><small>UTC</small></small>"));
        // The image is dimmed while loading, and the placeholder below keeps the previous frame
        // visible beneath it until the new one arrives.
        imgActive.setAlpha((float)0.5);

        String url= "https://www.meteogalicia.gal/datosred/satelite/ULTIMOS_30_DIAS/IMAGENES/Monthly/Day%20" + dirComprimidoFecha + "/webexterna_ColorIR87_[" + dirComprimido + "].jpg";

        Picasso.get()
                .load(url)
                .placeholder(imgActive.getDrawable())
                .into(imgActive, new Callback() {
                    @Override
                    public void onSuccess() {
                        imgActive.setAlpha((float)1);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onError(Exception e) {
                        // On a failed load the error drawable is shown centred without cropping.
                        imgActive.setImageResource(R.drawable.error_image);
                        imgActive.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });

        // The 15-minute forward step is disabled once calendarActive is later than calendarNow
        // minus 9 minutes. With calendarNow at 12:00, a frame at 11:45 keeps it enabled (11:45 is
        // not after 11:51), and a frame at 12:00 disables it.
        if(calendarActive.getTimeInMillis() > (calendarNow.getTimeInMillis() - (9 * 60 * 1000))){
            btnSeg.setEnabled(false);
        }else{
            btnSeg.setEnabled(true);
        }

        // Same test with a 59-minute margin for the one-hour jump: from 11:00 it stays enabled and
        // lands on 12:00, while from 11:15 it is disabled.
        if(calendarActive.getTimeInMillis() > (calendarNow.getTimeInMillis() - (59 * 60 * 1000))){
            btnSegFast.setEnabled(false);
        }else{
            btnSegFast.setEnabled(true);
        }
    }

    private void nextStep(){
        // This disables the button ahead of the step; loadImage below works the enabled state out
        // again from the new calendarActive.
        if(calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (15 * 60 * 1000))){
            btnSeg.setEnabled(false);
        }

        // Calendar is lenient by default, so a minute value past 59 or below 0 carries into the
        // hour and date when next read: 11:50 plus 15 gives minute 65, read back as 12:05.
        calendarActive.set(Calendar.MINUTE, (calendarActive.get(Calendar.MINUTE) + 15));
        loadImage();
    }

    private void previousStep(){
        // Going back 15 minutes from 00:10 sets minute -5, which resolves to 23:55 of the previous
        // day.
        calendarActive.set(Calendar.MINUTE, (calendarActive.get(Calendar.MINUTE) - 15));
        loadImage();

        // loadImage has already set btnSeg from the new time; this only re-enables it when the
        // frame is before calendarNow.
        if(calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()){
            btnSeg.setEnabled(true);
        }
    }

    private void nextStepFast(){
        if(calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (15 * 60 * 1000))){
            btnSeg.setEnabled(false);
        }
        if(calendarActive.getTimeInMillis() >= (calendarNow.getTimeInMillis() - (60 * 60 * 1000))){
            btnSegFast.setEnabled(false);
        }

        // One hour is added as 60 minutes through the same lenient carry, so 11:30 becomes minute
        // 90, read back as 12:30.
        calendarActive.set(Calendar.MINUTE, (calendarActive.get(Calendar.MINUTE) + 60));
        loadImage();
    }

    private void previousStepFast(){

        calendarActive.set(Calendar.MINUTE, (calendarActive.get(Calendar.MINUTE) - 60));
        loadImage();

        // loadImage above has already set both forward buttons for the earlier frame; these checks
        // only enable btnSeg.
        if(calendarActive.getTimeInMillis() < calendarNow.getTimeInMillis()){
            btnSeg.setEnabled(true);
        }
        if(calendarActive.getTimeInMillis() < (calendarNow.getTimeInMillis() - (60 * 60 * 1000))){
            btnSeg.setEnabled(true);
        }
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
            // The host activity must implement IComunicateFragments; any other host fails at
            // attach with a ClassCastException.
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
