/*
 * Robolectric tests of the favourites section: starring items in several sections, listing them by
 * kind, opening one, reordering them by drag, and keeping them across a restart. Each test
 * launches MainActivity through AppTestSupport and moves through the drawer. It then checks
 * widgets through shown and current, or reads the favourite tables with raw SQL ordered by _id, so
 * the reorder asserts test the row order in storage. The helpers tap, drag and star drive the UI
 * and then idle the paused clock, so the work they post finishes before the next step.
 */
package es.zentetec.meteogalicia.favoritos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.zentetec.meteogalicia.AppTestSupport;
import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.DataBaseHelper;
import es.zentetec.meteogalicia.database.room.ConcelloFavorite;
import es.zentetec.meteogalicia.database.room.LugarDB;
import es.zentetec.meteogalicia.fragments.common.MovableConcellosFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.fragments.mareas.MareasFragment;

@RunWith(RobolectricTestRunner.class)
public class FavoritosTest {

    /** Location allowed, and the phone's last known position in Santiago. */
    @Before
    public void locationAllowed() {
        AppTestSupport.locationAllowedAt(42.8782, -8.5448);
    }

    @Test
    public void starredConcelloAndPortAreListedByKindAndOpen() {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Concellos");
        // The star below acts on whichever concello page is shown, so the test waits for the name
        // before pressing it.
        AppTestSupport.waitFor("the concello's page", () -> shown(main, "Santiago de Compostela") != null);
        tap(main.findViewById(R.id.action_fav));
        AppTestSupport.openSection(main, "Mareas");
        AppTestSupport.waitFor("the port list", () -> main.findViewById(R.id.fragment_mareas_list_rv_portos) != null);
        // findText searches only the port list, and tap climbs from the label to its clickable
        // row.
        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_mareas_list_rv_portos), "Vigo"));
        tap(main.findViewById(R.id.action_fav));

        openFavourites(main, "Concellos");
        assertNotNull(shown(main, "Santiago de Compostela"));
        openFavourites(main, "Praias");
        // Praias has no favourite here, so that kind shows its empty text instead of rows.
        AppTestSupport.waitFor("an empty kind says so", () -> shown(main, main.getString(R.string.no_fav_playas)) != null);
        openFavourites(main, "Portos");
        AppTestSupport.waitFor("the favourite port", () -> shown(main, "Vigo") != null);
        tap(shown(main, "Vigo"));
        // The wait needs both conditions, so it fails if another section opens or a different
        // port's name is shown.
        AppTestSupport.waitFor("the port's tides", () -> current(main) instanceof MareasFragment
                && "Vigo".contentEquals(((TextView) main.findViewById(R.id.fragment_mareas_tv_name)).getText()));
    }

    @Test
    public void aKindsPageKeepsItsKindWhenTheScreenTurns() {
        openFavourites(AppTestSupport.launch(), "Praias");
        // recreate rebuilds the activity as a screen turn does; the subtitle must still name the
        // kind chosen before.
        MainActivity main = AppTestSupport.recreate();
        AppTestSupport.waitFor("the kind's empty text", () -> shown(main, main.getString(R.string.no_fav_playas)) != null);
        assertEquals("Praias", ((TextView) main.findViewById(R.id.header_action_bar_tv_subtitle)).getText().toString());
    }

    @Test
    public void firstConcelloDraggedDownLeavesTheNextAsDefault() {
        // Only the first code is stored as default, and the insert order sets the _id order that
        // concellosFavoritos reads back.
        for (String code : new String[]{"15078", "36057", "15030", "36038"}) {
            MeteoGaliciaApplication.getDatabase().concelloDao().insertFavConcello(new ConcelloFavorite(code, code.equals("15078")));
        }
        MainActivity main = AppTestSupport.launch();
        openFavourites(main, "Concellos");
        assertTrue(current(main) instanceof MovableConcellosFragment);
        drag(main.findViewById(R.id.fragment_fav_items_rv), 0, 2);
        // Row 0 moves to position 2. The default flag does not travel with the moved concello: it
        // passes to the new first row.
        assertEquals(List.of("36057 default", "15030", "15078", "36038"), concellosFavoritos());
    }

    @Test
    public void placeOpensAfterTheReorderRewroteItsRow() {
        for (String name : new String[]{"Casa", "Traballo", "Praia"}) {
            // Latitude comes from name length, so each place has its own point: Casa (4) 42.7,
            // Praia (5) 42.75, Traballo (8) 42.9. None is default.
            MeteoGaliciaApplication.getDatabase().lugaresDao().insertFavLugar(new LugarDB(name, 42.5 + name.length() / 20.0, -8.0, name, false, null));
        }
        MainActivity main = AppTestSupport.launch();
        openFavourites(main, main.getString(R.string.lugares_meteosix));
        drag(main.findViewById(R.id.fragment_fav_items_rv), 0, 1);
        // The drag rewrites the rows, so the first stored place is now Traballo, and it becomes
        // the default.
        LugarDB first = MeteoGaliciaApplication.getDatabase().lugaresDao().getAllLugares().get(0);
        assertEquals("Traballo", first.getName());
        assertTrue(first.getIs_default());

        // After that rewrite, tapping Casa must still open Casa's own page and not whichever place
        // took its old row.
        tap(shown(main, "Casa"));
        LugaresFragment lugares = (LugaresFragment) current(main);
        ViewPager pager = lugares.getView().findViewById(R.id.fragment_lugares_vp);
        AppTestSupport.waitFor("the place's page", () -> pager.getAdapter().getCount() > 0 && "Casa".contentEquals(((TextView)
                ((Fragment) lugares.pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).getView().findViewById(R.id.fragment_lugares_tv_name)).getText()));
    }

    @Test
    public void favouritesOfEveryKindStayTheSameAtTheNextStart() throws Exception {
        MainActivity main = AppTestSupport.launch();
        AppTestSupport.openSection(main, "Estacións meteorolóxicas");
        // The section has loaded once the station's name label has text; only then does the star
        // act on a real station.
        AppTestSupport.waitFor("the station", () -> ((TextView) main.findViewById(R.id.fragment_estacions_tv_name)).length() > 0);
        star(main);
        AppTestSupport.openSection(main, "Boias");
        AppTestSupport.waitFor("the buoy list", () -> AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Cortegada") != null);
        tap(AppTestSupport.findText(main.findViewById(R.id.fragment_boias_rv_boias), "Cortegada"));
        star(main);
        AppTestSupport.openSection(main, "Calidade do aire");
        AppTestSupport.waitFor("the station list", () -> shown(main, "Lugo - Fingoi") != null);
        tap(shown(main, "Lugo - Fingoi"));
        star(main);
        List<String> before = favouriteRows();
        // One row each from the station, buoy and air-quality tables.
        assertEquals(3, before.size());

        // The next start of the process: a new helper over the same files.
        try {
            // A new DataBaseHelper over the same application files repeats the database setup of a
            // process start. Any exception is ignored so the comparison below still runs.
            new DataBaseHelper(RuntimeEnvironment.getApplication()).createDataBase();
        } catch (Exception e) {
            // As the application's start: logged only.
        }
        // Gives work started by createDataBase time on the paused clock before the tables are read
        // again.
        AppTestSupport.idle(Duration.ofSeconds(2));
        assertEquals(before, favouriteRows());
    }

    /**
     * Waits until the toolbar's star item exists and is both visible and enabled, then fires it
     * through the menu so the section's own handler saves the shown item.
     */
    private static void star(MainActivity main) {
        Toolbar bar = main.findViewById(R.id.actionBar);
        AppTestSupport.waitFor("the star", () -> bar.getMenu().findItem(R.id.action_fav) != null
                && bar.getMenu().findItem(R.id.action_fav).isVisible() && bar.getMenu().findItem(R.id.action_fav).isEnabled());
        bar.getMenu().performIdentifierAction(R.id.action_fav, 0);
    }

    /**
     * Reads every table named kind + "_favoritos" in _id order. It flattens each row to "kind code
     * flag", so the lists from before and after a restart can be compared whole, ids, order and
     * default flags included.
     */
    private static List<String> favouriteRows() {
        List<String> rows = new ArrayList<>();
        for (String kind : new String[]{"boias", "calidades", "concellos", "estacions", "portos", "praias", "lugares"}) {
            try (Cursor c = MeteoGaliciaApplication.getDatabase().query("SELECT codigo, is_default FROM " + kind + "_favoritos ORDER BY _id", null)) {
                while (c.moveToNext()) rows.add(kind + " " + c.getString(0) + " " + c.getInt(1));
            }
        }
        return rows;
    }

    /** From the drawer: Favoritos, then the row of one kind. */
    private static void openFavourites(MainActivity main, String kind) {
        AppTestSupport.openSection(main, main.getString(R.string.favoritos));
        AppTestSupport.waitFor("the kinds of favourites", () -> shown(main, kind) != null);
        // tap climbs from the kind's label to the clickable row that holds it.
        tap(shown(main, kind));
    }

    /**
     * Long press on a row, then a finger drag over the rows to another position, as a user reorders. The finger
     * stays inside the list: past its edge ItemTouchHelper scrolls on every frame, which the paused clock never ends.
     */
    private static void drag(RecyclerView list, int from, int to) {
        // findViewHolderForAdapterPosition returns only rows that are laid out, so the source row
        // must be on screen.
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // The dragged row swaps with one it has passed: past the target's far edge.
        float end = y + (to - from) * row.getHeight() + Math.signum(to - from) * row.getHeight() * 0.6f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Concello rows and place rows have different containers for the long press; whichever one
        // this row holds gets it.
        View press = row.findViewById(R.id.row_concello_fav_ll_container) != null ? row.findViewById(R.id.row_concello_fav_ll_container)
                : row.findViewById(R.id.row_lugares_fav_ll_container);
        // The long press starts the drag; the earlier ACTION_DOWN gives the list a gesture that
        // the moves continue.
        press.performLongClick();
        // With rows 100 px high, a drag from 0 to 2 starting at y 50 ends at 50 + 200 + 60 = 310.
        // Steps of 25 px stop at 300, within half a step of the end, after ten moves.
        float step = Math.signum(end - y) * row.getHeight() / 4f;
        // There are at most 19 quarter-row moves, so one drag covers under five rows. Each move is
        // followed by 50 ms of idle time so the rows can swap between frames.
        for (int i = 1; i < 20 && Math.abs(end - y) > Math.abs(step) / 2; i++) {
            y += step;
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
            AppTestSupport.idle(Duration.ofMillis(50));
        }
        // Lifting the finger drops the row; the idle second lets the drop and the rewrite of the
        // table finish.
        list.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppTestSupport.idle(Duration.ofSeconds(1));
    }

    /**
     * Concello favourites in _id order, each code followed by " default" when its flag is 1; the
     * drag test compares against this form.
     */
    private static List<String> concellosFavoritos() {
        List<String> rows = new ArrayList<>();
        try (Cursor c = MeteoGaliciaApplication.getDatabase().query("SELECT codigo, is_default FROM concellos_favoritos ORDER BY _id", null)) {
            while (c.moveToNext()) rows.add(c.getString(0) + (c.getInt(1) == 1 ? " default" : ""));
        }
        return rows;
    }

    private static TextView shown(MainActivity main, String text) {
        View container = main.findViewById(R.id.container);
        // Returns null while the container view does not exist, so waitFor conditions can poll
        // before a section is built.
        return container == null ? null : AppTestSupport.findText(container, text);
    }

    private static Fragment current(MainActivity main) {
        // The fragment in the main container, which is the open section.
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        // One idle second lets the navigation or save started by the click finish.
        AppTestSupport.idle(Duration.ofSeconds(1));
    }
}
