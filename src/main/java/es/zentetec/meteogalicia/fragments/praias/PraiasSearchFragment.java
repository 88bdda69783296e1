/*
 * Shows a beach search screen with two lists: favourites read from the local database, and a full
 * list decoded from a JSON argument. newInstance stores the JSON, onCreate decodes it into
 * praiasAll and onCreateView binds the views. On first creation only, onActivityCreated sets up
 * the action bar and loads favourites, and coverData then fills both RecyclerViews. The search
 * menu item opens already expanded. Each text change swaps the main list's adapter for database
 * matches grouped by concello, or back to the full list when the text is empty. Picking any row
 * hides the keyboard and asks the host to show PraiasFragment.
 */
package es.zentetec.meteogalicia.fragments.praias;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.praias.PraiasListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.model.ConcelloPraia;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.util.UtilUI;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PraiasSearchFragment extends Fragment {
	/**
	 * Bundle key under which newInstance stores the JSON list of beaches.
	 */
	private static final String PARAM_PRAIAS = "PRAIAS";
	
	private ActionBar actionBar;
	private MenuItem menuSearch;
    private IComunicateFragments mListener;
    
    private PraiasListAdapter praiasListAdapter;
	private PraiasListAdapter praiasFavoritosListAdapter;
    @BindView(R.id.fragment_praias_rv_praias)
    RecyclerView rvPraias;
    @BindView(R.id.fragment_praias_rv_favoritos)
    RecyclerView rvPraiasFavs;
    
    /**
     * Full list decoded in onCreate; it is shown again whenever the search text becomes empty.
     */
    private List<Praia> praiasAll;
    /**
     * Set by fillFavoritos; getFavPraias inserts a header row into it.
     */
    private List<Praia> praiasFavoritos;

    /**
     * The string is expected to be a JSON array of Praia as Gson writes it. Keeping it in the
     * arguments bundle lets onCreate decode it again after the fragment is recreated.
     */
    public static PraiasSearchFragment newInstance(String praias) {
    	PraiasSearchFragment fragment = new PraiasSearchFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PRAIAS, praias);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
        	// A missing or empty argument gives an empty list, not a null one.
        	String param = getArguments().getString(PARAM_PRAIAS, "");
        	if (!TextUtils.isEmpty(param)){
            	// The TypeToken keeps the generic List<Praia> type, so Gson builds Praia objects
            	// rather than maps.
            	Type type = new TypeToken<List<Praia>>() {}.getType();
            	this.praiasAll = new Gson().fromJson(param, type);
        	}else{
        		this.praiasAll = new ArrayList<>();
        	}
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_praias_search, container, false);
    	ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Runs only when there is no saved state, so a restored fragment skips the header setup
    	// and the favourites load here.
    	if (savedInstanceState == null){
    		if (getActivity() != null){
    			this.actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
	    		if (actionBar != null){
	    			UtilUI.setHeader(actionBar, Constants.MENU_OPTION_SEARCHVIEW, true, ((AppCompatActivity) getActivity()), false);
	    		}
	    		fillFavoritos();
    		}
    	}
    	this.mListener.onRestoreDrawer(false);
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu before this screen's search menu is inflated.
        menu.clear();
        
        inflater.inflate(R.menu.menu_praias_search, menu);
        this.menuSearch = menu.findItem(R.id.action_search);
        if (this.menuSearch != null){
        	// Expands the search field at once, so the screen opens ready for typing.
        	this.menuSearch.expandActionView();
        }
        
        final SearchView searchView = (SearchView) this.menuSearch.getActionView();
        
        final Activity activity = getActivity();
        if (activity != null){
        	this.actionBar = ((AppCompatActivity)activity).getSupportActionBar();
        }
        
        // On collapse, the item is made visible again, the host gets onRestoreDrawer(false) and
        // the home indicator becomes the back-arrow icon.
        this.menuSearch.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
            	if (activity != null){
                    searchView.clearFocus();
                    TransitionManager.beginDelayedTransition((ViewGroup) activity.findViewById(R.id.actionBar));
                    searchView.animate();
            	}
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
				if (menuSearch != null){
					menuSearch.setVisible(true);
				}
            	mListener.onRestoreDrawer(false);
            	
            	if (actionBar != null){
        			actionBar.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
        		}
            	return true;
            }
        });

        if (searchView != null){
        	 searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                 @Override
                 public boolean onClose() {
                	 // Returning false lets SearchView run its own close handling after the
                	 // keyboard is hidden.
                	 UtilUI.hideKeyboard(getActivity(), getView());
                	 return false;
                 }
             }); 
        	 
        	 searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				@Override
				public boolean onQueryTextSubmit(String query) {
					// Submitting is left to SearchView's default handling, because filtering
					// already happens on every text change.
					return false;
				}
				
				@Override
				public boolean onQueryTextChange(String newText) {
					// Example: typing "Ri" passes "Ri%" to getPraiasByText inside this listener.
					// The rows are turned into Praia objects, grouped into ConcelloPraia, and
					// flattened by parsePraias into header-plus-beaches rows for a new adapter.
					if (newText.length() > 0){
						List<PraiaDB> lst = MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasByText(newText+"%");
						final List<ConcelloPraia> lstCity = PraiaDB.toConcelloPraia(PraiaDB.toPraiaList(lst));
						
						PraiasListAdapter adapter = new PraiasListAdapter(parsePraias(lstCity), new PraiasListAdapter.IPraiasListener(){
				 			@Override
				 			public void onPraiaSelected(Praia praia) {
				 				doPraiaSelected(praia, getActivity());
				 			}	 			
				 		});
						
						rvPraias.setAdapter(adapter);
					}else{
						// Empty text installs a new adapter over praiasAll, so clearing the field
						// undoes the filter.
						rvPraias.setAdapter(new PraiasListAdapter(praiasAll, new PraiasListAdapter.IPraiasListener(){
							@Override
							public void onPraiaSelected(Praia praia) {
								doPraiaSelected(praia, getActivity());
							}	 			
						}));
					}
					return true;
				}
        	 });
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The home button collapses the search field if it is expanded, and acts as back only when
    	// it is already collapsed.
    	if (item.getItemId() == android.R.id.home){
    		if (this.menuSearch != null){
    			if (this.menuSearch.isActionViewExpanded()){
    				this.menuSearch.collapseActionView();
    			}else{
    				Activity activity = getActivity();
			    	if (activity != null){
						activity.onBackPressed();
					}
    			}
    		}
    	}
    	// Every path returns super's result, so this handler never reports the home click as
    	// consumed on its own.
    	return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks IComunicateFragments fails at once, because every
        // fragment change and drawer call here goes through mListener.
        if (context instanceof IComunicateFragments) {
            mListener = (IComunicateFragments) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement IComunicateFragments");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    
    /**
     * When praiasAll is null or empty, nothing is set up, so neither list gets an adapter, not
     * even favourites.
     */
    private void coverData(){
    	if (this.praiasAll != null && this.praiasAll.size() > 0){
    		final Activity activity = getActivity();
    		if (activity != null){
		 		//facer a parte de favoritos
		 		praiasFavoritosListAdapter = new PraiasListAdapter(getFavPraias(), praia -> doPraiaSelected(praia, activity));
				
				// The favourites RecyclerView is not marked fixed-size, while the main list is
				// marked fixed-size below.
				rvPraiasFavs.setHasFixedSize(false);
		 		LinearLayoutManager llmFavs = new LinearLayoutManager(activity);
		 		rvPraiasFavs.setLayoutManager(llmFavs);
		 		
		 		rvPraiasFavs.setAdapter(praiasFavoritosListAdapter);
		 		//coa lista xeral
		 		praiasListAdapter = new PraiasListAdapter(this.praiasAll, new PraiasListAdapter.IPraiasListener(){
		 			@Override
		 			public void onPraiaSelected(Praia praia) {
		 				doPraiaSelected(praia, activity);
		 			}	 			
		 		});
		 		
		 		rvPraias.setHasFixedSize(true);
		 		LinearLayoutManager llm = new LinearLayoutManager(activity);
		 		rvPraias.setLayoutManager(llm);
		 		rvPraias.setAdapter(praiasListAdapter);
    		}
    	}
    }
    
    /**
     * The chosen beach goes to PraiasFragment.newInstance both as its id and as its full JSON;
     * onChangeFragment receives false as its second argument.
     */
    private void doPraiaSelected(Praia praia, Activity activity){
		if (getView() != null){
			UtilUI.hideKeyboard(activity, getView());
		}
    	this.mListener.onChangeFragment(PraiasFragment.newInstance(praia.get_id(),  new Gson().toJson(praia), true), false);
	}
    
    //crea unha lista a partir da lista de favoritos cun "elemento" especial inicial que e o que identifica o cabeceiro
    private List<Praia> getFavPraias(){
    	// A header row is marked by id "-1" and a null concello, following the comment above.
    	Praia header = new Praia();
	 	header.set_id("-1");
	 	header.setNome(getString(R.string.sen_praias_favoritas));
	 	header.setConcello(null);
	 	
	 	// When there are favourites, the header goes to index 0 of praiasFavoritos itself, so the
	 	// field is changed in place.
	 	if (this.praiasFavoritos.size() > 0){	
	 		this.praiasFavoritos.add(0, header);
	 		return this.praiasFavoritos;
	 	}else{
	 		// With no favourites, the list holds the header plus a second "-1" row with the same
	 		// text, whose concello is "" instead of null.
	 		List<Praia> lista = new ArrayList<>();
	 		lista.add(header);
	 		Praia caja = new Praia();
	 		caja.set_id("-1");
	 		caja.setNome(getString(R.string.sen_praias_favoritas));
	 		caja.setConcello("");
	 		lista.add(caja);
	 		return lista;
	 	}
	}
    
	private void fillFavoritos(){
		// Reads favourites from the database on the calling thread, then builds both lists through
		// coverData.
		List<PraiaDB> lst = MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasFav();
		this.praiasFavoritos = PraiaDB.toPraiaList(lst);
		coverData();
	}
	
	private List<Praia> parsePraias(List<ConcelloPraia> lstCity){
 		List<Praia> lstPraias = new ArrayList<Praia>();
 		// Each concello becomes a header row (id "-1", its name, null concello) followed by its
 		// beaches. For example, concellos with 2 and 3 beaches give 7 rows.
 		for (ConcelloPraia city:lstCity){
 			Praia header = new Praia();
 			header.set_id("-1");
 			header.setNome(city.getNome());
 			header.setConcello(null);
 			lstPraias.add(header);
 			
 			// A concello with null beaches still gets its header row.
 			if (city.getPraias() != null){
 				lstPraias.addAll(city.getPraias());
 			}
 		}
 		return lstPraias;
 	}
	
	@Override
	public void onResume() {
		// The host is cast to MainActivity here and told setSecondLevelel(true) on every resume.
		super.onResume();
		((MainActivity)getActivity()).setSecondLevelel(true);
	}
}
