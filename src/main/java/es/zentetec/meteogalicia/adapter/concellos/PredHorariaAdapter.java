/*
 * Renders hourly forecasts two hours per cell: each PredHoraPair fills one cell with a first
 * prediction and an optional second one. Each prediction shows its hour, temperature, sky icon and
 * wind icon. The first prediction also decides whether the cell starts a new day, in which case a
 * separator and a weekday-day-month label appear. A missing second prediction collapses its half
 * of the cell. Date parsing and naming come from Utils, and UtilUI looks up the drawables by name.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredHora;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredHoraPair;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

/**
 * Adapter que xestiona a lista de predicción horaria, así como os seus
 * elementos.
 */
public class PredHorariaAdapter extends RecyclerView.Adapter<PredHorariaAdapter.ViewHolder> {


    /**
     * One entry per cell; the second prediction inside a pair may be null.
     */
    private List<PredHoraPair> itemList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pred_hora, parent, false);
        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PredHoraPair predHoraPair = itemList.get(position);
        PredHora predHora1 = predHoraPair.getPredHora1();
        PredHora predHora2 = predHoraPair.getPredHora2();

        // 1º ELEMENTO PAREJA PREDICCIÓN
        holder.tvTemp1.setText(predHora1.gettMedia() != null && predHora1.gettMedia() > -273 ? (predHora1.gettMedia().toString() + "ºC") : "-");

        // The icon code is turned into a string so a drawable can be looked up by name; a null
        // code falls back to the name "101".
        holder.ivCurrent1.setImageResource(UtilUI.getDrawableByName((predHora1.getIcoCeo() != null ? predHora1.getIcoCeo().toString() : "101")));

        String dateTime = predHora1.getDataPredicion();
        int length = dateTime.length();
        Calendar c = Utils.obtenerCalendarByDateTimeString(dateTime);
        // A day label is drawn for a midnight hour and on the first cell, so the list always opens
        // with a date even when it starts partway through a day.
        if (c.get(Calendar.HOUR_OF_DAY) == 0 || position == 0) {
            holder.separator1.setVisibility(View.VISIBLE);
            c = Utils.obtenerCalendarByDateTimeString(predHora1.getDataPredicion());
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
            // December before the month name is requested.
            String month = Utils.obtenerMesNombre(c.get(Calendar.MONTH) + 1);
            String dateString = Utils.obtenerDiaSemana(c.get(Calendar.DAY_OF_WEEK)) + " " + c.get(Calendar.DAY_OF_MONTH) + " " + month;
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(dateString);
        } else {
            // INVISIBLE keeps the label's height, so cells without a date stay aligned with those
            // that have one.
            holder.tvDate.setVisibility(View.INVISIBLE);
            holder.separator1.setVisibility(View.INVISIBLE);
        }

        // The last eight characters are taken as HH:MM:SS and the final three are dropped, so a
        // value ending in 14:00:00 gives 14:00.
        holder.tvHour1.setText(dateTime != null ? dateTime.substring(length - 8, length - 3) : "");
        if (predHora2 != null) {
            holder.tvTemp2.setText(predHora2.gettMedia() != null && predHora2.gettMedia() > -273 ? (predHora2.gettMedia().toString() + "ºC") : "-");
            holder.ivCurrent2.setImageResource(UtilUI.getDrawableByName(predHora2.getIcoCeo() != null ? predHora2.getIcoCeo().toString() : "101"));
            dateTime = predHora2.getDataPredicion();
            length = dateTime.length();
            holder.tvHour2.setText(dateTime != null ? dateTime.substring(length - 8, length - 3) : "");
            // A null wind code falls back to the name "-9999" for the drawable lookup.
            holder.ivWind2.setImageResource(UtilUI.getDrawableByName(predHora2.getIcoVento() != null ? predHora2.getIcoVento().toString() : "-9999"));
            holder.llPred2.setVisibility(View.VISIBLE);
        } else {
            holder.llPred2.setVisibility(View.GONE);
            // With no second prediction, an unused date label is collapsed entirely rather than
            // just hidden.
            if (holder.tvDate.getVisibility() != View.VISIBLE) {
                holder.tvDate.setVisibility(View.GONE);
            }
        }
        // The first wind icon is set last, for every cell, whether or not a second prediction
        // exists.
        holder.ivWind1.setImageResource(UtilUI.getDrawableByName(predHora1.getIcoVento() != null ? predHora1.getIcoVento().toString() : "-9999"));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        // PAREJA PREDICCIÓN 1
        private TextView tvHour1;
        private TextView tvTemp1;
        private ImageView ivCurrent1;
        private View separator1;
        private ImageView ivWind1;

        // PAREJA PREDICCIÓN 2
        private TextView tvHour2;
        private TextView tvTemp2;
        private ImageView ivCurrent2;
        private ImageView ivWind2;
        private LinearLayout llPred2;

        // HEADER
        private TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvHour1 = (TextView) itemView.findViewById(R.id.row_pred_horaria_tv_hour1);
            tvTemp1 = (TextView) itemView.findViewById(R.id.row_pred_horaria_tv_temperature1);
            ivCurrent1 = (ImageView) itemView.findViewById(R.id.row_pred_horaria_iv1);
            separator1 = itemView.findViewById(R.id.row_pred_horaria_v_separator1);

            tvHour2 = (TextView) itemView.findViewById(R.id.row_pred_horaria_tv_hour2);
            tvTemp2 = (TextView) itemView.findViewById(R.id.row_pred_horaria_tv_temperature2);
            ivCurrent2 = (ImageView) itemView.findViewById(R.id.row_pred_horaria_iv2);

            tvDate = (TextView) itemView.findViewById(R.id.header);

            ivWind1 = (ImageView) itemView.findViewById(R.id.row_pred_horaria_wind_1);
            ivWind2 = (ImageView) itemView.findViewById(R.id.row_pred_horaria_wind_2);

            llPred2 = (LinearLayout) itemView.findViewById(R.id.row_pred_horaria_ll_pred_2);

        }
    }

    public PredHorariaAdapter(List<PredHoraPair> itemList) {
        this.itemList = itemList;
    }

    public interface PositionNotifier {
        void notifyPosition(int position);

    }


}
