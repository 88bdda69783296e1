/*
 * Feeds a ListView with favourite concellos, building one row per entry that shows the name, a
 * star for the default favourite and an optional delete icon. The default is tracked by id in
 * defaulFav, which the constructor seeds from the list. Tapping a grey star stores the new default
 * through the Room DAO. After a short delay it reloads the favourites from the database into a
 * fresh adapter on the same ListView. Delete mode is a flag that getView reads, and confirming the
 * dialog removes the entry from both the database and the in-memory list.
 */
package es.zentetec.meteogalicia.adapter.concellos;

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
import es.zentetec.meteogalicia.database.room.ConcelloDB;
import es.zentetec.meteogalicia.model.Concello;

import java.util.List;

/**
 * Adaptador da lista de selección de favoritos
 */
public class ConcellosFavoritosListAdapter extends BaseAdapter {

    /**
     * The delete callback shares this backing list and removes entries from it in place, so it
     * must be mutable.
     */
    private List<Concello> concellos;
    /**
     * Because it is static, every instance shares one inflater, and each constructor reassigns it
     * from the application context.
     */
    private static LayoutInflater inflater = null;
    private String defaulFav;
    private Activity activity;
    private boolean activateModeDelete;
    private ListView lvFavoritos;

    public ConcellosFavoritosListAdapter(List<Concello> concellos, Activity activity, ListView lvFavoritos) {
        this.concellos = concellos;
        // Stays empty when no entry is flagged as default; if several are flagged, the loop leaves
        // the id of the last one.
        this.defaulFav = "";
        for (Concello concello : concellos) {
            if (concello.isDefault())
                this.defaulFav = concello.get_id();
        }
        this.activity = activity;
        this.activateModeDelete = false;
        this.lvFavoritos = lvFavoritos;
        inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return concellos.size();
    }

    @Override
    public Concello getItem(int position) {
        return concellos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row and holder are built on each call, so listeners and images set for one
        // position never carry over to another.
        final View vi = inflater.inflate(R.layout.row_favorito, null);
        ViewHolder holder = new ViewHolder();
        holder.txtNome = (TextView) vi.findViewById(R.id.row_favorito_tv_item);
        holder.ivDefault = (ImageView) vi.findViewById(R.id.row_favorito_iv_default);
        holder.ivDelete = (ImageView) vi.findViewById(R.id.row_favorito_iv_delete);
        vi.setTag(holder);

        final Concello concello = concellos.get(position);
        holder.txtNome.setText(concello.getNome());

        // Only the default row gets the active star and no click listener; the star on every other
        // row makes that concello the default.
        if (concello.get_id().equals(defaulFav)) {
            holder.ivDefault.setImageResource(R.drawable.ic_star_active);
        } else {
            holder.ivDefault.setImageResource(R.drawable.ic_star_semiactive);
            holder.ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dims the list while the write settles; alpha returns to 1 after the reload
                    // below.
                    lvFavoritos.setAlpha(0.4f);
                    MeteoGaliciaApplication.getDatabase().concelloDao().setDefault(concello.get_id());
                    defaulFav = concello.get_id();

                    // After 500 ms the favourites are read back from the DAO and bound through a
                    // new adapter, which recomputes defaulFav from isDefault and starts with
                    // delete mode off.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            concellos = ConcelloDB.toConcelloList(MeteoGaliciaApplication.getDatabase().concelloDao().getConcellosFav());
                            ConcellosFavoritosListAdapter novoAdapter = new ConcellosFavoritosListAdapter(concellos, activity, lvFavoritos);
                            lvFavoritos.setAdapter(novoAdapter);
                            notifyDataSetChanged();
                            lvFavoritos.setAlpha(1f);
                        }
                    }, 500);

                }
            });
        }

        // The flag is only read here, so toggling delete mode shows or hides the icons the next
        // time the list is redrawn.
        if (activateModeDelete) {
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.favoritos)
                        .content(activity.getString(R.string.seguro_eliminar__favoritos, concello.getNome()))
                        .positiveText(activity.getString(R.string.eliminar))
                        .negativeText(activity.getString(R.string.cancelar))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                MeteoGaliciaApplication.getDatabase().concelloDao().deleteFavorite(concello.get_id());
                                dialog.dismiss();
                                // Removing the same object from concellos keeps getCount in step
                                // with the database before the list is notified.
                                concellos.remove(concello);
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

        return vi;
    }

    /**
     * Neither toggle calls notifyDataSetChanged; the caller must refresh the list for the change
     * to show.
     */
    public void activatedDeleteMode() {
        activateModeDelete = true;
    }

    public void deactivateDeleteMode() {
        activateModeDelete = false;
    }

    public boolean isModeDeleteActive() {
        return activateModeDelete;
    }

    /**
     * Replaces the data without notifying, unlike the star and delete paths, and does not
     * recompute defaulFav.
     */
    public void setConcellos(List<Concello> concellos) {
        this.concellos = concellos;
    }


    static class ViewHolder {
        private boolean animationLoad;
        private TextView txtNome;
        private ImageView ivDelete;
        private ImageView ivDefault;
    }


}
