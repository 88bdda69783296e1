/*
 * Shows weather places as pages of a ViewPager, in a fixed order: an optional current-location
 * page, then the favourites stored in the Room database, then an optional place picked on a search
 * map. The flow is onCreate reading the arguments, onCreateView binding views, then
 * onActivityCreated setting the header and calling initView. initView attaches the adapter and
 * asks for fine location through Dexter. A grant leads to getLastLocation, while a denial clears
 * locationEnabled, and both paths end in drawPager. drawPager rebuilds the shared lugares list,
 * the footer indicators and the selected page, and it runs again whenever onPlaceSelected delivers
 * a search result.
 */
package es.zentetec.meteogalicia.fragments.lugares;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.adapter.favorites.IndicatorsAdapter;
import es.zentetec.meteogalicia.adapter.lugares.LugaresVPagerAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements LugarMapFragment.SelectPlaceListener so the map opened by openSearchMap can deliver
 * the chosen place through onPlaceSelected.
 */
public class LugaresFragment extends Fragment implements LugarMapFragment.SelectPlaceListener{
	
	private static final String PARAM_ID = "ID";
	private static final String PARAM_FROM_FAVS = "FROM_FAVS";
	private static final String PARAM_FROM_LAT = "lat";
	private static final String PARAM_FROM_LNG = "lng";
    public PagerAdapter pagerAdapter;
    private ViewPager vpLugares;
    private List<Lugar> lugaresFavoritos;
	private IComunicateFragments mCallbacks;
	ActionBar actionBar;
	private RecyclerView rvIndicator;
	/**
	 * Starts true, so drawPager keeps a leading location slot until the permission is denied.
	 */
	boolean locationEnabled = true;
	boolean hasSearchItem = false;
	/**
	 * Id of the favourite to open on the first draw; 0 means none, and drawPager resets it to 0
	 * once that favourite is found.
	 */
	int mParamId;
	int positionFromFav = 0;
	boolean comingFromFav = false;
	private Lugar myLugar, lugarSearch;
	private IndicatorsAdapter indicatorsAdapter;
	/**
	 * Page list handed to the pager adapter; drawPager refills this same list rather than
	 * replacing it, then calls notifyDataSetChanged.
	 */
	private List<Lugar> lugares = new ArrayList<>();
	ViewGroup rootView;
    LinearLayout contentError;
    TextView tvError;

	private AlertDialog alertDialog = null;

	public LugaresFragment() {
		// Required empty public constructor
	}

