/*
 * Tests for the two screens between home and the game: the language picker Idioma_Activity and the
 * instructions Info_Activity. The chosen language is kept in the SharedPreferences file
 * "Traduccion" under "len". The picker writes that key, Info_Activity reads it, and TranslatorTest
 * sets the same key. Each screen's navigation is checked through Host.next, which opens the
 * activity the screen started last.
 */
package com.garrano.connectletters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Before
    public void setUp() {
        Host.prepare();
    }

    @Test
    public void eachFlagStoresItsCodeHighlightsItselfAndOpensTheInstructions() throws Exception {
        // flags, highlighted and codes are parallel arrays: clicking flags[i] must store codes[i]
        // and show highlighted[i].
        int[] flags = {R.id.iv_english, R.id.iv_spanish, R.id.iv_french, R.id.iv_italian};
        int[] highlighted = {R.mipmap.bt_english_activo, R.mipmap.bt_spain_activo,
                R.mipmap.bt_france_activo, R.mipmap.bt_italy_activo};
        String[] codes = {"en", "es", "fr", "it"};
        for (int i = 0; i < flags.length; i++) {
            // A new picker each round, so a highlight left by an earlier flag cannot affect the
            // next check.
            Activity picker = Host.open(Idioma_Activity.class);
            ImageView flag = picker.findViewById(flags[i]);
            flag.performClick();
            assertEquals(codes[i], Host.context().getSharedPreferences("Traduccion", Context.MODE_PRIVATE)
                    .getString("len", null));
            assertEquals(highlighted[i], shadowOf(flag.getDrawable()).getCreatedFromResId());
            assertEquals(Info_Activity.class, Host.next(picker).getClass());
        }

        // Back on the picker is expected to start the home screen, not just close the picker.
        Activity picker = Host.open(Idioma_Activity.class);
        picker.onBackPressed();
        assertEquals(MainActivity.class, Host.next(picker).getClass());
    }

    @Test
    public void instructionsShowTheStoredLanguageInTheAssetFont() throws Exception {
        // No language has been stored in this test, and the English text is expected.
        Activity info = Host.open(Info_Activity.class);
        TextView text = info.findViewById(R.id.tv_info);
        assertEquals(info.getString(R.string.info_ingles_1), text.getText().toString());
        ShadowTypeface font = Shadow.extract(text.getTypeface());
        // ShadowTypeface records the asset name the typeface was created from, so the font is
        // checked by file name.
        assertEquals("ARLRDBD.TTF", font.getFontDescription().getFamilyName());
        info.findViewById(R.id.iv_next).performClick();
        assertEquals(Simulacion.class, Host.next(info).getClass());

        // Info_Activity is opened again after the setting changes, so the new value is read when
        // the screen is created.
        Host.setting("len", "fr");
        info = Host.open(Info_Activity.class);
        text = info.findViewById(R.id.tv_info);
        assertEquals(info.getString(R.string.info_frances_1), text.getText().toString());
        info.onBackPressed();
        assertEquals(Idioma_Activity.class, Host.next(info).getClass());
    }
}
