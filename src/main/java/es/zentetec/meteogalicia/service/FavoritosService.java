/*
 * Gathers the user's saved places from the Room database into seven titled sections for a
 * favourites list. getFavoritosAll runs an AsyncTask. Its doInBackground calls the per-kind
 * getters in a fixed order: concellos, lugares, praias, portos, estacións, boias and calidade do
 * aire. It wraps each list in a FavoritosItemHeader keyed by a Constants id, and onPostExecute
 * hands the whole list to the callback. Each getter turns DAO rows into models and then into
 * FavoritosItem objects, copying the id, display name, section id and default flag. The class is a
 * lazily created singleton with no other state.
 */
package es.zentetec.meteogalicia.service;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.BoiaDB;
import es.zentetec.meteogalicia.database.room.CalidadeDB;
import es.zentetec.meteogalicia.database.room.ConcelloDB;
import es.zentetec.meteogalicia.database.room.EstacionDB;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.database.room.PortoDB;
import es.zentetec.meteogalicia.database.room.PraiaDB;
import es.zentetec.meteogalicia.model.Concello;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.FavoritosItem;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;
import es.zentetec.meteogalicia.model.Lugar;
import es.zentetec.meteogalicia.model.Porto;
import es.zentetec.meteogalicia.model.Praia;
import es.zentetec.meteogalicia.model.observacion.boias.Boia;
import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;

import java.util.ArrayList;
import java.util.List;

public class FavoritosService {

    /**
     * The shared instance is created on the first getInstance call. The class has no other fields,
     * so sharing it carries no state between callers.
     */
    private static FavoritosService mInstance = null;

    /**
     * Synchronized so that two threads calling at the same moment can't each create an instance.
     */
    public static synchronized FavoritosService getInstance() {
        if (mInstance == null) {
            mInstance = new FavoritosService();
        }
        return mInstance;
    }

