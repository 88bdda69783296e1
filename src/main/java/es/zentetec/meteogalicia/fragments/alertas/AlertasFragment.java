/*
 * Shows the weather alert maps for today and the next one or two days as swipeable pages under a
 * tab strip, with a legend dialog offered from the options menu. Once the activity exists,
 * onActivityCreated sets the action bar header, binds the views and calls loadData. loadData first
 * builds the pager and tabs from whatever items are already held, then asks AlertasService for
 * fresh alerts. The service callback swaps the list inside the existing adapter and resets the tab
 * titles, so the pager must be built before the response arrives. The host activity, held in
 * mCallbacks between onAttach and onDetach, drives the loading indicator and the drawer.
 */
package es.zentetec.meteogalicia.fragments.alertas;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.alertas.AlertaViewPagerAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;
import es.zentetec.meteogalicia.model.alertas.ChannelAlertasNew;
import es.zentetec.meteogalicia.model.alertas.ItemAlertasNew;
import es.zentetec.meteogalicia.model.alertas.RssAlertasNew;
import es.zentetec.meteogalicia.service.AlertasService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

public class AlertasFragment extends BaseFragment {

    /**
     * Per-day alert pages built from itemsAlertas by Utils.getAlertsImaxesObject; their count
     * decides whether two or three tabs are shown.
     */
    private List<AlertaImagenObject> alertasPreparadas;

    /**
     * Raw alert items from the last successful service response; it is null until the first
     * response arrives, yet loadData builds the first pages from it anyway.
     */
    private List<ItemAlertasNew> itemsAlertas;

    private LinearLayout contentInfo;
    private LinearLayout contentError;
    private TextView txtError;
    /**
     * Host activity, cast in onAttach and cleared in onDetach, so asynchronous code must check
     * isAdded before using it.
     */
    private IComunicateFragments mCallbacks;

    private NavigationTabStrip navigationTabStrip;
    private NavigationTabStrip.OnTabStripSelectedIndexListener tabStripListener;
    private ViewPager viewPager;

    private AlertaViewPagerAdapter adapter;

    private RecyclerView rvAlertas;

    public AlertasFragment() {

    }

    /**
     * Enables onCreateOptionsMenu so the legend action is offered for this screen.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_alertas, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {

            // The cast assumes the host is an AppCompatActivity; the header is only set when a
            // support action bar exists.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_ALERT, false, ((AppCompatActivity) getActivity()), false);
            }
        }
        // Views must be bound before loadData, which writes the tab titles and the adapter into
        // them; the drawer is restored after the load has started.
        injectViews();
        loadData();
        mCallbacks.onRestoreDrawer(true);
    }

    /**
     * Inject views
     */
    private void injectViews() {
        contentInfo = (LinearLayout) getView().findViewById(R.id.fragment_alertas_content_info);
        // The info content starts hidden and is only shown by a successful response, so the user
        // first sees the loading state or the error panel.
        contentInfo.setVisibility(View.GONE);
        contentError = (LinearLayout) getView().findViewById(R.id.fragment_alertas_content_error);
        txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
        navigationTabStrip = (NavigationTabStrip) getView().findViewById(R.id.fragment_alertas_nts_tab);
        viewPager = (ViewPager) getView().findViewById(R.id.fragment_alertas_gallery);
    }

