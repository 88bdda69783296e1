/*
 * Supplies views for a gallery of Galicia forecast images. Each item shows its date or period
 * label, an icon chosen by comparing that label with the localized morning and afternoon strings,
 * and an image that Picasso loads while a rotating indicator covers it. Every getView call
 * inflates a fresh view rather than reusing convertView. The inflater is static, so all instances
 * share it, and each constructor reassigns it from the application context.
 */
package es.zentetec.meteogalicia.adapter.galicia;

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

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.prediccion.galicia.PrediccionImageGalicia;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.List;

/**
 * The type Predicion general adapter.
 */
public class PredicionGeneralAdapter extends BaseAdapter {

    /**
     * Positions map directly to list indexes; getItemId returns the position itself.
     */
    private List<PrediccionImageGalicia> images;
    private Activity                     activity;
    /**
     * Static and shared: each new adapter overwrites it with an inflater from the application
     * context.
     */
    private static LayoutInflater        inflater = null;

    /**
     * Instantiates a new Predicion general adapter.
     *
     * @param images the images
     */
    public PredicionGeneralAdapter(List<PrediccionImageGalicia> images,
                                   Activity activity) {
        this.images = images;
        this.activity = activity;
        inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return images.size();
    }

    public PrediccionImageGalicia getItem(int position) {
        return images.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Inflates with a null parent and ignores convertView, so each call builds a new view and
        // holder. The layout params are set explicitly below because a parentless inflate gives
        // the views no parent params.
        View          view   = inflater.inflate(R.layout.item_gallery_general, null);
        final ViewHolder holder = new ViewHolder();

        holder.txtDate = (TextView) view.findViewById(R.id.item_gallery_general_tv);
        holder.ivGalicia = (ImageView) view.findViewById(R.id.item_gallery_general_iv);
        holder.llLoading = (LinearLayout) view.findViewById(R.id.item_gallery_general_iv_loading);
        holder.ivDay = (AppCompatImageView) view.findViewById(R.id.item_gallery_general_iv_day);
        // The spinner image is taken as the first child of the loading container.
        holder.ivLoading = (ImageView) holder.llLoading.getChildAt(0);

        view.setTag(holder);

        final PrediccionImageGalicia image = images.get(position);

        String txtDate = image.getDate();

        holder.txtDate.setText(txtDate);

        String manha = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.manha);
        String tarde = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.tarde);

        // A label equal to the morning string gets the morning icon and one equal to the afternoon
        // string gets the afternoon icon. Any other text falls through to the night icon.
        if (txtDate.equals(manha)) {
            holder.ivDay.setImageResource(R.drawable.ic_manha_galicia);

        } else if (txtDate.equals(tarde)) {
            holder.ivDay.setImageResource(R.drawable.ic_tarde_galicia);
        } else {
            holder.ivDay.setImageResource(R.drawable.ic_noite_galicia);
        }

        // The animation is loaded from the activity, while the strings above come from the
        // application context.
        Animation rotacion = AnimationUtils.loadAnimation(activity, R.anim.loading_meteo);
        holder.ivLoading.startAnimation(rotacion);

        // The loading overlay and the image get the same width and height from UtilUI, so the
        // overlay fills the image's space before the bitmap arrives.
        holder.llLoading.setLayoutParams(
                new RelativeLayout.LayoutParams(UtilUI.getInitImageWidth(activity), UtilUI
                        .getInitImageHeight(activity))
        );
        holder.ivGalicia.setLayoutParams(
                new RelativeLayout.LayoutParams(UtilUI.getInitImageWidth(activity), UtilUI
                        .getInitImageHeight(activity))
        );

        // Both callbacks hide the overlay and stop the rotation, so the spinner goes away whether
        // the load succeeds or fails.
        Picasso.get().load(image.getImage()).into(holder.ivGalicia, new Callback() {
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

        return view;
    }

    /**
     * A plain holder stored as the view's tag; its fields are read and written directly by
     * getView.
     */
    static class ViewHolder {
        TextView         txtDate;
        ImageView        ivGalicia;
        LinearLayout     llLoading;
        ImageView        ivLoading;
        AppCompatImageView ivDay;
    }

}
