/*
 * Shows favourite air-quality entries (CalidadeAire) in a RecyclerView, each row with its name, a
 * delete icon and a separator. Both taps are handed to the CalidadesListener: the row reports a
 * selection and the icon reports a delete request, and the listener does any removal itself.
 * setCalidades replaces the list without notifying, so the caller must refresh the view
 * afterwards.
 */
package es.zentetec.meteogalicia.adapter.calidades;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;

import java.util.List;

/**
 * Adapter, lista calidades favoritas
 *
 */
public class CalidadesFavoritosListAdapter extends RecyclerView.Adapter<CalidadesFavoritosListAdapter.DataViewHolder> {
    private List<CalidadeAire> dataList;
    private CalidadesListener listener;

    public class DataViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNome;
        private ImageView ivDelete;
        private LinearLayout llContainer;
        private View separator;

        public DataViewHolder(View itemView) {
            super(itemView);
            txtNome = (TextView) itemView.findViewById(R.id.row_calidades_fav_tv_name);
            ivDelete = (ImageView) itemView.findViewById(R.id.row_calidades_fav_iv_delete);
            llContainer = (LinearLayout) itemView.findViewById(R.id.row_calidades_fav_ll_container);
            separator = itemView.findViewById(R.id.row_calidades_fav_separator);
        }
    }

    public CalidadesFavoritosListAdapter(List<CalidadeAire> dataList, CalidadesListener listener){
        this.dataList = dataList;
        this.listener = listener;
    }


    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_calidades_fav, parent, false);
        DataViewHolder viewHolder = new DataViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {

        final CalidadeAire aire = dataList.get(position);

        holder.txtNome.setText(aire.getNome());

        // The separator is hidden only at the last position, for example position 2 in a 3-item
        // list.
        if (position == dataList.size()-1)
            holder.separator.setVisibility(View.INVISIBLE);
        else
            holder.separator.setVisibility(View.VISIBLE);

        // The icon is set on every bind; this adapter sets no visibility on it.
        holder.ivDelete.setImageResource(R.drawable.ic_oval_delete_red);

        // Each lambda captures the item bound at this position. Both listeners are replaced on
        // every bind, so a reused row does not report an item it showed earlier.
        holder.llContainer.setOnClickListener(view -> listener.setItemSelected(aire));

        holder.ivDelete.setOnClickListener(view -> listener.onDeleteCalidade(aire));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Only swaps the reference; nothing is redrawn until the caller calls notifyDataSetChanged or
     * a related notify method.
     */
    public void setCalidades(List<CalidadeAire> favoritos) {
        this.dataList = favoritos;
    }

    public interface CalidadesListener{
        void setItemSelected(CalidadeAire item);
        void onDeleteCalidade(CalidadeAire item);
    }
}
