/*
 * Lists the zones that have alerts. Each row shows the zone name, rendered from HTML, above a
 * nested RecyclerView that lists that zone's alerts through AlertasDetailListAdapter. Every bind
 * builds a new inner adapter and layout manager, so a recycled row shows only the current zone's
 * alerts.
 */
package es.zentetec.meteogalicia.adapter.alertas;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.alertas.ZonaAlertasHelper;

import java.util.List;

/**
 * Adapter para la lista de zonas con alertas
 */

public class AlertasListAdapter extends RecyclerView.Adapter<AlertasListAdapter.HeaderViewHolder> {
    private static final String TAG = AlertasListAdapter.class.getSimpleName();

    private List<ZonaAlertasHelper> allItems;

    public AlertasListAdapter(List<ZonaAlertasHelper> items) {
        this.allItems = items;
    }

    @Override
    public void onBindViewHolder(HeaderViewHolder holder, int position) {
        ZonaAlertasHelper item = allItems.get(position);
        // Html.fromHtml turns markup and entities in the zone name into styled text.
        holder.tvNome.setText(Html.fromHtml(item.getNome()));
        // Nested scrolling is enabled so that the inner list cooperates with the scrolling of the
        // view that contains it.
        ViewCompat.setNestedScrollingEnabled(holder.rvItems, true);

        // Each zone's alert list gets its own adapter instance; no adapter is shared between rows.
        AlertasDetailListAdapter adapter = new AlertasDetailListAdapter(item.getAlertas());
        // Fixed size lets the inner RecyclerView skip a full relayout when only its items change.
        holder.rvItems.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.rvItems.getContext());
        holder.rvItems.setLayoutManager(layoutManager);
        holder.rvItems.setAdapter(adapter);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public HeaderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_alertas_header, viewGroup, false);
        return new HeaderViewHolder(v);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return allItems.size();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNome;
        private RecyclerView rvItems;

        public HeaderViewHolder(View v) {
            super(v);
            tvNome = v.findViewById(R.id.row_standar_header_tv_item);
            rvItems = v.findViewById(R.id.row_alertas_header_rv_items);
        }
    }
}
