/*
 * Feeds an adapter view with one card per prepared alert image. getView inflates
 * item_gallery_alertas, sizes the image and its loading overlay to dimensions from UtilUI, starts
 * a spinner, and lets Picasso fill the image, with its callbacks stopping the spinner. Below the
 * image, a five-column grid lists the warnings built by getImageWarningList from the entry's map
 * of alert number to level. When that list is empty, a veil image is shown instead.
 * setAlertasPreparadas swaps the data and refreshes the view.
 */
package es.zentetec.meteogalicia.adapter.alertas;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.WarningImageAdapter;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;
import es.zentetec.meteogalicia.model.alertas.ImageWarning;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PredicionAlertasGalleryAdapter extends BaseAdapter {

    private List<AlertaImagenObject> alertasPreparadas;
    private Activity activity;

    /**
     * Shared by all instances and reassigned by each constructor, always from the application
     * context.
     */
    private static LayoutInflater inflater = null;

    public PredicionAlertasGalleryAdapter(List<AlertaImagenObject> alertasPreparadas, Activity activity) {
        this.alertasPreparadas = alertasPreparadas;
        this.activity = activity;
        inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return alertasPreparadas.size();
    }

    @Override
    public AlertaImagenObject getItem(int position) {
        return alertasPreparadas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the entries
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = inflater.inflate(R.layout.item_gallery_alertas, null);

        // Declared final so the Picasso callback, which runs after this method returns, can reach
        // this card's views.
        final ViewHolder holder = new ViewHolder();

        holder.txtDate = vi.findViewById(R.id.item_gallery_alertas_tv);
        holder.ivAlertas = vi.findViewById(R.id.item_gallery_alertas_iv);
        holder.llLoading = vi.findViewById(R.id.item_gallery_alertas_iv_loading);
        // The spinner is taken as the first child of the loading layout, so that layout must keep
        // it at index 0.
        holder.ivLoading = (ImageView) holder.llLoading.getChildAt(0);
        holder.rvImages = vi.findViewById(R.id.item_gallery_alertas_rv);
        holder.ivVelo = vi.findViewById(R.id.item_gallery_alertas_iv_velo);

        vi.setTag(holder);

        AlertaImagenObject alertaImagen = alertasPreparadas.get(position);

        // Loaded with the activity context and started before the image request, so it runs until
        // one of the callbacks clears it.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loading_meteo);
        holder.ivLoading.startAnimation(anim);

        // The overlay and the image get the same width and height, so the overlay covers exactly
        // the area the image will fill.
        holder.llLoading.setLayoutParams(new RelativeLayout.LayoutParams(UtilUI.getAlertaImageWidth(activity), UtilUI.getAlertaImageHeight(activity)));

        holder.ivAlertas.setLayoutParams(new RelativeLayout.LayoutParams(UtilUI.getAlertaImageWidth(activity), UtilUI.getAlertaImageHeight(activity)));

        // Picasso loads the image asynchronously. The spinner is hidden and its animation stopped
        // once the load succeeds or fails.
        Picasso.get()
                .load(alertaImagen.getImaxen())
                .into(holder.ivAlertas, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.llLoading.setVisibility(View.GONE);
                        holder.ivLoading.setVisibility(View.GONE);
                        holder.ivLoading.clearAnimation();
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.llLoading.setVisibility(View.GONE);
                        holder.ivLoading.setVisibility(View.GONE);
                        holder.ivLoading.clearAnimation();
                    }
                });

        // A null map yields an empty list, which makes the veil visible below.
        List<ImageWarning> imgWarnings = getImageWarningList(alertaImagen.getMapTiposAlertasLevel());

        WarningImageAdapter adapter = new WarningImageAdapter(imgWarnings);
        holder.rvImages.setHasFixedSize(false);
        // Five columns: for example, seven warnings fill one full row and two cells of a second.
        GridLayoutManager layoutManager = new GridLayoutManager(MeteoGaliciaApplication.getAppContext(), 5);
        holder.rvImages.setLayoutManager(layoutManager);
        holder.rvImages.setAdapter(adapter);

        // The veil appears only when there are no warnings for this image; otherwise the grid
        // shows them.
        if (imgWarnings.size() == 0)
            holder.ivVelo.setVisibility(View.VISIBLE);
        else
            holder.ivVelo.setVisibility(View.GONE);

        return vi;
    }

    /**
     * Builds one ImageWarning per map entry, with the key as the alert number and the value as the
     * intensity, in the map's iteration order. A null map gives an empty list instead of failing.
     */
    private List<ImageWarning> getImageWarningList(Map<Integer, Integer> mapLevelAlerts) {
        List<ImageWarning> imageWarnings = new ArrayList<>();
        if (mapLevelAlerts != null) {
            for (Map.Entry<Integer, Integer> entry : mapLevelAlerts.entrySet()) {
                int alertNumber = entry.getKey();
                int level = entry.getValue();
                ImageWarning imageWarning = new ImageWarning();
                imageWarning.setAlertNumber(alertNumber);
                imageWarning.setIntensity(level);
                imageWarnings.add(imageWarning);
            }
        }
        return imageWarnings;
    }

    public List<AlertaImagenObject> getAlertasPreparadas() {
        return alertasPreparadas;
    }

    /**
     * notifyDataSetChanged makes the adapter view ask for its cards again from the new list.
     */
    public void setAlertasPreparadas(List<AlertaImagenObject> alertasPreparadas) {
        this.alertasPreparadas = alertasPreparadas;
        notifyDataSetChanged();
    }

    /**
     * Holds one card's views and is stored as that card's tag.
     */
    static class ViewHolder {
        TextView txtDate;
        ImageView ivAlertas;
        ImageView ivLoading;
        LinearLayout llLoading;
        RecyclerView rvImages;
        ImageView ivVelo;
    }
}
