/*
 * Binds one RecyclerView row per forecast day from a list of Days. Each row shows the day's
 * minimum and maximum temperature, its summed precipitation, and three sample hours of sky, wind
 * and temperature, plus wave height and sea water temperature when those values exist. The adapter
 * holds the day list and the hour read when it was built. For each row, bind picks value indices
 * (iH1..iH3) and display hours (h1..h3), then reads the day's named variables at those indices.
 * The daily-total helpers find variables by position in the list, not by name. Index and null
 * errors during binding are logged, and views already set keep their new values.
 */
package es.zentetec.meteogalicia.adapter.lugares;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.GlideApp;
import es.zentetec.meteogalicia.model.concellos.predhoras.ListaPredDiaHoraria;
import es.zentetec.meteogalicia.model.meteosix.Days;
import es.zentetec.meteogalicia.model.meteosix.VariableValues;
import es.zentetec.meteogalicia.model.meteosix.Variables;
import es.zentetec.meteogalicia.service.MeteoSixService;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} para la lista de lugares
 */
public class LugaresListAdapter extends RecyclerView.Adapter<LugaresListAdapter.DataViewHolder> {
    ListItemClickListener listener;
    View itemView;
    /**
     * Set by every DataViewHolder constructor rather than by the adapter, and used by bind for all
     * Glide loads.
     */
    Context context;
    List<ListaPredDiaHoraria> listPredicion;
    private final static String WIND = "wind";
    private final static String TEMPERATURE = "temperature";
    List<Days>  dataList;
    /**
     * Hour of day (0–23), read once in the constructor. bind and the first-row column hiding
     * compare against this stored value, so an open list keeps the hour from when it was built.
     */
    int hourNow;
    public LugaresListAdapter(List<ListaPredDiaHoraria> listDatosPred, List<Days>  data, ListItemClickListener listener) {
        hourNow = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // At 23:00 the first Days entry is removed from the list the caller passed in, not from a
        // copy. Row 0 then shows what was the second day.
        if (hourNow > 22) {
            data.remove(0);
        }
        dataList = data;
        this.listener = listener;
        this.listPredicion = listDatosPred;
    }
    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        itemView = inflater.inflate(R.layout.row_lugares, parent, false);
        return new DataViewHolder(itemView);

    }
    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        holder.bind(position);
    }
    @Override
    public int getItemCount() {

        // One row fewer than there are days, so the last Days entry is never bound. For example, 5
        // days give 4 rows.
        return dataList.size() - 1;

    }
    public interface ListItemClickListener {
        void onListItemClick(int position);
    }
    public class DataViewHolder extends RecyclerView.ViewHolder implements ListItemClickListener{
        private TextView tvDay, tvMax, tvMin, tvLm2, tvH1, tvH2, tvH3;
        private TextView tvKmH1, tvKmH2, tvKmH3;
        private TextView tvGraoH1, tvGraoH2, tvGraoH3;

        String temp1, temp2, temp3, wind1, wind2, wind3, ola1, ola2, ola3, temAuga1, temAuga2, temAuga3;
        TextView tvOlaH1, tvOlaH2, tvOlaH3, tvTempAugaH1, tvTempAugaH2, tvTempAugaH3;
        LinearLayout contentOla1, contentOla2, contentOla3, contentTempAuga1, contentTempAuga2, contentTempAuga3;
        CircleImageView civMin, civMax;
        ImageView ivLm2, ivH1, ivH2, ivH3, ivVentoH1, ivVentoH2, ivVentoH3;
        /**
         * h1..h3 are hours of the day, used for the column labels and the sky icon. iH1..iH3 are
         * indices into each variable's values list. Both are set again on every bind, because
         * holders are reused.
         */
        int h1, h2, h3, iH1, iH2, iH3;

        public DataViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            tvDay = itemView.findViewById(R.id.tv_day_lugares);
            tvMax = itemView.findViewById(R.id.tv_max_lugares);
            tvMin = itemView.findViewById(R.id.tv_min_lugares);
            tvLm2 = itemView.findViewById(R.id.tv_lm2_lugares);
            tvH1 = itemView.findViewById(R.id.tv_h1);
            tvH2 = itemView.findViewById(R.id.tv_h2);
            tvH3 = itemView.findViewById(R.id.tv_h3);
            civMin = itemView.findViewById(R.id.civ_min_lugares);
            civMax = itemView.findViewById(R.id.civ_max_lugares);
            ivLm2 = itemView.findViewById(R.id.iv_lm2_lugares);
            ivH1 = itemView.findViewById( R.id.iv_h1);
            ivH2 = itemView.findViewById( R.id.iv_h2);
            ivH3 = itemView.findViewById( R.id.iv_h3);
            ivVentoH1 = itemView.findViewById( R.id.iv_ventoH1);
            ivVentoH2 = itemView.findViewById( R.id.iv_ventoH2);
            ivVentoH3 = itemView.findViewById( R.id.iv_ventoH3);
            tvKmH1 = itemView.findViewById( R.id.tv_kmH1);
            tvKmH2 = itemView.findViewById( R.id.tv_kmH2);
            tvKmH3 = itemView.findViewById( R.id.tv_kmH3);
            tvGraoH1 = itemView.findViewById( R.id.tv_graoH1);
            tvGraoH2 = itemView.findViewById( R.id.tv_graoH2);
            tvGraoH3 = itemView.findViewById( R.id.tv_graoH3);
            tvKmH1 = itemView.findViewById( R.id.tv_kmH1);
            tvKmH2 = itemView.findViewById( R.id.tv_kmH2);
            tvKmH3 = itemView.findViewById( R.id.tv_kmH3);

            contentOla1 = itemView.findViewById(R.id.ll_olaH1);
            contentOla2 = itemView.findViewById(R.id.ll_olaH2);
            contentOla3 = itemView.findViewById(R.id.ll_olaH3);

            contentTempAuga1 = itemView.findViewById(R.id.ll_tempaugaH1);
            contentTempAuga2 = itemView.findViewById(R.id.ll_tempaugaH2);
            contentTempAuga3 = itemView.findViewById(R.id.ll_tempaugaH3);

            tvOlaH1 = itemView.findViewById(R.id.tv_olaH1);
            tvOlaH2 = itemView.findViewById(R.id.tv_olaH2);
            tvOlaH3 = itemView.findViewById(R.id.tv_olaH3);

            tvTempAugaH1 = itemView.findViewById(R.id.tv_tempaugaH1);
            tvTempAugaH2 = itemView.findViewById(R.id.tv_tempaugaH2);
            tvTempAugaH3 = itemView.findViewById(R.id.tv_tempaugaH3);

        }

        public void bind(int position) {
            try {
                // Only the first row, before 23:00, gets its indices from MeteoSixService.setIndex
                // for the current hour. Every later day, and the first row at 23:00, uses the
                // fixed indices 6, 12 and 18.
                if (position == 0 && hourNow < 23) {
                    setIndex();
                } else {
                    iH1 = 6;
                    iH2 = 12;
                    iH3 = 18;
                }

                tvDay.setText(Utils.getSubtitleString(dataList.get(position).getTimePeriod().getBegin().getTimeInstant()));
                // getMaxTemperature and getMinTemperature each run twice per bind: once for the
                // text and once for the colour of the circle image.
                tvMax.setText(getMaxTemperature(position) + "\u00B0");
                tvMin.setText(getMinTemperature(position) + "\u00B0");
                civMin.setImageResource(Utils.getTemperatureColor(getMinTemperature(position)));
                civMax.setImageResource(Utils.getTemperatureColor(getMaxTemperature(position)));
                tvLm2.setText(getPrecipitation(position) + " l/m\u00B2");
                // Must run before the labels below, because it sets h1..h3.
                setSummaryIndex(position);

                String h1Str;
                // Pads single-digit hours: h1 = 7 gives "07:00", and h1 = 15 gives "15:00".
                if (h1 < 10 ){
                    h1Str = "0" + h1 + ":00";
                } else {
                    h1Str = h1 + ":00";
                }

                String h2Str;
                if (h2 < 10 ){
                    h2Str = "0" + h2 + ":00";
                } else {
                    h2Str = h2 + ":00";
                }

                String h3Str;
                if (h3 < 10 ){
                    h3Str = "0" + h3 + ":00";
                } else {
                    h3Str = h3 + ":00";
                }
                tvH1.setText(h1Str);
                tvH2.setText(h2Str);
                tvH3.setText(h3Str);

                if (dataList.get(position).getVariables() != null) {

                    ((View) ivH2.getParent()).setVisibility(View.VISIBLE);
                    ((View) ivH3.getParent()).setVisibility(View.VISIBLE);
                    // Both columns are set visible first, because a reused holder may have hidden
                    // them. On the first row, hour 21 hides the third column, and hour 22 hides
                    // the second and third.
                    if (hourNow == 21 && position == 0) {
                        ((View) ivH3.getParent()).setVisibility(View.GONE);
                    } else if (hourNow == 22 && position == 0) {
                        ((View) ivH2.getParent()).setVisibility(View.GONE);
                        ((View) ivH3.getParent()).setVisibility(View.GONE);
                    }

                    // Variables are matched by name here, so their order does not matter. If a
                    // name is absent, its variable stays null, and using it below ends bind
                    // through the NullPointerException handler.
                    Variables sky = null;
                    Variables temperature = null;
                    Variables wind = null;
                    Variables sea_water_temperature = null;
                    Variables significative_wave_height = null;

                    for (Variables v : dataList.get(position).getVariables()){

                        // Names not listed in the cases are skipped.
                        switch (v.getName()) {
                            case "sky_state":
                                sky = v;
                                break;
                            case "temperature":
                                temperature = v;
                                break;
                            case "wind":
                                wind = v;
                                break;
                            case "sea_water_temperature":
                                sea_water_temperature = v;
                                break;
                            case "significative_wave_height":
                                significative_wave_height = v;
                                break;
                        }
                    }

                    // The sky icon depends on both the sky value at the column's index and the
                    // column's display hour.
                    GlideApp.with(context)
                            .load(UtilUI.getDrawableSkyState(sky.getValues().get(iH1).getValue(), h1))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivH1);

                    GlideApp.with(context)
                            .load(UtilUI.getDrawableSkyState(sky.getValues().get(iH2).getValue(), h2))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivH2);

                    GlideApp.with(context)
                            .load(UtilUI.getDrawableSkyState(sky.getValues().get(iH3).getValue(), h3))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivH3);

                    // Each icon name is computed once and used twice: to choose size and rotation,
                    // and to load the drawable.
                    String windIcoH1 = UtilUI.getWindIconName(wind.getValues().get(iH1).getModuleValue(), "kmh");
                    String windIcoH2 = UtilUI.getWindIconName(wind.getValues().get(iH2).getModuleValue(), "kmh");
                    String windIcoH3 = UtilUI.getWindIconName(wind.getValues().get(iH3).getModuleValue(), "kmh");

                    // Converts 24dp to pixels for the current screen density.
                    int windW = (int) Utils.convertDpToPixel(24f, ivH1.getContext());
                    int windH = (int) Utils.convertDpToPixel(24f, ivH1.getContext());

                    // Only the width shrinks for rotated wind icons; the height stays at 24dp
                    ivVentoH1.setRotation(0f);
                    // Any icon other than "w300" is drawn 16dp wide and rotated by the wind
                    // direction at that index. "w300" stays at 24×24 with no rotation. Rotation is
                    // reset to 0 first so a reused view does not keep the angle from its previous
                    // row.
                    if (!windIcoH1.equals("w300")){
                        windW = (int) Utils.convertDpToPixel(16f, ivH1.getContext());
                        ivVentoH1.setRotation(UtilUI.getWindIconRotation(wind.getValues().get(iH1).getDirectionValue()));
                    }
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(windW, windH);
                    ivVentoH1.setLayoutParams(layoutParams);

                    // Resets the width to 24dp, because the previous column may have narrowed it
                    // to 16dp.
                    windW = (int) Utils.convertDpToPixel(24f, ivH1.getContext());

                    ivVentoH2.setRotation(0f);
                    if (!windIcoH2.equals("w300")){
                        windW = (int) Utils.convertDpToPixel(16f, ivH1.getContext());
                        ivVentoH2.setRotation(UtilUI.getWindIconRotation(wind.getValues().get(iH2).getDirectionValue()));

                    }
                    layoutParams = new LinearLayout.LayoutParams(windW, windH);
                    ivVentoH2.setLayoutParams(layoutParams);

                    windW = (int) Utils.convertDpToPixel(24f, ivH1.getContext());

                    ivVentoH3.setRotation(0f);
                    if (!windIcoH3.equals("w300")){
                        windW = (int) Utils.convertDpToPixel(16f, ivH1.getContext());
                        ivVentoH3.setRotation(UtilUI.getWindIconRotation(wind.getValues().get(iH3).getDirectionValue()));
                    }
                    layoutParams = new LinearLayout.LayoutParams(windW, windH);
                    ivVentoH3.setLayoutParams(layoutParams);

                    GlideApp.with(context)
                            .load(UtilUI.getDrawableWindByName(windIcoH1))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivVentoH1);

                    GlideApp.with(context)
                            .load(UtilUI.getDrawableWindByName(windIcoH2))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivVentoH2);

                    GlideApp.with(context)
                            .load(UtilUI.getDrawableWindByName(windIcoH3))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivVentoH3);

                    // Rounded values go into holder fields. The setText calls after the if/else
                    // then serve both the data branch and the dash branch.
                    temp1 = round(temperature.getValues().get(iH1).getValue());
                    temp2 = round(temperature.getValues().get(iH2).getValue());
                    temp3 = round(temperature.getValues().get(iH3).getValue());
                    wind1 = round(wind.getValues().get(iH1).getModuleValue().doubleValue());
                    wind2 = round(wind.getValues().get(iH2).getModuleValue().doubleValue());
                    wind3 = round(wind.getValues().get(iH3).getModuleValue().doubleValue());

                    // Wave height rows are shown only when the values list is non-null. Visibility
                    // is set in both branches so a reused row does not keep its old state.
                    if (significative_wave_height.getValues() != null){
                        contentOla1.setVisibility(View.VISIBLE);
                        contentOla2.setVisibility(View.VISIBLE);
                        contentOla3.setVisibility(View.VISIBLE);

                        tvOlaH1.setText(significative_wave_height.getValues().get(iH1).getValue() + "m");
                        tvOlaH2.setText(significative_wave_height.getValues().get(iH2).getValue() + "m");
                        tvOlaH3.setText(significative_wave_height.getValues().get(iH3).getValue() + "m");

                    } else {
                        contentOla1.setVisibility(View.GONE);
                        contentOla2.setVisibility(View.GONE);
                        contentOla3.setVisibility(View.GONE);
                    }
                    // Sea water temperature follows the same show-or-hide rule as wave height.
                    if (sea_water_temperature.getValues() != null) {
                        contentTempAuga1.setVisibility(View.VISIBLE);
                        contentTempAuga2.setVisibility(View.VISIBLE);
                        contentTempAuga3.setVisibility(View.VISIBLE);

                        tvTempAugaH1.setText(sea_water_temperature.getValues().get(iH1).getValue() + "\u00B0C");
                        tvTempAugaH2.setText(sea_water_temperature.getValues().get(iH2).getValue() + "\u00B0C");
                        tvTempAugaH3.setText(sea_water_temperature.getValues().get(iH3).getValue() + "\u00B0C");
                    } else {
                        contentTempAuga1.setVisibility(View.GONE);
                        contentTempAuga2.setVisibility(View.GONE);
                        contentTempAuga3.setVisibility(View.GONE);
                    }


                } else {
                    // With no variables, every column shows a dash, for example "-°C" and "-
                    // Km/h".
                    temp1 = "-";
                    temp2 = "-";
                    temp3 = "-";
                    wind1 = "-";
                    wind2 = "-";
                    wind3 = "-";
                }

                tvGraoH1.setText(temp1 + "\u00B0C");
                tvGraoH2.setText(temp2 + "\u00B0C");
                tvGraoH3.setText(temp3 + "\u00B0C");

                tvKmH1.setText(wind1 + " Km/h");
                tvKmH2.setText(wind2 + " Km/h");
                tvKmH3.setText(wind3 + " Km/h");
            }catch(IndexOutOfBoundsException e){
                Log.e("Error", e.getMessage());
            }catch(NullPointerException e){
                Log.e("Error", e.getMessage());
            }
        }

        /**
         * Returns 0 for every row except the first one before 23:00, which passes the current
         * hour. MeteoSixService turns that value into three display hours. For example, a row at
         * position 2 always passes 0.
         */
        private void setSummaryIndex(int position) {
            // This local variable hides the adapter's hourNow, and it rereads the clock for row 0.
            int hourNow = 0;
            if (position == 0) {
                int auxHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                if (auxHour != 23) {
                    hourNow = auxHour;
                }
            }
            int[] posArray = MeteoSixService.setSummaryIndex(hourNow);
            h1 = posArray[0];
            h2 = posArray[1];
            h3 = posArray[2];

        }

        /**
         * Reads the clock again instead of using the adapter's hourNow, so near an hour change the
         * two can differ.
         */
        private void setIndex() {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            int[] posArray = MeteoSixService.setIndex(hour);

            iH1 = posArray[0];
            iH2 = posArray[1];
            iH3 = posArray[2];
        }

        @Override
        public void onListItemClick(int position) {
            // Uses the holder's current adapter position, not the position argument.
            int clickedPosition = getAdapterPosition();
            listener.onListItemClick(clickedPosition);
        }
    }

    /**
     * Sums the values of the third variable (index 2) and skips null values. For example, 0.4,
     * null and 1.3 sum to 1.7, which rounds to "2".
     */
    private String getPrecipitation(int position) {
        double res = 0.0;
        for (VariableValues vv : dataList.get(position).getVariables().get(2).getValues()){
            if (vv.getValue() != null) {
                res = res + Double.parseDouble(vv.getValue());
            }
        }
        return round(res);
    }

    /**
     * Finds the minimum of the second variable (index 1), starting from its first value. For
     * example, 12.4, 9.6 and 15.0 give 9.6, which rounds to "10".
     */
    private String getMinTemperature(int position) {
        double min = Double.parseDouble(dataList.get(position).getVariables().get(1).getValues().get(0).getValue());
        for (VariableValues vv : dataList.get(position).getVariables().get(1).getValues()){
            if (Double.parseDouble(vv.getValue()) <= min){
                min = Double.parseDouble(vv.getValue());
            }
        }
        return round(min);
    }

    /**
     * Finds the maximum in the same way. For example, 12.4, 9.6 and 15.0 give "15".
     */
    private String getMaxTemperature(int position) {
        double max = Double.parseDouble(dataList.get(position).getVariables().get(1).getValues().get(0).getValue());
        for (VariableValues vv : dataList.get(position).getVariables().get(1).getValues()){
            if (Double.parseDouble(vv.getValue()) >= max) {
                max = Double.parseDouble(vv.getValue());
            }
        }
        return round(max);
    }

    /**
     * Math.round rounds halves toward positive infinity: "2.5" gives "3", and "-2.5" gives "-2".
     */
    private String round(String val){
        long res = Math.round(Double.parseDouble(val));
        return res + "";
    }

    private String round(double val){
        long res = Math.round(val);
        return res + "";
    }
}
