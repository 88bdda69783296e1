/*
 * Lists saved favourite ports by name, each row with a delete icon. A tap on the row reports the
 * port through setItemSelected, and a tap on the icon reports it through onDeletePorto. The
 * adapter removes nothing itself; the listener decides what to do. setPortos only swaps the
 * backing list, so the RecyclerView must be told to refresh before the change appears.
 */
package es.zentetec.meteogalicia.adapter.mareas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Porto;

import java.util.List;

public class PortosFavoritosListAdapter extends RecyclerView.Adapter<PortosFavoritosListAdapter.DataViewHolder> {

    private List<Porto> dataList;
    private PortoListener listener;

    /**
     * Callbacks for the two actions a row offers: choosing a port and deleting it.
     */
    public interface PortoListener{
        void setItemSelected(Porto porto);
        void onDeletePorto(Porto porto);
    }

    public PortosFavoritosListAdapter(List<Porto> dataList, PortoListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNome;
        private ImageView ivDelete;
        private LinearLayout llContainer;
        /**
         * Divider drawn under a row; it is hidden on the last row.
         */
        private View separator;

        public DataViewHolder(View view) {
            super(view);
            txtNome = view.findViewById(R.id.row_portos_fav_tv_name);
            ivDelete = view.findViewById(R.id.row_portos_fav_iv_delete);
            llContainer = view.findViewById(R.id.row_portos_fav_ll_container);
            separator = view.findViewById(R.id.row_portos_fav_separator);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_portos_fav,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        // Captured as final so both click handlers report the port bound at this position, even
        // after later binds.
        final Porto item = dataList.get(i);

        holder.txtNome.setText(item.getNome());
        // Only the last row hides its divider; with three ports, rows 0 and 1 show it and row 2
        // does not. INVISIBLE keeps the space so all rows keep the same height. Both branches are
        // needed because holders are recycled and may still carry the previous state.
        if(i==dataList.size()-1){
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setItemSelected(item);
            }
        });



        // The delete icon has its own listener, so a tap there reports a deletion rather than a
        // selection.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeletePorto(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; the caller must trigger a
     * refresh afterwards.
     */
    public void setPortos(List<Porto> dataList) {
        this.dataList = dataList;
    }
}
