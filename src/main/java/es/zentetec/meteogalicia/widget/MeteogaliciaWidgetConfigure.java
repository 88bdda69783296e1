package es.zentetec.meteogalicia.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.BaseActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses the widget's concello: "my position" (code "0") or a favourite concello, in the order of
 * the Concellos pages, so that a tap on the widget opens a page of its own. The
 * choice goes to the "widget_preferences" file as "nome" and "cdConc". Started when a widget is
 * added (with its id) and from the widget's settings button (without one).
 */
public class MeteogaliciaWidgetConfigure extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a choice cancels the widget being added.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.activity_meteogalicia_widget_configure);

        final int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        final List<ConcelloDB> concellos = MeteoGaliciaApplication.getDatabase().concelloDao().getConcellosFav();
        final List<String> names = new ArrayList<>();
        names.add(getString(R.string.mi_posicion));
        for (ConcelloDB concello : concellos) {
            names.add(concello.nome);
        }

        ListView lvConcellos = findViewById(R.id.widget_configure_lv_concellos);
        lvConcellos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lvConcellos.setOnItemClickListener((parent, view, position, id) -> {
            String cdConc = position == 0 ? "0" : concellos.get(position - 1)._id.toString();
            getSharedPreferences("widget_preferences", MODE_PRIVATE).edit()
                    .putString("nome", names.get(position))
                    .putString("cdConc", cdConc)
                    .apply();
            MeteoGaliciaWidget.updateAppWidget();
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
            finish();
        });
    }
}
