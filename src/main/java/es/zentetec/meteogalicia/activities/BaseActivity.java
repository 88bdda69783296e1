/*
 * Base for the app's screens. It wraps the base context through LocaleHelper so resources follow
 * the chosen language. After creation it sets the title again from the activity's manifest label.
 */
package es.zentetec.meteogalicia.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import es.zentetec.meteogalicia.util.LocaleHelper;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context baseContext) {
        super.attachBaseContext(LocaleHelper.onAttach(baseContext));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetTitle();
    }

    /**
     * A label of zero leaves the current title unchanged. A failed lookup is ignored.
     */
    private void resetTitle() {
        try {
            int label = getPackageManager().getActivityInfo(getComponentName(),
                    PackageManager.GET_META_DATA).labelRes;
            if (label != 0) {
                setTitle(label);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

}
