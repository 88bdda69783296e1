/*
 * Lists satellites as rows with a name, a description and an image, and passes a tapped satellite
 * to the SateliteListener given at construction. onBindViewHolder fills each row from the list
 * item at its position, hides the separator below the final row, and attaches a click handler
 * bound to that item. The list is held by reference, so getItemCount follows its current size.
 */
package es.zentetec.meteogalicia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.observacion.satelite.Satelite;

import java.util.List;

/*
Adapter para o listado de satélites
 */
public class SatelitesListAdapter extends RecyclerView.Adapter<SatelitesListAdapter.DataViewHolder> {

    private List<Satelite> dataList;
    private SateliteListener listener;

    public SatelitesListAdapter(List<Satelite> dataList, SateliteListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public interface SateliteListener {
        void setItemSelected(Satelite item);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_satelite, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        // Final because the anonymous click listener below captures it.
        final Satelite item = dataList.get(position);
        holder.txtNome.setText(item.getName());
        holder.txtDescricion.setText(item.getDescription());
        // getImage is taken as a drawable resource id.
        holder.imgZona.setImageResource(item.getImage());

        // Only the row at size - 1 hides its separator; with 3 items that is position 2. INVISIBLE
        // keeps the separator's space, so all rows stay the same height.
        if (position == dataList.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // A fresh listener is attached on each bind, so a recycled row reports the satellite it
        // shows now.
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

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNome;
        private TextView txtDescricion;
        private ImageView imgZona;
        private LinearLayout llContainer;
        private View separator;

        public DataViewHolder(View view) {
            super(view);
            txtNome = view.findViewById(R.id.row_satelite_tv_nome);
            txtDescricion = view.findViewById(R.id.row_satelite_tv_descricion);
            imgZona = view.findViewById(R.id.row_satelite_iv);
            llContainer = view.findViewById(R.id.row_satelite_ll_content);
            separator = view.findViewById(R.id.row_satelite_separator);
        }
    }
}
