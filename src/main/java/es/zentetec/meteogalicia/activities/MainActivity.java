/*
 * Main screen. A navigation drawer picks a section, and this activity swaps the matching fragment
 * into the container. Fragments call back through IComunicateFragments to open deeper screens and
 * to give the drawer toggle back. The current page id (pagina), the second-level flag and the
 * favorites flag are shared across these paths, and together they decide what back does. On
 * creation, and on later resumes when the preferences allow, it queries alerts to set the drawer
 * icon by the highest warning level, and it refreshes the stored stations and buoys.
 */
package es.zentetec.meteogalicia.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.transition.Fade;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaDB;
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.fragments.alertas.AlertasFragment;
import es.zentetec.meteogalicia.fragments.axuda.AxudaListFragment;
import es.zentetec.meteogalicia.fragments.boias.BoiasFragment;
import es.zentetec.meteogalicia.fragments.calidadeaire.CalidadeAireListFragment;
import es.zentetec.meteogalicia.fragments.common.BlankFragment;
import es.zentetec.meteogalicia.fragments.common.FavFragment;
import es.zentetec.meteogalicia.fragments.common.NavigationDrawerFragment;
import es.zentetec.meteogalicia.fragments.common.SuxestionFragment;
import es.zentetec.meteogalicia.fragments.concellos.ConcellosFragment;
import es.zentetec.meteogalicia.fragments.estacions.EstacionsFragment;
import es.zentetec.meteogalicia.fragments.galicia.GaliciaFragment;
import es.zentetec.meteogalicia.fragments.lua.FasesLuaFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugarMapFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.fragments.mareas.MareasListFragment;
import es.zentetec.meteogalicia.fragments.maritima.ZonasMaritimasListFragment;
import es.zentetec.meteogalicia.fragments.ortoocaso.OrtoOcasoFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasListFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasSearchFragment;
import es.zentetec.meteogalicia.fragments.radar.RadarListFragment;
import es.zentetec.meteogalicia.fragments.raios.RaiosFragment;
import es.zentetec.meteogalicia.fragments.satelite.SatelitesListFragment;
import es.zentetec.meteogalicia.fragments.webcam.WebCamListFragment;
import es.zentetec.meteogalicia.model.MenuItemHeader;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.model.alertas.ItemAlertasNew;
import es.zentetec.meteogalicia.model.alertas.RssAlertasNew;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;
import es.zentetec.meteogalicia.model.observacion.boias.Boias;
import es.zentetec.meteogalicia.model.observacion.estacions.StateStations;
import es.zentetec.meteogalicia.model.observacion.estacions.Station;
import es.zentetec.meteogalicia.service.AlertasService;
import es.zentetec.meteogalicia.service.BoiasService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.StationService;
import es.zentetec.meteogalicia.util.DetailsTransition;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, IComunicateFragments {

    /**
     * Drawer fragment from the layout. setUp must run on it in onCreate before selections arrive,
     * and its toggle and adapter are used directly here.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Last drawer position chosen other than settings, or -1 if none yet. It is replayed when
     * settings closes without a language change.
     */
    private int lastPosition = -1;
    /**
     * Drawer icon last chosen for the alert level. onRestoreDrawer applies it again each time the
     * drawer comes back.
     */
    private int drawableDrawer = R.drawable.ic_drawer;
    /**
     * Council code taken from the "cod_concello" intent extra. When present it overrides the next
     * drawer selection once and is then cleared.
     */
    String cdCon = null;
    private RelativeLayout rlLoading;

    /**
     * Used to store the last screen title.
     */
    private CharSequence mTitle;
    /**
     * Ties the settings activity's result back to onActivityResult.
     */
    private static final Integer REQUEST_CODE_SETTINGS = 100;
    /**
     * True until the first alert query completes, so onResume does not repeat the query started in
     * onCreate.
     */
    private boolean checkInit;
    /**
     * Page id of the section shown. It is compared with the start page preference to decide
     * whether a swap goes on the back stack and what back does. It starts from that preference
     * when the activity is constructed.
     */
    private int pagina = PreferencesUtils.getPaxinaInicio().getId();
    /**
     * True while a deeper fragment opened through onChangeFragment is shown. Back then pops it and
     * restores the drawer toggle.
     */
    private boolean secondLevelel = false;
    /**
     * True when the last drawer choice was the favorites section, so back can pop straight into
     * screens opened from it.
     */
    private boolean inFavorites = false;
    private boolean fromMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeteoGaliciaApplication.getInstance().setCurrentActivity(this);
        // Applies the stored language to the base context before the layout is inflated.
        LocaleHelper.setLocale(getBaseContext(), LocaleHelper.getLanguage(getBaseContext()));
        setContentView(R.layout.activity_main);
        // A council code in the launch intent is kept so the first section shown is that council.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cdCon = extras.getString("cod_concello");
        }

        Toolbar mToolbar = findViewById(R.id.actionBar);
        setSupportActionBar(mToolbar);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        rlLoading = findViewById(R.id.info_content_loading);
        // Selections made in the drawer come back through onNavigationDrawerItemSelected.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));
        // Set before checkUpdates. The alert callbacks clear it.
        checkInit = true;
        checkUpdates();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * Maps a drawer position to a fragment and shows it in two steps. A blank fragment replaces
     * the container at once, and the chosen fragment follows 400 ms later on this thread's looper.
     * Settings opens as an activity instead and returns early.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        if (position != Constants.MENU_OPTION_CONFIGURACION) {
            lastPosition = position;
        }
        // The extras are read again on each selection, because onActivityResult can call this
        // method too. Once a code is used, the extras are replaced with null, so it applies only
        // once.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            cdCon = extras.getString("cod_concello");
        }
        Fragment fragment;
        FragmentManager fragmentManager = getSupportFragmentManager();

        // The blank swap goes on the back stack only while the page shown is the start page.
        if (pagina == PreferencesUtils.getPaxinaInicio().getId()) {
            fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container, new BlankFragment()).commit();
        } else {
            fragmentManager.beginTransaction().replace(R.id.container, new BlankFragment()).commit();
        }

        switch (position) {
            case Constants.MENU_OPTION_GALICIA:
                fragment = new GaliciaFragment();
                break;
            case Constants.MENU_OPTION_CONCELLOS:
                fragment = new ConcellosFragment();
                break;

            case Constants.MENU_OPTION_PRAIAS:
                // Get default playa
                PraiaDB defaultPraiaDB = MeteoGaliciaApplication.getDatabase().praiaDao().getDefaultPraia();
                Praia praia = null;
                if (defaultPraiaDB != null) {
                    praia = PraiaDB.fromDBToPraia(defaultPraiaDB);
                }
                if (praia != null) {
                    fragment = PraiasFragment.newInstance(praia.get_id(), new Gson().toJson(praia), true);
                } else {
                    fragment = new PraiasListFragment();
                }
                break;
            case Constants.MENU_OPTION_MARITIMA:
                fragment = new ZonasMaritimasListFragment();
                break;
            case Constants.MENU_OPTION_MAREAS:
                fragment = new MareasListFragment();
                break;
            case Constants.MENU_OPTION_LUAS:
                fragment = new FasesLuaFragment();
                break;
            case Constants.MENU_OPTION_ORTO_OCASO:
                fragment = new OrtoOcasoFragment(Utils.getSpanishCalendar());
                break;
            case Constants.MENU_OPTION_RADAR:
                fragment = new RadarListFragment();
                break;
            case Constants.MENU_OPTION_SATELITE:
                fragment = new SatelitesListFragment();
                break;
            case Constants.MENU_OPTION_RAIOS:
                fragment = new RaiosFragment();
                break;
            case Constants.MENU_OPTION_ESTACIONS:
                fragment = new EstacionsFragment();
                break;
            case Constants.MENU_OPTION_BOIAS:
                fragment = new BoiasFragment();
                break;
            case Constants.MENU_OPTION_CALIDADE_AIRE:
                fragment = new CalidadeAireListFragment();
                break;
            case Constants.MENU_OPTION_AXUDA:
                fragment = new AxudaListFragment();
                break;
            // Returning here skips the fragment swap and the favorites update. lastPosition still
            // holds the section shown before settings.
            case Constants.MENU_OPTION_CONFIGURACION:
                startActivityForResult(new Intent(this, SettingsActivity.class),
                        REQUEST_CODE_SETTINGS);
                return;
            case Constants.MENU_OPTION_ALERT:
                fragment = new AlertasFragment();
                break;
            case Constants.MENU_OPTION_FAVORITOS:
                fragment = new FavFragment();
                break;
            case Constants.MENU_OPTION_WEB_CAMS:
                fragment = new WebCamListFragment();
                break;
            case Constants.MENU_OPTION_SUXESTIONS:
                fragment = new SuxestionFragment();
                break;
            case Constants.MENU_OPTION_LUGARES:
                fragment = new LugaresFragment();
                break;
            // Positions that match no option fall back to the Galicia section.
            default:
                fragment = new GaliciaFragment();

        }

        if (fragment instanceof FavFragment) {
            inFavorites = true;
        } else {
            inFavorites = false;
        }

        // A pending council code wins over the drawer choice. The council screen opens for that
        // code, favorites mode is cleared, and both the field and the intent extras are emptied so
        // later selections follow the drawer.
        if (cdCon != null) {
            inFavorites = false;
            fragment = new ConcellosFragment();
            fragment = ConcellosFragment.newInstance(cdCon);
            cdCon = null;
            getIntent().replaceExtras((Bundle) null);
        }

        final Fragment finalFragment = fragment;
        // The chosen fragment is committed 400 ms after the blank one. commitAllowingStateLoss
        // lets this delayed commit run even if the activity has saved its state by then. For
        // example, if the start page is Galicia and Radar is picked while Galicia shows, the blank
        // swap is back-stacked, pagina becomes Radar's id, and so the Radar swap is not
        // back-stacked.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            secondLevelel = false;
            // pagina follows the section now shown, so the back-stack rule and onBackPressed see
            // the new page. secondLevelel is cleared because this is a top-level section.
            pagina = Utils.getPaginaInicioByFragment(finalFragment);
            if (pagina == PreferencesUtils.getPaxinaInicio().getId()) {
                fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container, finalFragment).commitAllowingStateLoss();
            } else {
                fragmentManager.beginTransaction().replace(R.id.container, finalFragment).commitAllowingStateLoss();
            }
        }, 400);
    }

    /**
     * Numbers 1 to 3 set mTitle to the matching section string. Any other number leaves it
     * unchanged.
     */
    public void onSectionAttached(int number) {
        switch (number) {
            case 1:
                mTitle = getString(R.string.title_section1);
                break;
            case 2:
                mTitle = getString(R.string.title_section2);
                break;
            case 3:
                mTitle = getString(R.string.title_section3);
                break;
        }
    }


    /**
     * Shows a fragment opened from inside a section, with beach search sliding up. When stacking,
     * the places map is added over the current fragment, which is hidden rather than replaced so
     * it keeps its view when back pops the map. Other fragments replace the container. The
     * second-level flag is set in both branches.
     */
    @Override
    public void onChangeFragment(Fragment frag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        if (frag instanceof PraiasSearchFragment) {
            ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);
        }

        if (addToBackStack) {
            if (frag instanceof LugarMapFragment) {
                Fragment currentFragment = fm.findFragmentById(R.id.container);
                ft.addToBackStack(null).hide(currentFragment).add(R.id.container, frag).commitAllowingStateLoss();
            } else {
                ft.addToBackStack(null).replace(R.id.container, frag).commit();
            }
        } else {
            ft.replace(R.id.container, frag).commit();
        }

        secondLevelel = true;
        // The drawer toggle switches away from the drawer only when the new screen is back-stacked
        // and the layout has a drawer.
        if (addToBackStack) {
            // Comprobamos q haya drawerlayout para setear el indicator
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer != null) {
                mNavigationDrawerFragment.restoreToggle(false);
            }
        }
    }

    /**
     * Opens a deeper fragment, always back-stacked. On API 21 and up it adds a shared-element
     * transition from transitionView under transitionName, with fades. Below that it does a plain
     * replace.
     */
    @Override
    public void onChangeFragment(Fragment frag, View transitionView, String transitionName) {
        FragmentManager fm = getSupportFragmentManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frag.setSharedElementEnterTransition(new DetailsTransition());
            frag.setEnterTransition(new Fade());
            frag.setExitTransition(new Fade());
            frag.setSharedElementReturnTransition(new DetailsTransition());
            fm.beginTransaction()
                    .addSharedElement(transitionView, transitionName)
                    .addToBackStack(null)
                    .replace(R.id.container, frag)
                    .commit();
        } else {
            fm.beginTransaction()
                    .addToBackStack(null)
                    .replace(R.id.container, frag)
                    .commit();
        }

        // Runs the commit at once, so the new fragment is in place before the toggle changes.
        fm.executePendingTransactions();
        secondLevelel = true;
        // Comprobamos q haya drawerlayout para setear el indicator
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            mNavigationDrawerFragment.restoreToggle(false);
        }
    }

    /**
     * Gives the toolbar back its top-level state. With a drawer layout, the home button shows
     * drawableDrawer and the restore flag goes to the drawer fragment. Without one, the home
     * button is hidden.
     */
    @Override
    public void onRestoreDrawer(boolean restore) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBar actionBar = getSupportActionBar();
        if (drawer != null) {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeAsUpIndicator(drawableDrawer);
            }
            mNavigationDrawerFragment.restoreToggle(restore);
        } else {
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setHomeButtonEnabled(false);
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }

    }


    @Override
    public boolean onCheckDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // findViewById gives null when the current layout has no drawer layout, so the result
        // tells fragments whether a drawer exists.
        return drawer != null;
    }

    @Override
    public void showLoading() {
        // findViewById gives null if the layout lacks the overlay, so both calls check it.
        if (rlLoading != null) rlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (rlLoading != null) rlLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // pagina goes back to the start page preference on every resume, before the superclass
        // call.
        pagina = PreferencesUtils.getPaxinaInicio().getId();
        super.onResume();
        // Alerts are queried again only when PreferencesUtils.queryAlert() allows it and the first
        // query has completed.
        if (PreferencesUtils.queryAlert() && !checkInit) {
            checkUpdates();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On RESULT_OK (the language changed) this activity relaunches with its own intent and
        // finishes, so the screen is rebuilt in the new language. Any other result reselects the
        // last section. If no section was chosen yet, the start page id is passed as the position.
        if (requestCode == REQUEST_CODE_SETTINGS) {
            if (resultCode == RESULT_OK) {
                startActivity(getIntent());
                finish();
            } else {
                if (lastPosition == -1) {
                    lastPosition = PreferencesUtils.getPaxinaInicio().getId();
                }
                onNavigationDrawerItemSelected(lastPosition);
            }
        }
    }

    /**
     * Back is handled in order. In favorites on a page that is neither favorites nor the start
     * page, it just pops. At second level, it pops and restores the drawer toggle. On a section
     * other than the start page, it pops, resets pagina and marks the start page's menu item.
     * Otherwise it finishes. For example, on Radar with start page Galicia and nothing deeper
     * open, back pops, pagina becomes Galicia's id and that header is selected.
     */
    @Override
    public void onBackPressed() {
        if (inFavorites && pagina != Constants.MENU_OPTION_FAVORITOS && pagina != PreferencesUtils.getPaxinaInicio().getId()) {
            super.onBackPressed();
            return;
        }
        if (secondLevelel) {
            super.onBackPressed();
            secondLevelel = false;

            onRestoreDrawer(true);

        } else if (secondLevelel || pagina != PreferencesUtils.getPaxinaInicio().getId()) {
            super.onBackPressed();
            pagina = PreferencesUtils.getPaxinaInicio().getId();
            MenuItemHeader item = null;
            // If several menu items carry the id, the last one wins. If none match, null is passed
            // to setItemSelected.
            for (MenuItemHeader menuItemHeader : Utils.getMenuItems(this)) {
                if (menuItemHeader.getId() == pagina) {
                    item = menuItemHeader;
                }
            }
            mNavigationDrawerFragment.adapter.listener.setItemSelected(item);

        } else finish();
    }

    /**
     * Starts three separate requests, for alerts, stations and buoys. Each reports back through
     * its own IResponse callback, and their completion order is not fixed.
     */
    private void checkUpdates() {

        AlertasService.getInstance().getAlertas(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                // The query time is stored only on success. A failure only clears checkInit.
                PreferencesUtils.setLastQueryAlert();
                // Keeps the highest parsed level across alert items. For example, levels "1", "3"
                // and "2" give 3, and a channel with no items leaves 0. Integer.parseInt throws on
                // a level that is not an integer.
                Integer max = 0;
                RssAlertasNew rss = (RssAlertasNew) response;

                if (rss.getChannel().getItem() != null) {
                    for (ItemAlertasNew itemAlertas : rss.getChannel().getItem()) {
                        max = Integer.parseInt(itemAlertas.getAdversos().getNivelMax()) > max ? Integer.parseInt(itemAlertas.getAdversos().getNivelMax()) : max;
                    }
                }
                checkInit = false;
                // The drawer fragment may not be added when the response arrives, so the icon
                // changes only while it is. The returned drawable id is stored so onRestoreDrawer
                // can reuse it.
                if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isAdded()) {
                    drawableDrawer = mNavigationDrawerFragment.changeDrawableDrawer(max);
                }
            }

            @Override
            public void onFailed(Object error) {
                checkInit = false;
            }
        });


        StationService.getInstance().getStations(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                StateStations listaEstacions = (StateStations) response;
                // Replaces the stored stations wholesale: every row is deleted and the converted
                // list inserted. A null response or a failure leaves the table as it was. The
                // array returned by the insert is logged.
                if (listaEstacions != null) {

                    List<EstacionDB> listaEstaciones = new ArrayList<>();
                    for (Station estacion : listaEstacions.getListEstadoActual()) {
                        listaEstaciones.add(EstacionDB.fromStationToDB(estacion));
                    }
                    MeteoGaliciaApplication.getDatabase().estacionDao().deleteEstacions();
                    Log.e("update estacions", Arrays.toString(MeteoGaliciaApplication.getDatabase().estacionDao().insertEstacions(listaEstaciones)));
                }

            }

            @Override
            public void onFailed(Object error) {

            }
        });

        updateBoias();

    }

    /**
     * Same wholesale refresh as for stations, for the buoy table. A null response or a failed
     * request leaves it untouched.
     */
    private void updateBoias() {
        BoiasService.getInstance().getBoias(new IResponse() {
            @Override
            public void onSuccess(Object response) {
                Boias boias = (Boias) response;
                if (boias != null) {

                    List<BoiaDB> listaBoias = new ArrayList<>();
                    for (Boia boia : boias.getListaEstacionsPlt()) {
                        listaBoias.add(BoiaDB.fromBoiaToDB(boia));
                    }
                    MeteoGaliciaApplication.getDatabase().boiasDao().deleteBoias();
                    Log.e("update boias", Arrays.toString(MeteoGaliciaApplication.getDatabase().boiasDao().insertBoias(listaBoias)));
                }

            }

            @Override
            public void onFailed(Object error) {

            }
        });


    }

    /**
     * Sets the page id that onBackPressed and the back-stack rule compare with the start page.
     * setPagina does the same.
     */
    public void setCurrentPage(int position) {
        this.pagina = position;
    }

    /**
     * Exposes the drawer fragment's toggle. It needs mNavigationDrawerFragment, which onCreate
     * sets.
     */
    public ActionBarDrawerToggle getDrawerToggle() {
        return mNavigationDrawerFragment.mDrawerToggle;
    }

    /**
     * Sets the flag that makes the next back press pop and restore the drawer toggle.
     */
    public void setSecondLevelel(boolean secondLevelel) {
        this.secondLevelel = secondLevelel;
    }

    public int getPagina() {
        return pagina;
    }

    public void setPagina(int pagina) {
        this.pagina = pagina;
    }

    public boolean isInFavorites() {
        return inFavorites;
    }

    /**
     * When true, back pops directly while pagina is neither favorites nor the start page.
     */
    public void setInFavorites(boolean inFavorites) {
        this.inFavorites = inFavorites;
    }

    public void setFromMap(boolean fromMap) {
        this.fromMap = fromMap;
    }
}
