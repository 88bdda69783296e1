/*
 * Fills a legend grid in which each cell shows a text and an icon, both read as resource ids from
 * an ItemLenda in the given list. The inflater is static, so each new adapter replaces the one
 * that all instances share, and it comes from the application context. getView builds a new cell
 * on each call and tags it with a ViewHolder. The isNiveis flag only changes how the icon is
 * framed.
 */
package es.zentetec.meteogalicia.adapter.lenda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.ItemLenda;

import java.util.List;

public class LendaAlertasGridAdapter extends BaseAdapter {

	private static LayoutInflater inflater = null;
	private List<ItemLenda> items;

	private boolean isNiveis;

	public LendaAlertasGridAdapter(List<ItemLenda> items, boolean isNiveis) {
		this.items = items;
		this.isNiveis = isNiveis;

		inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public ItemLenda getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is not reused, so every call inflates a new cell and repeats both
		// findViewById lookups.
		View vi = inflater.inflate(R.layout.grid_lenda_alertas, null);
		ViewHolder holder = new ViewHolder();

		holder.txtTexto = (TextView) vi.findViewById(R.id.grid_lenda_tv_texto);
		holder.imgIcono = (ImageView) vi.findViewById(R.id.grid_lenda_iv_icono);

		vi.setTag(holder);

		final ItemLenda item = items.get(position);

		holder.txtTexto.setText(item.getTexto());
		// When the flag is set, the icon loses its padding and background, so only the image
		// itself shows in its view.
		if (isNiveis) {
			holder.imgIcono.setPadding(0, 0, 0, 0);
			holder.imgIcono.setBackgroundResource(android.R.color.transparent);
		}

		holder.imgIcono.setImageResource(item.getIcono());
		
		return vi;
	}
	
	static class ViewHolder {
		TextView txtTexto;
		ImageView imgIcono;
	}
}
