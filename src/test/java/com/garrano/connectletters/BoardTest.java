/*
 * Robolectric tests of the game screen, Simulacion. Each test calls Host.prepare and then opens a
 * new game. It drives the game by clicking views and moving the paused main looper's clock
 * forward. It reads results two ways: from the activity's own fields (letras, rdo, mp_efecto, the
 * counters) and from the text and drawables of the RecyclerView rows it has bound. The helpers
 * item, image and tap wrap those row lookups and clicks for the tests.
 */
package com.garrano.connectletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
    /**
     * Indexed by the number of lives left, so LIVES[n] is the image expected with n lives; the
     * refresh loop relies on that order.
     */
    private static final int[] LIVES = {R.mipmap.vidas_0, R.mipmap.vidas_1, R.mipmap.vidas_2,
            R.mipmap.vidas_3, R.mipmap.vidas_4, R.mipmap.vidas_5};
    private Simulacion game;

    @Before
    public void setUp() throws Exception {
        // Must come before Host.open, because open creates and resumes the activity, and that uses
        // MediaPlayer and AsyncTask as prepare sets them up.
        Host.prepare();
        game = (Simulacion) Host.open(Simulacion.class);
    }

    /**
     * Works only for a row the RecyclerView has bound; an unbound position yields null here and
     * the chained call throws NullPointerException.
     */
    private static View item(RecyclerView list, int position, int view) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    private static int image(View view) {
        // Gives the resource id the drawable was built from, so assertions compare R.mipmap ids,
        // not pixels.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private void tap(RecyclerView list, int position) {
        item(list, position, R.id.iv_burbuja).performClick();
        // Runs whatever the click posted to the main looper within the next 100 ms of its clock
        // before the caller asserts.
        Host.idle(100);
    }

    @Test
    public void dealsTwentyFiveLettersInFiveColumnsWithFiveLivesAndTwoMinutes() {
        // Five columns by the 25 items below give a 5 by 5 board.
        assertEquals(5, ((GridLayoutManager) game.rv.getLayoutManager()).getSpanCount());
        assertEquals(25, game.rv.getAdapter().getItemCount());
        for (int i = 0; i < 25; i++) {
            Letra letra = game.letras.get(i);
            assertTrue(letra.getLetra().matches("[A-Z]") && letra.isActivo());
            assertEquals(letra.getLetra(), ((TextView) item(game.rv, i, R.id.tv_letra)).getText().toString());
        }
        assertEquals(R.mipmap.vidas_5, image(game.vidas));
        assertEquals("0", game.tv_words.getText().toString());
        assertEquals("119", game.tv_seconds.getText().toString());
    }

    @Test
    public void tapsMoveALetterToTheWordRowAndBack() {
        // Keeps the Letra itself, because its state is checked again after the tile has gone to
        // the word row and come back.
        Letra letra = game.letras.get(3);
        tap(game.rv, 3);
        assertEquals(1, game.rdo.size());
        assertEquals(letra.getLetra(), game.rdo.get(0).getLetra());
        assertFalse(letra.isActivo());
        assertEquals(letra.isTiene_bonus() ? R.mipmap.burbuja_bonus_inactiva : R.mipmap.burbuja_inactiva,
                image(item(game.rv, 3, R.id.iv_burbuja)));

        // A second tap on a tile that is already picked must not add it twice; the word row stays
        // at one letter and the fallo sound is loaded.
        tap(game.rv, 3);
        assertEquals(1, game.rdo.size());
        assertEquals(R.raw.fallo, shadowOf(game.mp_efecto).getSourceResId());

        // Position 0 of rv_rdo is the letter just picked; tapping it sends it back, so board tile
        // 3 becomes active again and shows its bonus or plain image.
        tap(game.rv_rdo, 0);
        assertEquals(0, game.rdo.size());
        assertTrue(letra.isActivo());
        assertEquals(letra.isTiene_bonus() ? R.mipmap.burbuja_bonus : R.mipmap.burbuja,
                image(item(game.rv, 3, R.id.iv_burbuja)));
    }

    @Test
    public void deleteReturnsThePickedLettersAndEachRefreshCostsALife() {
        tap(game.rv, 0);
        tap(game.rv, 1);
        game.delete.performClick();
        Host.idle(100);
        assertEquals(0, game.rdo.size());
        assertTrue(game.letras.get(0).isActivo() && game.letras.get(1).isActivo());

        // Starting from five lives, each of five refreshes deals a new list of 25 letters and
        // drops one life: 4, 3, 2, 1, 0.
        for (int lives = 4; lives >= 0; lives--) {
            ArrayList<Letra> board = game.letras;
            game.refresh.performClick();
            Host.idle(100);
            assertNotSame(board, game.letras);
            assertEquals(25, game.rv.getAdapter().getItemCount());
            assertEquals(LIVES[lives], image(game.vidas));
        }
        // A sixth refresh with no lives left keeps the same list object and leaves the image at
        // vidas_0.
        ArrayList<Letra> board = game.letras;
        game.refresh.performClick();
        Host.idle(100);
        assertSame(board, game.letras);
        assertEquals(R.mipmap.vidas_0, image(game.vidas));
    }

    @Test
    public void timeUpShowsTheWordsAndItsTapGoesHome() throws Exception {
        assertEquals(View.GONE, game.capa_fin.getVisibility());
        // 121 s takes the clock past the two-minute limit, so the end layer must be showing.
        Host.idle(121000);
        assertEquals(View.VISIBLE, game.capa_fin.getVisibility());
        assertEquals("0", game.words_fin.getText().toString());
        game.capa_fin.performClick();
        assertEquals(MainActivity.class, Host.next(game).getClass());
    }

    @Test
    public void backFinishesTheGame() {
        // Unlike the picker and instructions screens, back here finishes without starting another
        // activity.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
