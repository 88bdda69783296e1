/*
 * Shows a full-screen dialog table built from a Raios model: newInstance stores a JSON string and
 * a short date text as fragment arguments, onCreate parses the JSON with Gson, and onCreateView
 * inflates the layout. onActivityCreated then binds the views and fills them, so injectViews must
 * run before coverData, which writes through the fields it sets. The twelve paired
 * txtMais/txtMenos rows are filled by list index from the model, and onStart stretches the dialog
 * window to the whole screen.
 */
package es.zentetec.meteogalicia.fragments.raios;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.observacion.raios.Raios;
import es.zentetec.meteogalicia.util.Utils;

public class DialogRaiosFragment extends DialogFragment {

    /**
     * Bundle keys under which newInstance stores the arguments and onCreate reads them back; both
     * places must use the same constants.
     */
    private static final String PARAM_RAIOS = "PARAM_RAIOS";
    private static final String PARAM_FECHA = "PARAM_FECHA";

    // Botons //
    private ImageButton ibCerrar;

    private TextView txtData;
    private TextView txtRaiosTotais;
    private TextView txtRaiosGalicia;
    /**
     * The txtMaisN and txtMenosN fields form twelve rows, 0 to 11; coverData writes row N from
     * index N of the model's lists.
     */
    private TextView txtMais0;
    private TextView txtMais1;
    private TextView txtMais2;
    private TextView txtMais3;
    private TextView txtMais4;
    private TextView txtMais5;
    private TextView txtMais6;
    private TextView txtMais7;
    private TextView txtMais8;
    private TextView txtMais9;
    private TextView txtMais10;
    private TextView txtMais11;
    private TextView txtMenos0;
    private TextView txtMenos1;
    private TextView txtMenos2;
    private TextView txtMenos3;
    private TextView txtMenos4;
    private TextView txtMenos5;
    private TextView txtMenos6;
    private TextView txtMenos7;
    private TextView txtMenos8;
    private TextView txtMenos9;
    private TextView txtMenos10;
    private TextView txtMenos11;

    /**
     * mRaios keeps the raw JSON string, and raios is its parsed form; raios stays null when there
     * are no arguments or the JSON is null.
     */
    private String mRaios;
    private String mFecha;
    private Raios raios;


    /**
     * Arguments go into a Bundle rather than fields because the framework restores arguments when
     * it recreates the fragment. Without them onCreate skips parsing and the table is never
     * filled.
     */
    public static DialogRaiosFragment newInstance(String raios, String fecha) {
        DialogRaiosFragment fragment = new DialogRaiosFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_RAIOS, raios);
        args.putString(PARAM_FECHA, fecha);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; all data
     * arrives through the arguments instead.
     */
    public DialogRaiosFragment() {

    }

    /* LIFECYCLE */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is built, or it has no effect on the
        // window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);

