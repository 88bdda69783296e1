/*
 * Binds a list of daily municipality forecasts into RecyclerView rows, with one PredDiaConcello
 * per row. onCreateViewHolder inflates row_predicion_concello, and DataViewHolder looks up its
 * views once. onBindViewHolder then fills in the date, the minimum and maximum temperatures with a
 * colour circle each, rain chances for morning, afternoon and night, sky and wind icons for each
 * period, and a warning icon tinted by the warning level. The constructor keeps a reference to the
 * list and reads it on every bind and count, so a caller that changes it must notify the adapter.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.MTN;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PredicionConcelloListAdapter extends RecyclerView.Adapter<PredicionConcelloListAdapter.DataViewHolder> {

    /**
     * Rows are read from this list by position, and getItemCount returns its size.
     */
    private List<PredDiaConcello> dataList;

    public PredicionConcelloListAdapter(List<PredDiaConcello> dataList){
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_concello, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        PredDiaConcello predConcello = dataList.get(position);

        holder.txtFecha.setText(Utils.getSubtitleString(predConcello.getDataPredicion()));

        // Only a value above -273 is shown with a degree sign and a coloured circle. Otherwise the
        // text becomes "-" and the drawable is cleared, so a recycled row never keeps the previous
        // day's circle. For example, 12 passes the check and -273 shows "-".
        if (predConcello.gettMin() > -273) {
            holder.txtTmin.setText(predConcello.gettMin() + "°");
            holder.civMin.setImageResource(Utils.getTemperatureColor(predConcello.gettMin().toString()));
        } else {
            holder.txtTmin.setText("-");
            holder.civMin.setImageDrawable(null);
        }

        // Applies the same threshold to the maximum. Each branch sets both the text and the image
        // for the same reason as the minimum.
        if (predConcello.gettMax() > -273) {
            holder.txtTmax.setText(predConcello.gettMax() + "°");
            holder.civMax.setImageResource(Utils.getTemperatureColor(predConcello.gettMax().toString()));
        } else {
            holder.txtTmax.setText("-");
            holder.civMax.setImageDrawable(null);
        }

        // A rain chance is printed with "%" only when it is above zero. Zero and negative values
        // both print "-", so a 0 chance looks the same as a missing one.
        MTN choiva = predConcello.getPchoiva();
        if (choiva.getManha() > 0){
            holder.txtChoivaM.setText(choiva.getManha()+"%");
        } else {
            holder.txtChoivaM.setText("-");
        }
        if (choiva.getTarde() > 0){
            holder.txtChoivaT.setText(choiva.getTarde()+"%");
        } else {
            holder.txtChoivaT.setText("-");
        }
        if (choiva.getNoite() > 0){
            holder.txtChoivaN.setText(choiva.getNoite()+"%");
        } else {
            holder.txtChoivaN.setText("-");
        }

        MTN ceo = predConcello.getCeo();
        MTN vento = predConcello.getVento();

        // Icon codes are turned into drawable resource ids by name through
        // UtilUI.getDrawableByName. All six images are set on every bind, which overwrites
        // whatever a recycled row held.
        holder.imgCeoM.setImageResource(UtilUI.getDrawableByName(ceo.getManha().toString()));
        holder.imgCeoT.setImageResource(UtilUI.getDrawableByName(ceo.getTarde().toString()));
        holder.imgCeoN.setImageResource(UtilUI.getDrawableByName(ceo.getNoite().toString()));

        holder.imgVentoM.setImageResource(UtilUI.getDrawableByName(vento.getManha().toString()));
        holder.imgVentoT.setImageResource(UtilUI.getDrawableByName(vento.getTarde().toString()));
        holder.imgVentoN.setImageResource(UtilUI.getDrawableByName(vento.getNoite().toString()));

        // Builds a one-state ColorStateList keyed on state_enabled from the colour that
        // UtilUI.getWarningColor returns. A null warning level falls back to level 0. The colour
        // resource is resolved through the application context.
        ColorStateList colorWarning = new ColorStateList(new int[][]{new int[]{android.R.attr.state_enabled}},
                new int[]{MeteoGaliciaApplication.getAppContext().getResources().getColor(UtilUI.getWarningColor(predConcello.getNivelAviso()!=null?predConcello.getNivelAviso():0))});
        ImageViewCompat.setImageTintList(holder.ivWarning, colorWarning);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Holds the row's views, which are found once per inflated row so that each bind can reuse
     * them without searching the layout.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFecha;
        private TextView txtTmin, txtTmax;
        private ImageView imgCeoM, imgCeoT, imgCeoN;
        private ImageView imgVentoM, imgVentoT, imgVentoN;
        private TextView txtChoivaM, txtChoivaT, txtChoivaN;
        private CircleImageView civMax, civMin;
        private ImageView ivWarning;


        public DataViewHolder(View itemView) {
            super(itemView);
            txtFecha = itemView.findViewById(R.id.row_predicion_concello_tv_fecha);
            txtTmin = itemView.findViewById(R.id.row_predicion_concello_tv_tmin);
            txtTmax = itemView.findViewById(R.id.row_predicion_concello_tv_tmax);
            txtFecha = itemView.findViewById(R.id.row_predicion_concello_tv_fecha);
            imgCeoM = itemView.findViewById(R.id.row_predicion_concello_iv_ceo_m);
            imgCeoT = itemView.findViewById(R.id.row_predicion_concello_iv_ceo_t);
            imgCeoN = itemView.findViewById(R.id.row_predicion_concello_iv_ceo_n);
            imgVentoM = itemView.findViewById(R.id.row_predicion_concello_iv_vento_m);
            imgVentoT = itemView.findViewById(R.id.row_predicion_concello_iv_vento_t);
            imgVentoN = itemView.findViewById(R.id.row_predicion_concello_iv_vento_n);
            txtChoivaM = itemView.findViewById(R.id.row_predicion_concello_tv_choiva_m);
            txtChoivaT = itemView.findViewById(R.id.row_predicion_concello_tv_choiva_t);
            txtChoivaN = itemView.findViewById(R.id.row_predicion_concello_tv_choiva_n);
            civMax = itemView.findViewById(R.id.row_predicion_concello_civ_max);
            civMin = itemView.findViewById(R.id.row_predicion_concello_civ_min);
            ivWarning = itemView.findViewById(R.id.row_predicion_concello_iv_warning_level);
        }
    }
}
