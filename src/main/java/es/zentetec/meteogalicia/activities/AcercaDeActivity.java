/*
 * Shows an about screen with the app name and installed version, a button that opens the app's
 * store listing, and a toolbar back icon.
 */
package es.zentetec.meteogalicia.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

public class AcercaDeActivity extends BaseActivity {

    private TextView txtVersion;
    private AppCompatButton btnValora;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen as the application's current activity before the layout is
        // inflated.
        MeteoGaliciaApplication.getInstance().setCurrentActivity(this);
        setContentView(R.layout.activity_acerca_de);
        Toolbar mToolbar = findViewById(R.id.actionBar);
        setSupportActionBar(mToolbar);

        txtVersion = findViewById(R.id.txt_version);
        btnValora = findViewById(R.id.activity_acerca_de_btn_valora);
        ivBack = findViewById(R.id.toolbar_iv_back);

        PackageManager manager = getPackageManager();
        PackageInfo info = null;

        // The lookup is for this app's own package. If it fails, the stack trace is printed and
        // the version text keeps whatever the layout gives it.
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            txtVersion.setText(getText(R.string.app_name) + " V. " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The store page opens through a plain ACTION_VIEW intent, so any installed app that
        // handles such links can open it.
        btnValora.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=es.zentetec.meteogalicia"))));

        // The toolbar back icon behaves like the system back key.
        ivBack.setOnClickListener(v -> onBackPressed());

    }
}
