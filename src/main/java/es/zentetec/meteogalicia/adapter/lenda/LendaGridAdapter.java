/*
 * Fills a legend grid as the alert grid does, but loads icons through AppCompatResources and
 * enlarges one entry's icon. Each cell is inflated on every getView call and tagged with a
 * ViewHolder. The static inflater is shared by all instances, and each constructor overwrites it
 * with one from the application context. That context also supplies the drawables and dimensions
 * used while binding.
 */
package es.zentetec.meteogalicia.adapter.lenda;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.ItemLenda;

import java.util.List;

public class LendaGridAdapter extends BaseAdapter {

	private static LayoutInflater inflater = null;
	private List<ItemLenda> items;

	public LendaGridAdapter(List<ItemLenda> items) {
		this.items = items;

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

		View vi = inflater.inflate(R.layout.grid_lenda, null);
		ViewHolder holder = new ViewHolder();

		holder.txtTexto = (TextView) vi.findViewById(R.id.grid_lenda_tv_texto);
		holder.imgIcono = (ImageView) vi.findViewById(R.id.grid_lenda_iv_icono);

		vi.setTag(holder);

		// Taken from the application rather than from the parent, so drawables and dimensions are
		// resolved without the parent's own context.
		final Context context = MeteoGaliciaApplication.getAppContext();
		final Resources resources = context.getResources();

		final ItemLenda item = items.get(position);

		holder.txtTexto.setText(item.getTexto());
		// AppCompatResources.getDrawable lets vector icons load on older platform versions, which
		// setImageResource alone may not handle.
		holder.imgIcono.setImageDrawable(AppCompatResources.getDrawable(context, item.getIcono()));
		
		// getTexto holds a string resource id, so comparing ids picks out the rain-probability
		// entry. Its icon takes the drop dimensions, and the int cast truncates, so a dimension of
		// 24.7 px becomes 24.
		if(item.getTexto() == R.string.probabilidade_choiva){
			holder.imgIcono.getLayoutParams().height = (int) resources.getDimension(R.dimen.imageview_drop_height);
			holder.imgIcono.getLayoutParams().width = (int) resources.getDimension(R.dimen.imageview_drop_width);
		}

		return vi;
	}

	static class ViewHolder {
		TextView txtTexto;
		ImageView imgIcono;
	}
}
