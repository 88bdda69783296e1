/*
 * Binds a RecyclerView of concellos in which most ids are selectable entries and a few reserved
 * ids mark special rows. Each row uses one layout that holds both a header block and a content
 * block, and onBindViewHolder switches between them by id. Selecting an ordinary row passes its
 * Concello to the IConcelloListener given at construction, while the header rows and the "-3" row
 * are made non-clickable. setConcellos swaps the list and redraws every row.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Concello;

import java.util.List;

/**
 * Adaptador que una lista de concellos e xestiona ao lista en si.
 */
public class ConcellosListAdapter extends RecyclerView.Adapter<ConcellosListAdapter.DataViewHolder> {

    private List<Concello> dataList;
    private IConcelloListener listener;

    public interface IConcelloListener {
        void onConcelloSelected(Concello codigo);
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNome;
        private View separator;
        private LinearLayout item;
        private ImageView ivCurrentPosition;
        private TextView tvHeaderName;
        private LinearLayout header;
        private LinearLayout content;

        public DataViewHolder(View view) {
            super(view);
            tvNome = (TextView) view.findViewById(R.id.row_concellos_tv_name);
            separator = view.findViewById(R.id.row_concellos_separator);
            item = (LinearLayout) view.findViewById(R.id.row_concellos_item);
            ivCurrentPosition = (ImageView) view.findViewById(R.id.row_concellos_iv_position);
            tvHeaderName = (TextView) view.findViewById(R.id.row_concellos_tv_header_name);
            header = (LinearLayout) view.findViewById(R.id.row_concellos_ll_header);
            content = (LinearLayout) view.findViewById(R.id.row_concellos_ll_content);
        }
    }

    @Override
    public void onBindViewHolder(ConcellosListAdapter.DataViewHolder holder, int position) {
        final Concello concello = dataList.get(position);
        String name = concello.getNome();

        // An empty name clears whatever text a recycled holder already showed.
        if (!TextUtils.isEmpty(name))
            holder.tvNome.setText(name);
        else
            holder.tvNome.setText("");

        // Id "0" shows the position icon; the header visibility set here is overridden further
        // down, since only ids -1 and -2 keep the header.
        if (concello.get_id().equals("0")) {
            holder.ivCurrentPosition.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.ivCurrentPosition.setVisibility(View.GONE);
        }

        // The last row hides its separator but keeps its space, because INVISIBLE is used rather
        // than GONE.
        if (position == dataList.size() - 1) {
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            holder.separator.setVisibility(View.VISIBLE);
        }

        // The listener is attached to every row first. Setting a listener also makes the view
        // clickable again, which undoes the setClickable(false) that a special row may have left
        // on a recycled holder.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onConcelloSelected(concello);
            }
        });

        // Ids -1 and -2 render as section headers with the name in tvHeaderName. The listener is
        // cleared and clickable is reset, because removing the listener alone does not make the
        // view unclickable.
        if (concello.get_id().equals("-1") || concello.get_id().equals("-2")) {
            holder.header.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.tvHeaderName.setText(concello.getNome());
            holder.item.setOnClickListener(null);
            holder.item.setClickable(false);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.header.setVisibility(View.GONE);
        }

        // Id -3 falls through the else above, so its header is already hidden; it shows its name
        // as plain content that cannot be tapped.
        if (concello.get_id().equals("-3")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.tvNome.setText(concello.getNome());
            holder.item.setOnClickListener(null);
            holder.item.setClickable(false);
        }
    }

    @Override
    public ConcellosListAdapter.DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_concellos, parent, false);
        return new DataViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public ConcellosListAdapter(List<Concello> dataList, IConcelloListener listener) {
        this.dataList = dataList;
        this.listener = listener;
    }


    /**
     * notifyDataSetChanged rebinds every row, since no individual positions are tracked.
     */
    public void setConcellos(List<Concello> concellos) {
        dataList = concellos;
        notifyDataSetChanged();
    }

}
