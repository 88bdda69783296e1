/*
 * Shows the radar animation of the last three hours for the current day, together with the
 * selected radar's name and description. onCreate decodes the radar JSON from the arguments.
 * onActivityCreated sets the action bar header, binds the views and then calls loadUltimas3Horas,
 * which needs those views already bound. Glide requests the image each time the activity-created
 * step runs, and the URL carries a cache-busting query value.
 */
package es.zentetec.meteogalicia.fragments.radar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.model.observacion.radar.Radar;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RadarUltimasHorasFragment extends Fragment {
    private final String TAG = RadarUltimasHorasFragment.class.getSimpleName();
    /**
     * Public, so callers can share the argument key; newInstance writes it and onCreate reads the
     * radar JSON under it.
     */
    public static String PARAM_RADAR = "PARAM_RADAR";
    private IComunicateFragments mCallbacks;
    private MediaController mediaController;
    private Radar radar;
    private TextView txtDesc;
    private TextView txtErrorWV3;
    private LinearLayout contentErrorWV3;
    private TextView txtNome;

    private ImageView wv3Ultimas;

    public RadarUltimasHorasFragment() {
    }

    /**
     * Expects a JSON string of a Radar; an empty value leaves radar null, and the name and
     * description then keep the layout's text.
     */
    public static RadarUltimasHorasFragment newInstance(String radar) {
        RadarUltimasHorasFragment fragment = new RadarUltimasHorasFragment();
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
                radar = new Gson().fromJson(params, Radar.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_radar_ultimas_horas, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound and the image is loaded on every creation, also after a restore.
        if (getActivity() != null) {
            AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_RADAR, true, (AppCompatActivity)getActivity(), true);
            }
        }

        injectViews();
        loadUltimas3Horas();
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

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("EEEE");
        SimpleDateFormat df2 = new SimpleDateFormat("dd/MM/yyyy");

        df1.format(c.getTime());
        c.add(Calendar.DATE, 1);
        df1.format(c.getTime());
        c.add(Calendar.DATE, 1);
        df1.format(c.getTime());

        // Must run after onCreateView, because getView() is dereferenced for each lookup.
        wv3Ultimas = (ImageView) getView().findViewById(R.id.fragment_radar_wv_3_ultimas);
        contentErrorWV3 = (LinearLayout) getView().findViewById(R.id.fragment_radar_wv3_content_error);
        txtErrorWV3 = (TextView) getView().findViewById(R.id.fragment_radar_wv3_tv_error);
        txtNome = (TextView) getView().findViewById(R.id.fragment_radar_tv_nome);
        txtDesc = (TextView) getView().findViewById(R.id.fragment_radar_tv_description);
    }

    private void loadUltimas3Horas() {
        // Cargamos la imagen actualizada el momento de entrar en la sección.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Year, month and day come from the default time zone; the zero-based month is shifted by
        // one and every field is zero-padded under Locale.US, e.g. day 7 of month index 0 gives a
        // year/01/07 folder. The no-cache value from Utils.getDayStringExtended changes the URL
        // whenever that value changes, so a copy cached under the old URL is not reused.
        String url = "https://www.meteogalicia.gal/datosred/radar/" + String.format(Locale.US, "%04d/%02d/%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) + "/PPI/ultimas_tres_horas.gif?no-cache=" + Utils.getDayStringExtended();

        // Glide ties the request to this fragment's lifecycle and plays the GIF as an animation in
        // the ImageView.
        Glide.with(this).load(url).into(wv3Ultimas);

        // The name and description are written only when present, so the layout's default text
        // stays otherwise.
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                // Returns false even after starting the back navigation; a detached fragment skips
                // the back call.
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IComunicateFragments, or attaching throws a
            // ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so that no activity reference outlives the attachment.
        this.mCallbacks = null;
    }

}
