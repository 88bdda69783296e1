/*
 * Groups stations by province in a RecyclerView. Each row is a header reading "Provincia de" plus
 * the province name, with a nested RecyclerView that lists that province's stations through
 * EstacionsListAdapter. A station picked in any nested list is passed straight to this adapter's
 * IEstacionProvinceListener. setEstacions swaps the whole province list and redraws every header.
 */
package es.zentetec.meteogalicia.adapter.estacions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.ProvinciaEstacion;

import java.util.List;

public class EstacionsProvincesListAdapter extends RecyclerView.Adapter<EstacionsProvincesListAdapter.HeaderViewHolder> {

	private static final String TAG = EstacionsProvincesListAdapter.class.getSimpleName();

	private List<ProvinciaEstacion> allItems;
	private IEstacionProvinceListener listener;

	public EstacionsProvincesListAdapter(List<ProvinciaEstacion> allItems, IEstacionProvinceListener listener) {
		this.allItems = allItems;
		this.listener = listener;
	}

	@Override
	public void onBindViewHolder(HeaderViewHolder holder, int position) {

		final ProvinciaEstacion estacion = allItems.get(position);

		holder.tvNome.setText("Provincia de " + estacion.getNome());

		// Enables nested scrolling on the inner list, so its scrolling can work together with the
		// outer list.
		ViewCompat.setNestedScrollingEnabled(holder.rvEstacions, true);

		// A new inner adapter is built on every bind, so a recycled header never keeps the
		// previous province's stations. The lambda forwards the chosen station unchanged to the
		// outer listener.
		final EstacionsListAdapter adapter = new EstacionsListAdapter(estacion.getEstacions(), estacionSelected -> listener.onEstacionProvinceSelected(estacionSelected));

		// Tells the inner RecyclerView that changes to its content do not change its own size, and
		// gives it a fresh vertical LinearLayoutManager on each bind before setting the adapter.
		holder.rvEstacions.setHasFixedSize(true);
		LinearLayoutManager manager = new LinearLayoutManager(holder.rvEstacions.getContext());
		holder.rvEstacions.setLayoutManager(manager);
		holder.rvEstacions.setAdapter(adapter);


	}

	@Override
	public HeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_estacions_header, parent, false);
		return new HeaderViewHolder(v);
	}

	@Override
	public int getItemCount() {
		return allItems.size();
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged, so every header is rebound and rebuilds
	 * its nested list.
	 */
	public void setEstacions(List<ProvinciaEstacion> allItems) {
		this.allItems = allItems;
		notifyDataSetChanged();
	}

	public class HeaderViewHolder extends RecyclerView.ViewHolder {
		private TextView tvNome;
		private RecyclerView rvEstacions;

		public HeaderViewHolder(View itemView) {
			super(itemView);

			tvNome = (TextView) itemView.findViewById(R.id.row_estacions_header_tv_item);
			rvEstacions = (RecyclerView) itemView.findViewById(R.id.row_estacions_header_rv_items);
		}
	}

	public interface IEstacionProvinceListener {

		void onEstacionProvinceSelected(Estacion estacion);

	}

}
