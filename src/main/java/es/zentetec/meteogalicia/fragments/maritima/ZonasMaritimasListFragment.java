/*
 * Shows the maritime zones returned by Utils.getZonasMaritimas() as an animated vertical list and
 * opens a ZonasMaritimasFragment for the zone the user taps. The host activity is cast to
 * IComunicateFragments in onAttach and cleared in onDetach. In between, that reference hides the
 * loading indicator, swaps in the detail fragment and restores the drawer. View binding and list
 * setup happen in onActivityCreated, after onCreateView has inflated the layout, so getView() is
 * available to injectViews().
 */
package es.zentetec.meteogalicia.fragments.maritima;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.maritima.ZonasMaritimasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.prediccion.maritima.ZonaMaritima;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

public class ZonasMaritimasListFragment extends BaseFragment {

    private RecyclerView rvZonas;
    /**
     * Host activity seen through IComunicateFragments; set in onAttach and cleared in onDetach, so
     * it is non-null during onActivityCreated and while the list can be tapped.
     */
    private IComunicateFragments mCallbacks;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_zonas_maritimas_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mCallbacks.hideLoading();
        // Analytics are sent only on first creation. The header and the list are set up on restore
        // too.
        if (getActivity() != null)
        {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
            {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_MARITIMA, false, (AppCompatActivity) getActivity(), false);
            }

            if (savedInstanceState == null)
            {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(),
                        "Listado zonas marítimas", null);
            }
        }

        // Must run before the list is configured, because it fills rvZonas, which every following
        // line uses.
        injectViews();

        ZonasMaritimasListAdapter zonaAdapter = new ZonasMaritimasListAdapter(Utils.getZonasMaritimas(), new ZonasMaritimasListAdapter.ZonaMaritimaListener()
        {
            @Override
            public void setItemSelected(ZonaMaritima ZonaMaritima)
            {
                // The detail fragment gets the zone in two forms: its numeric id turned into a
                // String by concatenating with "" (id 3 becomes "3"), and the whole object
                // serialized to JSON by Gson so it can be carried as text.
                es.zentetec.meteogalicia.fragments.maritima.ZonasMaritimasFragment detail = es.zentetec.meteogalicia.fragments.maritima.ZonasMaritimasFragment.newInstance(ZonaMaritima.getId() + "", new Gson().toJson(ZonaMaritima));

                mCallbacks.onChangeFragment(detail, true);

            }
        });
        // The adapter's contents do not change the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        rvZonas.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvZonas.setLayoutManager(llm);

        final LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(rvZonas.getContext(), R.anim.layout_animation_fall_down);

        // The layout animation is set before the adapter and then scheduled, so the rows play the
        // fall-down animation on their first layout.
        rvZonas.setLayoutAnimation(controller);
        rvZonas.setAdapter(zonaAdapter);
        rvZonas.scheduleLayoutAnimation();
        mCallbacks.onRestoreDrawer(true);
    }



    private void injectViews()
    {
        // getView() returns the view inflated in onCreateView, so rvZonas is bound whenever this
        // runs from onActivityCreated.
        if (getView() != null)
        {
            rvZonas = (RecyclerView) getView().findViewById(R.id.fragment_zonas_maritimas_list_rv);
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // A host that does not implement IComunicateFragments fails here, at attach time, instead
        // of later when a callback is first used.
        try
        {
            mCallbacks = (IComunicateFragments) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the activity reference so the detached fragment no longer holds it.
        mCallbacks = null;
    }
}
