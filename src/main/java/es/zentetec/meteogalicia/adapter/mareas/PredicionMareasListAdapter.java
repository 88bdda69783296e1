/*
 * Shows tide forecast entries as read-only rows, one per PropertyMareas, with the tide state, its
 * time and its height in metres. There are no click handlers and no way to replace the list after
 * construction. As in the other list adapters, a divider is drawn under each row except the last.
 */
package es.zentetec.meteogalicia.adapter.mareas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.prediccion.mareas.PropertyMareas;

import java.util.List;

public class PredicionMareasListAdapter extends RecyclerView.Adapter<PredicionMareasListAdapter.DataViewHolder>{

    private List<PropertyMareas> dataList;

    public PredicionMareasListAdapter(List<PropertyMareas> dataList) {
        this.dataList = dataList;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder{

        private TextView txtMarea;
        private TextView txtHora;
        private TextView txtAltura;
        private View separator;

        public DataViewHolder(View view) {
            super(view);
            txtMarea = view.findViewById(R.id.row_predicion_mareas_tv_marea);
            txtHora = view.findViewById(R.id.row_predicion_mareas_tv_hora);
            txtAltura = view.findViewById(R.id.row_predicion_mareas_tv_altura);
            separator = view.findViewById(R.id.row_predicion_mareas_separator);


        }

    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_predicion_marea,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        // Position i maps directly to the ith forecast entry in dataList.
        PropertyMareas mareas = dataList.get(i);

        holder.txtMarea.setText(mareas.getEstado());
        holder.txtHora.setText(mareas.getHora());
        // The height is appended with " m", so a height of 2.5 shows as "2.5 m".
        holder.txtAltura.setText(mareas.getAltura()+" m");

        // Hides the divider under the last row; the else branch is needed because recycled holders
        // may come from that row.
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
