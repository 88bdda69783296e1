/*
 * Room entity for one praias row, with static helpers that convert rows into Praia models and
 * group Praia lists by concello name.
 */
package es.zentetec.meteogalicia.database.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import es.zentetec.meteogalicia.model.ConcelloPraia;
import es.zentetec.meteogalicia.model.Praia;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "praias")
public class PraiaDB {
    @PrimaryKey
    @NonNull
    public Integer _id;

    public String nome;

    public Double latitude;

    public Double lonxitude;

    public String concello;

    /**
     * Throws NullPointerException if db or its _id is null; the id is passed on as a string.
     */
    public static Praia fromDBToPraia(PraiaDB db) {
        return new Praia(
                db._id.toString(),
                db.nome,
                db.latitude,
                db.lonxitude,
                db.concello,
                false
        );
    }

    /**
     * Merges only consecutive entries, so the input must be sorted by concello: A, A, B, A gives
     * three groups, A(2), B(1), A(1).
     */
    public static List<ConcelloPraia> toConcelloPraia(List<Praia> praias) {
        List<ConcelloPraia> concelloPraias = new ArrayList<>();
        ConcelloPraia concelloPraia = null;
        for(Praia p : praias) {
            // A new group starts whenever the concello differs from that of the previous group.
            if(concelloPraia == null || !p.getConcello().equals(concelloPraia.getNome())) {
                concelloPraia = new ConcelloPraia();
                concelloPraia.setNome(p.getConcello());
                concelloPraia.setPraias(new ArrayList<>());
                concelloPraias.add(concelloPraia);
            }
            if(p != null && concelloPraias.contains(concelloPraia)) {
                concelloPraias.get(concelloPraias.indexOf(concelloPraia)).getPraias().add(p);
            }
        }
        return concelloPraias;
    }

    /**
     * One Praia per row, in input order.
     */
    public static List<Praia> toPraiaList(List<PraiaDB> praiasDb) {
        List<Praia> praias = new ArrayList<>();
        for(PraiaDB p : praiasDb) {
            praias.add(fromDBToPraia(p));
        }
        return praias;
    }
}
