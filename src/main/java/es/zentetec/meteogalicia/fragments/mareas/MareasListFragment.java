/*
 * Shows two lists of Porto records read from the app's Room database: the favourites returned by
 * getPortosFav and every port returned by getAllPortos. onCreateView inflates the layout and binds
 * the view fields. onActivityCreated then sets up the action bar, adds a scroll listener that
 * fades in the bar colour, fills both lists and asks the host to restore the drawer. The host
 * activity must implement IComunicateFragments and is reached through mListener, which opens a
 * MareasFragment when an item is tapped. Each list shows its RecyclerView, or a TextView in its
 * place when it is empty.
 */
package es.zentetec.meteogalicia.fragments.mareas;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.mareas.PortosFavoritosListAdapter;
import es.zentetec.meteogalicia.adapter.mareas.PortosListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PortoDB;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.Porto;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class MareasListFragment extends BaseFragment {

    /**
     * Set in onAttach and cleared in onDetach, so every call through it is valid only while the
     * fragment is attached.
     */
    private IComunicateFragments mListener;
    /**
     * Kept so the scroll listener can recolour the bar. If it is null, scrolling leaves the bar
     * unchanged.
     */
    private ActionBar actionBar;

    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so they can be used only while the view exists.
     */
    @BindView(R.id.fragment_mareas_list_rv_fav)
    RecyclerView rvFavs;
    @BindView(R.id.fragment_mareas_list_rv_portos)
    RecyclerView rvPortos;

    @BindView(R.id.fragment_mareas_list_tv_empty_fav)
    TextView tvEmptyFavs;
    @BindView(R.id.fragment_mareas_list_tv_empty_portos)
    TextView tvEmptyPortos;

    @BindView(R.id.fragment_mareas_list_content_info)
    NestedScrollView contentInfo;

    /**
     * Kept as a field because the delete callback built in fillFavoritos must refresh this same
     * adapter.
     */
    private PortosFavoritosListAdapter adapterFavs;

    private Unbinder unbinder;

    /**
     * The same list object is given to adapterFavs, and the delete callback removes items from it
     * before handing it back.
     */
    private List<Porto> portosFavoritos;
    private List<Porto> portosAll;


    public MareasListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_mareas_list, container, false);
        // Binding has to happen here because onActivityCreated, which runs later, reads the bound
        // views.
        unbinder = ButterKnife.bind(this, convertView);
        return convertView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding the field is set to null, so a later onDestroyView skips it, since a
        // second unbind throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IComunicateFragments) {
            mListener = (IComunicateFragments) context;
        } else {
            // Fails straight away when the host cannot receive navigation and loading callbacks,
            // rather than failing later on a null listener.
            throw new RuntimeException(context.toString()
                    + " must implement IComunicateFragments");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Analytics are sent only on first creation. The header, the scroll listener, both lists
        // and the drawer call below are set up every time.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AppCompatActivity appCompatActivityy = ((AppCompatActivity) activity);
            actionBar = appCompatActivityy.getSupportActionBar();

            if (actionBar != null)
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_MAREAS, false, ((AppCompatActivity) activity), true);

            if (savedInstanceState == null) {
                //enviar tracking google analytics vista
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this.getActivity());
                mFirebaseAnalytics.setCurrentScreen(this.getActivity(), "Listado mareas", null);
            }
        }
        // These run even when getActivity() is null. onRestoreDrawer relies on mListener, which
        // onAttach has set by this point.
        initListeners();
        fillFavoritos();
        fillPortos();
        mListener.onRestoreDrawer(true);
    }

    private void initListeners() {
        contentInfo.setOnScrollChangeListener(
                new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        FragmentActivity activity = MareasListFragment.this.getActivity();
                        if (activity != null && actionBar != null) {
                            // The scroll offset is passed through Utils.convertPixelsToDp, cast to
                            // int, and used as the alpha. For example, a result of 120 gives alpha
                            // 120, and a result of 300 is capped at 255, the most argb accepts.
                            int maxValue = (int) Utils.convertPixelsToDp(scrollY, activity);
                            maxValue = maxValue >= 255 ? 255 : maxValue;
                            int color = Color.argb(maxValue, 51, 102, 141);
                            actionBar.setBackgroundDrawable(new ColorDrawable(color));
                        }
                    }
                }
        );
    }

    /**
     * Loads the favourites and either binds them to rvFavs or shows tvEmptyFavs. It does nothing
     * once the fragment is detached.
     */
    private void fillFavoritos() {
        if (getActivity() != null && isAdded()) {
            // The host's loading indicator is hidden only here, and only when the fragment is
            // added.
            mListener.hideLoading();

            portosFavoritos = PortoDB.toPortoList(MeteoGaliciaApplication.getDatabase().portoDao().getPortosFav());
            if (portosFavoritos.size() > 0) {
                tvEmptyFavs.setVisibility(View.GONE);
                rvFavs.setVisibility(View.VISIBLE);

                adapterFavs = new PortosFavoritosListAdapter(portosFavoritos, new PortosFavoritosListAdapter.PortoListener() {
                    @Override
                    public void setItemSelected(Porto porto) {
                        // The port id is turned into a String by concatenation before being passed
                        // on. The same navigation is used for rows in the full list.
                        MareasFragment fragment = MareasFragment.newInstance((porto.get_id() + ""), false, Utils.getSpanishCalendar());
                        mListener.onChangeFragment(fragment, true);
                    }

                    @Override
                    public void onDeletePorto(Porto porto) {
                        // Deletes from the database first and then from the in-memory list, so the
                        // two stay in step until the next fill.
                        MeteoGaliciaApplication.getDatabase().portoDao().deleteFavorite(porto.get_id());
                        portosFavoritos.remove(porto);
                        // notifyDataSetChanged is needed because the adapter is not told which row
                        // was removed.
                        adapterFavs.setPortos(portosFavoritos);
                        adapterFavs.notifyDataSetChanged();
                        // Keeps exactly one of rvFavs and tvEmptyFavs visible, so removing the
                        // last favourite shows the empty text.
                        if (portosFavoritos.size() > 0) {
                            tvEmptyFavs.setVisibility(View.GONE);
                            rvFavs.setVisibility(View.VISIBLE);
                        } else {
                            tvEmptyFavs.setVisibility(View.VISIBLE);
                            rvFavs.setVisibility(View.GONE);
                        }
                    }
                });

                // The RecyclerView's own size does not depend on the adapter's contents, so a
                // change in the data does not force a full relayout.
                rvFavs.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                rvFavs.setLayoutManager(llm);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvFavs.getContext(), R.anim.layout_animation_fall_down);
                rvFavs.setLayoutAnimation(controller);
                rvFavs.setAdapter(adapterFavs);
                // Plays the fall-down layout animation on the next layout pass, after the adapter
                // is set.
                rvFavs.scheduleLayoutAnimation();
            } else {
                tvEmptyFavs.setVisibility(View.VISIBLE);
                rvFavs.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rellena la lista de todos los portos a partir de la BBDD
     */
    private void fillPortos() {
        // Skipped when detached, since the views and listener may not be available.
        if (getActivity() != null && isAdded()) {
            //llamada para traerse los datos de BBDD
            portosAll = PortoDB.toPortoList(MeteoGaliciaApplication.getDatabase().portoDao().getAllPortos());
            // An empty table hides the list and shows tvEmptyPortos instead. This list has no
            // delete callback, so it is filled only here.
            if (portosAll.size() > 0) {
                tvEmptyPortos.setVisibility(View.GONE);
                rvPortos.setVisibility(View.VISIBLE);

                PortosListAdapter adapter = new PortosListAdapter(portosAll, new PortosListAdapter.PortoListener() {
                    @Override
                    public void setItemSelected(Porto porto) {
                        MareasFragment fragment = MareasFragment.newInstance((porto.get_id() + ""), false, Utils.getSpanishCalendar());
                        mListener.onChangeFragment(fragment, true);
                    }
                });

                rvPortos.setHasFixedSize(true);
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                rvPortos.setLayoutManager(llm);
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(rvPortos.getContext(), R.anim.layout_animation_fall_down);
                rvPortos.setLayoutAnimation(controller);
                rvPortos.setAdapter(adapter);
                rvPortos.scheduleLayoutAnimation();
            } else {
                tvEmptyPortos.setVisibility(View.VISIBLE);
                rvPortos.setVisibility(View.GONE);
            }
        }
    }
}
