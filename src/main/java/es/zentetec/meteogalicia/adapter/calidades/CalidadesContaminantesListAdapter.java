/*
 * Shows one row per pollutant parameter (ICAParam) in a RecyclerView. Each row has the parameter's
 * name, a value text derived from its ica value, and a background colour read from the parameter.
 * The adapter attaches no click handling and no separator logic, and it shows the list passed in
 * as is.
 */
package es.zentetec.meteogalicia.adapter.calidades;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.calidadeaire.ICAParam;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class CalidadesContaminantesListAdapter extends RecyclerView.Adapter<CalidadesContaminantesListAdapter.DataViewHolder> {

    private List<ICAParam> dataList;
    private Resources res;

    public CalidadesContaminantesListAdapter(List<ICAParam> dataList) {
        this.dataList = dataList;
        res = MeteoGaliciaApplication.getAppContext().getResources();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.row_ica_tv_valor) TextView txtValor;
        @BindView(R.id.row_ica_tv_parametro) TextView txtParam;
        @BindView(R.id.row_ica_ll_valor) LinearLayout llValor;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ica, parent, false);
        DataViewHolder viewHolder = new DataViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {

        ICAParam param = dataList.get(position);

        holder.txtParam.setText(param.getNombre());
        // The shown text is not the raw ica value but whatever Utils.getIcaByValue returns for it.
        holder.txtValor.setText(Utils.getIcaByValue(param.getIca()));

        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for an unknown format, so one bad colour string aborts the
        // bind.
        int color = Color.parseColor(param.getColor());
        holder.llValor.setBackgroundColor(color);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
