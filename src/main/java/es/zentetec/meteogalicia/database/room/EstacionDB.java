/*
 * Holds one row of the estacions table as public fields and converts it both ways: fromStationToDB
 * turns a Station into a row, and fromDBToEstacion and toEstacionList turn rows into Estacion
 * objects. getProvEstacionList buckets Estacion objects into ProvinciaEstacion groups.
 * getAllProvEstacion and getEstacionsByText chain a DAO query on the application database, the
 * conversion and the grouping.
 */
package es.zentetec.meteogalicia.database.room;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Estacion;
import es.zentetec.meteogalicia.model.ProvinciaEstacion;
import es.zentetec.meteogalicia.model.observacion.estacions.Station;

import java.util.ArrayList;
import java.util.List;

public class EstacionDB {
    public Integer _id;
    public Double latitude;
    public Double lonxitude;
    public Double utm_x;
    public Double utm_y;
    public String provincia;
    public String concello;
    public String estacion;

    public EstacionDB(Integer _id, Double latitude, Double lonxitude, Double utm_x, Double utm_y, String provincia, String concello, String estacion) {
        this._id = _id;
        this.latitude = latitude;
        this.lonxitude = lonxitude;
        this.utm_x = utm_x;
        this.utm_y = utm_y;
        this.provincia = provincia;
        this.concello = concello;
        this.estacion = estacion;
    }

    /**
     * _id, latitude and lonxitude are converted with toString, so a row with any of them null
     * throws NullPointerException; the last argument is always false.
     */
    public static Estacion fromDBToEstacion(EstacionDB e) {
        return new Estacion(e._id.toString(), e.latitude.toString(), e.lonxitude.toString(), e.utm_x,
                e.utm_y, e.provincia, e.concello, e.estacion, false);
    }

    public static EstacionDB fromStationToDB(Station s){
        return new EstacionDB(s.getIdEstacion().intValue(),s.getLat(),s.getLon(),Double.valueOf(s.getUtmx()),Double.valueOf(s.getUtmy()),s.getProvincia(),s.getConcello(),s.getEstacion());
    }
    public static List<Estacion> toEstacionList(List<EstacionDB> original) {
        List<Estacion> lista = new ArrayList<>();
        for (EstacionDB e : original) {
            lista.add(fromDBToEstacion(e));
        }
        return lista;
    }

    public static List<ProvinciaEstacion> getProvEstacionList(List<Estacion> list) {
        List<ProvinciaEstacion> provinces=new ArrayList<>();
        ProvinciaEstacion provinciaEstacion = null;
        for (Estacion item : list) {
            // A new group starts whenever the province differs from the previous item's, so the
            // input must already be sorted by province: [A, B, A] gives three groups, A, B and A
            // again.
            if (provinciaEstacion == null || !item.getProvincia().equals(provinciaEstacion.getNome())) {
                provinciaEstacion = new ProvinciaEstacion();
                provinciaEstacion.setNome(item.getProvincia());
                provinciaEstacion.setEstacions(new ArrayList<>());
                provinces.add(provinciaEstacion);
            }
            if(item!=null && provinces.contains(provinciaEstacion)) provinces.get(provinces.indexOf(provinciaEstacion)).getEstacions().add(item);
        }
        return provinces;
    }

    public static List<ProvinciaEstacion> getAllProvEstacion() {
        return getProvEstacionList(toEstacionList(MeteoGaliciaApplication.getDatabase().estacionDao().getAllEstacions()));
    }
    public static List<ProvinciaEstacion> getEstacionsByText(String text) {
        // The text is wrapped in % wildcards, so "Lugo" becomes "%Lugo%" and matches it anywhere
        // in the estacion, concello or provincia column; a % or _ inside the text also acts as a
        // wildcard.
        return getProvEstacionList(toEstacionList(MeteoGaliciaApplication.getDatabase().estacionDao().getStationByText("%"+text+"%")));
    }
}
