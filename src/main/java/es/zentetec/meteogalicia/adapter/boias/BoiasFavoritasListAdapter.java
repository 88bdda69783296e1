/*
 * Shows favourite buoys in a ListView, one row per Boia, with a star marking the default favourite
 * and an optional delete icon. The constructor finds the default id string, and getView builds
 * each row and wires two actions. Tapping a grey star stores the new default and, after 500 ms,
 * reloads the favourites from the database into a fresh adapter. Tapping the delete icon asks for
 * confirmation, deletes the favourite from the database and drops it from the list. Delete mode is
 * a flag read only when rows are built, so callers toggle it and then refresh the list.
 */
package es.zentetec.meteogalicia.adapter.boias;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaDB;
import es.zentetec.meteogalicia.database.room.BoiaFavorite;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;

import java.util.List;

/**
 * Adapter, lista boias favoritas
 *
 */
public class BoiasFavoritasListAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private Activity activity;
    private List<Boia> boias;
    private boolean activateModeDelete;
    private ListView lvFavoritos;
    /**
     * Id string of the default buoy. getView compares it with each row's id to pick the active
     * star, and a star tap updates it before the reload.
     */
    private String defaulFav;

    public BoiasFavoritasListAdapter(List<Boia> boias, Activity activity, ListView lvFavoritos) {
        this.boias = boias;
        defaulFav = "";
        // If several items are flagged default, the last one wins; if none is flagged, the string
        // stays "".
        for (Boia boia : boias) {
            if (boia.isDefault())
                defaulFav = boia.getIdestacion().toString();
        }
        this.activity = activity;
        this.activateModeDelete = false;
        this.lvFavoritos = lvFavoritos;
        inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return boias.size();
    }

    @Override
    public Boia getItem(int position) {
        return boias.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vista = convertView;
        final ViewHolder holder;

        // A new row is inflated and a new holder built on every call, so listeners set below never
        // carry over from another buoy.
        vista = inflater.inflate(R.layout.row_favorito, null);
        holder = new ViewHolder();
        holder.txtNome = (TextView) vista.findViewById(R.id.row_favorito_tv_item);
        holder.ivDefault = (ImageView) vista.findViewById(R.id.row_favorito_iv_default);
        holder.ivDelete = (ImageView) vista.findViewById(R.id.row_favorito_iv_delete);

        vista.setTag(holder);

        final Boia boia = boias.get(position);

        holder.txtNome.setText(boia.getEstacion());

        if (boia.getIdestacion().toString().equals(defaulFav))
            holder.ivDefault.setImageResource(R.drawable.ic_star_active);
        else {
            holder.ivDefault.setImageResource(R.drawable.ic_star_semiactive);
            // Only non-default rows get a star listener; the active star has none.
            holder.ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is dimmed while the change is pending and set back to full opacity
                    // once the reload has run.
                    lvFavoritos.setAlpha(0.4f);
                    BoiaFavorite.setAsDefault(boia.getIdestacion().toString());
                    defaulFav = boia.getIdestacion().toString();

                    // After 500 ms the favourites are read again from the database. The new
                    // adapter's constructor then takes the default from the isDefault flags of the
                    // reloaded list, not from defaulFav, and the new adapter starts with delete
                    // mode off.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boias = BoiaDB.toBoiaList(MeteoGaliciaApplication.getDatabase().boiasDao().getBoiasFav());
                            BoiasFavoritasListAdapter adapter = new BoiasFavoritasListAdapter(boias, activity, lvFavoritos);
                            lvFavoritos.setAdapter(adapter);
                            notifyDataSetChanged();
                            lvFavoritos.setAlpha(1);
                        }
                    }, 500);
                }
            });
        }

        // Visibility follows the delete flag as it stood when this row was built.
        if (activateModeDelete)
            holder.ivDelete.setVisibility(View.VISIBLE);
        else
            holder.ivDelete.setVisibility(View.GONE);

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.favoritos)
                        .content(activity.getString(R.string.seguro_eliminar__favoritos, boia.getEstacion()))
                        .positiveText(activity.getString(R.string.eliminar))
                        .negativeText(activity.getString(R.string.cancelar))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The database entry is deleted before the in-memory item is
                                // removed. notifyDataSetChanged then rebuilds the rows, so every
                                // later item moves up one position.
                                MeteoGaliciaApplication.getDatabase().boiasDao().deleteFavorite(boia.getIdestacion().toString());
                                dialog.dismiss();
                                boias.remove(boia);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .theme(Theme.LIGHT)
                        .show();
            }
        });
        return vista;
    }

    public void activatedDeleteMode() {
        // Only sets the flag; the delete icons appear once the rows are rebuilt, for example after
        // notifyDataSetChanged.
        activateModeDelete = true;
    }

    public void deactivateDeleteMode() {
        activateModeDelete = false;
    }

    public boolean isModeDeleteActive() {
        return activateModeDelete;
    }

    /**
     * Replaces the list without notifying the ListView and without recomputing defaulFav from the
     * new items.
     */
    public void setBoias(List<Boia> boias) {
        this.boias = boias;
    }

    static class ViewHolder {
        private TextView txtNome;
        private ImageView ivDelete, ivDefault;
        private boolean animationLoad;
    }
}
