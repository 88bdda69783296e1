/*
 * Checks that the Room database the application opens already holds the bundled concello rows, by
 * looking up one name.
 */
package es.zentetec.meteogalicia.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.room.ConcelloDB;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAssetTest {

    /** The application opens the asset through Room without migration and reads its reference rows. */
    @Test
    public void roomReadsReferenceRowsOfTheAsset() {
        // The pattern "Santiago%" must match exactly one row, whose name is the full "Santiago de
        // Compostela".
        List<ConcelloDB> found = MeteoGaliciaApplication.getDatabase().concelloDao().loadConcelloByTitle("Santiago%");
        assertEquals(1, found.size());
        assertEquals("Santiago de Compostela", found.get(0).nome);
    }
}
