/*
 * Shows one row per zone with its orto, mediodia and ocaso times and a duracion, all taken as text
 * from a list of ItemOrtoOcasoNew. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder copies the five string fields of the item at that position into the holder's
 * TextViews, one field at a time. The list is kept by reference, so its size and contents at the
 * moment RecyclerView asks decide which rows are drawn and what they say.
 */
package es.zentetec.meteogalicia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.ortoocaso.ItemOrtoOcasoNew;

import java.util.List;

/*
Adapter para a lista de predicion de orto ocaso
 */
public class PredicionOrtoOcasoListAdapter extends RecyclerView.Adapter<PredicionOrtoOcasoListAdapter.DataViewHolder> {

    private List<ItemOrtoOcasoNew> dataList;

    public PredicionOrtoOcasoListAdapter(List<ItemOrtoOcasoNew> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_orto_ocaso, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        ItemOrtoOcasoNew itemOrto = dataList.get(position);

        // Each TextView is cleared first, so a null or empty value shows as empty text rather than
        // keeping the previous row's text on a recycled holder.
        holder.txtCidade.setText("");
        // The null check and TextUtils.isEmpty overlap, since isEmpty is also true for null.
        // Together they keep the cleared text for null or "" and write any other string unchanged,
        // so a blank value such as " " still appears as given.
        if (itemOrto.getNomeZona() != null) {
            String text = itemOrto.getNomeZona();
            if (!TextUtils.isEmpty(text)) {
                holder.txtCidade.setText(text);
            }
        }

        holder.txtOrto.setText("");
        if (itemOrto.getHoraOrto() != null) {
            String text = itemOrto.getHoraOrto();
            if (!TextUtils.isEmpty(text)) {
                holder.txtOrto.setText(text);
            }
        }

        holder.txtMediodia.setText("");
        if (itemOrto.getHoraMediodia() != null) {
            String text = itemOrto.getHoraMediodia();
            if (!TextUtils.isEmpty(text)) {
                holder.txtMediodia.setText(text);
            }
        }

        holder.txtOcaso.setText("");
        if (itemOrto.getHoraOcaso() != null) {
            String text = itemOrto.getHoraOcaso();
            if (!TextUtils.isEmpty(text)) {
                holder.txtOcaso.setText(text);
            }
        }

        holder.txtDuracion.setText("");
        // The duracion string is shown exactly as the model holds it; no formatting or unit is
        // added here.
        if (itemOrto.getDuracion() != null) {
            String text = itemOrto.getDuracion();
            if (!TextUtils.isEmpty(text)) {
                holder.txtDuracion.setText(text);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNome;
        private TextView txtCidade;
        private TextView txtOrto;
        private TextView txtMediodia;
        private TextView txtOcaso;
        private TextView txtDuracion;

        /**
         * Views are looked up once per holder, so later binds only set text on them.
         */
        public DataViewHolder(View view) {
            super(view);
            txtCidade = view.findViewById(R.id.row_orto_ocaso_tv_cidade);
            txtOrto = view.findViewById(R.id.row_orto_ocaso_tv_orto);
            txtMediodia = view.findViewById(R.id.row_orto_ocaso_tv_mediodia);
            txtOcaso = view.findViewById(R.id.row_orto_ocaso_tv_ocaso);
            txtDuracion = view.findViewById(R.id.row_orto_ocaso_tv_duracion);
        }
    }
}
