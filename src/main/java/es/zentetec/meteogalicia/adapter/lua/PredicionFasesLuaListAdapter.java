/*
 * Binds moon-phase rows in a RecyclerView. Each ItemFasesLuaNew supplies an icon id, a state text
 * and a date string that is split into a short day-month label and an hour. The list is kept by
 * reference, so a change to it shows only after the adapter is notified. Holders are recycled, so
 * onBindViewHolder sets every view on each bind, including the separator. Each month section
 * adapter feeds this adapter its own list.
 */
package es.zentetec.meteogalicia.adapter.lua;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.lua.ItemFasesLuaNew;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.List;

public class PredicionFasesLuaListAdapter extends RecyclerView.Adapter<PredicionFasesLuaListAdapter.DataViewHolder>{

    private List<ItemFasesLuaNew> dataList;

    public PredicionFasesLuaListAdapter(List<ItemFasesLuaNew> dataList) {
        this.dataList = dataList;
    }

    /**
     * Looks up a row's five views once when the row is inflated, so scrolling only rebinds them.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView txtFecha;
        private ImageView imgLua;
        private  TextView txtLua;
        private TextView txtHora;

        private View separator;

        public DataViewHolder(View view) {
            super(view);
            txtFecha = (TextView) view.findViewById(R.id.row_predicion_fase_lua_tv_fecha);
            imgLua = (ImageView) view.findViewById(R.id.row_predicion_fase_lua_iv);
            txtLua = (TextView) view.findViewById(R.id.row_predicion_fase_lua_tv);
            txtHora = (TextView) view.findViewById(R.id.row_predicion_fase_lua_tv_hora);
            separator = view.findViewById(R.id.row_predicion_fase_lua_separator);
        }

    }

    @Override
    public PredicionFasesLuaListAdapter.DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself, while the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_fase_lua, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        ItemFasesLuaNew itemFaseLua = dataList.get(position);

        // The icon is found by name, built from the phase id; for example, id 5 gives "l5".
        holder.imgLua.setImageResource(UtilUI.getDrawableByName("l" + itemFaseLua.getIdLua()));

        holder.txtLua.setText(itemFaseLua.getEstado());

        String data = itemFaseLua.getData();

        // The day-month label is lowercased and ends with a period, so a helper result of "12 Mar"
        // is shown as "12 mar.".
        holder.txtFecha.setText(Utils.obtenerDiaMesCortoByShortText(data).toLowerCase()+".");
        holder.txtHora.setText(Utils.obtenerHoraByShortText(data));



        // Only the last row hides its separator. The else branch resets rows that were recycled
        // from the last position. INVISIBLE keeps the separator's space, so all rows keep the same
        // height.
        if(position == dataList.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
