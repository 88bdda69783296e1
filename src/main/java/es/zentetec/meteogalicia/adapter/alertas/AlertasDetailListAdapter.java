/*
 * Binds alert rows from row_alerta, each showing an alert's start and end in a long and a short
 * date-time format, an icon chosen by the alert type, and the duration in whole hours.
 * AlertasListAdapter nests one instance of this adapter inside each zone row, over that zone's
 * alerts.
 */
package es.zentetec.meteogalicia.adapter.alertas;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.alertas.AlertaHelper;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

public class AlertasDetailListAdapter extends RecyclerView.Adapter<AlertasDetailListAdapter.ViewHolder> {
    private static final String TAG = AlertasDetailListAdapter.class.getSimpleName();

    private List<AlertaHelper> allItems;

    public AlertasDetailListAdapter(List<AlertaHelper> allItems) {
        this.allItems = allItems;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AlertaHelper alerta = allItems.get(position);
        // Start and end are epoch milliseconds. A fresh Calendar is taken for each timestamp
        // before formatting it.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(alerta.getInicio());
        holder.txtDesde.setText(Utils.obtenerFechaHoraLargaByDate(c));
        holder.txtDesdeMini.setText(Utils.obtenerFechaHoraCortaByDate(c));
        c = Calendar.getInstance();
        c.setTimeInMillis(alerta.getFin());
        holder.txtAta.setText(Utils.obtenerFechaHoraLargaByDate(c));
        holder.txtAtaMini.setText(Utils.obtenerFechaHoraCortaByDate(c));
        String tipoAlerta = alerta.getTipo();
        // The drawable is looked up by a name built from the type, e.g. type "x" gives
        // "alertas_x_active", so every type needs a matching resource.
        holder.imgAlert.setImageResource(UtilUI.getDrawableByName("alertas_" + tipoAlerta + "_active"));
        // Integer division truncates: inicio 0 and fin 5400000 (1.5 hours) give 1, displayed as "1
        // h.".
        Long duracion = (alerta.getFin() - alerta.getInicio()) / 3600000L;
        holder.txtDuracion.setText(duracion + " h.");
        // findViewById returns null when the inflated layout has no separator view, hence the
        // check. The last row hides its separator so no line trails the list, and INVISIBLE keeps
        // its space in the layout.
        if (holder.separator != null) {
            holder.separator.setVisibility(position == allItems.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_alerta, viewGroup, false);
        return new ViewHolder(v);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return allItems.size();
    }

    /**
     * Looks up the row's child views once, when the holder is created, so each bind only sets
     * their contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDesde;
        TextView txtAta;
        TextView txtDesdeMini;
        TextView txtAtaMini;
        TextView txtDuracion;
        ImageView imgAlert;
        View separator;

        public ViewHolder(View v) {
            super(v);
            txtDesde = v.findViewById(R.id.row_alerta_tv_inicio);
            txtAta = v.findViewById(R.id.row_alerta_tv_fin);
            txtDesdeMini = v.findViewById(R.id.row_alerta_tv_inicio_mini);
            txtAtaMini = v.findViewById(R.id.row_alerta_tv_fin_mini);
            txtDuracion = v.findViewById(R.id.row_alerta_tv_duracion);
            imgAlert = v.findViewById(R.id.row_alerta_iv_alert);
            separator = v.findViewById(R.id.row_alerta_separator);
        }
    }
}