    /**
     * The callback is only ever given the header list through onSuccess. No path in this method
     * calls onFailed.
     */
    public void getFavoritosAll(final IResponse callback) {
        AsyncTask<String, String, List<FavoritosItemHeader>> task = new AsyncTask<String, String, List<FavoritosItemHeader>>() {

            @Override
            protected List<FavoritosItemHeader> doInBackground(String...args) {
                // Headers are added in display order. Every section is added even when its item
                // list is empty, so a normal run returns exactly seven headers.
                List<FavoritosItemHeader> favoritos = new ArrayList<>();
                MeteoGaliciaApplication.getDatabase();
                FavoritosItemHeader header = new FavoritosItemHeader();
                header.setId(Constants.CONCELLOS_FAVORITOS);
                // Titles come from string resources, so they follow the app's current locale.
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.concellos).toString());
                // The database reads happen here on the background thread. The getters do no
                // threading of their own and block while they query.
                header.setItems(getConcellosFavoritos());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.LUGARES_FAVORITOS);
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.lugares_meteosix).toString());
                header.setItems(getLugaresFavoritos());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.PRAIAS_FAVORITOS);
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.praias).toString());
                header.setItems(getPraiasFavoritos());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.MAREAS_FAVORITOS);
                // Portos use the MAREAS_FAVORITOS id, and getPortosFavoritos tags its items with
                // the same id, so the header and its items agree.
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.portos_favoritos).toString());
                header.setItems(getPortosFavoritos());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.ESTACIONS_FAVORITOS);
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.estacions_favoritos).toString());
                header.setItems(getEstacionsFavoritas());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.BOIAS_FAVORITOS);
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.boias).toString());
                header.setItems(getBoiasFavoritas());
                favoritos.add(header);

                header = new FavoritosItemHeader();
                header.setId(Constants.CALIDADES_FAVORITOS);
                header.setTitle(MeteoGaliciaApplication.getAppContext().getText(R.string.calidade_aire_favoritos).toString());
                header.setItems(getCalidadesFavoritos());
                favoritos.add(header);


                return favoritos;
            }

            @Override
            protected void onPostExecute(List<FavoritosItemHeader> favoritosItemHeaders) {
                super.onPostExecute(favoritosItemHeaders);
                callback.onSuccess(favoritosItemHeaders);
            }
        };
        task.execute();
    }

    //region Getters
    public List<FavoritosItem> getConcellosFavoritos() {
        // Each Concello becomes one item carrying its _id, name, section id and default flag. The
        // list keeps the DAO's order, with one item per row.
        List<FavoritosItem> list = new ArrayList<>();
        List<Concello> concellos = ConcelloDB.toConcelloList(MeteoGaliciaApplication.getDatabase().concelloDao().getConcellosFav());
        for (Concello concello : concellos) {
            FavoritosItem favoritosItem = new FavoritosItem(concello.get_id(), concello.getNome(), Constants.CONCELLOS_FAVORITOS, concello.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getLugaresFavoritos() {
        List<FavoritosItem> list = new ArrayList<>();
        // This reads getAllLugares rather than a favourites query, so every stored lugar is
        // listed.
        List<Lugar> lugares = LugarDB.toLugarList(MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares());
        for (Lugar lugar : lugares) {
            FavoritosItem favoritosItem = new FavoritosItem(lugar.get_id(), lugar.getNome(), Constants.LUGARES_FAVORITOS, lugar.getDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getPraiasFavoritos() {
        List<FavoritosItem> list = new ArrayList<>();
        List<Praia> praias = PraiaDB.toPraiaList(MeteoGaliciaApplication.getDatabase().praiaDao().getPraiasFav());
        for (Praia praia : praias) {
            FavoritosItem favoritosItem = new FavoritosItem(praia.get_id(), praia.getNome(), Constants.PRAIAS_FAVORITOS, praia.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getPortosFavoritos() {
        List<FavoritosItem> list = new ArrayList<>();
        List<Porto> portos = PortoDB.toPortoList(MeteoGaliciaApplication.getDatabase().portoDao().getPortosFav());
        for (Porto porto : portos) {
            FavoritosItem favoritosItem = new FavoritosItem(porto.get_id(), porto.getNome(), Constants.MAREAS_FAVORITOS, porto.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getEstacionsFavoritas() {
        List<FavoritosItem> list = new ArrayList<>();
        List<Estacion> estacions = EstacionDB.toEstacionList(MeteoGaliciaApplication.getDatabase().estacionDao().getEstacionsFav());
        for (Estacion estacion : estacions) {
            // Estacións use getEstacion as the display name instead of a nome field.
            FavoritosItem favoritosItem = new FavoritosItem(estacion.get_id(), estacion.getEstacion(), Constants.ESTACIONS_FAVORITOS, estacion.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getBoiasFavoritas() {
        List<FavoritosItem> list = new ArrayList<>();
        List<Boia> boias = BoiaDB.toBoiaList(MeteoGaliciaApplication.getDatabase().boiasDao().getBoiasFav());
        for (Boia boia : boias) {
            // Boias are keyed by getIdestacion, so the item id is the station id rather than a
            // _id.
            FavoritosItem favoritosItem = new FavoritosItem(boia.getIdestacion(), boia.getEstacion(), Constants.BOIAS_FAVORITOS, boia.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    public List<FavoritosItem> getCalidadesFavoritos() {
        List<FavoritosItem> list = new ArrayList<>();
        List<CalidadeAire> calidades = CalidadeDB.toCalidadeList(MeteoGaliciaApplication.getDatabase().calidadeAireDao().getCalidadesFav());
        for (CalidadeAire calidade: calidades) {
            FavoritosItem favoritosItem = new FavoritosItem(calidade.get_id(), calidade.getNome(), Constants.CALIDADES_FAVORITOS, calidade.isDefault());
            list.add(favoritosItem);
        }
        return list;
    }

    /**
     * Builds one item from the current cursor row and picks the id and name columns by section.
     * Lugares read name and _id. Praias put the R.string.praia text and a space before nome.
     * Estacións read estacion and _id, boias read estacion and idestacion, and every other section
     * reads nome and _id.
     */
    private FavoritosItem populateFavoritoItem(Cursor c, Integer tipo, boolean getDefault) {
        FavoritosItem favoritosItem = null;
        try {
            Integer idPlace = 0;
            // The flag defaults to not-default. Only a column value of exactly "1" turns it on;
            // "0", null or any other text leaves it false.
            String isDefault = "0";
            String namePlace;
            if (getDefault) {
                try {
                    int isDefaultCol = c.getColumnIndexOrThrow("is_default");
                    isDefault = c.getString(isDefaultCol);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            switch (tipo) {
                case Constants.LUGARES_FAVORITOS:
                    namePlace = c.getString(c.getColumnIndexOrThrow("name"));
                    idPlace = c.getInt(c.getColumnIndexOrThrow("_id"));
                    break;
                case Constants.PRAIAS_FAVORITOS:
                    namePlace = MeteoGaliciaApplication.getAppContext()
                            .getString(R.string.praia) + " " + c
                            .getString(c.getColumnIndexOrThrow("nome"));
                    idPlace = c.getInt(c.getColumnIndexOrThrow("_id"));
                    break;
                case Constants.ESTACIONS_FAVORITOS:
                    namePlace = c.getString(c.getColumnIndexOrThrow("estacion"));
                    idPlace = c.getInt(c.getColumnIndexOrThrow("_id"));
                    break;
                case Constants.BOIAS_FAVORITOS:
                    namePlace = c.getString(c.getColumnIndexOrThrow("estacion"));
                    idPlace = c.getInt(c.getColumnIndexOrThrow("idestacion"));
                    break;
                default:
                    namePlace = c.getString(c.getColumnIndexOrThrow("nome"));
                    idPlace = c.getInt(c.getColumnIndexOrThrow("_id"));
                    break;
            }
            favoritosItem = new FavoritosItem(idPlace, namePlace, tipo, (isDefault.equals("1") ? true : false));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("favoritosItem", e.toString());
        }
        return favoritosItem;
    }
    //endregion
}
