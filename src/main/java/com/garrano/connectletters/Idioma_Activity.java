/*
 * Language choice screen with four flag images. A tap on a flag stores its two-letter code under
 * "len" in the "Traduccion" preferences, shows that flag as active, then opens Info_Activity and
 * closes this screen. Info_Activity reads the same key to pick its text, so the stored code must
 * stay one of "en", "es", "fr" or "it". The back key leads to MainActivity instead of the previous
 * screen.
 */
package com.garrano.connectletters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

public class Idioma_Activity extends Activity {
    private ImageView english;
    private ImageView spanish;
    private ImageView french;
    private ImageView italian;
    /**
     * The "Traduccion" preferences file is the one Info_Activity and Consulta open by the same
     * name, so values written here are seen there.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content; Android throws if
        // this runs after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_idioma);

        english=findViewById(R.id.iv_english);
        spanish=findViewById(R.id.iv_spanish);
        french=findViewById(R.id.iv_french);
        italian=findViewById(R.id.iv_italian);
        prefs = getSharedPreferences("Traduccion", Context.MODE_PRIVATE);

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // Info_Activity already reads the new code when it starts.
                prefs.edit().putString("len", "en").apply();
                // The number picks the flag to highlight: 1 English, 2 Spanish, 3 French, 4
                // Italian.
                activa_boton(1);
                goInfo();
            }
        });

        spanish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putString("len", "es").apply();
                activa_boton(2);
                goInfo();
            }
        });

        french.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putString("len", "fr").apply();
                activa_boton(3);
                goInfo();
            }
        });

        italian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefs.edit().putString("len", "it").apply();
                activa_boton(4);
                goInfo();
            }
        });
    }

    /**
     * finish() drops this screen from the back stack, so returning here goes through
     * Info_Activity's own back handling.
     */
    private void goInfo() {
        Intent intent=new Intent(this,Info_Activity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Every flag is first reset to its plain image and then only the chosen one is swapped to its
     * "_activo" image, so at most one looks active. For example, 3 leaves English, Spanish and
     * Italian plain and shows bt_france_activo. A value outside 1 to 4 leaves all four plain.
     */
    private void activa_boton(int i) {
        english.setImageResource(R.mipmap.bt_english);
        spanish.setImageResource(R.mipmap.bt_spain);
        french.setImageResource(R.mipmap.bt_france);
        italian.setImageResource(R.mipmap.bt_italy);

        switch (i){
            case 1:
                english.setImageResource(R.mipmap.bt_english_activo);
                break;
            case 2:
                spanish.setImageResource(R.mipmap.bt_spain_activo);
                break;
            case 3:
                french.setImageResource(R.mipmap.bt_france_activo);
                break;
            case 4:
                italian.setImageResource(R.mipmap.bt_italy_activo);
                break;
        }
}

    /**
     * Replaces the default back action: MainActivity is started and this screen is closed.
     */
    @Override
    public void onBackPressed() {
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
