/*
 * Builds the rows of the navigation menu from a list of MenuItemHeader, drawing one row as
 * selected and optionally showing an alert badge on the first row. The host sets the highlighted
 * id with setIdSelected and the badge with setDrawableAlert, and both take effect when rows are
 * next bound. Each tap hands the tapped item back through MenuAdapterListener, and the listener
 * decides what becomes selected. setAllItems swaps the list that getItemCount and onBindViewHolder
 * both read.
 */
package es.zentetec.meteogalicia.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.MenuItemHeader;

import java.util.List;

/*
Adapater para a lista do menu
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.DataViewHolder> {

    /**
     * Held by reference rather than copied, so onBindViewHolder and getItemCount always read
     * whatever list was last given here or to setAllItems.
     */
    private List<MenuItemHeader> dataList;
    /**
     * Compared with getId of each row to choose the selected look. It starts at 0, so an item
     * whose id is 0 is drawn as selected until another id is set.
     */
    private long idSelected;
    public MenuAdapterListener listener;
    private Resources resources;
    /**
     * Drawable resource id for the badge on the first row; 0 means no badge is shown.
     */
    private int drawableAlert;

    /*
    Recibe por parametros a lista de elementos a amosar, o contexto (para obter os recursos)
    e o listener a executar cando se clica nun elemento
     */

    public MenuAdapter(List<MenuItemHeader> list, Context context, MenuAdapterListener listener) {
        dataList = list;
        resources = context.getResources();
        this.listener = listener;
    }

    public interface MenuAdapterListener {
        void setItemSelected(MenuItemHeader item);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        // Final so the click listener made below can capture this row's item.
        final MenuItemHeader item = dataList.get(position);

        //Se o elemento está seleccionado colorea os recursos como selecc. Senón como desprazado
        if (item.getId() == idSelected) {
            holder.ivMenu.setImageResource(item.getIconSelected());
            holder.ivMenu.setColorFilter(resources.getColor(R.color.menu_blue_color));
            holder.tvName.setTextColor(resources.getColor(R.color.menu_blue_color));
            holder.vSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivMenu.setImageResource(item.getIcon());
            holder.ivMenu.setColorFilter(resources.getColor(R.color.waves_dark));
            holder.tvName.setTextColor(resources.getColor(R.color.waves_dark));
            holder.vSelected.setVisibility(View.INVISIBLE);
        }

        //Amosa a imaxe de alerta no primeiro elemento
        if (drawableAlert != 0 && position == 0) {
            holder.vAlert.setVisibility(View.VISIBLE);
            holder.vAlert.setBackground(MeteoGaliciaApplication.getAppContext().getResources().getDrawable(drawableAlert));
        } else {
            holder.vAlert.setVisibility(View.GONE);
        }

        holder.tvName.setText(item.getTitle());

        // A new listener is set on every bind, so a recycled holder reports the item it shows now,
        // not the one it showed before.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.setItemSelected(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public class DataViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMenu;
        private TextView tvName;
        private View vSelected;
        private LinearLayout llContainer;
        private View vAlert;

        /**
         * Looks up the row's views once per holder, so binding only changes their content.
         */
        public DataViewHolder(View view) {
            super(view);
            ivMenu = view.findViewById(R.id.row_menu_iv);
            tvName = view.findViewById(R.id.row_menu_tv_item);
            vSelected = view.findViewById(R.id.row_menu_selected);
            llContainer = view.findViewById(R.id.row_menu_item);
            vAlert = view.findViewById(R.id.row_menu_v_alert);

        }

    }

    public long getIdSelected() {
        return idSelected;
    }

    public void setIdSelected(long idSelected) {
        this.idSelected = idSelected;
    }

    /**
     * Only the reference changes here; rows show the new list as they are next bound.
     */
    public void setAllItems(List<MenuItemHeader> itemMenu) {
        dataList = itemMenu;
    }

    public void setDrawableAlert(int drawable) {
        drawableAlert = drawable;
    }
}
