package com.garrano.connectletters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: what Android does on launch. It starts the translator stand-in and points the app at
 * it, opens the package's launch intent from the manifest, and walks home, language,
 * instructions and game, printing each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchWalksFromHomeToTheGame() throws Exception {
        Host.prepare();
        Host.setting("url_base", Host.translator());
        Intent launch = Host.context().getPackageManager()
                .getLaunchIntentForPackage(Host.context().getPackageName());

        Activity home = Host.open(launch);
        Activity language = reach(home, MainActivity.class, R.id.iv_play);
        Activity instructions = reach(language, Idioma_Activity.class, R.id.iv_spanish);
        Activity game = reach(instructions, Info_Activity.class, R.id.iv_next);
        assertEquals(Simulacion.class, game.getClass());
        System.out.println("Screen: Simulacion, board " + ((Simulacion) game).letras.size() + " letters");
    }

    private static Activity reach(Activity screen, Class<?> expected, int button) throws Exception {
        assertEquals(expected, screen.getClass());
        System.out.println("Screen: " + expected.getSimpleName());
        screen.findViewById(button).performClick();
        return Host.next(screen);
    }
}
