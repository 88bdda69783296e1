/*
 * Room entity for saved places in lugares_favoritos, with a mapping to and from the model Lugar.
 * Both constructors stamp data with the current epoch milliseconds and leave _id null, so SQLite
 * assigns it on insert. setAsDefault runs two LugaresDao updates so that only rows matching a code
 * stay flagged. fromDBToLugar and toLugarList turn stored rows back into Lugar objects for
 * callers.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.model.Lugar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Entity(tableName = "lugares_favoritos")
public class LugarDB {

    public LugarDB(String codigo, Double lat, Double lng, String name, Boolean is_default, String idConcello) {
        this.codigo = codigo;
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.is_default = is_default;
        this.idConcello = idConcello;
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    public LugarDB(Lugar lugar) {
        // Both codigo and name take lugar.getNome(), so the codigo column holds the place name,
        // and setDefault matches by that name.
        this.codigo = lugar.getNome();
        this.lat = lugar.getLat();
        this.lng = lugar.getLng();
        this.name = lugar.getNome();
        this.is_default = lugar.getDefault();
        this.idConcello = lugar.getIdConcello();
        this.data = Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Null until the row is inserted; the insert binds NULL here, so SQLite picks a fresh row id.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    @ColumnInfo(name = "codigo")
    public String codigo;

    @ColumnInfo(name = "lat")
    public Double lat;

    @ColumnInfo(name = "lng")
    public Double lng;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "is_default")
    public Boolean is_default;

    @ColumnInfo(name = "idConcello")
    public String idConcello;

    /**
     * Epoch milliseconds taken when the object is built; rows read back through LugaresDao_Impl
     * get the stored value written over it.
     */
    @ColumnInfo(name = "data")
    public Long data;

    public Integer get_id() {
        return _id;
    }

    public void set_id(Integer _id) {
        this._id = _id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIs_default() {
        return is_default;
    }

    public void setIs_default(Boolean is_default) {
        this.is_default = is_default;
    }

    public String getIdConcello() {
        return idConcello;
    }

    public void setIdConcello(String idConcello) {
        this.idConcello = idConcello;
    }

    public Long getData() {
        return data;
    }

    public void setData(Long data) {
        this.data = data;
    }

    /**
     * cleanDefault must come first: it sets is_default to 0 on every row, and then setDefault sets
     * 1 where codigo matches. If no row has that codigo, no row stays flagged.
     */
    public static void setAsDefault(String codigo) {
        MeteoDatabase db = MeteoGaliciaApplication.getDatabase();
        db.lugaresDao().cleanDefault();
        db.lugaresDao().setDefault(codigo);
    }

    /**
     * Passes codigo, not name, into the Lugar constructor; the data timestamp is not carried over.
     */
    public static Lugar fromDBToLugar(LugarDB salvado) {
        Lugar lugar = new Lugar(salvado._id,
                salvado.idConcello,
                salvado.lat,
                salvado.lng,
                salvado.codigo,
                salvado.is_default);
        return lugar;
    }

    /**
     * Keeps the input order; a null list throws NullPointerException in the for-each loop.
     */
    public static List<Lugar> toLugarList(List<LugarDB> lugaresFavoritos) {
        List<Lugar> salvados = new ArrayList<>();
        for(LugarDB lugarDB : lugaresFavoritos)
            salvados.add(LugarDB.fromDBToLugar(lugarDB));
        return salvados;
    }
}
