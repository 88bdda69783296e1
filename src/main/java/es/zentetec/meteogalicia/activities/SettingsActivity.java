/*
 * Hosts the settings fragment and tells the screen that started it whether the language changed.
 * The fragment reports through changeLang. Leaving by the system back key or the toolbar icon
 * returns RESULT_OK if the last report was true and RESULT_CANCELED otherwise.
 */
package es.zentetec.meteogalicia.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.fragments.common.ConfiguracionFragment;

public class SettingsActivity extends BaseActivity implements ConfiguracionFragment.ISettingsComunicateFragments {

    private ImageView ivBack;
    /**
     * Set only through changeLang and read only when the screen closes.
     */
    boolean changeLang = false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        MeteoGaliciaApplication.getInstance().setCurrentActivity(this);
        setContentView(R.layout.activity_settings);
        // The fragment goes into the container before the toolbar is set up, and replace means
        // only one settings fragment sits there.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, new ConfiguracionFragment()).commit();
        Toolbar mToolbar =  findViewById(R.id.actionBar);
        setSupportActionBar(mToolbar);
        ivBack = findViewById(R.id.toolbar_iv_back);
        ivBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // MainActivity takes RESULT_OK as the sign to relaunch itself with the new language.
        if (changeLang) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void changeLang(boolean change) {
        changeLang = change;
    }

}
