/*
 * Lists radars as rows with a name, a description and an image, and reports a tapped radar to the
 * RadarListener given at construction. onBindViewHolder fills a recycled row from the list item at
 * its position, hides the separator under the last row and sets the row's tap handler. The list is
 * kept by reference, so getItemCount follows its current size.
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
import es.zentetec.meteogalicia.model.observacion.radar.Radar;

import java.util.List;

/*
Adapter para o listado de radares
 */
public class RadarListAdapter extends RecyclerView.Adapter<RadarListAdapter.DataViewHolder> {

    private List<Radar> dataList;
    private RadarListener listener;
    
    public RadarListAdapter(List<Radar> dataList, RadarListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public interface RadarListener {
        void setItemSelected(Radar radar);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_radar, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        Radar item = dataList.get(position);
        holder.txtNome.setText(item.getName());
        holder.txtDescricion.setText(item.getDescription());
        // getImage is used directly as a drawable resource id.
        holder.imgZona.setImageResource(item.getImage());

        // For a list of 4 radars, positions 0 to 2 show the separator and position 3 hides it.
        // INVISIBLE rather than GONE keeps the separator's space, so the last row is as tall as
        // the others.
        if (position == dataList.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // The lambda captures the item bound now, and each bind sets a new one, so a recycled row
        // never reports a radar it showed earlier.
        holder.llContainer.setOnClickListener(view -> listener.setItemSelected(item));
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
            txtNome = view.findViewById(R.id.row_radar_tv_nome);
            txtDescricion = view.findViewById(R.id.row_radar_tv_descricion);
            imgZona = view.findViewById(R.id.row_radar_iv);
            llContainer = view.findViewById(R.id.row_radar_ll_content);
            separator = view.findViewById(R.id.row_radar_separator);
        }
    }
}
