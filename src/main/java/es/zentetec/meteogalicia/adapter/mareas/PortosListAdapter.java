/*
 * Lists ports by name for selection, without the delete action offered in the favourites list.
 * Each row is bound from dataList. A tap on the row's container passes that port to the listener's
 * setItemSelected. Each row shows a divider except the last.
 */
package es.zentetec.meteogalicia.adapter.mareas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Porto;

import java.util.List;

public class PortosListAdapter extends RecyclerView.Adapter<PortosListAdapter.DataViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list show only after the RecyclerView
     * is notified.
     */
    private List<Porto> dataList;
    private PortoListener listener;

    public interface PortoListener{
        void setItemSelected(Porto porto);
    }

    public PortosListAdapter(List<Porto> dataList, PortoListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNome;
        private LinearLayout llContainer;
        private View separator;

        public DataViewHolder(View view) {
            super(view);
            txtNome = view.findViewById(R.id.row_portos_tv_name);
            llContainer = view.findViewById(R.id.row_portos_ll_container);
            separator = view.findViewById(R.id.row_portos_separator);
        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_porto,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        // Captured as final so the click handler reports the port bound at this position.
        final Porto item = dataList.get(i);

        holder.txtNome.setText(item.getNome());
        // Hides the divider under the final row only; INVISIBLE keeps its space so row heights
        // stay equal. Setting VISIBLE in the other branch restores dividers on recycled holders
        // that were last used for the final row.
        if(i==dataList.size()-1){
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }
        // The whole container is clickable, so a tap anywhere on the row selects the port.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setItemSelected(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
