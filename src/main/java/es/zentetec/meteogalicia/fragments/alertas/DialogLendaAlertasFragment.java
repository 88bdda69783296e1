/*
 * Full-screen dialog showing the alert legend: one grid of alert types and one of alert levels,
 * both filled from Utils data, with a button that dismisses the dialog.
 */
package es.zentetec.meteogalicia.fragments.alertas;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.lenda.LendaAlertasGridAdapter;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.view.ExpandableHeightGridView;

public class DialogLendaAlertasFragment extends DialogFragment {

    private View mRootView;

    private ExpandableHeightGridView gvTiposAlertas;
    private ExpandableHeightGridView gvNiveisAlertas;
    private ImageButton ibCerrar;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the title bar; the dialog's appearance comes from the CustomDialog style.
        setStyle(android.app.DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dialog_lenda_alertas, container, false);

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up in mRootView, which is set in onCreateView, so this must run
        // after it.
        injectViews();

        // Both grids use the same adapter class with different data; the boolean is false for the
        // type grid and true for the level grid, and both grids are set expanded.
        LendaAlertasGridAdapter tiposAlertasAdapt = new LendaAlertasGridAdapter(Utils.getLendaTiposAlertas(), false);
        gvTiposAlertas.setAdapter(tiposAlertasAdapt);
        gvTiposAlertas.setExpanded(true);

        LendaAlertasGridAdapter niveisAlertasAdapt = new LendaAlertasGridAdapter(Utils.getLendaNiveisAlertas(), true);
        gvNiveisAlertas.setAdapter(niveisAlertasAdapt);
        gvNiveisAlertas.setExpanded(true);

        ibCerrar.setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    public void onStart() {
        // The size is applied after super.onStart, once the dialog window exists, so the window
        // fills the screen instead of wrapping its content.
        super.onStart();

        Display display = getActivity().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);
        Utils.convertPixelsToDp(size.x, getActivity());
        Utils.convertPixelsToDp(size.y, getActivity());

        // safety check
        Dialog dialog = getDialog();
        // When the fragment shows no dialog, getDialog returns null and nothing is resized.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void injectViews() {
        gvTiposAlertas = (ExpandableHeightGridView) mRootView.findViewById(R.id.fragment_dialog_lenda_alertas_gv_tipos_alertas);
        gvNiveisAlertas = (ExpandableHeightGridView) mRootView.findViewById(R.id.fragment_dialog_lenda_alertas_gv_niveis_alertas);
        ibCerrar = (ImageButton) mRootView.findViewById(R.id.fragment_dialog_lenda_alertas_ib_cerrar);
    }
}
