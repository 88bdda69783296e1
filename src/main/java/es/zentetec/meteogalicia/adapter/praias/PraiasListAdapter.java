/*
 * Feeds a RecyclerView with a flat list of Praia items that holds three kinds of rows. An item
 * with no concello is a section header. An item with id "-1" is a message row. Any other item is a
 * beach that reports taps through IPraiasListener. getItemViewType and onBindViewHolder apply the
 * same null-concello test, so each holder type matches the branch that binds it. setPraias swaps
 * the whole list and redraws everything.
 */
package es.zentetec.meteogalicia.adapter.praias;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Praia;

import java.util.List;

public class PraiasListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Praia> mData;
    private IPraiasListener listener;

    public PraiasListAdapter(List<Praia> data, IPraiasListener listener) {
        this.mData = data;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Type 0 is the value getItemViewType returns for items without a concello.
        if (viewType == 0) {// Holder de sección
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_praias_header, parent, false);
            return new PraiasListAdapter.SectionViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_praias, parent, false);
            return new PraiasListAdapter.RowViewHolder(view);
        }

    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);

        // Every item that has a concello gets type 1 and the beach layout, and that includes the
        // "-1" message row.
        if (mData.get(position).getConcello() == null) // Holder de concello
            return 0;
        else // Holder de praia
            return 1;

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Praia item = mData.get(position);
        if (item.getConcello() == null) { // concello
            final SectionViewHolder viewHolder = (SectionViewHolder) holder;
            viewHolder.tvSection.setText(item.getNome());
        } else if (!item.get_id().equals("-1")) { // praia
            final RowViewHolder viewHolder = (RowViewHolder)holder;
            // Beach names are parsed as HTML, while message text in the branch below is set as
            // plain text.
            viewHolder.tvNome.setText(Html.fromHtml(item.getNome()));
            viewHolder.separator.setVisibility(View.VISIBLE);
            // The listener captures this item, and each rebind replaces it, so a recycled holder
            // always reports its current beach.
            viewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onPraiaSelected(item);
                }
            });
        } else if (item.get_id().equals("-1")) { // Fila de mensaxe
            // The message row reuses the beach holder but hides the separator. It clears the click
            // listener so that a recycled beach holder does not keep reporting its old beach.
            final RowViewHolder viewHolder = (RowViewHolder)holder;
            viewHolder.tvNome.setVisibility(View.VISIBLE);
            viewHolder.tvNome.setText(item.getNome());
            viewHolder.separator.setVisibility(View.INVISIBLE);
            viewHolder.item.setOnClickListener(null);
        }
    }

    /**
     * There is no diffing: every row is rebound after the swap.
     */
    public void setPraias(List<Praia> data) {
        mData = data;

        notifyDataSetChanged();
    }

    /**
     * Implemented by the screen that owns the list; it receives the beach the user tapped.
     */
    public interface IPraiasListener {
        void onPraiaSelected(Praia praia);
    }

    public class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSection;
        private RecyclerView rvPraias;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tvSection = itemView.findViewById(R.id.row_praias_header_tv_item);
            rvPraias = itemView.findViewById(R.id.row_praias_header_rv_items);
        }
    }

    /**
     * Holds the name, the clickable container and the separator for both beach rows and message
     * rows.
     */
    public class RowViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNome;
        private LinearLayout item;
        private View separator;

        public RowViewHolder(View itemView) {
            super(itemView);
            tvNome = itemView.findViewById(R.id.row_praias_tv_name);
            item=itemView.findViewById(R.id.row_praias_item);
            separator = itemView.findViewById(R.id.row_praias_separator);
        }
    }

}
