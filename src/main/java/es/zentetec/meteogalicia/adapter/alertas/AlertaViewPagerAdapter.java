/*
 * Supplies pager pages for a list of alert image objects, creating one PagerAlertaFragment per
 * entry on demand. getItem hands each fragment its entry as a Gson JSON string, together with the
 * shared ViewPager, the tab strip and its own page index. setPrimaryItem records whichever
 * fragment the pager currently shows, so callers can reach it through getmCurrentFragment.
 */
package es.zentetec.meteogalicia.adapter.alertas;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.google.gson.Gson;

import es.zentetec.meteogalicia.fragments.alertas.PagerAlertaFragment;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;

import java.util.List;

public class AlertaViewPagerAdapter extends FragmentStatePagerAdapter {

    private ViewPager viewPager;
    private NavigationTabStrip navigationTabStrip;

    PagerAlertaFragment mCurrentFragment;

    private List<AlertaImagenObject> alertaImagenObjectList;

    /**
     * Leaves the list, pager and tab strip null, so setAlertaImagenObjectList must run before the
     * pager asks for the count, or getCount has no list to measure.
     */
    public AlertaViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public AlertaViewPagerAdapter(FragmentManager fm, ViewPager viewPager, List<AlertaImagenObject> alertaImagenObjectList, NavigationTabStrip navigationTabStrip) {
        super(fm);
        this.alertaImagenObjectList = alertaImagenObjectList;
        this.viewPager = viewPager;
        this.navigationTabStrip = navigationTabStrip;
    }

    @Override
    public Fragment getItem(int position) {
        Gson gson = new Gson();
        // The entry reaches the fragment as JSON text built by Gson, not as a reference to the
        // list element.
        PagerAlertaFragment pagerAlertaFragment = PagerAlertaFragment.newInstance(gson.toJson(alertaImagenObjectList.get(position)));
        pagerAlertaFragment.setPager(viewPager);
        pagerAlertaFragment.setNavigationTabStrip(navigationTabStrip);
        pagerAlertaFragment.setPosition(position);
        return pagerAlertaFragment;
    }

    @Override
    public int getCount() {
        return alertaImagenObjectList.size();
    }

    /**
     * Only replaces the list reference; the pager is not told to refresh here.
     */
    public void setAlertaImagenObjectList(List<AlertaImagenObject> alertaImagenObjectList) {
        this.alertaImagenObjectList = alertaImagenObjectList;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // cast the object
        if (mCurrentFragment != object) {
            // The cast holds because getItem only ever creates PagerAlertaFragment pages.
            mCurrentFragment = (PagerAlertaFragment) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Get the current fragment
     */
    public PagerAlertaFragment getmCurrentFragment() {
        return mCurrentFragment;
    }
}
