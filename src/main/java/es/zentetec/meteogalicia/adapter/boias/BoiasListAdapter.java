/*
 * Binds a RecyclerView list of buoys in which items with id "-1", "-2" or "-3" act as
 * non-clickable header rows and all other items are selectable station rows. Each bind resets the
 * state a recycled view may carry over from the other kind of row (text size, background,
 * visibility, clickability), then fills in the texts. A tap on a station row passes its Boia to
 * the IBoiaListener, and setBoias swaps the whole list and redraws it.
 */
package es.zentetec.meteogalicia.adapter.boias;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;

import java.util.List;

public class BoiasListAdapter extends RecyclerView.Adapter<BoiasListAdapter.DataViewHolder> {

    private List<Boia> dataList;
    private IBoiaListener listener;

    public BoiasListAdapter(List<Boia> dataList, IBoiaListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, final int position) {
        final Boia boia = dataList.get(position);

        // The size is in scaled pixels. It is reset to 12 on every bind because a recycled view may
        // come from a "-2" or "-3" row set to 16.
        holder.tvEstacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        // Header ids: "-1" keeps the layout's own background at 12 sp, while "-2" and "-3" get the
        // grey menu background and 16 sp text. No header row shows the name line, arrow or
        // separator.
        if(boia.get_id().equals("-1") || boia.get_id().equals("-2") || boia.get_id().equals("-3")) {
            if (boia.get_id().equals("-1")) {
                holder.item.setBackground(holder.defaultBackground);
                holder.item.setVisibility(View.VISIBLE);
                holder.tvEstacion.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.INVISIBLE);
                holder.ivArrow.setVisibility(View.INVISIBLE);
                holder.tvNome.setVisibility(View.GONE);
                holder.tvEstacion.setText(boia.getEstacion());
                // A click listener left from an earlier station row stays attached, but a
                // non-clickable view does not fire it. setOnClickListener in the station branch
                // makes a reused view clickable again.
                holder.item.setClickable(false);
                holder.item.setFocusable(false);
            } else if (boia.get_id().equals("-2") || boia.get_id().equals("-3")) {
                holder.item.setBackgroundColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(R.color.menu_grey_back_color));

                holder.item.setVisibility(View.VISIBLE);
                holder.tvEstacion.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.INVISIBLE);
                holder.ivArrow.setVisibility(View.INVISIBLE);
                holder.tvNome.setVisibility(View.GONE);
                holder.tvEstacion.setText(boia.getEstacion());
                holder.tvEstacion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                holder.item.setClickable(false);
                holder.item.setFocusable(false);
            }
        }else{
            String provincia = boia.getConcello();
            String estacion = boia.getEstacion();

            holder.separator.setVisibility(View.VISIBLE);
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvNome.setVisibility(View.VISIBLE);
            // Restores the background captured when the holder was made, undoing any grey a header
            // row may have left.
            holder.item.setBackground(holder.defaultBackground);

            // TextUtils.isEmpty is true for null as well as "", so a missing name shows as blank
            // text instead of a stale value from a recycled row.
            if (!TextUtils.isEmpty(provincia))
                holder.tvNome.setText(provincia);
            else
                holder.tvNome.setText("");

            if (!TextUtils.isEmpty(estacion))
                holder.tvEstacion.setText(estacion);
            else
                holder.tvEstacion.setText("");

            // Overrides the VISIBLE set above for the last item only. In a 5-item list, position 4
            // hides its separator and positions 0 to 3 show it.
            if (position == dataList.size() - 1)
                holder.separator.setVisibility(View.INVISIBLE);
            else
                holder.separator.setVisibility(View.VISIBLE);

            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item captured at bind time. The listener is called without a null
                    // check, so the constructor needs a non-null one.
                    listener.onBoiaSelected(boia);
                }
            });
        }

    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_boias_content, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setBoias(List<Boia> boias) {
        this.dataList = boias;
        notifyDataSetChanged();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNome, tvEstacion;
        private ImageView ivArrow;
        private View separator;
        private LinearLayout item;
        /**
         * Background of the row as inflated, kept so that station rows can restore it after a
         * header row painted it grey.
         */
        private Drawable defaultBackground;

        public DataViewHolder(View view) {
            super(view);
            tvNome = (TextView) view.findViewById(R.id.row_boias_tv_name);
            tvEstacion = (TextView) view.findViewById(R.id.row_boias_tv_estacion);
            separator = view.findViewById(R.id.row_boias_separator);
            item = (LinearLayout) view.findViewById(R.id.row_boias_item);
            defaultBackground = item.getBackground();
            ivArrow = (ImageView) view.findViewById(R.id.row_boias_iv_arrow);
        }
    }

    public interface IBoiaListener {
        void onBoiaSelected(Boia selected);
    }
}
