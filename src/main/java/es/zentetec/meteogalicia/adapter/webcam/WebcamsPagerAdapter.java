/*
 * Supplies one WebCamFragment page per webcam for a ViewPager. Each page gets its webcam
 * serialized to JSON with Gson, its position, the pager itself and the whole webcam list, so a
 * page can work with the other cameras. FragmentStatePagerAdapter calls getItem only when a page
 * has to be created.
 */
package es.zentetec.meteogalicia.adapter.webcam;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import es.zentetec.meteogalicia.fragments.webcam.WebCamFragment;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;

import java.util.List;

public class WebcamsPagerAdapter extends FragmentStatePagerAdapter {

    private static LayoutInflater inflater = null;

    public WebcamsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    private List<WebCam> webCams;
    private ViewPager pager;

    public WebcamsPagerAdapter(FragmentManager fragmentManager, ViewPager pager, List<WebCam> webCams) {
        super(fragmentManager);
        this.webCams = webCams;
        this.pager = pager;
    }

    @Override
    public int getCount() {
        return webCams.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new Gson instance serializes just this position's webcam, so the fragment receives the
        // data as a JSON string plus its index.
        String webCamGson = new Gson().toJson(webCams.get(position));
        WebCamFragment webCamFragment = WebCamFragment.newInstance(webCamGson, position);
        webCamFragment.setPager(pager);
        // The same list instance held by the adapter is handed to every fragment.
        webCamFragment.setWebCams(webCams);
        return webCamFragment;
    }
}
