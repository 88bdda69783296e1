/*
 * Base for the reorderable favourite lists: onCreateView asks the subclass for its adapter and
 * then for the move callback, attaches an ItemTouchHelper built from that callback to the list,
 * and shows the empty panel when the subclass reports no items. Its adapters receive this fragment
 * as their drag listener and start drags through requestDrag. The header is set in each onResume,
 * and open puts another fragment over the list on the back stack. The host must be a MainActivity
 * that implements IComunicateFragments.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.util.StartDragListener;
import es.zentetec.meteogalicia.util.UtilUI;

/**
 * A list of favourites of one kind, reordered by a long press and a drag, under the title
 * "Favoritos" with the kind as subtitle. Subclasses give the adapter, its move callback and what a
 * tap opens.
 */
public abstract class MovableFavFragment extends BaseFragment implements StartDragListener {

    private IComunicateFragments mCallbacks;
    /**
     * Exists only after onCreateView has run, which requestDrag relies on.
     */
    private ItemTouchHelper touchHelper;

    /**
     * Called once per view creation, before createMoveCallback.
     */
    protected abstract RecyclerView.Adapter<?> createAdapter();

    /** The drag callback over the adapter that createAdapter made. */
    protected abstract ItemTouchHelper.Callback createMoveCallback();

    /**
     * Read only when the view is made; the empty panel is not updated after a later change.
     */
    protected abstract boolean isEmpty();

    /**
     * String resource id for the empty-panel text; subtitle gives the one for the action bar
     * subtitle.
     */
    protected abstract int emptyText();

    protected abstract int subtitle();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fav_items, container, false);
        RecyclerView rvFavoritos = rootView.findViewById(R.id.fragment_fav_items_rv);
        RecyclerView.Adapter<?> adapter = createAdapter();
        // Must follow createAdapter, since a subclass's callback wraps the adapter that call
        // stored.
        touchHelper = new ItemTouchHelper(createMoveCallback());
        touchHelper.attachToRecyclerView(rvFavoritos);
        rvFavoritos.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavoritos.setAdapter(adapter);

        rootView.findViewById(R.id.fragment_fav_rl_empty).setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        ((TextView) rootView.findViewById(R.id.fragment_fav_tv_empty)).setText(emptyText());
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mCallbacks.onRestoreDrawer(false);
        mCallbacks.hideLoading();
    }

    @Override
    public void onResume() {
        // Reapplied on each resume, so the header comes back after Back from a fragment opened by
        // open, which blanks the title.
        super.onResume();
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                // The casts mean the host must be MainActivity, or a ClassCastException is thrown.
                UtilUI.setHeader(actionBar, 0, true, (MainActivity) getActivity(), false);
                UtilUI.setBackButtonAndTitle((MainActivity) getActivity(), actionBar, getString(R.string.favoritos), getString(subtitle()));
            }
        }
    }

    @Override
    public void requestDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts dragging that row at once through the touch helper built in onCreateView.
        touchHelper.startDrag(viewHolder);
    }

    /** Opens a favourite's screen over this list and marks its section in the drawer. */
    protected void open(Fragment fragment, int drawerItem) {
        // Nothing happens when the fragment is detached, such as after a late tap.
        if (getActivity() == null) {
            return;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        ActionBar actionBar = mainActivity.getSupportActionBar();
        if (actionBar != null) {
            UtilUI.updateTitle(actionBar, "", "");
        }
        // addToBackStack lets Back return to this list, and its onResume then restores the header.
        mainActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
        // Marks drawerItem as the current entry in the drawer.
        mainActivity.mNavigationDrawerFragment.paintItemPosition(drawerItem);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
        // Unlike AxudasFragment, the Up case still falls through to super, which returns false.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so no action bar actions show here.
        menu.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            UtilUI.cleanSubtitle((AppCompatActivity) getActivity(), getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallbacks = (IComunicateFragments) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement IComunicateFragments.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }
}
