/*
 * Lists the satellite products and opens the matching detail screen when one is tapped.
 * ButterKnife binds the RecyclerView in onCreateView. onActivityCreated runs after both onAttach
 * and that binding; it hides the host's loading indicator, sets the header, builds the adapter
 * from Utils.getTiposSatelite and plays a fall-down layout animation. Navigation goes through the
 * host's IComunicateFragments callbacks.
 */
package es.zentetec.meteogalicia.fragments.satelite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.SatelitesListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.observacion.satelite.Satelite;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

public class SatelitesListFragment extends BaseFragment {

    private IComunicateFragments mCallbacks;
    /**
     * Filled by the generated binding class when ButterKnife.bind runs, so it is null before
     * onCreateView.
     */
    @BindView(R.id.fragment_satelites_list_lv)
    RecyclerView rvSatelites;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override

        public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_satelites_list, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mCallbacks is already set here, because onAttach always precedes onActivityCreated.
        mCallbacks.hideLoading();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SATELITE, false, (AppCompatActivity) getActivity(), false);
        }
        // The click handler serialises the tapped Satelite to JSON, so the detail fragment can
        // rebuild it from its arguments.
        SatelitesListAdapter satelitesListAdapter = new SatelitesListAdapter(Utils.getTiposSatelite(getActivity()), (Satelite satelite) ->
        {
            Fragment fragment = null;
            // Id 1 opens the visible image viewer and id 2 the infrared one. Ids 3 to 6 all open
            // the video fragment with a mode of 1 to 4 respectively; for example, id 5 gives mode
            // 3. Any other id leaves fragment null when it is passed to onChangeFragment.
            switch (satelite.getId().intValue()) {
                case 1:
                    fragment = SateliteVisibleFragment.newInstance(new Gson().toJson(satelite));
                    break;
                case 2:
                    fragment = SateliteInfravermellaFragment.newInstance(new Gson().toJson(satelite));
                    break;
                case 3:
                    fragment = SateliteVideoFragment.newInstance(new Gson().toJson(satelite), 1);
                    break;
                case 4:
                    fragment = SateliteVideoFragment.newInstance(new Gson().toJson(satelite), 2);
                    break;
                case 5:
                    fragment = SateliteVideoFragment.newInstance(new Gson().toJson(satelite), 3);
                    break;
                case 6:
                    fragment = SateliteVideoFragment.newInstance(new Gson().toJson(satelite), 4);
                    break;
            }
            mCallbacks.onChangeFragment(fragment, true);
        });
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        rvSatelites.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvSatelites.setLayoutManager(layoutManager);

        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(rvSatelites.getContext(), R.anim.layout_animation_fall_down);
        rvSatelites.setLayoutAnimation(animation);
        rvSatelites.setAdapter(satelitesListAdapter);
        // Scheduled after the adapter is attached, so the items exist when the fall-down animation
        // plays.
        rvSatelites.scheduleLayoutAnimation();
        mCallbacks.onRestoreDrawer(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement IComunicateFragments; otherwise attaching fails
            // with a rethrown ClassCastException.
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment holds no reference to the activity.
        mCallbacks = null;
    }
}
