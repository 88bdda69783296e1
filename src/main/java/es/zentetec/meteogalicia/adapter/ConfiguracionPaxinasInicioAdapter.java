/*
 * Adapter for the rows of the start-page dialog: each row is row_paxina_inicio with the page name
 * in the view whose id is textViewId, the saved page is highlighted, and a tap on a row hands its
 * PaxinaInicio to the PaxInicioListener.
 */
package es.zentetec.meteogalicia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.PaxinaInicio;

import java.util.List;

/*
Adapter para o diálogo da páxina de inicio. A páxina gardada vai marcada, e ao tocar unha fila
pásase ao listener
 */
public class ConfiguracionPaxinasInicioAdapter extends ArrayAdapter<PaxinaInicio> {

    /**
     * Supplies the row inflater and the colours; the Context goes only to ArrayAdapter.
     */
    private Activity activity;
    private int textViewId;
    /**
     * May be null, and then no row is highlighted; it is matched by id, not by object identity.
     */
    private PaxinaInicio selected;
    private PaxInicioListener listener;

    public interface PaxInicioListener {
        void setItemSelected(PaxinaInicio paxinaInicio);
    }

    public ConfiguracionPaxinasInicioAdapter(Context context, Activity activity, int textViewId, List<PaxinaInicio> items,
                                             PaxinaInicio selected, PaxInicioListener listener) {
        super(context, R.layout.row_paxina_inicio, textViewId, items);
        this.activity = activity;
        this.textViewId = textViewId;
        this.selected = selected;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.row_paxina_inicio, parent, false);
        }
        final PaxinaInicio item = getItem(position);
        TextView tvName = view.findViewById(textViewId);
        tvName.setText(item.getName());

        // The saved page is shown in bold and in the menu's selection colour.
        boolean isSelected = selected != null && selected.getId() == item.getId();
        // Typeface and colour are set on every bind, so a recycled row that was highlighted goes
        // back to normal.
        tvName.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tvName.setTextColor(activity.getResources().getColor(isSelected ? R.color.menu_blue_color : R.color.text_black_color));

        // The listener is set again on each bind, so a reused row reports the item it shows now.
        view.setOnClickListener(v -> listener.setItemSelected(item));
        return view;
    }
}
