/*
 * Room entity for the portos table, holding an id and a name, with static helpers that turn rows
 * into Porto model objects. Each converted Porto gets the id as a string and false as its third
 * argument.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.model.Porto;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "portos")
public class PortoDB {
    @PrimaryKey(autoGenerate = true)
    public Integer _id;

    @ColumnInfo(name = "nome")
    public String nome;

    /**
     * Calling toString on _id throws NullPointerException if the row was never given an id.
     */
    public static Porto fromDBToPorto(PortoDB salvado) {
        Porto porto = new Porto(
                salvado._id.toString(),
                salvado.nome,
                false
        );
        return porto;
    }

    /**
     * Keeps the input order; a null list throws in the for-each loop.
     */
    public static List<Porto> toPortoList(List<PortoDB> salvos) {
        List<Porto> portos = new ArrayList<>();
        for(PortoDB portoDB : salvos)
            portos.add(PortoDB.fromDBToPorto(portoDB));
        return portos;
    }
}