	public static LugaresFragment newInstance(String id, boolean fromFavs){

		LugaresFragment fragment = new LugaresFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_ID, id);
		args.putBoolean(PARAM_FROM_FAVS, fromFavs);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The id arrives as a String and is parsed with Integer.valueOf, so a non-numeric id
		// throws NumberFormatException; without an id, mParamId stays 0 and comingFromFav stays
		// false.
		if(getArguments() != null && getArguments().getString(PARAM_ID, null) != null) {
			mParamId = Integer.valueOf(getArguments().getString(PARAM_ID, null));
			comingFromFav = getArguments().getBoolean(PARAM_FROM_FAVS, false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lugares, container, false);
		injectViews();
		((MainActivity)getActivity()).setFromMap(false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();
		if(activity != null) {

			actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
			if (actionBar != null) {
				UtilUI.setHeader(actionBar, Constants.MENU_OPTION_LUGARES, false, ((AppCompatActivity) getActivity()), false);
				UtilUI.updateTitle(actionBar, "MeteoSIX", "");
			}
		}
		initView();
		// mCallbacks is set in onAttach, which runs before this callback, so it is non-null here.
		mCallbacks.onRestoreDrawer(true);
		mCallbacks.hideLoading();
	}

	private void injectViews() {
		vpLugares = (ViewPager) rootView.findViewById(R.id.fragment_lugares_vp);
		rvIndicator = (RecyclerView) rootView.findViewById(R.id.footer_rv_indicators);
		contentError = (LinearLayout) rootView.findViewById(R.id.fragment_lugares_info_content_error_general);
		tvError = (TextView) rootView.findViewById(R.id.view_error_tv_error);
	}

	private void initView() {
		pagerAdapter = new LugaresVPagerAdapter(getChildFragmentManager(), vpLugares, lugares);
		vpLugares.setAdapter(pagerAdapter);
		vpLugares.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//do nothing
			}

			@Override
			public void onPageSelected(int position) {
				doPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				//do nothing
			}
		});
		// Loading the pages is deferred until the permission answer, since drawPager is only
		// reached from its listener paths.
		checkPermisionLocation();
	}

	private void drawPager() {
		// The location failure and the permission answers can come after the fragment has been
		// detached.
		if (getActivity() == null) {
			return;
		}
		// Shows the help dialog only while the stored preference allows it, so a redraw after a
		// search can show it again.
		setHelpDialog(false);
		lugares.clear();
		if(locationEnabled){
            // myLugar can still be null here after a failed or empty location lookup; it is added
            // anyway so favourites keep their offset of one.
            lugares.add(myLugar);
        }
		lugaresFavoritos = LugarDB.toLugarList(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares());
		lugares.addAll(lugaresFavoritos);
		if(lugarSearch != null){
			lugares.add(lugarSearch);
		}
        // The footer is built from the favourite count plus the two flags, so its indicator
        // positions line up with the page indexes used below.
        indicatorsAdapter = Utils.buildFooterMenu(lugaresFavoritos.size(), rvIndicator, hasSearchItem, locationEnabled, getContext());
		pagerAdapter.notifyDataSetChanged();
        // Example: with location on and favourites whose ids are 7, 12 and 30, an mParamId of 12
        // matches i = 1 and selects page 2.
        if (mParamId != 0){
            for(int i = 0; i < lugaresFavoritos.size(); i++){
                if(lugaresFavoritos.get(i).get_id() == mParamId){
                    mParamId = 0;
                    if(locationEnabled) {
                        // The location page comes first (an error page without a fix), so favourite i sits at page i + 1.
                        vpLugares.setCurrentItem(i + 1);
                        doPageSelected(i + 1);
                    }
                    else{
                        vpLugares.setCurrentItem(i);
                        doPageSelected(i);
                    }
                }
            }
        }else if(hasSearchItem){
        	vpLugares.setCurrentItem(lugares.size()-1);
        	doPageSelected(lugares.size()-1);
		}else{
            // With location and at least one favourite, the first favourite (page 1) is selected
            // rather than the location page; otherwise the pager keeps its current item.
            if(lugaresFavoritos.size() > 0 && locationEnabled) {
                vpLugares.setCurrentItem(1);
                doPageSelected(1);
            }
        }
		// The list is empty only when location is disabled, there are no favourites and no search
		// has been made.
		if(lugares.size() == 0){
		    contentError.setVisibility(View.VISIBLE);
		    tvError.setText(getString(R.string.error_ubicacion_lugares));
        }else{
		    contentError.setVisibility(View.GONE);
        }
	}

	private void checkPermisionLocation() {
		FragmentActivity activity = getActivity();
		if(activity != null) {
			Dexter.withActivity(activity).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new PermissionListener() {
				@Override
				public void onPermissionGranted(PermissionGrantedResponse response) {
					getLastLocation();
				}

				@Override
				public void onPermissionDenied(PermissionDeniedResponse response) {
					locationEnabled = false;
					drawPager();
				}

				@Override
				public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
					// Continues straight to the system permission prompt without showing a
					// rationale first.
					token.continuePermissionRequest();
				}
			}).check();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 5:{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)  {
				}
				return;
			}
		}
	}

	/**
	 * Only updates the footer highlight; a null adapter means drawPager has not run yet.
	 */
	private void doPageSelected(int position) {
        if(indicatorsAdapter != null) {
            indicatorsAdapter.setItemSelected(position);
            indicatorsAdapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("MissingPermission") // ya lo compruebo antes
	private void getLastLocation() {

		// The last known location can be null when no fix is cached. Then myLugar is left unset
		// and the location page shows the location error.
		FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(MeteoGaliciaApplication.getInstance());
		fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
			// The answer can come after the fragment has been detached.
			if (getActivity() == null) {
				return;
			}
			if(location != null){
                // The fix also re-enables the location slot and gives it a name obtained from the
                // coordinates through UtilUI.getAddressByCootds.
                locationEnabled = true;
                myLugar = new Lugar();
                myLugar.setLat(location.getLatitude());
                myLugar.setLng(location.getLongitude());
                myLugar.setNome(UtilUI.getAddressByCootds(getContext(),location.getLatitude(), location.getLongitude()));

            }
			// drawPager runs whether or not a fix was obtained, and a failed lookup also leads to
			// it.
			drawPager();
		})
		.addOnFailureListener(e -> drawPager());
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
		// Dropped on detach so a late callback cannot reach an activity that is gone.
		mCallbacks = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if (item.getItemId() == R.id.action_search){
			openSearchMap();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu,inflater);
		inflater.inflate(R.menu.menu_lugares, menu);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A dialog still showing when the view is destroyed is dismissed here, because its window
		// belongs to the activity.
		if(alertDialog != null && alertDialog.isShowing())
			alertDialog.dismiss();
		if(getActivity() != null)
			UtilUI.cleanSubtitle((AppCompatActivity)getActivity(), getContext());
	}

	@Override
	public void onPlaceSelected(String place, double latitude, double longitude) {
		if(lugarSearch != null) {
			lugares.remove(lugares.size() -1);
		}
		// A new search replaces any earlier one, and hasSearchItem makes drawPager select the last
		// page and add the search indicator.
		lugarSearch = new Lugar();
		lugarSearch.setNome(place);
		lugarSearch.setLat(latitude);
		lugarSearch.setLng(longitude);
		hasSearchItem = true;
		drawPager();
	}

    void openSearchMap(){

		if(getActivity() != null){
			Bundle bundle = new Bundle();
			// Without a location fix the bundle stays empty and the map gets no starting
			// coordinates.
			if(myLugar != null) {
				bundle.putDouble(PARAM_FROM_LAT, myLugar.getLat());
				bundle.putDouble(PARAM_FROM_LNG, myLugar.getLng());
			}
			LugarMapFragment lugarMapFragment = new LugarMapFragment();
			// Sets this fragment as the map fragment's target with request code 10, and
			// onChangeFragment then shows the map.
			lugarMapFragment.setTargetFragment(this, 10);
			lugarMapFragment.setArguments(bundle);
			mCallbacks.onChangeFragment(lugarMapFragment, true);
		}
	}

	/**
	 * Shows the help dialog regardless of the stored preference, with the "do not show again" row
	 * hidden.
	 */
	void showInfoDialog(){
		if(getActivity() != null){
			setHelpDialog(true);
		}
	}

	/**
	 * showAll is true when opened on demand and false on automatic display. Only the automatic
	 * case offers the checkbox and can save the preference.
	 */
	private void setHelpDialog(boolean showAll){
		if(PreferencesUtils.getShowLugaresInfo() || showAll) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
			//noinspection RedundantCast
			View layout = getLayoutInflater().inflate(R.layout.lugares_dialog, (ViewGroup) null);
			alertDialogBuilder.setView(layout);
			// Each dialog's accept button closes that dialog, also when a newer one has replaced it
			// in alertDialog.
			final AlertDialog dialog = alertDialogBuilder.create();
			final CheckBox cbShow = layout.findViewById(R.id.lugares_dialog_cb);
			final Button btnAccept = layout.findViewById(R.id.lugares_dialog_btn_accept);
			LinearLayout llCb = layout.findViewById(R.id.lugares_dialog_ll_cb);
			if(showAll){
				llCb.setVisibility(View.GONE);
			}
			// Tapping anywhere on the row toggles the checkbox, not just the box itself.
			llCb.setOnClickListener(view -> {
				if (cbShow.isChecked()) {
					cbShow.setChecked(false);
				} else {
					cbShow.setChecked(true);
				}
			});
			btnAccept.setOnClickListener(view1 -> {
				// The preference is only written when the box is checked in the automatic dialog;
				// once saved as false, drawPager no longer opens the dialog.
				if (cbShow.isChecked() && !showAll)
					PreferencesUtils.saveShowLugaresInfo(false);
				dialog.dismiss();
			});

			alertDialog = dialog;
			// Not cancelable, so the accept button is the only way to close it.
			alertDialog.setCancelable(false);
			alertDialog.show();
		}

	}
}
