/*
 * Shows hourly predictions as a single outer row holding up to four horizontal RecyclerViews, each
 * backed by one of the four PredHoraPair lists passed to the constructor. Binding that row builds
 * a PredHorariaAdapter and a horizontal LinearLayoutManager for each non-empty list. It hides the
 * inner view of any list that is null or empty. The stored context is used only for those layout
 * managers.
 */
package es.zentetec.meteogalicia.adapter.concellos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredHoraPair;

import java.util.List;

public class FatherAdapter extends RecyclerView.Adapter<FatherAdapter.ViewHolder> {

    private List<PredHoraPair> itemList1;
    private List<PredHoraPair> itemList2;
    private List<PredHoraPair> itemList3;
    private List<PredHoraPair> itemList4;
    private Context mContext;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_father, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // There is always exactly one item, because the four lists live inside that one row rather
        // than as separate rows.
        return 1;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Each call maps a number from 1 to 4 to the matching inner view and list; the order does
        // not change the result, since the four are independent.
        createAdapter(1, viewHolder);
        createAdapter(2, viewHolder);
        createAdapter(3, viewHolder);
        createAdapter(4, viewHolder);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv1, rv2, rv3, rv4;

        public ViewHolder(View itemView) {
            super(itemView);
            rv1 = (RecyclerView) itemView.findViewById(R.id.row_father_rv_hour_prediction1);
            rv2 = (RecyclerView) itemView.findViewById(R.id.row_father_rv_hour_prediction2);
            rv3 = (RecyclerView) itemView.findViewById(R.id.row_father_rv_hour_prediction3);
            rv4 = (RecyclerView) itemView.findViewById(R.id.row_father_rv_hour_prediction4);

        }
    }

    public FatherAdapter(List<PredHoraPair> itemList1, List<PredHoraPair> itemList2, List<PredHoraPair> itemList3, List<PredHoraPair> itemList4, Context context) {
        this.itemList1 = itemList1;
        this.itemList2 = itemList2;
        this.itemList3 = itemList3;
        this.itemList4 = itemList4;
        this.mContext = context;
    }

    private void createAdapter(int tableRow, ViewHolder viewHolder) {

        // Any number outside 1 to 4 matches no case and leaves every inner view untouched.
        switch (tableRow) {
            case 1:
                doCreateAdapter(viewHolder.rv1, itemList1);
                break;
            case 2:
                doCreateAdapter(viewHolder.rv2, itemList2);
                break;
            case 3:
                doCreateAdapter(viewHolder.rv3, itemList3);
                break;
            case 4:
                doCreateAdapter(viewHolder.rv4, itemList4);
                break;
        }
    }


    private void doCreateAdapter(RecyclerView recyclerView, List<PredHoraPair> data) {
        // A null or empty list hides its inner view with GONE instead of attaching an adapter.
        if (data != null && data.size() > 0) {
            PredHorariaAdapter horariaAdapter = new PredHorariaAdapter(data);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(horariaAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

}
