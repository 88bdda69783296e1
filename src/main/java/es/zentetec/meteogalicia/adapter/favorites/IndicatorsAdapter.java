/*
 * Renders a row of indicator icons from a list of drawable resource ids, tinting every icon with
 * one colour and the icon at the selected position with another. The selected index is held in the
 * adapter and only changes through setItemSelected. Neither setter notifies the RecyclerView, so a
 * caller that changes the list or the selection must request a rebind for the new state to appear.
 */
package es.zentetec.meteogalicia.adapter.favorites;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.util.List;

public class IndicatorsAdapter extends RecyclerView.Adapter<IndicatorsAdapter.DataViewHolder> {

    private List<Integer> dataList;
    /**
     * Defaults to 0, so the first indicator is highlighted until a caller sets another position.
     */
    private int itemSelected;

    public IndicatorsAdapter(List<Integer> dataList) {
        this.dataList = dataList;
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_indicator, parent, false);
        DataViewHolder dataViewHolder = new DataViewHolder(view);
        return dataViewHolder;
    }

    @Override
    public void onBindViewHolder(final DataViewHolder holder, int position) {

        final Integer indicatorRes = dataList.get(position);


        holder.ivIndicator.setImageResource(indicatorRes);
        // The base tint is applied on every bind because holders are recycled: a holder that last
        // showed the selected item would otherwise keep the highlight colour.
        holder.ivIndicator.setColorFilter(ContextCompat.getColor(MeteoGaliciaApplication.getAppContext(), R.color.mdtp_calendar_selected_date_text), PorterDuff.Mode.SRC_IN);

        // Only one position can match, so a value outside the list range highlights nothing.
        if (position == itemSelected) {
            holder.ivIndicator.setColorFilter(ContextCompat.getColor(MeteoGaliciaApplication.getAppContext(), R.color.main_color_dark), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivIndicator;

        public DataViewHolder(View view) {
            super(view);
            this.ivIndicator = view.findViewById(R.id.row_indicator_iv);

        }
    }

    public List<Integer> getDataList() {
        return dataList;
    }

    public void setDataList(List<Integer> dataList) {
        this.dataList = dataList;
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setItemSelected(int itemSelected) {
        // Stores the index only; the old and new rows keep their tint until they are rebound.
        this.itemSelected = itemSelected;
    }
}
