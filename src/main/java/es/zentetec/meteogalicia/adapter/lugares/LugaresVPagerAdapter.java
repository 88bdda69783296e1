/*
 * Supplies a ViewPager with one LugaresFavFragment per Lugar, each built on demand from its list
 * position. getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged makes the
 * pager drop and recreate its fragments. setPrimaryItem stores the page being shown in a static
 * field and keeps a reference to the current fragment, which callers read through getPosition and
 * getmCurrentFragment.
 */
package es.zentetec.meteogalicia.adapter.lugares;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import es.zentetec.meteogalicia.fragments.lugares.LugaresFavFragment;
import es.zentetec.meteogalicia.model.Lugar;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link FragmentStatePagerAdapter} que crea un {@link LugaresFavFragment} por cada lugar para amosalos en swipe
 */
public class LugaresVPagerAdapter extends FragmentStatePagerAdapter {

    private List<Lugar> lugares;
    boolean fromFavs;
    boolean fromMaps;
    int id;
    double lat;
    double lng;
    /**
     * Static, so it is shared by every instance and holds the last primary page set by any of
     * them.
     */
    private static int position;
    private ViewPager pager;
    private LugaresFavFragment mCurrentFragment;
    private String street;

    public LugaresVPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public LugaresVPagerAdapter(FragmentManager fm, ViewPager viewPager, List<Lugar> listaLugares){
        super(fm);
        this.lugares = listaLugares;
        this.pager = viewPager;
    }

    public LugaresVPagerAdapter(FragmentManager fm, ViewPager viewPager, ArrayList<Lugar> lugares, boolean fromFavs, int id, boolean fromMaps, double lat, double lng, String streetName){
        super(fm);
        this.lugares = lugares;
        this.pager = viewPager;
        this.fromFavs = fromFavs;
        this.id = id;
        this.lat = lat;
        this.lng = lng;
        this.fromMaps = fromMaps;
        this.street = streetName;
    }

    public LugaresVPagerAdapter(FragmentManager fm, ViewPager viewPager, ArrayList<Lugar> lugares, boolean fromFavs, int id, boolean fromMaps){
        super(fm);
        this.lugares = lugares;
        this.pager = viewPager;
        this.fromFavs = fromFavs;
        this.fromMaps = fromMaps;
        this.id = id;
    }

    @Override
    public Fragment getItem(int position) {
        // Each fragment receives only the Lugar at that position.
        return LugaresFavFragment.newInstance(lugares.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
    @Override
    public int getCount() {
        return lugares.size();
    }

    public static int getPosition(){ return position; }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Called by the pager whenever the primary page changes. The position is recorded before
        // super runs.
        LugaresVPagerAdapter.position = position;
        if(mCurrentFragment != object){
            // The cast holds because getItem only creates LugaresFavFragment pages.
            mCurrentFragment = ((LugaresFavFragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }

    public LugaresFavFragment getmCurrentFragment(){
        return mCurrentFragment;
    }
}
