/*
 * Shows a full-screen dialog that loads the radar PDF for the app's current language inside a
 * WebView. The hosting activity must implement IComunicateFragments. onAttach stores it, and
 * onActivityCreated finds the views, asks the host to show its loading animation and starts the
 * load. The WebViewClient asks the host to hide that animation when the page finishes, and a load
 * error reveals the error layout. The close button dismisses the dialog, and onDetach hides the
 * animation and drops the host reference.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.util.LocaleHelper;
import es.zentetec.meteogalicia.util.Utils;

/**
 * Funcionalidade de la vista Detalle radar
 */
public class DialogPdfFragment                  extends DialogFragment {

    //region -  Atributos -
    private IComunicateFragments mCallbacks;

    // Otros datos
    private WebView wvPdf;
    private ImageButton ibCerrar;
    // Error
    private LinearLayout contentError;
    private TextView tvError;
    //endregion

    //region -  Constructores -
    public DialogPdfFragment() {
        // Empty constructor required
    }
    //endregion

    //region -  Ciclo de vida -
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because a DialogFragment applies it when it builds its
        // dialog later on; STYLE_NO_TITLE removes the dialog's title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_pdf, container, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be found first: showLoading below already uses contentError, and the
        // WebViewClient callbacks use tvError and contentError.
        injectViews();

        String lang = LocaleHelper.getLanguage(MeteoGaliciaApplication.getAppContext());

        showLoading();

        // The file name ends in the language code returned by LocaleHelper, so each app language
        // loads its own PDF.
        String pdf = "https://www.weather-office.example/docs/observation/radar/radar_" + lang + ".pdf";
        wvPdf.getSettings().setJavaScriptEnabled(true);
        wvPdf.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Null check because the page can finish after onDetach has already cleared
                // mCallbacks.
                if (mCallbacks != null) {
                    mCallbacks.hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only the error text and its layout change here; this callback leaves the host's
                // loading animation alone.
                tvError.setText(R.string.error_conexion);
                contentError.setVisibility(View.VISIBLE);
            }
        });
        // WebView has no PDF renderer of its own, so the PDF address is passed as the url
        // parameter of an embedded online viewer page that draws it.
        wvPdf.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdf);

        // The analytics screen name is recorded only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
            mFirebaseAnalytics.setCurrentScreen(getActivity(), "PDF Radar", null);
        }

        ibCerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogPdfFragment.this.dismiss();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();

        // Esto es para que ocupe toda o ancho da ventana
        @SuppressWarnings("deprecation")
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        Utils.convertPixelsToDp(size.x, getActivity());
        Utils.convertPixelsToDp(size.y, getActivity());

        Dialog dialog = getDialog();
        // Set after super.onStart() has shown the dialog, so the window exists and its size from
        // the style is replaced by the full width and height of the screen.
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
    //endregion

    //region -  Metodos -
    private void injectViews() {
        // Uses getView(), so this runs only after onCreateView has returned the inflated layout.
        // The error text is looked up inside the error container rather than in the whole view.
        ibCerrar = (ImageButton) getView().findViewById(R.id.fragment_dialog_pdf_ib_cerrar);
        wvPdf = (WebView) getView().findViewById(R.id.fragment_dialog_pdf_wv);
        contentError = (LinearLayout)getView().findViewById(R.id.fragment_dialog_pdf_content_error);
        tvError = (TextView) contentError.findViewById(R.id.view_error_tv_error);
    }

    private void showLoading(){
        // Ocultamos o layout do erro
        contentError.setVisibility(View.GONE);
        // Mostramos a animación de carga
        mCallbacks.showLoading();
    }

    //endregion

    //region -  Eventos -
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement IComunicateFragments fails here at attach time rather
            // than later, when a callback is first used.
            mCallbacks = (IComunicateFragments) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach() {
        MeteoGaliciaApplication.getInstance().cancelPendingRequests("CALIDADES_SERVICES_TAG");

        super.onDetach();
        // Closed before the page finished: the loading animation is not left on the screen below.
        mCallbacks.hideLoading();
        // Cleared after the final hideLoading call; the WebView callbacks check for null because
        // they can still arrive after this point.
        mCallbacks = null;
    }
    //endregion
}
