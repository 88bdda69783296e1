/*
 * Lists the user's favourite weather stations in a ListView, marks the default one with a full
 * star and offers deletion. The constructor records the default station's id. getView builds each
 * row: tapping a half star makes that station the default, reloads the favourites from the Room
 * DAO after 500 ms and installs a fresh adapter on the ListView. The delete icon opens a
 * confirmation dialog that removes the favourite from the database and from the in-memory list.
 * Delete icons show only while delete mode is on, and the mode methods only change a flag, so rows
 * change on the next refresh.
 */
package es.zentetec.meteogalicia.adapter.estacions;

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
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.database.room.EstacionFavorite;
import es.zentetec.meteogalicia.model.Estacion;

import java.util.List;

public class EstacionsFavoritasListAdapter extends BaseAdapter{

	private List<Estacion> estacions;
	/**
	 * Holds the id of the default station, or "" when no station is flagged. The constructor loop
	 * keeps overwriting it, so if several stations are flagged the last one wins.
	 */
	private String defaulFav;
	private Activity activity;
	/**
	 * Because this field is static, all instances share it, and each constructor reassigns it from
	 * the application context.
	 */
	private static LayoutInflater inflater = null;
	private boolean activateModeDelete;
	private ListView lvFavoritos;

	public EstacionsFavoritasListAdapter(List<Estacion> estacions, Activity activity, ListView lvFavoritos) {
		super();
		this.estacions = estacions;
		defaulFav="";
		for (Estacion est : estacions) {
			if (est.isDefault()) defaulFav=est.get_id();
		}
		this.activity=activity;
		this.activateModeDelete=false;
		this.lvFavoritos=lvFavoritos;

		inflater = (LayoutInflater)MeteoGaliciaApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return estacions.size();
	}

	@Override
	public Estacion getItem(int position) {
		return estacions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when an item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi;
		ViewHolder holder;

		// convertView is not reused: every call inflates a fresh row, so click listeners never
		// carry over from another position.
		vi = inflater.inflate(R.layout.row_favorito, null);
		holder = new ViewHolder();
		holder.txtNome = (TextView) vi.findViewById(R.id.row_favorito_tv_item);
		holder.ivDefault = (ImageView) vi.findViewById(R.id.row_favorito_iv_default);
		holder.ivDelete = (ImageView) vi.findViewById(R.id.row_favorito_iv_delete);
		vi.setTag(holder);

		final Estacion estacion = estacions.get(position);

		holder.txtNome.setText(estacion.getEstacion());
			// Only non-default rows get a click listener on the star, so tapping the active star
			// does nothing.
			if (estacion.get_id().equals(defaulFav)) {
				holder.ivDefault.setImageResource(R.drawable.ic_star_active);
			} else {
				holder.ivDefault.setImageResource(R.drawable.ic_star_semiactive);
				holder.ivDefault.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dims the list, stores the new default through
						// EstacionFavorite.setAsDefault, and updates this adapter's id before the
						// delayed reload.
						lvFavoritos.setAlpha(0.4f);
						EstacionFavorite.setAsDefault(estacion.get_id());
						defaulFav = estacion.get_id();
						// After 500 ms, rereads the favourites from the DAO and sets a new adapter
						// on the ListView. The new adapter recomputes the default from the stored
						// flags, and then the list returns to full opacity.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								estacions = EstacionDB.toEstacionList(MeteoGaliciaApplication.getDatabase().estacionDao().getEstacionsFav());
								EstacionsFavoritasListAdapter adapter = new EstacionsFavoritasListAdapter(estacions, activity, lvFavoritos);
								lvFavoritos.setAdapter(adapter);
								EstacionsFavoritasListAdapter.this.notifyDataSetChanged();
								lvFavoritos.setAlpha(1.0f);

							}
						}, 500);
					}
				});
			}

		// The delete icon follows the mode flag as it stands when the row is built.
		if (activateModeDelete) holder.ivDelete.setVisibility(View.VISIBLE);
		else holder.ivDelete.setVisibility(View.GONE);

		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				new MaterialDialog.Builder(activity)
						.title(R.string.favoritos)
						.content(activity.getString(R.string.seguro_eliminar__favoritos, estacion.getEstacion()))
						.positiveText(activity.getString(R.string.eliminar))
						.negativeText(activity.getString(R.string.cancelar))
						.callback(new MaterialDialog.ButtonCallback() {
									@Override
									public void onPositive(MaterialDialog dialog) {
										// On confirmation, deletes the favourite by id in the
										// database, then removes the same object from the list and
										// refreshes, so the row disappears without a reload.
										MeteoGaliciaApplication.getDatabase().estacionDao().deleteFavorite(estacion.get_id());
										dialog.dismiss();
										estacions.remove(estacion);
										EstacionsFavoritasListAdapter.this.notifyDataSetChanged();
									}

									@Override
									public void onNegative(MaterialDialog dialog) {
										dialog.dismiss();
									}
								}
						)
						.theme(Theme.LIGHT)
						.show();

			}
		});

		return vi;
	}


	public void activatedDeleteMode() {
		activateModeDelete=true;
	}

	public void deactivateDeleteMode() {
		activateModeDelete=false;
	}

	public boolean isModeDeleteActive() {
		return activateModeDelete;
	}

	/**
	 * Replaces the list without calling notifyDataSetChanged, so the caller must refresh the view.
	 */
	public void setEstacions(List<Estacion> estacions) {
		this.estacions = estacions;
	}

	static class ViewHolder {
		private TextView txtNome;
		private ImageView ivDefault, ivDelete;
		private boolean animationLoad;
	}

}
