package es.zentetec.meteogalicia.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import es.zentetec.meteogalicia.R;

/*
Adapter para o selector do tipo de mapa: cada fila é row_map_type, co texto na vista indicada
 */
public class MapTypesArrayAdapter extends ArrayAdapter<String> {

    public MapTypesArrayAdapter(Context context, int textViewId, String[] mapTypes) {
        super(context, R.layout.row_map_type, textViewId, mapTypes);
    }
}
