/*
 * Shows one icon per ImageWarning, with the alert number picking the icon and the intensity
 * picking the background of a second view. onBindViewHolder converts the number to a drawable
 * through getResourceByType and passes the intensity, turned into a string, to
 * UtilUI.getDrawableAlertByLevel for the background. Rows take no clicks; the list is kept by
 * reference and its size sets the row count.
 */
package es.zentetec.meteogalicia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.alertas.ImageWarning;
import es.zentetec.meteogalicia.util.UtilUI;

import java.util.List;

/*
Adapter para o listado de imaxes do módulo de adversos.
Rebecibe una lista con datos sobre cada imaxe, incluyendo index para seleccionar o recurso adecuado
 */

public class WarningImageAdapter extends RecyclerView.Adapter<WarningImageAdapter.DataViewHolder> {

    private List<ImageWarning> dataList;

    public WarningImageAdapter(List<ImageWarning> dataList) {
        this.dataList = dataList;
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position)
    {
        ImageWarning item = dataList.get(position);
        holder.ivAlert.setImageResource(getResourceByType(item.getAlertNumber()));
        // Opacity and visibility are set on every bind, so a recycled holder always shows both
        // views fully opaque and visible.
        holder.ivAlert.setAlpha(1.0f);

        holder.vIntensity.setVisibility(View.VISIBLE);
        // The int intensity is turned into text by string concatenation, so an intensity of 3 is
        // passed as "3".
        holder.vIntensity.setBackgroundResource(UtilUI.getDrawableAlertByLevel("" + item.getIntensity()));
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_warning_images, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAlert;
        private View vIntensity;

        /**
         * Both views are looked up once per holder, so binding only sets their image and
         * background.
         */
        public DataViewHolder(View view) {
            super(view);
            ivAlert = view.findViewById(R.id.row_warning_iv);
            vIntensity = view.findViewById(R.id.row_warning_v);
        }
    }

    /**
     * Maps alert numbers 1 to 10 to the drawable of the same number, so 4 gives walertas_4_active.
     * Any other value, including 0 or a negative, matches no case and returns 0, which is not a
     * drawable id.
     */
    private int getResourceByType(int type) {
        int result = 0;
        switch (type) {
            case 1:
                result = R.drawable.walertas_1_active;
                break;
            case 2:
                result = R.drawable.walertas_2_active;
                break;
            case 3:
                result = R.drawable.walertas_3_active;
                break;
            case 4:
                result = R.drawable.walertas_4_active;
                break;
            case 5:
                result = R.drawable.walertas_5_active;
                break;
            case 6:
                result = R.drawable.walertas_6_active;
                break;
            case 7:
                result = R.drawable.walertas_7_active;
                break;
            case 8:
                result = R.drawable.walertas_8_active;
                break;
            case 9:
                result = R.drawable.walertas_9_active;
                break;
            case 10:
                result = R.drawable.walertas_10_active;
                break;
        }
        return result;
    }
}
