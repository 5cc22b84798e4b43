/*
 * Tests the game's word check and the Consulta translate screen against the Traductor server that
 * Host.translator starts on loopback. setUp points url_base at that server and stores "es" as the
 * language. Each test then opens its own screen with start or Host.open, so it can change settings
 * or network state first. Requests finish on another thread, so Host.await runs the main looper
 * until a condition holds. The server answers a word listed in palabras.txt with its row's
 * translation. It returns any other word unchanged, which the game treats as not a real word.
 */
package com.garrano.connectletters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The word check and the translate screen, against stubs/Traductor.java. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private Simulacion game;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        Host.setting("url_base", Host.translator());
        Host.setting("len", "es");
    }

    /**
     * Kept out of setUp so a test can change url_base, len or the network before the activity is
     * created.
     */
    private void start() throws Exception {
        game = (Simulacion) Host.open(Simulacion.class);
    }

    /** The board is dealt at random: the word's letters are written on the tiles from first on. */
    private void spell(int first, String word) {
        // Two passes: letters are written first, then the tiles are picked in order. For example,
        // "CASA" from 0 puts C, A, S, A on tiles 0 to 3 and in the word row.
        for (int i = 0; i < word.length(); i++) {
            game.letras.get(first + i).setLetra(word.substring(i, i + 1));
        }
        for (int i = 0; i < word.length(); i++) {
            game.pulsoItemTablero(first + i);
        }
    }

    private void check() throws Exception {
        game.check.performClick();
        // The check button is expected to be disabled while the request runs; await pumps the
        // looper until it is enabled again, for about 500 × 20 ms at most.
        Host.await(() -> game.check.isEnabled());
    }

    private int seconds() {
        return Integer.parseInt(game.tv_seconds.getText().toString());
    }

    @Test
    public void realWordsScoreAPointAndTenSeconds() throws Exception {
        start();
        spell(0, "CASA");
        int before = seconds();
        check();
        // A word that comes back different from what was sent scores a point, adds 10 seconds,
        // empties the word row and leaves its tiles inactive.
        assertEquals("casă", game.traducida);
        assertEquals("1", game.tv_words.getText().toString());
        assertEquals(before + 10, seconds());
        assertEquals(0, game.rdo.size());
        for (int i = 0; i < 4; i++) {
            assertFalse(game.letras.get(i).isActivo());
        }

        // len changes without reopening the game, so the language is read at check time; the next
        // word uses tiles 4 to 7 because tiles 0 to 3 stay used.
        Host.setting("len", "fr");
        spell(4, "CHAT");
        check();
        assertEquals("pisică", game.traducida);
        assertEquals("2", game.tv_words.getText().toString());
    }

    @Test
    public void aWordThatComesBackUnchangedReturnsItsTiles() throws Exception {
        start();
        spell(0, "XQ");
        check();
        // The server echoes an unknown word as sent, so traducida is the lowercase word, nothing
        // scores, and both tiles come back.
        assertEquals("xq", game.traducida);
        assertEquals("0", game.tv_words.getText().toString());
        assertEquals(0, game.rdo.size());
        assertTrue(game.letras.get(0).isActivo() && game.letras.get(1).isActivo());
    }

    @Test
    public void anEmptyWordRowSendsNothing() throws Exception {
        start();
        // With nothing picked no request goes out, so there is nothing to await and the button
        // stays enabled.
        game.check.performClick();
        assertTrue(game.check.isEnabled());
        assertEquals("", game.traducida);
    }

    /** A closed port, and a server that answers with an error status (no such path). */
    @Test
    public void aTranslatorThatIsDownShowsConnectionFailure() throws Exception {
        // The port is bound and closed at once, so nothing listens there and the connection is
        // refused.
        String down;
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            down = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort() + "/";
        }
        // The second base adds nada/ in front of the server's /scripts/traductor/ path, so the
        // HttpServer matches no context and answers with an error status.
        for (String base : new String[] {down, Host.translator() + "nada/"}) {
            Host.setting("url_base", base);
            // Cleared so the toast checked below comes from this round.
            ShadowToast.reset();
            start();
            spell(0, "SOL");
            check();
            assertEquals("Connection failure", ShadowToast.getTextOfLatestToast());
            assertTrue(game.check.isEnabled());
            assertEquals("0", game.tv_words.getText().toString());
            // On failure, all three letters of SOL stay in the word row.
            assertEquals(3, game.rdo.size());
        }
    }

    @Test
    public void noNetworkAtStartShowsTheNoticeAndGoesHome() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The host's only connected network, mobile, goes down.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
        start();
        // With no connected network at start, the notice layer shows, and after 5 s of clock the
        // game starts the home screen.
        assertEquals(View.VISIBLE, game.capa_aviso_conexion.getVisibility());
        Host.idle(5000);
        assertEquals(MainActivity.class, Host.next(game).getClass());
    }

    @Test
    public void consultaTranslatesTheTypedWord() throws Exception {
        Activity consulta = Host.open(Consulta.class);
        TextView output = consulta.findViewById(R.id.OutputText);
        for (String[] pair : new String[][] {{"cera", "wax"}, {"gato", "cat"}}) {
            ((EditText) consulta.findViewById(R.id.InputText)).setText(pair[0]);
            consulta.findViewById(R.id.TranslateButton).performClick();
            // Waits until the expected text appears; the assertion then gives a readable failure
            // if the wait ran out first.
            Host.await(() -> output.getText().toString().equals(pair[1]));
            assertEquals(pair[1], output.getText().toString());
        }
    }

    @Test
    public void consultaOutlivesAnErrorStatus() throws Exception {
        Host.setting("url_base", Host.translator() + "nada/");
        Activity consulta = Host.open(Consulta.class);
        ((EditText) consulta.findViewById(R.id.InputText)).setText("gato");
        consulta.findViewById(R.id.TranslateButton).performClick();
        // Success means a log under the tag "fallo" and an empty output, with the activity still
        // running.
        Host.await(() -> !ShadowLog.getLogsForTag("fallo").isEmpty());
        assertEquals("", ((TextView) consulta.findViewById(R.id.OutputText)).getText().toString());
    }
}
