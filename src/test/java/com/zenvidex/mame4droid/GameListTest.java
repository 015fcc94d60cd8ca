/*
 * Robolectric tests of the game list and the downloaded list, run while their Volley requests are
 * answered. They cover Mainingultimate's category filter, its random pick and its choice of list
 * by Homeultimate.HUM. They also check the pairing of rows with Mainingultimate.ROMS, each row's
 * play or download mark and the intent a tap sends, and that Downloadedultimate lists only ROM
 * files on disk. listOf polls the main looper until the rows are bound.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.CacheDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameListTest extends AppTestSupport {

    /**
     * Waits for the last row's holder as well as the count, since rows exist only after layout and
     * row() would get null for an unbound position.
     */
    private static RecyclerView listOf(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.songsList);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.songTitle)).getText().toString();
    }

    /**
     * Tells the play mark from the download mark by the drawable resource the status icon was
     * created from.
     */
    private static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_statGame)).getDrawable()).getCreatedFromResId();
    }

    /**
     * A null cat leaves CAT out, so the screen falls back to its ALL_GAMES value of -1.
     */
    private static Mainingultimate gameList(Integer cat) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mainingultimate.class);
        if (cat != null) {
            intent.putExtra("CAT", cat);
        }
        return Robolectric.buildActivity(Mainingultimate.class, intent).setup().get();
    }

    @Test
    public void categoryListsJustItsGamesMarkedPlayOrDownloadAndATapOpensThatGame() throws IOException {
        Homeultimate.HUM = true;
        // Only mk4.zip is on disk, so Kombat Four shows play and Wolf Fists shows download.
        putRom("mk4.zip");
        RecyclerView list = listOf(gameList(1), 2);

        assertEquals("Wolf Fists", name(row(list, 0)));
        assertEquals("Kombat Four", name(row(list, 1)));
        // Row order and ROM order match, so index 1 holds Kombat Four's ROM.
        assertArrayEquals(new String[] {"garou.zip", "mk4.zip"}, Mainingultimate.ROMS);
        assertEquals(R.drawable.download, mark(row(list, 0)));
        assertEquals(R.drawable.playgame, mark(row(list, 1)));

        row(list, 1).performClick();
        Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameDescrultimate.class.getName(), game.getComponent().getClassName());
        // The extra carries the tapped row's index, which is the key into ROMS.
        assertEquals(1, game.getIntExtra("position", -1));
        assertEquals("http://content.example/images/banner.png", game.getStringExtra("banner"));
        // The native ad comes from its own request, so it needs its own wait.
        waitFor(() -> Mainingultimate.NATIVE_TEXT != null);
        assertEquals("Try the new puzzle pack", Mainingultimate.NATIVE_TEXT);
    }

    @Test
    public void randomGameListsOneGameAndNotHumansGetTheBtList() {
        Homeultimate.HUM = true;
        // CAT 200 keeps one game picked at random, so only the count is checked.
        listOf(gameList(200), 1);
        assertEquals(1, Mainingultimate.ROMS.length);

        Homeultimate.HUM = false;
        // With HUM false the bt lists are read, and with no CAT every game is kept.
        RecyclerView all = listOf(gameList(null), 3);
        assertEquals("Sky Ace", name(row(all, 0)));
        assertArrayEquals(new String[] {"1941.zip", "wof.zip", "dkong.zip"}, Mainingultimate.ROMS);
    }

    @Test
    public void downloadedListShowsOnlyPresentRomsAndATapOpensThatGameInPlayState() throws IOException {
        putRom("outrundx.zip");
        putRom("tekken3.zip");
        // ROMS starts with names not on disk; the checks below need it to end up holding the
        // present files in row order.
        Mainingultimate.ROMS = new String[] {"pacman.zip", "dkong.zip"};
        // Threads are snapshotted so that only cache threads started by this screen are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Downloadedultimate downloaded = Robolectric.buildActivity(Downloadedultimate.class).setup().get();
        RecyclerView list = listOf(downloaded, 2);
        // Each request queue starts one cache thread: the screen keeps to one queue, whatever its ROMs.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof CacheDispatcher && !before.contains(thread)).count());

        for (int position = 0; position < 2; position++) {
            // Row order isn't fixed here, so the row's name decides which file it stands for.
            String rom = name(row(list, position)).equals("Coast Run") ? "outrundx.zip" : "tekken3.zip";
            row(list, position).performClick();
            Intent game = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(position, game.getIntExtra("position", -1));
            assertEquals(rom, Mainingultimate.ROMS[position]);
            // The tap's intent builds the game screen, which must offer Play for a ROM on disk.
            GameDescrultimate screen = Robolectric.buildActivity(GameDescrultimate.class, game).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.btnStart).getVisibility());
            assertTrue(((TextView) screen.findViewById(R.id.txtPlayDown)).getText().toString().contains("Play"));
        }
    }
}
