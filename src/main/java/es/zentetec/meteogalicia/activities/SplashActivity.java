/*
 * Launcher screen that forwards straight to MainActivity and then finishes, so Back from
 * MainActivity does not return here.
 */
package es.zentetec.meteogalicia.activities;

import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher entry: opens MainActivity and closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