        if(getArguments() != null) {
            // Missing keys give null, not an empty string, so coverData's null checks can tell
            // them apart.
            mRaios = getArguments().getString(PARAM_RAIOS, null);
            mFecha = getArguments().getString(PARAM_FECHA, null);
            // Gson returns null for a null string, which leaves raios null; malformed JSON makes
            // Gson throw instead.
            raios = new Gson().fromJson(mRaios, Raios.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its own
        // window.
        return inflater.inflate(R.layout.fragment_dialog_raios, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        injectViews();
        coverData();

        if(getActivity() != null) {
            // Reports this dialog to Firebase Analytics under a fixed screen name.
            FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "Raios tabla", null);
        }

        // The close button just dismisses the dialog, with no result sent back.
        ibCerrar.setOnClickListener(view -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();

        if(getActivity() != null) {
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            Dialog dialog = getDialog();
            // The window is resized in onStart because the dialog and its window exist by then.
            // MATCH_PARENT both ways overrides the theme's default dialog size.
            if (dialog != null && dialog.getWindow() != null)
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Fills the table only when raios parsed; otherwise every view keeps the text from the layout.
     * The date row is skipped on its own when mFecha is null.
     */
    private void coverData() {
        if(raios != null) {
            if(mFecha != null) {
                // Utils turns the short date text from the arguments into the long form shown in
                // the header.
                txtData.setText(Utils.obtenerFechaLargaByShortText(mFecha));
            }

            // Datos totales de raios //
            txtRaiosTotais.setText(raios.getRaiosTotal() + "");
            // Concatenating with an empty string turns the value into text, so setText never gets
            // a number, which TextView would read as a string resource id.
            txtRaiosGalicia.setText(raios.getRaiosGalicia() + "");

            // Datos historico raios //
            for(int i = 0; i < raios.getIntervaloValido().size(); i++) {
                // No hai datos //
                if (raios.getIntervaloValido().get(i) == 0) {
                    // A zero at index i in getIntervaloValido marks the row as having no data, so
                    // both columns of row i show a dash. Indices above 11 reach the default branch
                    // and are ignored. If the list has fewer than twelve entries, the later rows
                    // keep their layout text.
                    switch (i) {
                        case 0:
                            txtMais0.setText("-");
                            txtMenos0.setText("-");
                            break;
                        case 1:
                            txtMais1.setText("-");
                            txtMenos1.setText("-");
                            break;
                        case 2:
                            txtMais2.setText("-");
                            txtMenos2.setText("-");
                            break;
                        case 3:
                            txtMais3.setText("-");
                            txtMenos3.setText("-");
                            break;
                        case 4:
                            txtMais4.setText("-");
                            txtMenos4.setText("-");
                            break;
                        case 5:
                            txtMais5.setText("-");
                            txtMenos5.setText("-");
                            break;
                        case 6:
                            txtMais6.setText("-");
                            txtMenos6.setText("-");
                            break;
                        case 7:
                            txtMais7.setText("-");
                            txtMenos7.setText("-");
                            break;
                        case 8:
                            txtMais8.setText("-");
                            txtMenos8.setText("-");
                            break;
                        case 9:
                            txtMais9.setText("-");
                            txtMenos9.setText("-");
                            break;
                        case 10:
                            txtMais10.setText("-");
                            txtMenos10.setText("-");
                            break;
                        case 11:
                            txtMais11.setText("-");
                            txtMenos11.setText("-");
                            break;
                        default:
                            break;
                    }
                }
                else {
                    // For a nonzero interval entry, row i shows index i of the positive and
                    // negative history lists. For example, intervals [1, 0] with positives [5, 9]
                    // and negatives [2, 4] give row 0 "5"/"2" and row 1 "-"/"-". Both history
                    // lists must be at least as long as the interval list at every nonzero index,
                    // or get(i) throws.
                    switch (i) {
                        case 0:
                            txtMais0.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos0.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 1:
                            txtMais1.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos1.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 2:
                            txtMais2.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos2.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 3:
                            txtMais3.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos3.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 4:
                            txtMais4.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos4.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 5:
                            txtMais5.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos5.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 6:
                            txtMais6.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos6.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 7:
                            txtMais7.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos7.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 8:
                            txtMais8.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos8.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 9:
                            txtMais9.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos9.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 10:
                            txtMais10.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos10.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        case 11:
                            txtMais11.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoPos().get(i)));
                            txtMenos11.setText(""+ String.valueOf(raios.getArrayRaiosHistoricoNeg().get(i)));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /* INJECT VIEWS */

    private void injectViews() {
        // Every lookup uses the inflated layout, so this must run after onCreateView. An id
        // missing from the layout leaves its field null, and coverData would then fail on it.
        ibCerrar = getView().findViewById(R.id.fragment_dialog_raios_ib_cerrar);

        txtData = getView().findViewById(R.id.fragment_dialog_raios_tv_fecha);
        txtRaiosTotais = getView().findViewById(R.id.fragment_dialog_raios_tv_raios_totais);
        txtRaiosGalicia = getView().findViewById(R.id.fragment_dialog_raios_tv_raios_galicia);
        // Each layout id fN_mais or fN_menos maps to field txtMaisN or txtMenosN, and this pairing
        // fixes which model index lands in which row.
        txtMais0 = getView().findViewById(R.id.fragment_dialog_raios_tv_f0_mais);
        txtMais1 = getView().findViewById(R.id.fragment_dialog_raios_tv_f1_mais);
        txtMais2 = getView().findViewById(R.id.fragment_dialog_raios_tv_f2_mais);
        txtMais3 = getView().findViewById(R.id.fragment_dialog_raios_tv_f3_mais);
        txtMais4 = getView().findViewById(R.id.fragment_dialog_raios_tv_f4_mais);
        txtMais5 = getView().findViewById(R.id.fragment_dialog_raios_tv_f5_mais);
        txtMais6 = getView().findViewById(R.id.fragment_dialog_raios_tv_f6_mais);
        txtMais7 = getView().findViewById(R.id.fragment_dialog_raios_tv_f7_mais);
        txtMais8 = getView().findViewById(R.id.fragment_dialog_raios_tv_f8_mais);
        txtMais9 = getView().findViewById(R.id.fragment_dialog_raios_tv_f9_mais);
        txtMais10 = getView().findViewById(R.id.fragment_dialog_raios_tv_f10_mais);
        txtMais11 = getView().findViewById(R.id.fragment_dialog_raios_tv_f11_mais);
        txtMenos0 = getView().findViewById(R.id.fragment_dialog_raios_tv_f0_menos);
        txtMenos1 = getView().findViewById(R.id.fragment_dialog_raios_tv_f1_menos);
        txtMenos2 = getView().findViewById(R.id.fragment_dialog_raios_tv_f2_menos);
        txtMenos3 = getView().findViewById(R.id.fragment_dialog_raios_tv_f3_menos);
        txtMenos4 = getView().findViewById(R.id.fragment_dialog_raios_tv_f4_menos);
        txtMenos5 = getView().findViewById(R.id.fragment_dialog_raios_tv_f5_menos);
        txtMenos6 = getView().findViewById(R.id.fragment_dialog_raios_tv_f6_menos);
        txtMenos7 = getView().findViewById(R.id.fragment_dialog_raios_tv_f7_menos);
        txtMenos8 = getView().findViewById(R.id.fragment_dialog_raios_tv_f8_menos);
        txtMenos9 = getView().findViewById(R.id.fragment_dialog_raios_tv_f9_menos);
        txtMenos10 = getView().findViewById(R.id.fragment_dialog_raios_tv_f10_menos);
        txtMenos11 = getView().findViewById(R.id.fragment_dialog_raios_tv_f11_menos);
    }

}
