/*
 * Callbacks a host activity gives its fragments to swap fragments, hand back or query the drawer
 * toggle, and show or hide a loading overlay.
 */
package es.zentetec.meteogalicia.activities;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface IComunicateFragments {

    void onChangeFragment(Fragment frag, boolean addToBackStack);

    void onChangeFragment(Fragment frag, View transitionView, String transitionName);

    void onRestoreDrawer(boolean restore);

    boolean onCheckDrawer();

    void showLoading();

    void hideLoading();


}
