/*
 * Shows moon phases grouped into sections. Each row has a month title above its own vertical
 * RecyclerView, which is driven by PredicionFasesLuaListAdapter. The stored context is used only
 * to build the nested layout managers. Each bind creates a new inner adapter and layout manager,
 * so a recycled row drops the previous section's phases.
 */
package es.zentetec.meteogalicia.adapter.lua;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.prediccion.faseslua.SectionFasesLua;

import java.util.List;

public class PredicionSectionFaseLuaListAdapter extends RecyclerView.Adapter<PredicionSectionFaseLuaListAdapter.DataViewHolder> {

    private List<SectionFasesLua> dataList;

    private Context context;

    public PredicionSectionFaseLuaListAdapter(List<SectionFasesLua> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps each section's title view and inner list. The inner list gets a new adapter on every
     * bind.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMonth;
        private RecyclerView rvItems;

        public DataViewHolder(View view) {
            super(view);
            tvMonth = (TextView) view.findViewById(R.id.row_predicion_section_fase_lua_tv_month);
            rvItems = (RecyclerView) view.findViewById(R.id.row_predicion_section_fase_lua_rv_items);
        }

    }

    @Override
    public PredicionSectionFaseLuaListAdapter.DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_predicion_section_fase_lua, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        SectionFasesLua sectionFasesLua = dataList.get(position);

        holder.tvMonth.setText(sectionFasesLua.getName());

        // Nested list with the section's moon phases
        PredicionFasesLuaListAdapter adapter = new PredicionFasesLuaListAdapter(sectionFasesLua.getItems());
        // With nested scrolling off, flings on the inner list move the outer list, so the inner
        // list does not scroll on its own.
        holder.rvItems.setNestedScrollingEnabled(false);
        // Tells the inner list that adapter changes will not alter its size, which saves layout
        // passes.
        holder.rvItems.setHasFixedSize(true);
        LinearLayoutManager layout = new LinearLayoutManager(context);
        holder.rvItems.setLayoutManager(layout);
        holder.rvItems.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        // Counts sections, not phases, because each section's phases are counted by its inner
        // adapter.
        return dataList.size();
    }

}
