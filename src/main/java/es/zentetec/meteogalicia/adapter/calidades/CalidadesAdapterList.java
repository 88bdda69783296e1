/*
 * Lists air-quality stations (ICAInfo) in a RecyclerView, one row per item showing its station
 * name. Holders get their views through ButterKnife, which fills the annotated fields by id. A row
 * tap hands the bound item to the CalidadeListener. The list given to the constructor is used as
 * is, and no method replaces it.
 */
package es.zentetec.meteogalicia.adapter.calidades;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.calidadeaire.ICAInfo;

import java.util.List;

public class CalidadesAdapterList extends RecyclerView.Adapter<CalidadesAdapterList.DataViewHolder> {

    private List<ICAInfo> dataList;
    private CalidadeListener listener;

    public   CalidadesAdapterList(List<ICAInfo> dataList, CalidadeListener listener){
        this.dataList = dataList;
        this.listener = listener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.row_calidade_tv_name) TextView txtNome;
        @BindView(R.id.row_calidade_ll_container) LinearLayout llContainer;
        @BindView(R.id.row_calidade_separator) View separator;

        public DataViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calidade, parent, false);
        DataViewHolder viewHolder = new DataViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {

        final ICAInfo item = dataList.get(position);

        holder.txtNome.setText(item.getEstacion());

        // Only the last row hides its separator: with 3 items, positions 0 and 1 show it and
        // position 2 does not.
        if (position == dataList.size()-1)
            holder.separator.setVisibility(View.INVISIBLE);
        else
            holder.separator.setVisibility(View.VISIBLE);

        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so the constructor needs a non-null listener.
                listener.setItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }



    public interface CalidadeListener{
        void setItemSelected(ICAInfo item);
    }
}
