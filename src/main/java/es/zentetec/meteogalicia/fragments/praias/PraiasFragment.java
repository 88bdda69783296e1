/*
 * Shows one beach's forecast screen. The beach comes from its arguments, or else from the
 * database's default favourite beach. Setup must run in order: onAttach stores the activity
 * callbacks, onCreate reads the arguments, and onActivityCreated looks up the views and loads
 * favourites before loadData runs. loadData starts two asynchronous chains at once. One finds the
 * municipality from the beach's coordinates and then fetches its current observation for the
 * header. The other fetches the beach forecast, which fills the day panels, the list of later days
 * and the favourite menu icon. The options menu adds or removes the beach as a database favourite,
 * and scrolling fades in the action bar background.
 */
package es.zentetec.meteogalicia.fragments.praias;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caverock.androidsvg.SVGImageView;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.praias.PraiasFavoritosListAdapter;
import es.zentetec.meteogalicia.adapter.praias.PredicionPraiaListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.database.room.PraiaFavorite;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.model.prediccion.concellos.ChannelObservacionConcello;
import es.zentetec.meteogalicia.model.prediccion.concellos.ItemObservacionConcello;
import es.zentetec.meteogalicia.model.prediccion.praias.ItemPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredDiaPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredPraiaWrapper;
import es.zentetec.meteogalicia.service.ConcellosService;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.PraiasService;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PraiasFragment extends BaseFragment {

	private static final String TAG = PraiasFragment.class.getSimpleName();

	// the fragment initialization parameters
	private static final String PARAM_ID = "ID";
	/**
	 * Holds the beach serialised as JSON with Gson; when it is empty, the beach object is read
	 * from the database by id instead.
	 */
	private static final String PARAM_PRAIA = "PRAIA";
	/**
	 * Decides whether the search action opens the beach list or acts as back, and is passed
	 * inverted to the action bar header setup.
	 */
	private static final String PARAM_FROM_MENU = "FROM_MENU";

	private TextView txtNomePraia, txtTemperature, txtError;
	private TextView txtTMax, txtTMin, txtTAuga, txtUv, txtChoivaM, txtChoivaT, txtChoivaN;
	private TextView txtNomeConcello;
	private SVGImageView mainImage;
	private ImageView imgTiempo, imgTiempoM, imgTiempoT, imgTiempoN, imgVientoM, imgVientoT, imgVientoN, imgOndasM, imgOndasT, imgOndasN;
	private RecyclerView rvPrediciones;
	private LinearLayout contentError, contentManha, contentTarde, contentNoite;
	private NestedScrollView contentInfo;

	private PraiasFavoritosListAdapter adapter;

	/**
	 * The beach id from the arguments; null means the default favourite beach from the database is
	 * shown instead.
	 */
	private String mParamId;
	/**
	 * Supplies latitude and longitude for the municipality lookup; while it is null, loadData
	 * skips that lookup entirely.
	 */
	private Praia praiaActive;
	private CircleImageView civTmax, civTmin, civTauga, civTuva;
	/**
	 * The id last passed to loadData, reused by pull-to-refresh and by the favourite add and
	 * remove actions.
	 */
	private String codigoPraiaActive;
	private SwipeRefreshLayout srlRefresh;
	private IComunicateFragments mCallbacks;
	private ActionBar actionBar;

	private MenuItem menuFav, menuSearch;
	/**
	 * Recomputed after every successful forecast load by matching codigoPraiaActive against
	 * praiasFavoritos, and flipped directly by the favourite action.
	 */
	private boolean inFavoritos;
	private boolean fromMenu;

	/**
	 * Database snapshot of favourite beaches, reloaded by fillFavoritos after each insert or
	 * delete so its size and contents stay current.
	 */
	private List<Praia> praiasFavoritos;

	/**
	 * Reloads the last shown beach; if nothing has been loaded yet there is no id, so it only
	 * stops the spinner.
	 */
	SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if (codigoPraiaActive != null) {
				loadData(codigoPraiaActive);
			} else {
				srlRefresh.setRefreshing(false);
			}
		}
	};

	/**
	 * showLoading is called only while this is true; nothing in this class sets it to false.
	 */
	private boolean firstLoad = true;

	/**
	 * Packs the id, the beach JSON and the menu flag into the arguments bundle, so they are
	 * restored when the fragment is recreated.
	 */
	public static PraiasFragment newInstance(String id, String praiaJson, boolean fromMenu) {
		PraiasFragment fragment = new PraiasFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_ID, id);
		args.putString(PARAM_PRAIA, praiaJson);
		args.putBoolean(PARAM_FROM_MENU, fromMenu);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		if (getArguments() != null) {
			mParamId = getArguments().getString(PARAM_ID, null);
			fromMenu = getArguments().getBoolean(PARAM_FROM_MENU, false);
			String dataJson = getArguments().getString(PARAM_PRAIA, null);
			// An empty or null JSON string leaves praiaActive null, and onActivityCreated then
			// resolves it from the database.
			if (!TextUtils.isEmpty(dataJson)) {
				praiaActive = new Gson().fromJson(dataJson, Praia.class);
			}
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_praias, container, false);
	}

	@Override public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears any existing items before inflating, so only this fragment's search and favourite
		// actions are shown.
		menu.clear();
		inflater.inflate(R.menu.menu_praias, menu);
		menuFav = menu.findItem(R.id.action_fav);
		// The favourite action stays hidden until a forecast loads successfully, which guarantees
		// codigoPraiaActive is set before it can be tapped.
		if (menuFav != null) menuFav.setVisible(false);
		menuSearch = menu.findItem(R.id.action_search);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			case R.id.action_search: {
				if (fromMenu) {
					mCallbacks.onChangeFragment(new PraiasListFragment(), true);
				} else {
					if (getActivity() != null) getActivity().onBackPressed();
				}
				return true;
			}
			case R.id.action_fav: {
				// Deletes by the active id, updates the icon, then reloads the list so the
				// maximum-count check stays accurate.
				if (inFavoritos) {
					MeteoGaliciaApplication.getDatabase().
							praiaDao().
							deleteFavorite(codigoPraiaActive);
					menuFav.setIcon(R.drawable.ic_fav_unselect);
					inFavoritos = false;
					fillFavoritos();
				} else {
					// The limit is checked with equality against the current count; when the list
					// is full, an error dialog is shown and nothing is inserted.
					if (praiasFavoritos.size() == Constants.MAX_FAVORITOS) {
						Utils.showDialogErrorMaxFavoritos(this.getActivity());
					} else {
						// The second constructor argument is true only when no favourites exist
						// yet: with an empty list it gets true, and with two saved beaches it gets
						// false.
						MeteoGaliciaApplication.getDatabase().praiaDao().insertFavPraia(new PraiaFavorite(codigoPraiaActive, praiasFavoritos.size() <= 0));
						menuFav.setIcon(R.drawable.ic_fav_select);
						inFavoritos = true;
						fillFavoritos();
					}
				}
				return true;
			}
			// Any other item triggers back and then leaves the switch, returning the superclass
			// result.
			default: {
				if (getActivity() != null) getActivity().onBackPressed();
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Setup runs each time the activity is created, including after recreation. injectViews()
		// and fillFavoritos() must come before loadData(), which uses both the views and
		// praiasFavoritos.
		if (getActivity() != null) setActionBar();
		injectViews();
		fillFavoritos();
		// With an explicit id, the beach object comes from the JSON argument when one was given,
		// or else from a database lookup by the same id.
		if (mParamId != null) {
			if (praiaActive == null)
				praiaActive = PraiaDB.fromDBToPraia(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiaById(mParamId));
			loadData(mParamId);
		} else {
			// Without an id, the database's default beach is used; if there is none, an error
			// message replaces the content and no request is made.
			PraiaDB praiaDefault = MeteoGaliciaApplication.getDatabase().praiaDao().getDefaultPraia();
			Praia praiaDefaultAux = praiaDefault != null ? PraiaDB.fromDBToPraia(praiaDefault) : null;
			if (praiaDefaultAux != null) {
				praiaActive = praiaDefaultAux;
				loadData(praiaActive.get_id());
			} else {
				contentError.setVisibility(View.VISIBLE);
				txtError.setText(getText(R.string.error_no_favoritos_praias));
				contentInfo.setVisibility(View.GONE);
			}
		}
		// Runs in every branch, after the content or the error state has been set up.
		mCallbacks.onRestoreDrawer(true);
	}

	private void setActionBar() {
		actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
		if (actionBar != null)
			UtilUI.setHeader(actionBar, Constants.MENU_OPTION_PRAIAS, !fromMenu, (AppCompatActivity) getActivity(), true);

	}

	private void loadData(String id) {
		// Returns when the fragment is no longer attached, since every step below touches views
		// and the activity callbacks.
		if (getActivity() == null || !isAdded()) return;
		// Resets scrolling so each newly loaded beach starts at the top.
		contentInfo.scrollTo(0, 0);
		this.codigoPraiaActive = id;
		if (firstLoad) showLoading();
		if (praiaActive != null) {
			// Municipality chain: coordinates give a municipality id, then the id gives an
			// observation channel whose first item fills the header.
			ConcellosService.getInstance().getConcelloByLatLon(praiaActive.getLatitude(), praiaActive.getLonxitude(), new IResponse() {
				@Override public void onSuccess(Object response) {
					if (getActivity() != null && isAdded()) {
						Log.e("getConcelloByLatLon", "onSuccess");
						// The success response of this call is treated as the municipality id
						// string.
						String idConcello = (String) response;
						ConcellosService.getInstance().getConcelloByIdJson(idConcello, new IResponse() {
							@Override public void onSuccess(Object response) {
								ChannelObservacionConcello channelObservacionConcello = (ChannelObservacionConcello) response;
								// Only the first observation is used; a null or empty list leaves
								// the header showing whatever it had before.
								if (channelObservacionConcello != null && channelObservacionConcello.getListaObservacionConcellos() != null
										&& channelObservacionConcello.getListaObservacionConcellos().size()
										> 0) {
									ItemObservacionConcello itemObservacionConcello = channelObservacionConcello.getListaObservacionConcellos()
											.get(0);
									if (itemObservacionConcello != null) {
										txtNomeConcello.setText(itemObservacionConcello.getNomeConcello());
										txtTemperature.setText((itemObservacionConcello.getTemperatura()) + "\u00ba");
										// The SVG asset name is the sky-state icon code followed
										// by ".svg".
										mainImage.setImageAsset(itemObservacionConcello.getIcoEstadoCeo() + ".svg");
										Log.e("mainImage1", itemObservacionConcello.getIcoEstadoCeo() + ".svg");

										imgTiempo.setImageResource(UtilUI.getDrawableBackgroundByMeteoro(itemObservacionConcello.getIcoEstadoCeo() + "", 3));
									}
								}
								// When the beach is known, the pull-to-refresh spinner is stopped by
								// the municipality callbacks. The beach forecast request below hides
								// the activity-level loading, and stops the spinner on failure.
								srlRefresh.setRefreshing(false);
							}

							// On failure the header falls back to "-", the "-9999.svg" asset and
							// the background chosen for an empty code.
							@Override public void onFailed(Object response) {
								if (getActivity() != null && isAdded()) {
									txtTemperature.setText("-");
									mainImage.setImageAsset("-9999.svg");
									imgTiempo.setImageResource(UtilUI.getDrawableBackgroundByMeteoro("", 3));
									Log.e("getConcelloByIdJson", "onFailed Praias");
									srlRefresh.setRefreshing(false);
								}
							}
						});

					}
				}

				// A failed coordinate lookup leaves the header unchanged and only stops the
				// refresh spinner.
				@Override public void onFailed(Object response) {
					if (getActivity() != null && isAdded()) {
						Log.e("getConcelloByLatLon", "onFailed Praias");
						srlRefresh.setRefreshing(false);
					}
				}
			});
		} else {
			// No municipality request is started, so the spinner is stopped here rather than by
			// the municipality callbacks.
			srlRefresh.setRefreshing(false);
		}
		// The forecast request starts straight away and does not wait for the municipality chain,
		// so the two responses can arrive in either order.
		PraiasService.getInstance().getPraiaByIdJson(id, new IResponse() {
			@Override public void onSuccess(Object response) {
				if (getActivity() != null && isAdded()) {
					contentError.setVisibility(View.GONE);
					contentInfo.setVisibility(View.VISIBLE);
					mCallbacks.hideLoading();
					PredPraiaWrapper wrapper = (PredPraiaWrapper) response;
					PredPraia praia = wrapper.getPredPraia();
					txtNomePraia.setText(praia.getNomePraia());

					// Only the first forecast day fills these fields, which requires the day list
					// to be non-empty.
					PredDiaPraia dia1 = praia.getListaPredDiaPraia().get(0);
					// Each value is compared as a string with "-9999": on a match "-" is shown and
					// the coloured circle keeps its previous image. Otherwise the unit is
					// appended, so a minimum of 12 is shown as "12°" with its temperature colour.
					if (dia1.gettMin().toString().equalsIgnoreCase("-9999")) {
						txtTMin.setText("-");
					} else {
						txtTMin.setText(dia1.gettMin().toString() + "\u00b0");
						civTmin.setImageResource(Utils.getTemperatureColor(dia1.gettMin().toString()));
					}
					if (dia1.gettMax().toString().equalsIgnoreCase("-9999")) {
						txtTMax.setText("-");
					} else {
						txtTMax.setText(dia1.gettMax().toString() + "\u00b0");
						civTmax.setImageResource(Utils.getTemperatureColor(dia1.gettMax().toString()));
					}
					if (dia1.getPchoiva().getManha().toString().equalsIgnoreCase("-9999")) {
						txtChoivaM.setText("-");
					} else {
						txtChoivaM.setText(dia1.getPchoiva().getManha().toString() + "%");
					}
					if (dia1.getPchoiva().getTarde().toString().equalsIgnoreCase("-9999")) {
						txtChoivaT.setText("-");
					} else {
						txtChoivaT.setText(dia1.getPchoiva().getTarde().toString() + "%");

					}
					if (dia1.getPchoiva().getNoite().toString().equalsIgnoreCase("-9999")) {
						txtChoivaN.setText("-");
					} else {
						txtChoivaN.setText(dia1.getPchoiva().getNoite().toString() + "%");
					}
					if (dia1.gettAuga().toString().equalsIgnoreCase("-9999")) {
						txtTAuga.setText("-");
					} else {
						txtTAuga.setText(dia1.gettAuga().toString() + "\u00b0");
						civTauga.setImageResource(Utils.getWaterColor(dia1.gettAuga().toString()));
					}
					if (dia1.getUvMax().toString().equalsIgnoreCase("-9999")) {
						txtUv.setText("-");
					} else {
						txtUv.setText(dia1.getUvMax().toString() + "");
						civTuva.setImageResource(Utils.getUvColor(dia1.getUvMax().toString()));
					}
					// Sky and wind drawables are looked up directly by the forecast's code string
					// for morning, afternoon and night.
					imgTiempoM.setImageResource(UtilUI.getDrawableByName(dia1.getCeo().getManha().toString()));
					imgTiempoT.setImageResource(UtilUI.getDrawableByName(dia1.getCeo().getTarde().toString()));
					imgTiempoN.setImageResource(UtilUI.getDrawableByName(dia1.getCeo().getNoite().toString()));
					imgVientoM.setImageResource(UtilUI.getDrawableByName(dia1.getVento().getManha().toString()));
					imgVientoT.setImageResource(UtilUI.getDrawableByName(dia1.getVento().getTarde().toString()));
					imgVientoN.setImageResource(UtilUI.getDrawableByName(dia1.getVento().getNoite().toString()));
					// Wave drawables take the "oo" prefix, so a morning sea value of 2 looks up
					// the drawable "oo2".
					imgOndasM.setImageResource(UtilUI.getDrawableByName("oo" + dia1.getMar().getManha()));
					imgOndasT.setImageResource(UtilUI.getDrawableByName("oo" + dia1.getMar().getTarde()));
					imgOndasN.setImageResource(UtilUI.getDrawableByName("oo" + dia1.getMar().getNoite()));

					// hide the parts of the day that have already passed
					switch (Utils.getNextPrediction()) {
						// In the afternoon only the morning panel is hidden; at night both morning
						// and afternoon are hidden. Any other result leaves all three panels as
						// they are.
						case Utils.PREDICTION_AFTERNOON:
							contentManha.setVisibility(View.GONE);
							break;
						case Utils.PREDICTION_NIGHT:
							contentManha.setVisibility(View.GONE);
							contentTarde.setVisibility(View.GONE);
							break;
					}
					List<ItemPraia> prediciones = Utils.getPraiaItemList(wrapper);
					// Drops the first item built from the wrapper, and the remaining items fill
					// the list below the header panels.
					prediciones.remove(0);
					PredicionPraiaListAdapter predicionPraiaListAdapter = new PredicionPraiaListAdapter(prediciones);
					// The layout manager, adapter and fall-down animation are created again on
					// every load, and scheduleLayoutAnimation replays the animation for the new
					// rows.
					rvPrediciones.setHasFixedSize(true);
					LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
					rvPrediciones.setLayoutManager(layoutManager);
					LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(rvPrediciones.getContext(),
							R.anim.layout_animation_fall_down);
					rvPrediciones.setLayoutAnimation(animation);
					rvPrediciones.setAdapter(predicionPraiaListAdapter);

					rvPrediciones.scheduleLayoutAnimation();
					inFavoritos = false;
					// A linear search by id over the favourites loaded earlier; it does not stop
					// at the first match.
					for (Praia praiaFav : praiasFavoritos) {
						if (praiaFav.get_id().equals(codigoPraiaActive)) {
							inFavoritos = true;
						}
					}
					if (menuFav != null) {
						if (inFavoritos) {

							menuFav.setIcon(R.drawable.ic_fav_select);
						} else {

							menuFav.setIcon(R.drawable.ic_fav_unselect);
						}
					}
					// Shown only now, so the favourite action always works on a beach whose
					// forecast has loaded.
					if (menuFav != null) menuFav.setVisible(true);
				}
			}

			@Override public void onFailed(Object response) {
				if (getActivity() != null && isAdded()) {
					Log.e("getPraiaById", "onFailed Praias");
					// The failure response is cast to the app's Error model, and its message
					// replaces the content.
					es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
					contentInfo.setVisibility(View.GONE);
					contentError.setVisibility(View.VISIBLE);
					txtError.setText(error.getMensaxe());
					mCallbacks.hideLoading();
					srlRefresh.setRefreshing(false);
				}
			}
		});
	}

	private void fillFavoritos() {
		// Converts the database favourite rows into Praia objects, replacing the previous list.
		praiasFavoritos = PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasFav());
	}

	/**
	 * Calls getView, so this must run after onCreateView has inflated the layout. Every field it
	 * sets is used by loadData and the callbacks.
	 */
	private void injectViews() {
		txtNomePraia = (TextView) getView().findViewById(R.id.fragment_praias_tv_name);
		mainImage = (SVGImageView) getView().findViewById(R.id.fragment_praias_iv_main);
		imgTiempo = (ImageView) getView().findViewById(R.id.fragment_praias_info_iv_background);
		rvPrediciones = (RecyclerView) getView().findViewById(R.id.fragment_praias_rv_prediciones);
		txtTemperature = (TextView) getView().findViewById(R.id.fragment_praias_info_tv_temperatura);
		contentInfo = (NestedScrollView) getView().findViewById(R.id.fragment_praias_info_content_info);
		contentError = (LinearLayout) getView().findViewById(R.id.fragment_praias_info_content_error);
		txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
		txtTMax = (TextView) getView().findViewById(R.id.fragment_praias_tv_tmax);
		txtTMin = (TextView) getView().findViewById(R.id.fragment_praias_tv_tmin);
		txtTAuga = (TextView) getView().findViewById(R.id.fragment_praias_tv_tauga);
		txtUv = (TextView) getView().findViewById(R.id.fragment_praias_tv_uv);
		txtChoivaM = (TextView) getView().findViewById(R.id.fragment_praias_tv_choiva_m);
		txtChoivaT = (TextView) getView().findViewById(R.id.fragment_praias_tv_choiva_t);
		txtChoivaN = (TextView) getView().findViewById(R.id.fragment_praias_tv_choiva_n);
		imgTiempoM = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ceo_m);
		imgTiempoT = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ceo_t);
		imgTiempoN = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ceo_n);
		imgVientoM = (ImageView) getView().findViewById(R.id.fragment_praias_iv_vento_m);
		imgVientoT = (ImageView) getView().findViewById(R.id.fragment_praias_iv_vento_t);
		imgVientoN = (ImageView) getView().findViewById(R.id.fragment_praias_iv_vento_n);
		imgOndasM = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ondas_m);
		imgOndasT = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ondas_t);
		imgOndasN = (ImageView) getView().findViewById(R.id.fragment_praias_iv_ondas_n);
		contentManha = (LinearLayout) getView().findViewById(R.id.fragment_praias_content_manha);
		contentTarde = (LinearLayout) getView().findViewById(R.id.fragment_praias_content_tarde);
		contentNoite = (LinearLayout) getView().findViewById(R.id.fragment_praias_content_noche);
		txtNomeConcello = (TextView) getView().findViewById(R.id.fragment_praias_tv_name_concello);
		civTmax = (CircleImageView) getView().findViewById(R.id.fragment_praias_iv_tmax);
		civTmin = (CircleImageView) getView().findViewById(R.id.fragment_praias_iv_tmin);
		civTauga = (CircleImageView) getView().findViewById(R.id.fragment_praias_iv_tauga);
		civTuva = (CircleImageView) getView().findViewById(R.id.fragment_praias_iv_tuva);
		srlRefresh = (SwipeRefreshLayout) getView().findViewById(R.id.fragment_praias_srl_swipe);
		// Places the refresh spinner's end position 250 pixels down, with a start offset of 0.
		srlRefresh.setProgressViewOffset(false, 0, 250);
		srlRefresh.setOnRefreshListener(refreshListener);
		contentInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

			@Override public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				FragmentActivity activity = PraiasFragment.this.getActivity();
				if (activity != null) {
					if (actionBar != null) {
						// fade in the action bar background as the content scrolls
						int alpha = (int) Utils.convertPixelsToDp(scrollY, activity);
						alpha = alpha < 255 ? alpha : 255;
						int color = Color.argb(alpha, 51, 102, 141);

						TextView txtTitle = (TextView) actionBar.getCustomView().findViewById(R.id.header_action_bar_tv);

						// Only at full opacity does the title switch to the municipality name,
						// falling back to the generic string when no name has loaded.
						if (alpha >= 255) {
							String txtConcello = txtNomeConcello.getText().toString();
							if (!TextUtils.isEmpty(txtConcello)) {
								txtTitle.setText(txtConcello);

							} else {
								txtTitle.setText(getString(R.string.concellos));
							}
						} else {
							txtTitle.setText(getString(R.string.concellos));
						}

						ColorDrawable mDrawableColor = new ColorDrawable(color);

						actionBar.setBackgroundDrawable(mDrawableColor);
					}
				}
			}
		});
	}

	private void showLoading() {
		// Hides any earlier error view before the activity shows its loading indicator; the
		// forecast callbacks hide the indicator again.
		contentError.setVisibility(View.GONE);

		mCallbacks.showLoading();
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);

		// The host activity must implement IComunicateFragments; if it does not, a
		// ClassCastException with a fixed message is thrown.
		try {
			mCallbacks = (IComunicateFragments) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override public void onDetach() {
		super.onDetach();
		// Drops the activity reference; asynchronous callbacks check getActivity and isAdded
		// before they use it again.
		mCallbacks = null;
	}

}
