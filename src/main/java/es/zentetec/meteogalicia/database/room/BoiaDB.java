package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.model.observacion.boias.Boia;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "boias", indices = @Index(value = "idestacion", unique = true))
public class BoiaDB {

    /**
     * Left null when a row is built from a Boia, so Room assigns the key on insert; rows read back
     * from the table carry it.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    public String concello;

    public String estacion;

    /**
     * Unique through the table index; favorites join on this value rather than on _id.
     */
    public Integer idestacion;

    public String lntipo;

    public String provincia;

    public String utmx;

    public String utmy;

    public BoiaDB(String concello, String estacion, Integer idestacion, String lntipo, String provincia, String utmx, String utmy) {
        this.concello = concello;
        this.estacion = estacion;
        this.idestacion= idestacion;
        this.lntipo= lntipo;
        this.provincia= provincia;
        this.utmx= utmx;
        this.utmy= utmy;
    }

    /**
     * Requires a non-null _id, since it becomes the Boia's string identifier; a BoiaDB built by
     * fromBoiaToDB and not yet read back would throw here. The last argument is always false.
     */
    public static Boia fromDBToBoia(BoiaDB boiaDB) {
        return new Boia(boiaDB._id.toString(), boiaDB.concello, boiaDB.estacion, boiaDB.idestacion,boiaDB.lntipo,boiaDB.provincia,boiaDB.utmx,boiaDB.utmy,false);
    }

    /**
     * The Boia's own identifier is not copied, so the resulting row gets a fresh _id when
     * inserted.
     */
    public static BoiaDB fromBoiaToDB(Boia boia) {
        return new BoiaDB(boia.getConcello(), boia.getEstacion(), boia.getIdestacion(), boia.getLntipo(), boia.getProvincia(), boia.getUtmx(), boia.getUtmy());
    }
    /**
     * Keeps input order and returns an empty list for an empty input; every element must have a
     * non-null _id.
     */
    public static List<Boia> toBoiaList(List<BoiaDB> boiasDB) {
        List<Boia> boias = new ArrayList<>();
        for (BoiaDB boiaDB : boiasDB) {
            boias.add(BoiaDB.fromDBToBoia(boiaDB));
        }
        return boias;
    }
}