    /**
     * Llamada al servicio y carga de datos
     */
    private void loadData() {

        // Skips everything when the fragment is not attached, since the views and mCallbacks would
        // then be unusable.
        if (getActivity() == null || !isAdded()) return;

        // One Calendar is moved forward a day at a time, giving the names for today, tomorrow and
        // the day after; Calendar.add handles month and year rollover.
        Calendar calendar = Calendar.getInstance();
        String diaSemnana = Utils.getDayOfWeek(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String diaManana = Utils.getDayOfWeek(calendar);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String pasadoManana = Utils.getDayOfWeek(calendar);

        showLoading();

        // The first pages come from the previously held items; each page image is prefetched into
        // Picasso's cache so that later loads of the same image can be served from it.
        alertasPreparadas = Utils.getAlertsImaxesObject(itemsAlertas);
        for (int i = 0; i < alertasPreparadas.size(); i++) {
            Picasso.get().load(alertasPreparadas.get(i).getImaxen()).fetch();
        }

        // Titles are the first three letters of each day name in upper case, so every name needs
        // at least three characters or substring throws. With fewer than three pages only today
        // and tomorrow get a tab.
        if (alertasPreparadas.size() < 3) {
            navigationTabStrip.setTitles(new String[]{diaSemnana.substring(0, 3).toUpperCase(), diaManana.substring(0, 3).toUpperCase()});
        } else {
            navigationTabStrip.setTitles(new String[]{diaSemnana.substring(0, 3).toUpperCase(), diaManana.substring(0, 3).toUpperCase(), pasadoManana.substring(0, 3).toUpperCase()});
        }

        // The adapter also receives the pager and the tab strip; later data replaces its list
        // through setAlertaImagenObjectList instead of creating a new adapter.
        adapter = new AlertaViewPagerAdapter(getChildFragmentManager(), viewPager, alertasPreparadas, navigationTabStrip);
        viewPager.setAdapter(adapter);

        // Tab taps move the pager and page swipes move the tab strip, keeping both on the same
        // index.
        tabStripListener = new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                viewPager.setCurrentItem(index);
            }

            @Override
            public void onEndTabSelected(String title, int index) {
                viewPager.setCurrentItem(index);
            }
        };
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //nothing
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //nothing
            }

            @Override
            public void onPageSelected(int position) {
                navigationTabStrip.setTabIndex(position);
            }
        });
        // Starts on today's page; the tab listener is attached only after the initial setTabIndex,
        // so that first selection does not go through it.
        viewPager.setCurrentItem(0);
        navigationTabStrip.setTabIndex(0, true);
        navigationTabStrip.setOnTabStripSelectedIndexListener(tabStripListener);

        mCallbacks.showLoading();
        // The response arrives asynchronously, so each callback checks attachment again before
        // touching views or mCallbacks, which onDetach clears.
        AlertasService.getInstance().getAlertas(new IResponse() {
            @Override
            public void onSuccess(Object response) {

                if (getActivity() == null || !isAdded()) return;

                contentError.setVisibility(View.GONE);
                contentInfo.setVisibility(View.VISIBLE);

                mCallbacks.hideLoading();

                // Success delivers an RssAlertasNew; its channel items replace the held list, the
                // pages are rebuilt from them, and the tab titles are recomputed for the new page
                // count.
                RssAlertasNew alertas = (RssAlertasNew) response;
                ChannelAlertasNew canais = alertas.getChannel();
                itemsAlertas = canais.getItem();
                alertasPreparadas = Utils.getAlertsImaxesObject(itemsAlertas);
                if (alertasPreparadas.size() < 3) {
                    navigationTabStrip.setTitles(new String[]{diaSemnana.substring(0, 3).toUpperCase(), diaManana.substring(0, 3).toUpperCase()});
                } else {
                    navigationTabStrip.setTitles(new String[]{diaSemnana.substring(0, 3).toUpperCase(), diaManana.substring(0, 3).toUpperCase(), pasadoManana.substring(0, 3).toUpperCase()});
                }
                adapter.setAlertaImagenObjectList(alertasPreparadas);
                // Returns to today's page after the data changes.
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onFailed(Object response) {

                if (getActivity() == null || !isAdded()) return;

                // Failure delivers an Error whose message replaces the alert content.
                es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;

                contentInfo.setVisibility(View.GONE);
                contentError.setVisibility(View.VISIBLE);
                txtError.setText(error.getMensaxe());

                mCallbacks.hideLoading();
            }
        });
    }

    /**
     * Muestra el progreso de carga de los datos
     */
    private void showLoading() {
        // Hides any earlier error before the host shows its loading indicator.
        contentError.setVisibility(View.GONE);

        mCallbacks.showLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement IComunicateFragments fails here with this message
            // rather than later at first use.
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items added by the activity or other fragments, so only the legend action
        // remains.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_lenda, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_lenda) {
            // Dialogo con la lenda de alertas
            if (getActivity() != null) {
                DialogLendaAlertasFragment dialog = new DialogLendaAlertasFragment();
                // The legend extends the platform android.app.DialogFragment, so it is shown
                // through the activity's platform fragment manager rather than the support one;
                // the action is then reported as handled.
                dialog.show(getActivity().getFragmentManager(), "Alert");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
