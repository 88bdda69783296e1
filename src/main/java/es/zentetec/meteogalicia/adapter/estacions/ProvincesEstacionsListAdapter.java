/*
 * Shows a flat list of weather stations grouped under section headers in a RecyclerView, and
 * reports a tapped station through IEstacionListener. Each Estacion in mData both supplies the
 * data and chooses the layout. A null concello makes an entry a header (view type 0), and anything
 * else makes it a row (view type 1), so getItemViewType and onCreateViewHolder must agree on that
 * split. Headers show either the favourites label or a province name, and rows are either a
 * selectable station or a non-clickable text line. setEstacions swaps the whole list and redraws
 * everything.
 */
package es.zentetec.meteogalicia.adapter.estacions;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Estacion;

import java.util.List;

public class ProvincesEstacionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Estacion> mData;
    private IEstacionListener listener;

    public ProvincesEstacionsListAdapter(List<Estacion> data, IEstacionListener listener) {
        this.mData = data;
        this.listener = listener;
    }

    /**
     * Callback to the owner, invoked with the tapped row's Estacion, and only for rows whose id is
     * not "-1".
     */
    public interface IEstacionListener {
        void onEstacionSelected(Estacion estacion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for entries with no concello and gets the header
        // layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_estacions_header, parent, false);
            return new SectionViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_estacions, parent, false);
            return new RowViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Uses the same null-concello test as onBindViewHolder, and the casts to SectionViewHolder or
     * RowViewHolder there hold only because both places test it the same way.
     */
    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        if (mData.get(position).getConcello() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Estacion estacion = mData.get(position);
        if (estacion.getConcello() == null) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // A header with id "-2" is labelled with the favourites string. Any other header,
            // including one with a null id, reads "Provincia de " plus its province, e.g.
            // "Provincia de Lugo".
            if (estacion.get_id() != null && estacion.get_id().equals("-2")) {
                sectionViewHolder.tvNome.setText(MeteoGaliciaApplication.getAppContext().getString(R.string.favoritos));
            } else {
                sectionViewHolder.tvNome.setText("Provincia de " + estacion.getProvincia());
            }
        } else {
            // Rows must have a non-null id, because get_id() is dereferenced here without a check.
            // Every branch resets visibility, text and clickability because holders are recycled,
            // so a row reused from a "-1" line would otherwise keep a hidden name and disabled
            // clicks.
            if (!estacion.get_id().equals("-1")) {
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                rowViewHolder.tvNome.setVisibility(View.VISIBLE);
                rowViewHolder.separator.setVisibility(View.VISIBLE);
                rowViewHolder.arrow.setVisibility(View.VISIBLE);
                // Station and concello names go through Html.fromHtml, so markup or entities in
                // them are rendered rather than shown literally.
                rowViewHolder.tvNome.setText(Html.fromHtml(estacion.getEstacion()));
                rowViewHolder.tvDesc.setText(Html.fromHtml(estacion.getConcello()));
                rowViewHolder.item.setClickable(true);
                rowViewHolder.item.setFocusable(true);
                rowViewHolder.item.setOnClickListener(view -> listener.onEstacionSelected(estacion));
            } else if (estacion.get_id().equals("-1")) {
                RowViewHolder rowViewHolder = (RowViewHolder) holder;
                rowViewHolder.tvNome.setVisibility(View.GONE);
                rowViewHolder.tvDesc.setText(estacion.getEstacion());
                rowViewHolder.separator.setVisibility(View.INVISIBLE);
                rowViewHolder.arrow.setVisibility(View.INVISIBLE);
                // Clicks are turned off through clickability rather than by removing the listener,
                // so taps are ignored even if a listener from an earlier bind is still attached.
                rowViewHolder.item.setClickable(false);
                rowViewHolder.item.setFocusable(false);
            }
        }
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNome;
        private RecyclerView rvEstacions;

        public SectionViewHolder(View view) {
            super(view);
            this.tvNome = view.findViewById(R.id.row_estacions_header_tv_item);
            this.rvEstacions = view.findViewById(R.id.row_estacions_header_rv_items);
        }
    }

    public class RowViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNome;
        private LinearLayout item;
        private View separator;
        private TextView tvDesc;
        private ImageView arrow;

        public RowViewHolder(View view) {
            super(view);
            this.tvNome = view.findViewById(R.id.row_estacions_tv_name);
            this.item = view.findViewById(R.id.row_estacions_item);
            this.separator = view.findViewById(R.id.row_estacions_separator);
            this.tvDesc = view.findViewById(R.id.row_estacions_tv_descricion);
            this.arrow = view.findViewById(R.id.row_estacions_iv_arrow);
        }
    }

    /**
     * Replaces the list reference and redraws every row, because the adapter cannot tell which
     * entries changed.
     */
    public void setEstacions(List<Estacion> estacions) {
        mData = estacions;
        notifyDataSetChanged();
    }
}
