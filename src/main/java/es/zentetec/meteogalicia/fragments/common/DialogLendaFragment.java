/*
 * Full-screen legend dialog with nine ExpandableHeightGridView grids and a close button. onCreate
 * picks a title-less style based on R.style.CustomDialog, and onCreateView inflates the layout.
 * onActivityCreated then finds the views through injectViews, gives each grid a LendaGridAdapter
 * over its own list from Utils, calls setExpanded(true) on each, logs the screen in Firebase
 * Analytics and attaches the close listener. onStart stretches the dialog window to fill the
 * parent in both directions.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.lenda.LendaGridAdapter;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.view.ExpandableHeightGridView;

public class DialogLendaFragment extends DialogFragment {

	/**
	 * Each grid field stays null until injectViews runs from onActivityCreated.
	 */
	private ExpandableHeightGridView gvEstadoCeo;
	private ExpandableHeightGridView gvChoiva;
	private ExpandableHeightGridView gvTemperaturas;
	private ExpandableHeightGridView gvDirecionVento;
	private ExpandableHeightGridView gvIntensidadeVento;
	private ExpandableHeightGridView gvAxitacionMar;
	private ExpandableHeightGridView gvEstadoMar;
	private ExpandableHeightGridView gvMarFondo;
	private ExpandableHeightGridView gvVisibilidade;

	/**
	 * Close button; its listener dismisses the dialog.
	 */
	private ImageButton ibCerrar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, before the dialog is built, so the style and the title-less mode apply
		// to it.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_lenda, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must run before the adapters are attached below, because it fills the grid fields; it
		// relies on getView(), which is set once onCreateView has returned.
		injectViews();
		
		// Each grid gets its own adapter over a separate list from Utils, and setExpanded(true) is
		// called on each grid after its adapter is set.
		gvEstadoCeo.setAdapter(new LendaGridAdapter(Utils.getLendaEstadoCeo()));
		gvEstadoCeo.setExpanded(true);
		
		gvChoiva.setAdapter(new LendaGridAdapter(Utils.getLendaChoiva()));
		gvChoiva.setExpanded(true);
		
		gvTemperaturas.setAdapter(new LendaGridAdapter(Utils.getLendaTemperatura()));
		gvTemperaturas.setExpanded(true);
		
		gvDirecionVento.setAdapter(new LendaGridAdapter(Utils.getLendaDirecionVento()));
		gvDirecionVento.setExpanded(true);
		
		gvIntensidadeVento.setAdapter(new LendaGridAdapter(Utils.getLendaIntensidadeVento()));
		gvIntensidadeVento.setExpanded(true);
		
		gvAxitacionMar.setAdapter(new LendaGridAdapter(Utils.getLendaAxitacionMar()));
		gvAxitacionMar.setExpanded(true);
		
		gvEstadoMar.setAdapter(new LendaGridAdapter(Utils.getLendaEstadoMar()));
		gvEstadoMar.setExpanded(true);
		
		gvMarFondo.setAdapter(new LendaGridAdapter(Utils.getLendaMarFondo()));
		gvMarFondo.setExpanded(true);
		
		gvVisibilidade.setAdapter(new LendaGridAdapter(Utils.getLendaVisibilidade()));
		gvVisibilidade.setExpanded(true);

		// Track Lenda Fragment view in Firebase
		FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		mFirebaseAnalytics.setCurrentScreen(getActivity(), "Lenda", null);

		ibCerrar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss closes this dialog fragment.
				dismiss();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		Utils.convertPixelsToDp(size.x, getActivity());
		Utils.convertPixelsToDp(size.y, getActivity());

		// getDialog() can be null when there is no dialog window to size, and the layout call is
		// then skipped. Otherwise the window is set to MATCH_PARENT in both directions, which
		// makes the dialog full screen.
		Dialog dialog = getDialog();
		if (dialog != null) {
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
		}
	}
	
	/**
	 * Looks up each grid and the close button under getView() and casts them to their types;
	 * calling it before the view exists would throw a NullPointerException.
	 */
	private void injectViews() {
		gvEstadoCeo = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_estado_ceo);
		gvChoiva = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_choiva);
		gvTemperaturas = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_temperaturas);
		gvDirecionVento = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_direcion_vento);
		gvIntensidadeVento = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_intensidade_vento);
		gvAxitacionMar = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_axitacion_mar);
		gvEstadoMar = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_estado_mar);
		gvMarFondo = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_mar_fondo);
		gvVisibilidade = (ExpandableHeightGridView) getView().findViewById(R.id.fragment_dialog_lenda_gv_visibilidade);

		ibCerrar = (ImageButton) getView().findViewById(R.id.fragment_dialog_lenda_ib_cerrar);
	}
}
