/*
 * Shows the general Galicia forecast as a swipeable gallery of images, a row of indicator dots and
 * a tab strip of day names, with the selected day's text below them. After the activity is
 * created, injectViews finds the views and titles the tabs, then loadData asks GaliciaService for
 * the forecast. On success, paintImages builds the dots, the adapter and the two selection
 * listeners; on failure, the error panel is shown. The gallery and the tab strip drive each other,
 * and each listener detaches the other while it moves it, so a selection does not bounce back. The
 * host activity must implement IComunicateFragments, which supplies the loading indicator and the
 * drawer.
 */
package es.zentetec.meteogalicia.fragments.galicia;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.galicia.PredicionGeneralAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.prediccion.galicia.PrediccionImageGalicia;
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazo;
import es.zentetec.meteogalicia.model.prediccion.service.PredPrazoWrapper;
import es.zentetec.meteogalicia.service.GaliciaService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.view.SlideShow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GaliciaFragment extends BaseFragment {

    private ActionBar actionBar;
    /**
     * Host activity, cast in onAttach and cleared in onDetach. onActivityCreated and loadData use
     * it without a null check, so they must run while the fragment is attached.
     */
    private IComunicateFragments mCallbacks;
    private SlideShow gallery;
    private PredicionGeneralAdapter adapter;
    /**
     * Holds one indicator dot per gallery image, in image order, so a gallery position is also a
     * child index here.
     */
    private LinearLayout contentIndicators;
    private NavigationTabStrip navigationTabStrip;
    private TextView txtDescripcion;
    private TextView txtDate;
    private LinearLayout contentInfo;
    private LinearLayout contentError;
    private TextView txtError;
    private TextView txtErrorTitle;
    private TextView txtDay;
    /**
     * Day forecasts from the last successful load; index 0 is the first tab. It is null until
     * then, and both listeners check for that.
     */
    private List<PredPrazo> prediciones;
    /**
     * Its size picks the image-to-day mapping. The tab listener only has positions for 7 to 12
     * images; with any other size, every tab selects image 0.
     */
    private List<PrediccionImageGalicia> imagesGeneral;
    /**
     * Both listeners are created in paintImages, so they exist only after a successful load.
     */
    private AdapterView.OnItemSelectedListener galleryListener;
    private NavigationTabStrip.OnTabStripSelectedIndexListener tabStripListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called; that method empties the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_galicia, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(getActivity() != null) {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // The header is set only when the activity has a support action bar. actionBar is also
            // kept for the error header in loadData.
            if(actionBar != null) UtilUI.setHeader(actionBar, Constants.MENU_OPTION_GALICIA, false, (AppCompatActivity) getActivity(), false);
        }
        // Views must be found before loadData, because its callbacks write to them.
        injectViews();
        loadData();
        mCallbacks.onRestoreDrawer(true);
    }

    private void injectViews() {

        if(getView() != null) {
            txtDescripcion = (TextView) getView().findViewById(R.id.txt_description);
            txtDate = (TextView) getView().findViewById(R.id.txt_date);
            gallery = (SlideShow) getView().findViewById(R.id.fragment_galicia_gallery);
            // Alpha 1 keeps the images that are not selected fully opaque.
            gallery.setUnselectedAlpha(1.0f);
            contentIndicators = (LinearLayout) getView().findViewById(R.id.fragment_galicia_ll_indicators);
            contentInfo = (LinearLayout) getView().findViewById(R.id.fragment_galicia_content_info);
            contentError = (LinearLayout) getView().findViewById(R.id.fragment_galicia_content_error);
            txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
            txtErrorTitle = (TextView) getView().findViewById(R.id.view_error_tv_error_title);
            txtDay = (TextView) getView().findViewById(R.id.fragment_galicia_txt_day);
            navigationTabStrip = (NavigationTabStrip) getView().findViewById(R.id.fragment_galica_nts_tab);


            boolean loadFourthDay = false;
            Calendar cal = Calendar.getInstance();
            int hours = cal.get(Calendar.HOUR_OF_DAY); // hora, formato 24h
            // From noon onwards a fourth day tab is added. At 13:00 four titles are set; at 09:00
            // only three are.
            if (hours >= 12) {
                loadFourthDay = true;
            }

            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK); // dia de la semana
            SimpleDateFormat df = new SimpleDateFormat("EEEE");
            SimpleDateFormat dd = new SimpleDateFormat("dd/MM/yyyy");
            // cal moves forward one day between calls, giving today and the next three days.
            String dayOfWeekS1 = Utils.getDayOfWeek(cal);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            String dayOfWeekS2 = Utils.getDayOfWeek(cal);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            String dayOfWeekS3 = Utils.getDayOfWeek(cal);
            cal.add(Calendar.DAY_OF_MONTH, 1);
            String dayOfWeekS4 = Utils.getDayOfWeek(cal);


            if (loadFourthDay) {
                // Each title is the first three characters of the day name, upper-cased. Every
                // name must therefore be at least three characters long, or substring throws.
                navigationTabStrip.setTitles(dayOfWeekS1.substring(0, 3).toUpperCase(), dayOfWeekS2.substring(0, 3).toUpperCase(), dayOfWeekS3.substring(0, 3).toUpperCase(),
                        dayOfWeekS4.substring(0, 3).toUpperCase());
            } else {
                navigationTabStrip.setTitles(dayOfWeekS1.substring(0, 3).toUpperCase(), dayOfWeekS2.substring(0, 3).toUpperCase(), dayOfWeekS3.substring(0, 3).toUpperCase());
            }

            // Starts on the first day tab, which matches image 0 and the first forecast.
            navigationTabStrip.setTabIndex(0, true);
            navigationTabStrip.setOnTabStripSelectedIndexListener(tabStripListener);
        }
    }

    private void loadData() {
        if(getActivity() != null && isAdded()) {
            // Hides any earlier error panel before the new request.
            showLoading();
            mCallbacks.showLoading();
            GaliciaService.getInstance().getPredPrazo(new IResponse() {
                @Override
                public void onSuccess(final Object data) {
                    // The response may arrive after the fragment has left its activity, so views
                    // are touched only while it is still added.
                    if(getActivity() != null && isAdded()) {
                        contentError.setVisibility(View.GONE);
                        contentInfo.setVisibility(View.VISIBLE);
                        mCallbacks.hideLoading();
                        // On success, data is expected to be a PredPrazoWrapper; another type
                        // would throw a ClassCastException here.
                        PredPrazoWrapper predPrazoWrapper = (PredPrazoWrapper) data;
                        List<PredPrazo> predPrazos = predPrazoWrapper.getListaPredicions();

                        paintImages(predPrazoWrapper.getUrlBase());
                        // get(0) needs at least one forecast; an empty list throws here.
                        PredPrazo predActual = predPrazos.get(0);

                        // Kept for the listeners, which look up a day's text by tab index.
                        prediciones = predPrazos;

                        // Shows the first day's text and image, matching tab 0.
                        gallery.setSelection(0);
                        txtDescripcion.setText(predActual.getComentario());
                        txtDate.setText(Utils.obtenerFechaCortaByLongText(predActual.getDataPredicion(), false));
                        txtDay.setText(Utils.obtenerDiaSemanaByLongText(predActual.getDataPredicion()));
                    }
                }

                @Override
                public void onFailed(final Object data) {
                    if(getActivity() != null && isAdded()) {
                        // On failure, data is expected to be the app's Error model, whose message
                        // is shown.
                        es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) data;
                        contentInfo.setVisibility(View.GONE);
                        contentError.setVisibility(View.VISIBLE);
                        txtError.setText(error.getMensaxe());
                        txtErrorTitle.setText(getString(R.string.error_standar_title));
                        mCallbacks.hideLoading();
                        // Switches the action bar to its error header.
                        UtilUI.setHeaderError(actionBar, getActivity());
                    }
                }
            });
        }
    }

    private void paintImages(String urlBase) {

        // Dots are 9 dp squares with a 3 dp margin on every side. intValue drops any fraction of
        // the pixel values when the LayoutParams are built.
        final Float widthBolita = Utils.convertDpToPixel(9f, getActivity());
        final Float paddingBolita = Utils.convertDpToPixel(3f, getActivity());

        imagesGeneral = Utils.getImagesGeneral(urlBase);
        for (int i=0; i<imagesGeneral.size(); i++) {

            // Each image is fetched ahead of time without reading or writing Picasso's disk cache.
            // The outcome is only logged.
            Picasso.get().load(imagesGeneral.get(i).getImage()).
                    networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).
                    fetch(new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.e("Images", "Success");
                        }

                        @Override
                        public void onError(Exception e) {
                            Log.e("Images", "Failed " + e.getMessage());
                        }
                    });

            // One dot per image, added in image order. activateBolita toggles each dot's activated
            // state, which the dot's background drawable is given as a state.
            View bolita = new View(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthBolita.intValue(), widthBolita.intValue());
            params.setMargins(paddingBolita.intValue(), paddingBolita.intValue(), paddingBolita.intValue(), paddingBolita.intValue());
            bolita.setLayoutParams(params);
            bolita.setBackgroundResource(R.drawable.bolita_selector_white);
            contentIndicators.addView(bolita);
        }
        adapter = new PredicionGeneralAdapter(imagesGeneral, getActivity());

        gallery.setAdapter(adapter);
        gallery.setSpacing(0);
        // The gallery fills the parent's width, and its height comes from
        // UtilUI.getInitImageHeight.
        gallery.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UtilUI.getInitImageHeight(getActivity())));

        galleryListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Detached so the setTabIndex call below does not run the tab listener, which
                // would move the gallery again.
                navigationTabStrip.setOnTabStripSelectedIndexListener(null);

                activateBolita(position);
                adapter.notifyDataSetChanged();
                int posDay = 1;
                // Images map to days in groups of three from the end. The first day gets size % 3
                // images, or three when that is zero. Example: 7 images give restoImaxes 1 and numerator
                // position + 3. Position 0 becomes 3/3, page 0; positions 1 to 3 give page 1;
                // positions 4 to 6 give page 2.
                int restoImaxes = imagesGeneral.size() % 3;

                // When size is a multiple of three, the numerator is just position + 1. With 9
                // images, position 2 gives 1.0 (page 0) and position 3 gives 1.33 (page 1). With 8
                // images the numerator is position + 2, so position 1 gives 1.0 and position 2
                // gives 1.33.
                float residuo = (float) (restoImaxes == 0 ? 3 - 3 + position + 1 : 3 - restoImaxes + position + 1) / (float) 3;

                int page;

                // Any value above 2 lands on page 2, so without the switch below no image reaches
                // a fourth tab.
                if(residuo <= 1) page = 0;
                else if(residuo > 1 && residuo <= 2) page = 1;
                else page = 2;

                // With 10 to 12 images, the last three positions move to a fourth page. For
                // example, with 10 images, position 7 gives 10/3 = 3.33, page 2 above, and then
                // page 3 here.
                switch (imagesGeneral.size()) {
                    case 10:
                        if(position >= 7) page = 3;
                        break;
                    case 11:
                        if(position >= 8) page = 3;
                        break;
                    case 12:
                        if(position >= 9) page = 3;
                        break;
                }

                posDay = page;

                // Moves the tab highlight to the day of the shown image.
                navigationTabStrip.setTabIndex(posDay);

                // Before the first load, the texts are left unchanged. A page beyond the end of
                // the forecast list shows dashes instead of a day's text.
                if(prediciones != null) {
                    if(prediciones.size() > posDay) {
                        txtDescripcion.setText(prediciones.get(posDay).getComentario());
                        txtDate.setText(Utils.obtenerFechaCortaByLongText(prediciones.get(posDay).getDataPredicion(), false));
                        txtDay.setText(Utils.obtenerDiaSemanaByLongText(prediciones.get(posDay).getDataPredicion()));
                    } else {
                        txtDescripcion.setText("-");
                        txtDate.setText("-");
                        txtDay.setText("-");
                    }
                }

                // Restores the tab listener that was removed at the start.
                navigationTabStrip.setOnTabStripSelectedIndexListener(tabStripListener);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

        tabStripListener = new NavigationTabStrip.OnTabStripSelectedIndexListener() {
            @Override
            public void onStartTabSelected(String title, int index) {
                // Detached so setSelection below does not run the gallery listener and set the tab
                // again.
                gallery.setOnItemSelectedListener(null);

                // Tab 0, and any image count without an entry below, selects image 0.
                int posGalery = 0;
                switch (index) {
                    case 0:
                        if (prediciones != null && prediciones.size() >= 1) {
                            txtDescripcion.setText(prediciones.get(0).getComentario());
                            txtDate.setText(Utils.obtenerFechaCortaByLongText(prediciones.get(0).getDataPredicion(), false));
                            txtDay.setText(Utils.obtenerDiaSemanaByLongText(prediciones.get(0).getDataPredicion()));
                        }
                        break;
                    case 1:
                        if (prediciones != null && prediciones.size() >= 2) {
                            txtDescripcion.setText(prediciones.get(1).getComentario());
                            txtDate.setText(Utils.obtenerFechaCortaByLongText(prediciones.get(1).getDataPredicion(), false));
                            txtDay.setText(Utils.obtenerDiaSemanaByLongText(prediciones.get(1).getDataPredicion()));
                        }

                        // Tab 1 starts right after the first day's images, which number size % 3,
                        // or 3 when that is zero. So 7 or 10 images give position 1, 8 or 11 give
                        // 2, and 9 or 12 give 3.
                        switch (imagesGeneral.size()) {
                            case 7:
                            case 10: posGalery = 1;
                                break;
                            case 8:
                            case 11: posGalery = 2;
                                break;
                            case 9:
                            case 12: posGalery = 3;
                                break;
                        }

                        break;
                    case 2:
                        if (prediciones != null && prediciones.size() >= 3) {
                            txtDescripcion.setText(prediciones.get(2).getComentario());
                            txtDate.setText(Utils.obtenerFechaCortaByLongText(prediciones.get(2).getDataPredicion(), false));
                            txtDay.setText(Utils.obtenerDiaSemanaByLongText(prediciones.get(2).getDataPredicion()));
                        }

                        // Tab 2 starts three images after tab 1: position 4, 5 or 6 for the same
                        // sizes.
                        switch (imagesGeneral.size()) {
                            case 7:
                            case 10: posGalery = 4;
                                break;
                            case 8:
                            case 11: posGalery = 5;
                                break;
                            case 9:
                            case 12: posGalery = 6;
                                break;
                        }

                        break;
                    case 3:
                        if (prediciones != null && prediciones.size() >= 4) {
                            txtDescripcion.setText(prediciones.get(3).getComentario());
                            txtDate.setText(Utils.obtenerFechaCortaByLongText(prediciones.get(3).getDataPredicion(), false));
                            txtDay.setText(Utils.obtenerDiaSemanaByLongText(prediciones.get(3).getDataPredicion()));
                        }

                        // Only 10 to 12 images have a fourth day; with any other size, this tab
                        // selects image 0.
                        switch (imagesGeneral.size()) {
                            case 10: posGalery = 7;
                                break;
                            case 11: posGalery = 8;
                                break;
                            case 12: posGalery = 9;
                                break;
                        }

                        break;
                }

                // Moves the dot and the gallery to the first image of the chosen day; the true
                // flag animates the gallery.
                activateBolita(posGalery);
                gallery.setSelection(posGalery, true);
                // Restores the gallery listener that was removed at the start.
                gallery.setOnItemSelectedListener(galleryListener);
            }

            @Override
            public void onEndTabSelected(String title, int index) {

            }
        };
        // Starting state: the gallery listener is attached and the first image is selected.
        gallery.setOnItemSelectedListener(galleryListener);
        gallery.setSelection(0);
    }

    /**
     * Deactivates every dot, then activates the one at position. position must be below the number
     * of dots, because getChildAt returns null past the end.
     */
    private void activateBolita(int position) {

        for (int i=0; i<contentIndicators.getChildCount(); i++) {
            contentIndicators.getChildAt(i).setActivated(false);
        }

        contentIndicators.getChildAt(position).setActivated(true);
    }

    /**
     * Shows the host's loading indicator and hides the error panel; the info panel is left as it
     * is.
     */
    private void showLoading() {
        mCallbacks.showLoading();
        contentError.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host must implement IComunicateFragments; any other context makes attaching fail
            // with a ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a detached host. The service callbacks
        // check getActivity() and isAdded() before they use it.
        mCallbacks = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Empties whatever the activity put in the menu, so no options appear while this fragment
        // is shown.
        menu.clear();
    }

}
