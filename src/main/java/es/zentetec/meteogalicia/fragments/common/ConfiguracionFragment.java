/*
 * Settings screen for the display language, the synchronisation mode and the start page, with an
 * about screen and a privacy-policy link. On a fresh creation, onActivityCreated builds a context
 * for the stored language, attaches click listeners through initListeners and fills every label
 * through coverData. Each choice opens an AlertDialog and writes the result back: language through
 * LocaleHelper and the host's changeLang callback, sync mode and start page through
 * PreferencesUtils. When a home-screen widget is placed, a language change also stores the new
 * context in a static field, read through getChangeLanguageContext, and asks MeteoGaliciaWidget to
 * refresh.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.AcercaDeActivity;
import es.zentetec.meteogalicia.adapter.ConfiguracionPaxinasInicioAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.PaxinaInicio;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.widget.MeteoGaliciaWidget;

import java.util.List;

public class ConfiguracionFragment extends BaseFragment {
	
	private static final String TAG = ConfiguracionFragment.class.getSimpleName();
	
	@BindView(R.id.fragment_configuracion_ll_lang) LinearLayout btnLang;
	@BindView(R.id.fragment_configuracion_tv_lang_title) TextView tvLangTitle;
	@BindView(R.id.fragment_configuracion_tv_lang) TextView tvLang;
	
	@BindView(R.id.fragment_configuracion_ll_sincro) LinearLayout btnSyncro;
	@BindView(R.id.fragment_configuracion_tv_sincro_title) TextView tvSyncroTitle;
	@BindView(R.id.fragment_configuracion_tv_sincro) TextView tvSyncro;
	
	@BindView(R.id.fragment_configuracion_ll_pax_inicio) LinearLayout btnPaxInicio;
	@BindView(R.id.fragment_configuracion_tv_pax_inicio_title) TextView tvPaxInicioTitle;
	@BindView(R.id.fragment_configuracion_tv_pax_inicio) TextView tvPaxInicio;
	
	@BindView(R.id.fragment_configuracion_ll_acerca_de) LinearLayout btnAcerca;
	@BindView(R.id.fragment_configuracion_tv_acerca_de) TextView tvAcerca;
	@BindView(R.id.fragment_configuracion_tv_version) TextView tvVersion;

	@BindView(R.id.fragment_configuracion_ll_legal) LinearLayout llLegal;
	@BindView(R.id.fragment_configuracion_tv_legal) TextView tvLegal;
	
	/**
	 * Starts as the application context and is replaced by a context for the stored language in
	 * onActivityCreated and after each language pick, so the start-page adapter and label use the
	 * current language.
	 */
	private Context mContext = MeteoGaliciaApplication.getAppContext();
	/**
	 * Host activity, cast in onAttach and set back to null in onDetach; changeLang is called on it
	 * after a language pick.
	 */
	private ISettingsComunicateFragments mCallbacks;
	/**
	 * Only the start-page dialog is kept here, so the adapter's selection callback can close it;
	 * the language and sync dialogs are not stored.
	 */
	private AlertDialog alertDialog;

	private int positionPaxinaInicio;
	
	private String language;
	private String sincro;
	private String mPaxinaInicio;
	
	private PaxinaInicio paxinaInicio;
	private ConfiguracionPaxinasInicioAdapter adapter;
	private List<PaxinaInicio> items;
	/**
	 * Static, so it outlives the fragment. It stays null until a language is picked while at least
	 * one widget is placed, and then holds that language's context.
	 */
	private static Context changeLangContext = null;
	
	/**
	 * The host activity must implement this; changeLang(true) is sent after every language pick.
	 */
	public interface ISettingsComunicateFragments {
        public void changeLang(boolean changeLang);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The Configuracion theme is set on the host activity before the layout below is inflated.
		if (getActivity() != null)
			getActivity().setTheme(R.style.Configuracion);

		View view = inflater.inflate(R.layout.fragment_configuracion, container, false);
		// Fills the @BindView fields from the inflated view; they are null until this call.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Listeners and labels are set up only when there is no saved state, not when the fragment
		// is recreated from saved state.
		if (savedInstanceState == null) {

			// Track ConfiguracionFragment view in Firebase
            if (getActivity() != null) {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
                mFirebaseAnalytics.setCurrentScreen(getActivity(), "Configuración", null);
            }

            // Set language
			mContext = LocaleHelper.setLocale(getContext(), LocaleHelper.getLanguage(getContext()));
			initListeners();
			coverData(mContext);
		}
	}



	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			// The cast fails unless the host implements ISettingsComunicateFragments; the
			// exception is rethrown with its own message.
			mCallbacks = (ISettingsComunicateFragments) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement ISettingsComunicateFragments.");
		}
	}


	@Override
	public void onDetach() {
		super.onDetach();
		mCallbacks = null;
	}

	/**
	 * Attaches the click listeners for language, sync, start page and about; the legal link's
	 * listener is set in coverData.
	 */
	private void initListeners() {
		btnLang.setOnClickListener(new View.OnClickListener() {

            @Override
			public void onClick(View v) {
				if (getActivity() != null) {
					language = LocaleHelper.getLanguage(getContext());
					// The options are listed Galician first and Spanish second, so a stored "es"
					// preselects index 1 and any other value preselects index 0.
					int checkedItem = language.equalsIgnoreCase("es") ? 1 : 0;
					final String[] items = { getString(R.string.galego), getString(R.string.espanhol) };
					new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setSingleChoiceItems(items, checkedItem,
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
									// Reads the dialog list's checked row, which in a
									// single-choice list is the row just tapped.
									int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
									
									tvLang.setText(items[selectedPosition]);

									// Position 0 maps to "gl" and any other position to "es"; for
									// example, tapping the second row (1) gives "es".
									String language = "gl";
									if (selectedPosition != 0) {
										language = "es";
									}

								    // setLocale returns a context for the chosen language; keeping
								    // it in mContext makes a later start-page dialog show that
								    // language.
								    Context ctx = LocaleHelper.setLocale(getContext(), language);
                                    mContext = ctx;
                                    // The new context is published and the widget refresh
                                    // requested only when at least one widget instance is placed.
                                    if(isWidgetActive()) {
                                        changeLangContext = ctx;
                                        MeteoGaliciaWidget.updateAppWidget();
                                    }

									// Relabels the titles and the toolbar right away with the new
									// language's strings.
									coverData(ctx);

									mCallbacks.changeLang(true);
								}
							}).setPositiveButton(R.string.cancelar, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
			}
		});
		
		btnSyncro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					sincro = PreferencesUtils.getSincro();
					// A stored "manual" preselects index 1; any other value preselects index 0,
					// the automatic option.
					int checkedItem = sincro.equalsIgnoreCase("manual") ? 1 : 0;
					final String[] items = { getString(R.string.automatica), getString(R.string.manual) };
					new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
							
							tvSyncro.setText(items[selectedPosition]);
							// Index 1 stores "manual" and any other index stores "auto".
							String syncro = "auto";
							if (selectedPosition == 1)
								syncro = "manual";
							
							PreferencesUtils.saveSincro(syncro);
							// The change flag is saved after every pick, even when the same option
							// is chosen again.
							PreferencesUtils.saveSincroChange(true);
						}
					}).setPositiveButton(R.string.cancelar, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
					
				}
			}
		});
		
		setPaginaInicioListener();
		
		btnAcerca.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), AcercaDeActivity.class));
			}
		});
	}
	
    /**
     * Sets the language and sync labels from the stored values, the start-page label from the
     * saved PaxinaInicio, and every title from the given context. The two value labels go through
     * the fragment's own getString, while the titles, the start-page name and the toolbar title
     * come from the passed context.
     */
    private void coverData(Context context) {
		language = LocaleHelper.getLanguage(context);
		if (language.equalsIgnoreCase("es")) {
			tvLang.setText(getString(R.string.espanhol));
		} else {
			tvLang.setText(getString(R.string.galego));
		}
		
		sincro = PreferencesUtils.getSincro();
		if (sincro.equalsIgnoreCase("manual")) {
			tvSyncro.setText(getString(R.string.manual));
		} else {
			tvSyncro.setText(getString(R.string.automatica));
		}

		paxinaInicio = PreferencesUtils.getPaxinaInicio();
		tvPaxInicio.setText(context.getString(paxinaInicio.getName()));

		tvLangTitle.setText(context.getString(R.string.lingua));
		tvSyncroTitle.setText(context.getString(R.string.sincronizacion));
		tvPaxInicioTitle.setText(context.getString(R.string.paxina_inicio));
		tvAcerca.setText(context.getString(R.string.acerca_de));
		tvVersion.setText(context.getString(R.string.version_x, "4.3.0"));
		tvLegal.setText(context.getString(R.string.politica_privacidad));

		// The toolbar title belongs to the activity layout, so it is looked up through
		// getActivity(); this method therefore needs an attached activity.
		TextView toolbarTitle = getActivity().findViewById(R.id.toolbar_tv_title);
		toolbarTitle.setText(context.getString(R.string.configuracion));
		
		// The legal link's listener is set again on every call, replacing the previous one.
		llLegal.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the privacy page in a browser, passing the current language as the
				// request_locale parameter.
				Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.meteogalicia.gal/web/informacion/notaIndex.action?request_locale=" + LocaleHelper.getLanguage(getContext())));
				startActivity(browser);
			}
		});
	}
	
	/**
	 * Each click reloads the saved start page and the full list from Utils. The adapter marks the
	 * current entry, and its callback saves the new choice, updates the label and closes the
	 * dialog.
	 */
	private void setPaginaInicioListener() {
		btnPaxInicio.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					paxinaInicio = PreferencesUtils.getPaxinaInicio();
	
					items = Utils.getPaxinasInicio();
					adapter = new ConfiguracionPaxinasInicioAdapter(mContext, getActivity(), R.id.row_paxina_inicio_tv, items, paxinaInicio,
							new ConfiguracionPaxinasInicioAdapter.PaxInicioListener() {
		
								@Override
								public void setItemSelected(PaxinaInicio paxinaInicio) {
									ConfiguracionFragment.this.paxinaInicio = paxinaInicio;
									PreferencesUtils.savePaxinaInicio(ConfiguracionFragment.this.paxinaInicio);
									tvPaxInicio.setText(mContext.getString(ConfiguracionFragment.this.paxinaInicio.getName()));
									if (alertDialog != null) {
										alertDialog.dismiss();
									}
								}
							});
		
					// The dialog's own item-click handler only closes the dialog; saving the
					// choice happens in the adapter's PaxInicioListener.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme).setAdapter(adapter,
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).setPositiveButton(R.string.cancelar, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					// The dialog is created before it is shown so the instance can be kept in
					// alertDialog for the adapter callback.
					alertDialog = builder.create();
					alertDialog.show();
				}
			}
		});
	}

	/**
	 * True when AppWidgetManager reports at least one placed MeteoGaliciaWidget; a null or empty
	 * id array gives false.
	 */
	private boolean isWidgetActive(){
        AppWidgetManager appWidgetManager = AppWidgetManager
                .getInstance(MeteoGaliciaApplication.getAppContext());
        ComponentName componentName = new ComponentName(
                MeteoGaliciaApplication.getAppContext(), MeteoGaliciaWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);

        return appWidgetIds != null && appWidgetIds.length > 0;
    }

    /**
     * Returns the static context set by the last language change made while a widget was placed,
     * or null if there has been none; it stays available after this fragment is destroyed.
     */
    public static Context getChangeLanguageContext(){
        return changeLangContext;
    }
}
