package es.zentetec.meteogalicia.fragments.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.MenuAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

/**
 * Drawer of MainActivity. The list shows the sections of Utils.getMenuItems; favourites (17), help
 * (14), settings (15) and suggestions (20) sit below it. A choice is passed to the activity as
 * the section id. When the app opens, the start page saved in settings is chosen.
 */
public class NavigationDrawerFragment extends Fragment {

    public MenuAdapter adapter;
    public ActionBarDrawerToggle mDrawerToggle;

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;
    private boolean mFromSavedInstanceState;
    /**
     * Circle of the highest alert level, or 0 without alerts.
     */
    private int alertDrawable;

    /**
     * Implemented by the host activity. The position is the section id.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFromSavedInstanceState = savedInstanceState != null;
        // The toggle gets the home button through the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        adapter = new MenuAdapter(Utils.getMenuItems(getActivity()), getActivity(), item -> {
            if (item != null) {
                selectItem(item.getId());
            }
        });
        RecyclerView rvMenu = rootView.findViewById(R.id.fragment_navigation_drawer_rv);
        rvMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMenu.setAdapter(adapter);

        rootView.findViewById(R.id.fragment_navigation_drawer_tv_favoritos).setOnClickListener(v -> selectItem(Constants.MENU_OPTION_FAVORITOS));
        rootView.findViewById(R.id.fragment_navigation_drawer_tv_axuda).setOnClickListener(v -> selectItem(Constants.MENU_OPTION_AXUDA));
        rootView.findViewById(R.id.fragment_navigation_drawer_tv_configuracion).setOnClickListener(v -> selectItem(Constants.MENU_OPTION_CONFIGURACION));
        rootView.findViewById(R.id.fragment_navigation_drawer_tv_suxestions).setOnClickListener(v -> selectItem(Constants.MENU_OPTION_SUXESTIONS));
        return rootView;
    }

    /**
     * Joins the drawer to the action bar and opens the start page unless the activity is being
     * restored. drawerLayout is null on a layout whose drawer is always shown.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        if (mDrawerLayout != null) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
            mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                    R.string.navigation_drawer_open, R.string.navigation_drawer_close);
            mDrawerLayout.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
            restoreToggle(true);
        }

        if (!mFromSavedInstanceState) {
            selectItem(PreferencesUtils.getPaxinaInicio().getId());
        }
    }

    private void selectItem(int id) {
        // Settings opens another activity, so the section shown stays marked.
        if (id != Constants.MENU_OPTION_CONFIGURACION) {
            paintItemPosition(id);
        }
        if (mDrawerLayout != null && mFragmentContainerView != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(id);
        }
    }

    /**
     * Marks the row of the given section id.
     */
    public void paintItemPosition(int menuId) {
        if (adapter != null) {
            adapter.setIdSelected(menuId);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * true: the home button opens the drawer and shows the drawer icon. false: it shows the back
     * arrow and is left to the fragment shown.
     */
    public void restoreToggle(boolean restore) {
        if (mDrawerToggle == null) {
            return;
        }
        mDrawerToggle.setDrawerIndicatorEnabled(restore);
        if (restore) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setHomeAsUpIndicator(getDrawerIcon());
            }
        } else {
            mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
        }
    }

    /**
     * Shows the highest alert level on the drawer icon and on the alerts row. Level 0 restores
     * the plain icon. Returns the drawer icon now used.
     */
    public int changeDrawableDrawer(int maxAlertLevel) {
        alertDrawable = maxAlertLevel > 0 ? UtilUI.getDrawableAlertByLevel(String.valueOf(maxAlertLevel)) : 0;
        adapter.setDrawableAlert(alertDrawable);
        adapter.notifyDataSetChanged();

        if (mDrawerToggle != null && mDrawerToggle.isDrawerIndicatorEnabled()) {
            restoreToggle(true);
        }
        return alertDrawable != 0 ? alertDrawable : R.drawable.ic_drawer;
    }

    /**
     * ic_drawer, with the alert circle on its top right quarter when there are alerts.
     */
    private Drawable getDrawerIcon() {
        Drawable icon = ContextCompat.getDrawable(getActivity(), R.drawable.ic_drawer);
        if (alertDrawable == 0) {
            return icon;
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{icon, ContextCompat.getDrawable(getActivity(), alertDrawable)});
        int half = icon.getIntrinsicWidth() / 2;
        layers.setLayerInset(1, half, 0, 0, half);
        return layers;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes home only while it is on; otherwise the fragment shown goes back.
        if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private ActionBar getActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (NavigationDrawerCallbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
