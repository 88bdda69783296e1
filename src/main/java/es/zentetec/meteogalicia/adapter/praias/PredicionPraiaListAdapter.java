/*
 * Binds each ItemPraia, one day of a beach forecast, to a row of a RecyclerView. The row shows a
 * date label, air minimum and maximum, water temperature and UV, each beside a coloured circle.
 * Rain probability is shown as text, and sky, wind and wave icons are shown for each of the M, T
 * and N periods. Every value is a string read through getNome(). Utils turns those strings into
 * colour resources and date text, and UtilUI turns a name into a drawable id. Holders look up
 * their views once, and onBindViewHolder overwrites every displayed value on each bind.
 */
package es.zentetec.meteogalicia.adapter.praias;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.prediccion.praias.ItemPraia;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PredicionPraiaListAdapter extends RecyclerView.Adapter<PredicionPraiaListAdapter.DataViewHolder> {

    private List<ItemPraia> dataList;

    public PredicionPraiaListAdapter(List<ItemPraia> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_praia, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        final ItemPraia praia = dataList.get(position);

        // The raw forecast date string is turned into a label by Utils.getNextDaysString.
        holder.txtFecha.setText(Utils.getNextDaysString(praia.getDataPredicion().getNome()));

        // "-9999" in any field means no value. The text shows "-" and the colour circle is
        // cleared.
        if (praia.getTemperaturaMinimaAire().getNome().equalsIgnoreCase("-9999")){
            // The circle drawable is cleared rather than left alone, so a recycled holder does not
            // keep the previous day's colour.
            holder.txtTmin.setText("-");
            holder.civTmin.setImageDrawable(null);
        }else{
            // A degree sign is appended to the text, and the same raw string picks the colour
            // resource.
            holder.txtTmin.setText(praia.getTemperaturaMinimaAire().getNome()+"°");
            holder.civTmin.setImageResource(Utils.getTemperatureColor(praia.getTemperaturaMinimaAire().getNome()));
        }

        if (praia.getTemperaturaMaximaAire().getNome().equalsIgnoreCase("-9999")){
            holder.txtTmax.setText("-");
            holder.civTmax.setImageDrawable(null);
        }else{
            holder.txtTmax.setText(praia.getTemperaturaMaximaAire().getNome()+"°");
            holder.civTmax.setImageResource(Utils.getTemperatureColor(praia.getTemperaturaMaximaAire().getNome()));
        }

        if (praia.getTemperaturaAuga().getNome().equalsIgnoreCase("-9999")){
            holder.txtTauga.setText("-");
            holder.civTauga.setImageDrawable(null);
        }else{
            holder.txtTauga.setText(praia.getTemperaturaAuga().getNome()+"°");
            // Water temperature is coloured with getWaterColor, a scale separate from the air
            // temperatures.
            holder.civTauga.setImageResource(Utils.getWaterColor(praia.getTemperaturaAuga().getNome()));
        }

        if (praia.getUV().getNome().equalsIgnoreCase("-9999")) {
            holder.txtUV.setText("-");
            holder.civTuva.setImageDrawable(null);
        }else{
            // The empty-string concatenation turns the value into text before it is set.
            holder.txtUV.setText(""+praia.getUV().getNome());
            holder.civTuva.setImageResource(Utils.getUvColor(praia.getUV().getNome()));
        }

        // Rain probability has no circle; the text either shows "-" or the value followed by "%",
        // for example "40" becomes "40%".
        if (praia.getpChoivaM().getNome().equalsIgnoreCase("-9999"))
            holder.txtChoivaM.setText("-");
        else
            holder.txtChoivaM.setText(praia.getpChoivaM().getNome()+"%");

        if (praia.getpChoivaT().getNome().equalsIgnoreCase("-9999"))
            holder.txtChoivaT.setText("-");
        else
            holder.txtChoivaT.setText(praia.getpChoivaT().getNome()+"%");

        if (praia.getpChoivaN().getNome().equalsIgnoreCase("-9999"))
            holder.txtChoivaN.setText("-");
        else
            holder.txtChoivaN.setText(praia.getpChoivaN().getNome()+"%");

        // Sky and wind names go straight to getDrawableByName, with no "-9999" check before the
        // lookup.
        holder.imgCeoM.setImageResource(UtilUI.getDrawableByName(praia.getCeoM().getNome()));
        holder.imgCeoT.setImageResource(UtilUI.getDrawableByName(praia.getCeoT().getNome()));
        holder.imgCeoN.setImageResource(UtilUI.getDrawableByName(praia.getCeoN().getNome()));

        holder.imgVentoM.setImageResource(UtilUI.getDrawableByName(praia.getVentoM().getNome()));
        holder.imgVentoT.setImageResource(UtilUI.getDrawableByName(praia.getVentoT().getNome()));
        holder.imgVentoN.setImageResource(UtilUI.getDrawableByName(praia.getVentoN().getNome()));

        // Wave values get the prefix "oo" before the drawable lookup, so a value "2" is looked up
        // as "oo2".
        holder.imgOndasM.setImageResource(UtilUI.getDrawableByName("oo"+praia.getOndasM().getNome()));
        holder.imgOndasT.setImageResource(UtilUI.getDrawableByName("oo"+praia.getOndasT().getNome()));
        holder.imgOndasN.setImageResource(UtilUI.getDrawableByName("oo"+praia.getOndasN().getNome()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the row's view references so that binding does not repeat the findViewById lookups.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFecha;
        private TextView txtTmin;
        private TextView txtTmax;
        public TextView txtTauga;
        public TextView txtUV;
        private ImageView imgCeoM;
        private ImageView imgCeoT;
        private ImageView imgCeoN;
        private ImageView imgVentoM;
        private ImageView imgVentoT;
        private ImageView imgVentoN;
        private TextView txtChoivaM;
        private TextView txtChoivaT;
        private TextView txtChoivaN;
        private ImageView imgOndasM;
        private ImageView imgOndasT;
        private ImageView imgOndasN;
        private LinearLayout contentManha, contentTarde, contentNoite;

        /**
         * The coloured circles beside air maximum, air minimum, water temperature and UV; binding
         * sets or clears their image.
         */
        private CircleImageView civTmax, civTmin, civTauga, civTuva;

        /**
         * The lookups run once per holder; RecyclerView then reuses the holder for other
         * positions.
         */
        public DataViewHolder(View itemView) {
            super(itemView);

            txtFecha = itemView.findViewById(R.id.row_predicion_praia_tv_fecha);
            txtTmin = itemView.findViewById(R.id.row_predicion_praia_tv_tmin);
            txtTmax = itemView.findViewById(R.id.row_predicion_praia_tv_tmax);
            txtTauga = itemView.findViewById(R.id.row_predicion_praia_tv_tauga);
            txtUV = itemView.findViewById(R.id.row_predicion_praia_tv_uv);

            imgCeoM=itemView.findViewById(R.id.row_predicion_praia_iv_ceo_m);
            imgCeoT=itemView.findViewById(R.id.row_predicion_praia_iv_ceo_t);
            imgCeoN=itemView.findViewById(R.id.row_predicion_praia_iv_ceo_n);

            imgVentoM=itemView.findViewById(R.id.row_predicion_praia_iv_vento_m);
            imgVentoT=itemView.findViewById(R.id.row_predicion_praia_iv_vento_t);
            imgVentoN=itemView.findViewById(R.id.row_predicion_praia_iv_vento_n);

            txtChoivaM =itemView.findViewById(R.id.row_predicion_praia_tv_choiva_m);
            txtChoivaT =itemView.findViewById(R.id.row_predicion_praia_tv_choiva_t);
            txtChoivaN =itemView.findViewById(R.id.row_predicion_praia_tv_choiva_n);

            imgOndasM=itemView.findViewById(R.id.row_predicion_praia_iv_ondas_m);
            imgOndasT=itemView.findViewById(R.id.row_predicion_praia_iv_ondas_t);
            imgOndasN=itemView.findViewById(R.id.row_predicion_praia_iv_ondas_n);

            contentManha=itemView.findViewById(R.id.row_predicion_praia_ll_manha);
            contentTarde=itemView.findViewById(R.id.row_predicion_praia_ll_tarde);
            contentNoite=itemView.findViewById(R.id.row_predicion_praia_ll_noite);

            civTmax = itemView.findViewById(R.id.row_predicion_praia_iv_tmax);
            civTmin = itemView.findViewById(R.id.row_predicion_praia_iv_tmin);
            civTauga = itemView.findViewById(R.id.row_predicion_praia_iv_tauga);
            civTuva = itemView.findViewById(R.id.row_predicion_praia_iv_tuva);
        }
    }
}
