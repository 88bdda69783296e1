/*
 * Shows the favourite beaches in a ListView. Each row has the beach name, a star that marks the
 * one default beach, and a delete icon that is visible only while delete mode is on. Tapping a
 * grey star stores that beach as the default through the Room DAO and dims the list. After 500 ms
 * it reloads the favourites from the database and puts a fresh adapter on the same ListView. The
 * delete icon opens a confirmation dialog. On confirm, the favourite is removed from the database
 * and from the in-memory list. The delete-mode flag is only read inside getView, so toggling it
 * shows nothing until the rows are rebuilt.
 */
package es.zentetec.meteogalicia.adapter.praias;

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
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.model.Praia;

import java.util.List;

public class PraiasFavoritosListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Static, so every instance shares one inflater; each constructor reassigns it from the
     * application context.
     */
    private static LayoutInflater inflater=null;
    private List<Praia> praias;
    /**
     * Id of the default favourite. The constructor sets it and a star tap updates it; each row
     * compares its own id against it to pick the star icon.
     */
    private String defaulFav;
    private boolean activateModeDelete;

    /**
     * The ListView this adapter is shown in. It is kept so a star tap can dim it and replace its
     * adapter.
     */
    private ListView  lvFavoritos;

    static class ViewHolder {

        private boolean animationLoad;
        private TextView txtNome;
        private ImageView ivDefault, ivDelete;
    }

    public PraiasFavoritosListAdapter(List<Praia> praias, Activity a, ListView lv) {
        this.praias = praias;
        defaulFav="";
        // If more than one praia reports isDefault(), the last one in the list wins.
        for (Praia pr:praias) if (pr.isDefault()) defaulFav=pr.get_id();

        activity = a;
        activateModeDelete = false;
        lvFavoritos = lv;
        inflater = (LayoutInflater)MeteoGaliciaApplication.getAppContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return praias.size();
    }

    @Override
    public Praia getItem(int position) {
        return praias.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when a row above it is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and builds a fresh ViewHolder, which is stored as the row's
        // tag.
        View rowView = inflater.inflate(R.layout.row_favorito, null);
        ViewHolder holder = new ViewHolder();
        holder.txtNome = (TextView) rowView.findViewById(R.id.row_favorito_tv_item);
        holder.ivDefault=(ImageView) rowView.findViewById(R.id.row_favorito_iv_default);
        holder.ivDelete=(ImageView) rowView.findViewById(R.id.row_favorito_iv_delete);
        rowView.setTag(holder);

        // Final so that both click listeners below capture this row's beach.
        final Praia praia=praias.get(position);

        holder.txtNome.setText(praia.getNome());

        // Only the default row gets the active star and no click listener, so tapping it does
        // nothing.
        if (praia.get_id().equals(defaulFav)){
            holder.ivDefault.setImageResource(R.drawable.ic_star_active);
        }else{
            holder.ivDefault.setImageResource(R.drawable.ic_star_semiactive);
            holder.ivDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dims the list to 40% while the change is pending; the delayed task sets it
                    // back to 1.
                    lvFavoritos.setAlpha((float)0.4);

                    // The database is updated before the reload, so the reloaded list already
                    // carries the new default.
                    MeteoGaliciaApplication.getDatabase().praiaDao().setDefault(praia.get_id());
                    defaulFav=praia.get_id();
                    Handler handler = new Handler();
                    // The Handler is created inside onClick, which runs on the UI thread, so the
                    // reload also runs there.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Recargamos datos
                            praias = PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasFav());

                            // Creamos un nuevo adaptador con los datos recargados
                            PraiasFavoritosListAdapter praiasFavoritosListAdapter=new PraiasFavoritosListAdapter(praias,activity,lvFavoritos);
                            // The new adapter's constructor recomputes the default from the
                            // reloaded flags and starts with delete mode off.
                            lvFavoritos.setAdapter(praiasFavoritosListAdapter);


                            // Lanzamos el evento de que los datos han cambiado
                            notifyDataSetChanged();

                            // Volvemos a ponerlo en opaco
                            lvFavoritos.setAlpha((float)1);

                        }
                    }, 500);
                }
            });
        }
        // Chosen on every bind, so the icon follows the current value of the flag.
        if (activateModeDelete)
            holder.ivDelete.setVisibility(View.VISIBLE);
        else
            holder.ivDelete.setVisibility(View.GONE);

        // The listener is attached even when the icon is GONE; it can only fire while the icon is
        // visible.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(activity)
                        .title(R.string.favoritos)
                        .content(activity.getString(R.string.seguro_eliminar__favoritos, praia.getNome()))
                        .positiveText(activity.getString(R.string.eliminar))
                        .negativeText(activity.getString(R.string.cancelar))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The row is deleted in the database first, then removed from the
                                // list by object equality, and only then is the list redrawn.
                                MeteoGaliciaApplication.getDatabase().praiaDao().deleteFavorite(praia.get_id());
                                dialog.dismiss();
                                praias.remove(praia);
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

        return rowView;
    }

    /**
     * Sets the flag only; the icons appear on the next getView, for example after
     * notifyDataSetChanged.
     */
    public void activatedDeleteMode(){
        activateModeDelete=true;

    }

    public void deactivateDeleteMode(){
        activateModeDelete=false;
    }

    public boolean isModeDeleteActive(){
        return activateModeDelete;
    }

    /**
     * Replaces the list without notifying the view and without recomputing defaulFav.
     */
    public void setPraias(List<Praia> praias) {
        this.praias = praias;
    }
}
