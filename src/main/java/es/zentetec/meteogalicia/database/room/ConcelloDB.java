/*
 * Room entity for the concellos table, holding a name and two nullable UTM coordinates. Its static
 * helpers convert rows into Concello model objects.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.model.Concello;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "concellos")
public class ConcelloDB {
    @PrimaryKey
    public Integer _id;
    public String nome;
    public Double utm_x;
    public Double utm_y;

    /**
     * _id must be non-null because toString is called on it. The coordinates are passed on as they
     * are, nulls included, and the last argument is always false.
     */
    public static Concello fromDBToConcello(ConcelloDB concelloDB){
        return new Concello(concelloDB._id.toString(), concelloDB.nome, concelloDB.utm_x, concelloDB.utm_y, false);
    }

    public static List<Concello> toConcelloList(List<ConcelloDB> concellos){
        List<Concello> conselloList =  new ArrayList<>();
        for (ConcelloDB concelloDB : concellos) {
            conselloList.add(fromDBToConcello(concelloDB));
        }
        return conselloList;
    }
}
