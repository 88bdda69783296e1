/*
 * Room entity for the calidades table. Its static helpers turn rows into CalidadeAire model
 * objects whose id is the numeric _id written as text.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.model.observacion.calidade.CalidadeAire;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "calidades")
public class CalidadeDB {
    @PrimaryKey
    public Integer _id;
    public String nome;

    /**
     * _id must be non-null, since toString is called on it. The third constructor argument is
     * always false here.
     */
    public static CalidadeAire fromDBToCalidade(CalidadeDB calidadeDB){
        return new CalidadeAire(calidadeDB._id.toString(), calidadeDB.nome, false);
    }

    public static List<CalidadeAire> toCalidadeList(List<CalidadeDB> calidades){
        List<CalidadeAire> calidadeAireList =  new ArrayList<>();
        for (CalidadeDB calidadeDB : calidades) {
            calidadeAireList.add(fromDBToCalidade(calidadeDB));
        }
        return calidadeAireList;
    }
}
