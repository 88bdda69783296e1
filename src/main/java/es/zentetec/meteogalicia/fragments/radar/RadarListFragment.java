/*
 * Lists the radar products from Utils.getTiposRadar in an animated RecyclerView and opens a detail
 * fragment for the one tapped. A tap serializes the chosen radar to JSON, picks the fragment class
 * by the radar's id and hands it to the host through IComunicateFragments.onChangeFragment. The
 * host, cast in onAttach, is also told to hide its loading indicator and restore its drawer each
 * time the list is built.
 */
package es.zentetec.meteogalicia.fragments.radar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.RadarListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.fragments.common.DialogPdfFragment;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

public class RadarListFragment extends BaseFragment {


    /**
     * Set by ButterKnife.bind in onCreateView; it is package-visible because the binding class
     * assigns it directly.
     */
    @BindView(R.id.fragment_radar_list_lv)
    RecyclerView rvRadar;


    private IComunicateFragments mCallbacks;


    public RadarListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_radar_list, container, false);
        // Binding here, before onActivityCreated, makes sure rvRadar is set when the list is
        // built.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mCallbacks was set in onAttach, which runs before this callback.
        mCallbacks.hideLoading();
        // The list is built on every creation, also after a restore.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppCompatActivity appCompatActivity = ((AppCompatActivity) activity);
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_RADAR, false, appCompatActivity, false);
        }
        // Ids 1, 2 and 3 select RadarDHorariosFragment, RadarUltimasHorasFragment and
        // RadarPrecipitacionFragment. Each gets the radar as JSON, which RadarDHorariosFragment,
        // for one, turns back into a Radar in onCreate.
        RadarListAdapter radarListAdapter = new RadarListAdapter(Utils.getTiposRadar(getActivity()), radar -> {
            Fragment fragment = null;
            switch (radar.getId()) {
                //d dia
                case 1:
                    fragment = RadarDHorariosFragment.newInstance(new Gson().toJson(radar));
                    break;
                //2 ultimas horas
                case 2:
                    fragment = RadarUltimasHorasFragment.newInstance(new Gson().toJson(radar));
                    break;
                //3 precipitacions
                case 3:
                    fragment = RadarPrecipitacionFragment.newInstance(new Gson().toJson(radar));
                    break;
            }
            mCallbacks.onChangeFragment(fragment, true);

        });
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rvRadar.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        rvRadar.setLayoutManager(llm);
        // The animation is set before the adapter, and scheduleLayoutAnimation makes it play on
        // the next layout, so the items fall into place when first shown.
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(
                        rvRadar.getContext(), R.anim.layout_animation_fall_down
                );

        rvRadar.setLayoutAnimation(controller);
        rvRadar.setAdapter(radarListAdapter);
        rvRadar.scheduleLayoutAnimation();
        mCallbacks.onRestoreDrawer(true);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clearing removes any items already in the menu, so this screen adds no option entries.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action_lenda item opens DialogPdfFragment as a dialog tagged "Alert" and
            // consumes the event.
            case R.id.action_lenda:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager fm = activity.getSupportFragmentManager();
                    DialogPdfFragment dialogFragment = new DialogPdfFragment();
                    dialogFragment.show(fm, "Alert");
                }
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
