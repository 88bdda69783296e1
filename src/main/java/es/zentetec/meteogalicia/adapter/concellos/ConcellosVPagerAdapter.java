/*
 * Pages through favourite concellos, creating one ConcellosFavFragment for each entry of
 * concelloCodes and passing it the shared listener and search menu item. setPrimaryItem records
 * the fragment currently shown, so callers can reach it through getmCurrentFragment.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.zentetec.meteogalicia.fragments.concellos.ConcellosFavFragment;
import es.zentetec.meteogalicia.model.Concello;

import java.util.List;

/**
 * Adaptador do Viewpager para paxinar entre os concellos agregados como
 * favoritos
 */
public class ConcellosVPagerAdapter extends FragmentStatePagerAdapter {

    private ViewPager pager;
    /**
     * Updated on each setPrimaryItem call; it stays null until the pager first sets a primary
     * page.
     */
    ConcellosFavFragment mCurrentFragment;
    ConcellosFavFragment.ConcellosMainListener concellosMainListener;
    private MenuItem menuSearch;
    private MenuItem menuFav;
    private List<Concello> concelloCodes;


    public ConcellosVPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ConcellosVPagerAdapter(FragmentManager fm, ViewPager pager,
                                  MenuItem menuItemSearch, ConcellosFavFragment.ConcellosMainListener concellosMainListener, List<Concello> codigos) {
        super(fm);
        this.pager = pager;
        this.concellosMainListener = concellosMainListener;
        this.menuSearch = menuItemSearch;
        this.concelloCodes = codigos;
    }

    @Override
    public int getCount() {
        return concelloCodes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built for each request; the state pager adapter decides when to call
        // this and keeps the saved state of its pages.
        Fragment f = new ConcellosFavFragment(concellosMainListener, menuSearch, concelloCodes.get(position));
        return f;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (mCurrentFragment != object) {
            mCurrentFragment = ((ConcellosFavFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public ConcellosFavFragment getmCurrentFragment() {
        return mCurrentFragment;
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so edits
     * to the shared list show up even though fragments are not matched by position.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
