/*
 * Lists maritime zones for selection, one row per ZonaMaritima, each showing its name, its
 * description in parentheses and an image. The image field is used directly as a drawable resource
 * id. A tap anywhere on a row's content layout passes that zone to the listener's setItemSelected.
 * The list is fixed at construction, with no setter to replace it.
 */
package es.zentetec.meteogalicia.adapter.maritima;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.prediccion.maritima.ZonaMaritima;

import java.util.List;

public class ZonasMaritimasListAdapter extends RecyclerView.Adapter<ZonasMaritimasListAdapter.DataViewHolder> {
    /**
     * Zones shown in order, held by reference from the constructor.
     */
    private List<ZonaMaritima> dataList;
    private ZonaMaritimaListener listener;

    public interface ZonaMaritimaListener {
        void setItemSelected(ZonaMaritima zonaMaritima);
    }

    public ZonasMaritimasListAdapter(List<ZonaMaritima> dataList, ZonaMaritimaListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public class DataViewHolder extends RecyclerView.ViewHolder{
        private TextView txtNome;
        private TextView txtDescricion;
        private ImageView imgZona;
        private LinearLayout llContainer;
        public DataViewHolder(View view){
            super(view);
            txtNome = view.findViewById(R.id.row_zona_maritima_tv_nome);
            txtDescricion =view.findViewById(R.id.row_zona_maritima_tv_descricion);
            imgZona = view.findViewById(R.id.row_zona_maritima_iv);
            llContainer = view.findViewById(R.id.row_zona_maritima_ll_content);

        }
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.row_zona_maritima,parent,false);
        return new DataViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int i) {
        // Captured as final so the click handler reports the zone bound at this position.
        final ZonaMaritima item = dataList.get(i);

        holder.txtNome.setText(item.getName());
        // The description is wrapped in brackets, so a description D shows as "(D)".
        holder.txtDescricion.setText("("+item.getDescription()+")");
        // getImage must return a drawable resource id, since it is passed straight to
        // setImageResource.
        holder.imgZona.setImageResource(item.getImage());
        // Clicks are set on the content layout, so a tap anywhere on the row selects the zone.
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
