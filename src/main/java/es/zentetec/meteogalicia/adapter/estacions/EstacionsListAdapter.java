/*
 * Shows the stations of one group in a RecyclerView. Each row shows the station name and its
 * municipality, and a click reports that station through IEstacionListener.
 * EstacionsProvincesListAdapter creates one of these for the nested list inside each province
 * header.
 */
package es.zentetec.meteogalicia.adapter.estacions;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Estacion;

import java.util.List;

public class EstacionsListAdapter extends RecyclerView.Adapter<EstacionsListAdapter.DataViewHolder> {

	private static final String TAG = EstacionsProvincesListAdapter.class.getSimpleName();

	/**
	 * The adapter keeps this list by reference and indexes it directly for counting and binding.
	 */
	private List<Estacion> allItems;
	private IEstacionListener listener;

	public EstacionsListAdapter(List<Estacion> allItems, IEstacionListener listener) {
		this.allItems = allItems;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(DataViewHolder holder, int position) {

		final Estacion item = getItem(position);

		// Both texts pass through Html.fromHtml, so markup or entities in the data are rendered
		// rather than shown literally.
		holder.tvNome.setText(Html.fromHtml(item.getEstacion()));
		holder.tvDescription.setText(Html.fromHtml(item.getConcello()));

		/* Quitar el separador de la ultima estacion de cada provincia */
		if (position == allItems.size() - 1) {
			// Only the row whose position equals size minus one hides its separator, so a
			// single-station list shows none. INVISIBLE keeps the separator's space in the layout,
			// whereas GONE would remove it.
			holder.separator.setVisibility(View.INVISIBLE);
		} else {
			holder.separator.setVisibility(View.VISIBLE);
		}

		// A new listener is attached on every bind and captures this position's station, so a
		// recycled holder reports the station it currently shows.
		holder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				listener.onEstacionSelected(item);
			}
		});

	}

	@Override
	public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_estacions, parent, false);
		return new DataViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return allItems.size();
	}

	private Estacion getItem(int position) {
		return allItems.get(position);
	}

	public class DataViewHolder extends RecyclerView.ViewHolder {
		private TextView tvNome;
		private TextView tvDescription;
		private LinearLayout item;
		private View separator;

		public DataViewHolder(View itemView) {
			super(itemView);

			tvNome = (TextView) itemView.findViewById(R.id.row_estacions_tv_name);
			tvDescription = (TextView) itemView.findViewById(R.id.row_estacions_tv_descricion);
			item = (LinearLayout) itemView.findViewById(R.id.row_estacions_item);
			separator = itemView.findViewById(R.id.row_estacions_separator);
		}
	}

	public interface IEstacionListener {

		void onEstacionSelected(Estacion estacion);

	}


}
