/*
 * One page of the alert pager, showing a single day's alert map with a loading animation until the
 * map loads. Below it are a five-column grid of alert type and level icons, the list of affected
 * zones and the day's date in three formats. The page's data arrives as JSON in the fragment
 * arguments, written by newInstance and parsed with Gson in onCreate; onViewCreated then builds
 * every view from that object. Empty icon or zone data switch the page to the ivVelo image or an
 * empty message, and the map container is hidden when no zone types are present. The pager, tab
 * strip and position setters only store references for callers.
 */
package es.zentetec.meteogalicia.fragments.alertas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.WarningImageAdapter;
import es.zentetec.meteogalicia.adapter.alertas.AlertasListAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;
import es.zentetec.meteogalicia.model.alertas.ImageWarning;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PagerAlertaFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and onCreate for the JSON form of the page's
     * AlertaImagenObject.
     */
    public static String PARAM_ALERTA_IMG = "ALERTA_IMG_OBJECT";
    private View rootView;

    private ImageView ivAlertas;
    private ImageView ivVelo;
    private ImageView ivLoading;
    private LinearLayout llLoading;
    private TextView txtDate;
    private TextView txtDay;
    private TextView txtEmptyAlertas;
    private RecyclerView rvAlertas;
    private RecyclerView rvImages;
    private RelativeLayout rlAlertasMap;

    private TextView txtDateGeneral;

    private IComunicateFragments mCallbacks;

    private NavigationTabStrip navigationTabStrip;
    private int position;
    private ViewPager viewPager;

    /**
     * Data for this page, rebuilt from the arguments in onCreate, so it is restored whenever the
     * system recreates the fragment.
     */
    private AlertaImagenObject alerta;

    public PagerAlertaFragment() {

    }

    /**
     * The object travels as a JSON string in the argument Bundle and is parsed back in onCreate,
     * so both sides depend on the same Gson mapping of AlertaImagenObject.
     */
    public static PagerAlertaFragment newInstance(String alertaJson) {
        PagerAlertaFragment fragment = new PagerAlertaFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_ALERTA_IMG, alertaJson);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            Gson gson = new Gson();
            // Gson maps the JSON fields back onto a new AlertaImagenObject by field name.
            alerta = gson.fromJson(getArguments().getString(PARAM_ALERTA_IMG, ""), AlertaImagenObject.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pager_alerta, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final FragmentActivity activity = getActivity();

        txtDate = (TextView) rootView.findViewById(R.id.item_gallery_alertas_tv);
        ivAlertas = (ImageView) rootView.findViewById(R.id.item_gallery_alertas_iv);
        llLoading = (LinearLayout) rootView.findViewById(R.id.item_gallery_alertas_iv_loading);
        // The loading image must stay the first child of the loading layout, because it is read by
        // index 0.
        ivLoading = (ImageView) llLoading.getChildAt(0);
        rvImages = (RecyclerView) rootView.findViewById(R.id.item_gallery_alertas_rv);
        ivVelo = (ImageView) rootView.findViewById(R.id.item_gallery_alertas_iv_velo);
        rvAlertas = (RecyclerView) rootView.findViewById(R.id.fragment_alertas_rv_detalle_alertas);
        txtDateGeneral = (TextView) rootView.findViewById(R.id.txt_date);
        txtDay = (TextView) rootView.findViewById(R.id.fragment_alertas_txt_day);
        txtEmptyAlertas = (TextView) rootView.findViewById(R.id.fragment_alertas_tv_empty);
        rlAlertasMap = (RelativeLayout) rootView.findViewById(R.id.item_gallery_alertas_rl_map);

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading_meteo);
        // The animation runs until the map load finishes, whether it succeeds or fails.
        ivLoading.startAnimation(animation);

        // The placeholder and the map get the same width and height from UtilUI, so the
        // placeholder covers exactly the map's area.
        llLoading.setLayoutParams(new RelativeLayout.LayoutParams(UtilUI.getAlertaImageWidth(activity), UtilUI.getAlertaImageHeight(activity)));
        ivAlertas.setLayoutParams(new RelativeLayout.LayoutParams(UtilUI.getAlertaImageWidth(activity), UtilUI.getAlertaImageHeight(activity)));

        // The map is always read from the network and never written to the disk cache. Only a
        // finished load, successful or not, hides the loading placeholder.
        Picasso.get().load(alerta.getImaxen()).networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(ivAlertas, new Callback() {
            @Override
            public void onSuccess() {
                llLoading.setVisibility(View.GONE);
                ivLoading.setVisibility(View.GONE);
                ivLoading.clearAnimation();
            }

            @Override
            public void onError(Exception e) {
                llLoading.setVisibility(View.GONE);
                ivLoading.setVisibility(View.GONE);
                ivLoading.clearAnimation();
            }
        });

        // Each entry of the type-to-level map becomes one icon, laid out five per row; for
        // example, seven alert types fill two rows.
        List<ImageWarning> imgWList = getImageWarningList(alerta.getMapTiposAlertasLevel());
        WarningImageAdapter adapter = new WarningImageAdapter(imgWList);
        rvImages.setHasFixedSize(false);
        GridLayoutManager gridLM = new GridLayoutManager(MeteoGaliciaApplication.getAppContext(), 5);
        rvImages.setLayoutManager(gridLM);
        rvImages.setAdapter(adapter);

        // With no alert types ivVelo is made visible; otherwise it is hidden.
        if (imgWList.size() == 0) {
            ivVelo.setVisibility(View.VISIBLE);
        } else {
            ivVelo.setVisibility(View.GONE);
        }

        // The zone list is shown only when there is at least one zone; a null or empty list shows
        // the empty message instead.
        if (alerta.getZonasHelper() != null && alerta.getZonasHelper().size() > 0) {
            AlertasListAdapter alertasAdapter = new AlertasListAdapter(alerta.getZonasHelper());
            rvAlertas.setHasFixedSize(false);
            LinearLayoutManager linearLM = new LinearLayoutManager(getActivity());
            rvAlertas.setLayoutManager(linearLM);
            rvAlertas.setAdapter(alertasAdapter);
            txtEmptyAlertas.setVisibility(View.GONE);
            rvAlertas.setVisibility(View.VISIBLE);
        } else {
            txtEmptyAlertas.setVisibility(View.VISIBLE);
            rvAlertas.setVisibility(View.GONE);
        }

        // alerta.getDate() is read as epoch milliseconds, and the same Calendar is formatted three
        // ways: long date, weekday and short date.
        Calendar calendarNiceDate = Calendar.getInstance();
        calendarNiceDate.setTimeInMillis(alerta.getDate());

        txtDate.setText(Utils.obtenerFechaLargaByDate(calendarNiceDate));
        txtDay.setText(Utils.obtenerDiaSemanaByCalendar(calendarNiceDate));
        txtDateGeneral.setText(Utils.obtenerFechaCortaByCalendar(calendarNiceDate, false));

        // The map container is shown only when at least one zone type exists.
        if (alerta.getMapTiposZonas() == null || alerta.getMapTiposZonas().size() == 0) {
            rlAlertasMap.setVisibility(View.GONE);
        } else {
            rlAlertasMap.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement IComunicateFragments fails here with this message.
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

    public void setPager(ViewPager pager) {
        this.viewPager = pager;
    }

    /**
     * Builds one ImageWarning per map entry in the map's iteration order, using the key as the
     * alert number and the value as the intensity; for example {1=2, 3=1} gives two icons. A null
     * map yields an empty list, which makes ivVelo visible, and a null key or value fails when
     * unboxed to int.
     */
    private List<ImageWarning> getImageWarningList(Map<Integer, Integer> mapTiposAlertasLevel) {
        List<ImageWarning> imgs = new ArrayList<>();

        if (mapTiposAlertasLevel != null) {
            Iterator<Map.Entry<Integer, Integer>> it = mapTiposAlertasLevel.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<Integer, Integer> entry = it.next();
                int tipo = entry.getKey();
                int level = entry.getValue();

                ImageWarning img = new ImageWarning();
                img.setAlertNumber(tipo);
                img.setIntensity(level);
                imgs.add(img);
            }
        }
        return imgs;
    }

    public NavigationTabStrip getNavigationTabStrip() {
        return navigationTabStrip;
    }

    public void setNavigationTabStrip(NavigationTabStrip navigationTabStrip) {
        this.navigationTabStrip = navigationTabStrip;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
