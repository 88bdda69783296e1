/*
 * Shows the medium-term daily forecast for a municipality in a RecyclerView, with one
 * PredDiaMPrazo per row. The constructor keeps the whole PredMPrazo and reads its day list once.
 * onCreateViewHolder inflates row_predicion_mprazo_concello, and onBindViewHolder fills in the
 * date, three sky icons with their probabilities, the minimum and maximum temperatures with colour
 * circles, and a wind icon. Every bind depends on the forecast having a name: while the name is
 * null, no row gets any data.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.concellos.PredDiaMPrazo;
import es.zentetec.meteogalicia.model.concellos.PredMPrazo;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PredicionMPrazoConcelloListAdapter extends RecyclerView.Adapter<PredicionMPrazoConcelloListAdapter.DataViewHolder> {

    private List<PredDiaMPrazo> dataList;
    /**
     * Used only for the name check in onBindViewHolder. The row contents come from dataList.
     */
    private PredMPrazo predMPrazo;

    public PredicionMPrazoConcelloListAdapter(PredMPrazo predMPrazo) {
        this.predMPrazo=predMPrazo;
        // The day list is fetched here once. getItemCount and every bind read this reference, so
        // it must not be null.
        this.dataList = predMPrazo.getListaPredDiaMPrazo();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_mprazo_concello, parent, false);
        return new DataViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        PredDiaMPrazo predConcello = dataList.get(position);

        // A null forecast name skips every setter below, so rows keep whatever content they had
        // when inflated or last bound.
        if (predMPrazo.getNome() != null) {

            // The date is formatted by Utils.getMPrazoDate rather than the subtitle format that
            // the daily adapter uses.
            holder.txtFecha.setText(Utils.getMPrazoDate(predConcello.getDataPredicion()));
            // A probability of zero or more is shown with "%", and only negative values become
            // "-". Zero is therefore printed rather than replaced.
            holder.probIcoCeo1.setText(predConcello.getProbIcoCeo1()>=0?predConcello.getProbIcoCeo1()+"%":"-");
            holder.probIcoCeo2.setText(predConcello.getProbIcoCeo2()>=0?predConcello.getProbIcoCeo2()+"%":"-");
            holder.probIcoCeo3.setText(predConcello.getProbIcoCeo3()>=0?predConcello.getProbIcoCeo3()+"%":"-");
            // Each of the three sky icon codes is mapped to a drawable by name, in the same order
            // as the three probability texts above.
            holder.imgCeo1.setImageResource(UtilUI.getDrawableByName(predConcello.getIcoCeo1().toString()));
            holder.imgCeo2.setImageResource(UtilUI.getDrawableByName(predConcello.getIcoCeo2().toString()));
            holder.imgCeo3.setImageResource(UtilUI.getDrawableByName(predConcello.getIcoCeo3().toString()));
            // Each temperature's string form is passed to UtilUI.getValueWithUnits with the degree
            // sign. The same strings then choose the circle colours through
            // Utils.getTemperatureColor.
            holder.txtTmin.setText(UtilUI.getValueWithUnits(predConcello.gettMin().toString(), "°"));
            holder.txtTmax.setText(UtilUI.getValueWithUnits(predConcello.gettMax().toString(), "°"));
            holder.imgVento.setImageResource(UtilUI.getDrawableByName(predConcello.getIcoVento().toString()));
            holder.civMin.setImageResource(Utils.getTemperatureColor(predConcello.gettMin().toString()));
            holder.civMax.setImageResource(Utils.getTemperatureColor(predConcello.gettMax().toString()));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Caches the row's views. The layout has a single wind icon rather than one for each part of
     * the day.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFecha;
        private TextView txtTmin, txtTmax;
        private ImageView imgCeo1, imgCeo2, imgCeo3;
        private ImageView imgVento;
        private CircleImageView civMax, civMin;
        private TextView probIcoCeo1, probIcoCeo2, probIcoCeo3;

        public DataViewHolder(View itemView) {
            super(itemView);
            txtFecha = itemView.findViewById(R.id.row_predicion_mprazo_concello_tv_fecha);
            txtTmin = itemView.findViewById(R.id.row_predicion_mprazo_concello_tv_tmin);
            txtTmax = itemView.findViewById(R.id.row_predicion_mprazo_concello_tv_tmax);
            imgCeo1 = itemView.findViewById(R.id.row_predicion_mprazo_concello_iv_ceo_1);
            imgCeo2 = itemView.findViewById(R.id.row_predicion_mprazo_concello_iv_ceo_2);
            imgCeo3 = itemView.findViewById(R.id.row_predicion_mprazo_concello_iv_ceo_3);
            imgVento = itemView.findViewById(R.id.row_predicion_mprazo_concello_iv_vento);
            civMax = itemView.findViewById(R.id.row_predicion_mprazo_concello_civ_tmax);
            civMin = itemView.findViewById(R.id.row_predicion_mprazo_concello_civ_tmin);
            probIcoCeo1 = itemView.findViewById(R.id.row_predicion_mprazo_concello_picoceo_1);
            probIcoCeo2 = itemView.findViewById(R.id.row_predicion_mprazo_concello_picoceo_2);
            probIcoCeo3 = itemView.findViewById(R.id.row_predicion_mprazo_concello_picoceo_3);
        }
    }
}
