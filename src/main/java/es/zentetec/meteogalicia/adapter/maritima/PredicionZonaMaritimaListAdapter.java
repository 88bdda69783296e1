/*
 * Shows a maritime forecast as a list with one row per ItemMaritima, each row covering one day. A
 * row shows a date label built from the forecast date, the minimum, maximum and water temperatures
 * followed by a degree sign, and the UV value. Each of these values also has a small circle whose
 * colour comes from a helper in Utils. For each of three periods, the M, T and N variants of each
 * field, the row shows icons for sky state, wind, sea, visibility and sea background, plus a
 * wave-height text. Icons are chosen by name through UtilUI.getDrawableByName, so the item
 * supplies drawable names rather than resource ids.
 */
package es.zentetec.meteogalicia.adapter.maritima;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.prediccion.maritima.ItemMaritima;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PredicionZonaMaritimaListAdapter extends RecyclerView.Adapter<PredicionZonaMaritimaListAdapter.DataViewHolder>{

    /**
     * One entry per day row, read by position in onBindViewHolder and held by reference from the
     * constructor.
     */
    private List<ItemMaritima> dataList;

    /**
     * Caches every view of the row once, so binding only sets values and does no lookups while
     * scrolling.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {

        private TextView txtFecha;
        public TextView txtTmin;
        public TextView txtTmax;
        public TextView txtTauga;
        public TextView txtUV;

        /**
         * Sky-state icons for the M, T and N periods; the groups below follow the same
         * three-period layout.
         */
        private ImageView imgCeoM;
        private ImageView imgCeoT;
        private ImageView imgCeoN;

        private ImageView imgVentoM;
        private ImageView imgVentoT;
        private ImageView imgVentoN;

        private ImageView imgMarM;
        private ImageView imgMarT;
        private ImageView imgMarN;

        private ImageView imgVisibilidadeM;
        private ImageView imgVisibilidadeT;
        private ImageView imgVisibilidadeN;

        private ImageView imgFondoM;
        private ImageView imgFondoT;
        private ImageView imgFondoN;

        private TextView txtAlturaM;
        private TextView txtAlturaT;
        private TextView txtAlturaN;

        private LinearLayout contentManha;
        private LinearLayout contentTarde;
        private LinearLayout contentNoite;

        private View separator;

        /**
         * Circles behind the water temperature, UV, maximum and minimum values, tinted from the
         * matching value on each bind.
         */
        private CircleImageView civTauga;
        private CircleImageView civTuva;
        private CircleImageView civTmax;
        private CircleImageView civTmin;

        public DataViewHolder(View view) {
            super(view);
            txtFecha = view.findViewById(R.id.row_predicion_zona_maritima_tv_fecha);
            txtTmin = view.findViewById(R.id.row_predicion_zona_maritima_tv_tmin);
            txtTmax = view.findViewById(R.id.row_predicion_zona_maritima_tv_tmax);
            txtTauga = view.findViewById(R.id.row_predicion_zona_maritima_tv_tauga);
            txtUV = view.findViewById(R.id.row_predicion_zona_maritima_tv_uv);

            imgCeoM = view.findViewById(R.id.row_predicion_zona_maritima_iv_ceo_m);
            imgCeoT = view.findViewById(R.id.row_predicion_zona_maritima_iv_ceo_t);
            imgCeoN = view.findViewById(R.id.row_predicion_zona_maritima_iv_ceo_n);

            imgVentoM = view.findViewById(R.id.row_predicion_zona_maritima_iv_vento_m);
            imgVentoT = view.findViewById(R.id.row_predicion_zona_maritima_iv_vento_t);
            imgVentoN = view.findViewById(R.id.row_predicion_zona_maritima_iv_vento_n);

            imgMarM = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_m);
            imgMarT = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_t);
            imgMarN = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_n);

            imgVisibilidadeM = view.findViewById(R.id.row_predicion_zona_maritima_iv_visibilidade_m);
            imgVisibilidadeT = view.findViewById(R.id.row_predicion_zona_maritima_iv_visibilidade_t);
            imgVisibilidadeN = view.findViewById(R.id.row_predicion_zona_maritima_iv_visibilidade_n);

            imgFondoM = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_fondo_m);
            imgFondoT = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_fondo_t);
            imgFondoN = view.findViewById(R.id.row_predicion_zona_maritima_iv_mar_fondo_n);

            txtAlturaM = view.findViewById(R.id.row_predicion_zona_maritima_tv_altura_m);
            txtAlturaT = view.findViewById(R.id.row_predicion_zona_maritima_tv_altura_t);
            txtAlturaN = view.findViewById(R.id.row_predicion_zona_maritima_tv_altura_n);

            contentManha = view.findViewById(R.id.row_predicion_zona_maritima_ll_manha);
            contentTarde = view.findViewById(R.id.row_predicion_zona_maritima_ll_tarde);
            contentNoite = view.findViewById(R.id.row_predicion_zona_maritima_ll_noite);

            separator = view.findViewById(R.id.row_predicion_zona_maritima_separator);

            civTauga = view.findViewById(R.id.row_predicion_zona_maritima_iv_tauga);
            civTuva = view.findViewById(R.id.row_predicion_zona_maritima_iv_tuva);
            civTmax = view.findViewById(R.id.row_predicion_zona_maritima_iv_tmax);
            civTmin = view.findViewById(R.id.row_predicion_zona_maritima_iv_tmin);
        }
    }


    public PredicionZonaMaritimaListAdapter(List<ItemMaritima> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_predicion_zona_maritima,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        final ItemMaritima item = dataList.get(i);
        // Utils.getNextDaysString turns the raw forecast date into the label shown at the top of
        // the row.
        holder.txtFecha.setText(Utils.getNextDaysString(item.getDataPredicion()));
        holder.txtTmin.setText(String.valueOf(item.gettMin())+'\u00b0');
        // The circle for each temperature uses the drawable returned by Utils.getTemperatureColor
        // for that same value, so text and colour always come from one reading.
        holder.civTmin.setImageResource(Utils.getTemperatureColor(item.gettMin()));

        holder.txtTmax.setText(String.valueOf(item.gettMax())+'\u00b0');
        holder.civTmax.setImageResource(Utils.getTemperatureColor(item.gettMax()));

        holder.txtTauga.setText(String.valueOf(item.gettAuga())+'\u00b0');
        // Water temperature is coloured by Utils.getWaterColor rather than the air-temperature
        // helper.
        holder.civTauga.setImageResource(Utils.getWaterColor(item.gettAuga()));

        // The UV value is shown as returned, and the same value picks the circle colour through
        // Utils.getUvColor.
        holder.txtUV.setText(item.getuVMax());
        holder.civTuva.setImageResource(Utils.getUvColor(item.getuVMax()));

        // Each icon field holds a drawable name that UtilUI.getDrawableByName resolves to a
        // resource id. The same pattern repeats for the M, T and N periods of each icon group
        // below.
        holder.imgCeoM.setImageResource(UtilUI.getDrawableByName(item.getEstadoCeoM()));
        holder.imgCeoT.setImageResource(UtilUI.getDrawableByName(item.getEstadoCeoT()));
        holder.imgCeoN.setImageResource(UtilUI.getDrawableByName(item.getEstadoCeoN()));

        holder.imgVentoM.setImageResource(UtilUI.getDrawableByName(item.getIcoVentoM()));
        holder.imgVentoT.setImageResource(UtilUI.getDrawableByName(item.getIcoVentoT()));
        holder.imgVentoN.setImageResource(UtilUI.getDrawableByName(item.getIcoVentoN()));

        holder.imgMarM.setImageResource(UtilUI.getDrawableByName(item.getIcoMarM()));
        holder.imgMarT.setImageResource(UtilUI.getDrawableByName(item.getIcoMarT()));
        holder.imgMarN.setImageResource(UtilUI.getDrawableByName(item.getIcoMarN()));


        holder.imgVisibilidadeM.setImageResource(UtilUI.getDrawableByName(item.getIcoVisibilidadeM()));
        holder.imgVisibilidadeT.setImageResource(UtilUI.getDrawableByName(item.getIcoVisibilidadeT()));
        holder.imgVisibilidadeN.setImageResource(UtilUI.getDrawableByName(item.getIcoVisibilidadeN()));


        // Sea-background icons use a separate set of names from the sea icons above, though they
        // are resolved the same way.
        holder.imgFondoM.setImageResource(UtilUI.getDrawableByName(item.getIcoMarFondoM()));
        holder.imgFondoT.setImageResource(UtilUI.getDrawableByName(item.getIcoMarFondoT()));
        holder.imgFondoN.setImageResource(UtilUI.getDrawableByName(item.getIcoMarFondoN()));

        // Wave heights are shown as the item provides them, with no unit appended here.
        holder.txtAlturaM.setText(item.getAlturaOndaM());
        holder.txtAlturaT.setText(item.getAlturaOndaT());
        holder.txtAlturaN.setText(item.getAlturaOndaN());

        // Only the last day hides its divider; with five days, rows 0 to 3 show it and row 4 does
        // not. Both branches run so recycled holders get the right state.
        if(i==dataList.size()-1){
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
