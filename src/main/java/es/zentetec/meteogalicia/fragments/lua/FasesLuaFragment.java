/*
 * Shows today's moon phase and a list of upcoming phases grouped by month. Once the host activity
 * exists, onActivityCreated styles the action bar, binds the views and calls loadData. loadData
 * works out the phase from the current date, fills the header, and then asks FasesLuaService for
 * the forecast. The reply either fills the RecyclerView through proccessItems and the section
 * adapter, or swaps in the error panel, and both paths hide the host's loading indicator. The host
 * activity, cast to IComunicateFragments in onAttach, drives the loading indicator and drawer,
 * while a scroll listener fades in the action bar as the content scrolls.
 */
package es.zentetec.meteogalicia.fragments.lua;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caverock.androidsvg.SVGImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.lua.PredicionSectionFaseLuaListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.lua.ChannelFasesLuaNew;
import es.zentetec.meteogalicia.model.lua.ItemFasesLuaNew;
import es.zentetec.meteogalicia.model.lua.RssFasesLuaNew;
import es.zentetec.meteogalicia.model.prediccion.faseslua.SectionFasesLua;
import es.zentetec.meteogalicia.service.FasesLuaService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.JulianDay;
import es.zentetec.meteogalicia.util.Moon;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FasesLuaFragment extends BaseFragment {

    private static final String TAG = FasesLuaFragment.class.getSimpleName();

    private RecyclerView rvPrediciones;
    private TextView txtFase;
    private TextView txtPorcentaje;
    private SVGImageView mainImage;
    private NestedScrollView contentInfo;
    private LinearLayout contentError;
    private TextView txtError;

    /**
     * Host activity, cast in onAttach and set to null in onDetach, so callbacks that arrive later
     * must check attachment before using it.
     */
    private IComunicateFragments mCallbacks;
    /**
     * Kept so the scroll listener can recolour the bar; it stays null when the activity has no
     * support action bar, and then the fade does nothing.
     */
    private ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, where the inherited menu is cleared.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_fases_lua, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every creation, including recreation with saved state, so the new view is
        // always bound and its data loaded.
        if (getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_LUAS, false, ((AppCompatActivity) getActivity()), true);
            }
        }

        // injectViews must run before loadData, because loadData and showLoading write to the
        // bound views; if getView() is null the fields stay unset.
        injectViews();
        loadData();
        mCallbacks.onRestoreDrawer(true);
    }

    private void loadData() {

        showLoading();
        try {
            Calendar c = Calendar.getInstance();
            // Calendar months count from 0, hence the +1 when building the Julian day.
            JulianDay jd = new JulianDay(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

            Moon m = new Moon(jd);
            int percentage = m.illuminatedPercentage();


            // These starting values are always replaced, because the branches below cover every
            // integer percentage.
            String aux_estado = "0";
            int fase = R.string.lua_chea;
            boolean isWaning = m.isWaning();

            // Above 98 is full and 2 or below is new; the three sub-ranges in each middle
            // condition join into one 3..98 band that is split only by isWaning. For example, 75%
            // while waning gives cuarto_minguante and luas_3.svg, and 75% while waxing gives
            // cuarto_crecente and luas_1.svg.
            if (percentage > 98) {
                aux_estado = "2";
                fase = R.string.lua_chea;
            } else if ((percentage <= 98 && percentage > 52 && isWaning) ||
                    (percentage <= 52 && percentage >= 48 && isWaning) ||
                    (percentage < 48 && percentage > 2 && isWaning)) {
                aux_estado = "3";
                fase = R.string.cuarto_minguante;
            } else if ((percentage <= 98 && percentage > 52 && !isWaning) ||
                    (percentage <= 52 && percentage >= 48 && !isWaning) ||
                    (percentage < 48 && percentage > 2 && !isWaning)) {
                aux_estado = "1";
                fase = R.string.cuarto_crecente;
            } else if (percentage <= 2) {
                aux_estado = "0";
                fase = R.string.lua_nova;
            }

            txtFase.setText(fase);
            txtPorcentaje.setText(percentage + "%");
            // The asset name comes from aux_estado, so the assets luas_0.svg to luas_3.svg must
            // exist.
            mainImage.setImageAsset("luas_" + aux_estado + ".svg");

        } catch (Exception e) {
            // A failure here leaves the header unfilled, but the forecast request below still goes
            // ahead.
            e.printStackTrace();
        }

        // The reply is asynchronous and may arrive after the fragment has left its activity.
        FasesLuaService.getInstance().getPredicion(new IResponse() {
            @Override
            public void onSuccess(Object _response) {
                // Skips the update when the reply lands after detach, when the views and
                // mCallbacks can no longer be used.
                if (getActivity() != null && isAdded()) {
                    contentError.setVisibility(View.GONE);
                    contentInfo.setVisibility(View.VISIBLE);
                    mCallbacks.hideLoading();
                    // A success reply must be an RssFasesLuaNew; any other type throws
                    // ClassCastException here.
                    RssFasesLuaNew rssFL = (RssFasesLuaNew) _response;

                    ChannelFasesLuaNew channelFL = rssFL.getChannel();
                    PredicionSectionFaseLuaListAdapter adapter = new PredicionSectionFaseLuaListAdapter(proccessItems(channelFL.getItem()), getActivity());
                    // Nested scrolling is turned off so the list moves with the surrounding
                    // NestedScrollView.
                    rvPrediciones.setNestedScrollingEnabled(false);
                    rvPrediciones.setHasFixedSize(true);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    rvPrediciones.setLayoutManager(layoutManager);
    /* Layout Animation */
                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvPrediciones.getContext(), R.anim.layout_animation_fall_down);
                    rvPrediciones.setLayoutAnimation(controller);
                    rvPrediciones.setAdapter(adapter);
                    // Plays the fall-down animation on the first layout of the new adapter.
                    rvPrediciones.scheduleLayoutAnimation();
                }
            }

            @Override
            public void onFailed(Object _error) {
                if (getActivity() != null && isAdded()) {
                    contentInfo.setVisibility(View.GONE);
                    contentError.setVisibility(View.VISIBLE);
                    mCallbacks.hideLoading();

                    /* Establecer el error */
                    txtError.setText(getString(R.string.error_conexion_prevision));
                }
            }
        });
    }

    /**
     * Caches the views and attaches the scroll listener, and does nothing if the view is not
     * created yet.
     */
    private void injectViews() {
        if (getView() != null) {
            mainImage = getView().findViewById(R.id.fragment_fases_lua_iv_main);
            txtFase = getView().findViewById(R.id.fragment_fases_lua_tv_fase);
            txtPorcentaje = getView().findViewById(R.id.fragment_fases_lua_tv_porcentaje);
            rvPrediciones = getView().findViewById(R.id.fragment_fases_lua_rv_prediciones);
            contentInfo = getView().findViewById(R.id.fragment_fases_lua_content_info);
            contentError = getView().findViewById(R.id.fragment_fases_lua_content_error);
            txtError = getView().findViewById(R.id.view_error_tv_error);
            // The scroll offset sets the action bar's alpha. scrollY goes through
            // Utils.convertPixelsToDp and is capped at 255, so a result of 120 gives alpha 120 and
            // any result of 255 or more gives an opaque bar. The colour channels stay fixed at 51,
            // 102, 141.
            contentInfo.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                FragmentActivity activity = getActivity();
                if (activity != null && actionBar != null) {
                    int toolbarAlpha = (int) Utils.convertPixelsToDp((float) scrollY, activity);
                    int c = 255;
                    if (toolbarAlpha < 255) {
                        c = toolbarAlpha;
                    }
                    int argb = Color.argb(c, 51, 102, 141);
                    actionBar.setBackgroundDrawable(new ColorDrawable(argb));
                }
            });
        }
    }

    /**
     * Relies on injectViews and onAttach having run, because it touches contentError and
     * mCallbacks.
     */
    private void showLoading() {
        contentError.setVisibility(View.GONE);
        mCallbacks.showLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, so this screen shows no options menu of its own.
        menu.clear();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_lenda is consumed here and triggers no action.
        if (id == R.id.action_lenda) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement IComunicateFragments; otherwise the cast failure is thrown
            // again with a message.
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

    /**
     * Groups the items into sections by month name and keeps their input order. A section closes
     * when an item's month differs from the previous item's, or at the last item. For example,
     * items dated January, January and February give January with two items and February with one.
     * An empty list gives no sections, and a month that comes back after another month starts a
     * second section.
     */
    private List<SectionFasesLua> proccessItems(List<ItemFasesLuaNew> items) {
        List<SectionFasesLua> sections = new ArrayList<>();
        SectionFasesLua sectionFasesLua = new SectionFasesLua();
        List<ItemFasesLuaNew> itemsList = new ArrayList<>();
        int i = 0;
        String lastMonth = "";
        int size = items.size();
        for (ItemFasesLuaNew item : items) {
            i++;
            // Calendar months are 0-based, so 1 is added before looking up the month name.
            Calendar cal = Utils.obtenerCalendarByDateString(item.getData());
            String mesNombre = Utils.obtenerMesNombre(cal.get(Calendar.MONTH) + 1);
            if (!lastMonth.equals(mesNombre)) {
                // Skipped for the first item, when no month section has been opened yet.
                if (!TextUtils.isEmpty(lastMonth)) {
                    sectionFasesLua.setItems(itemsList);
                    sections.add(sectionFasesLua);
                }
                sectionFasesLua = new SectionFasesLua();
                sectionFasesLua.setName(mesNombre);
                itemsList = new ArrayList<>();
                lastMonth = mesNombre;
            }
            itemsList.add(item);
            // The last section has no later month change to close it, so it is added here.
            if (size == i) {
                sectionFasesLua.setItems(itemsList);
                sections.add(sectionFasesLua);
            }
        }
        return sections;
    }

}
