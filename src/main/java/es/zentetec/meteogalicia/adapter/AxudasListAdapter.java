/*
 * Adapter for the help topic list: each row shows a topic's name in row_axuda_tv_nome, and the
 * item id is the topic's own id rather than its position.
 */
package es.zentetec.meteogalicia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Axuda;

import java.util.List;

/*
Adapter para o listado de axudas
 */
public class AxudasListAdapter extends BaseAdapter {

    /**
     * Kept by reference, so the rows read the caller's list as it currently is.
     */
    private List<Axuda> dataList;

    public AxudasListAdapter(List<Axuda> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Axuda getItem(int position) {
        return dataList.get(position);
    }

    /**
     * The help topic's id, which AxudaListFragment hands to AxudasFragment.
     */
    @Override
    public long getItemId(int position) {
        return dataList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A row is inflated only when the list has none to recycle; attachToRoot is false because
        // the list view adds the row itself.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_axuda, parent, false);
        }
        TextView txtNome = view.findViewById(R.id.row_axuda_tv_nome);
        txtNome.setText(getItem(position).getName());
        return view;
    }
}
