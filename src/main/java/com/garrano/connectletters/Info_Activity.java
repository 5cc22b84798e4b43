/*
 * Shows an introduction text in the language stored under "len" by Idioma_Activity, drawn in a
 * font loaded from the ARLRDBD.TTF asset. The next image opens Simulacion and closes this screen.
 * The back key reopens the language choice.
 */
package com.garrano.connectletters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class Info_Activity extends Activity {
    ImageView next;
    TextView info;
    SharedPreferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_info);
        prefs = getSharedPreferences("Traduccion", Context.MODE_PRIVATE);


        // RECIBE EL OBJETO DEL XML
        info=findViewById(R.id.tv_info);
        // The font is read from the assets each time this screen is created.
        // Typeface.createFromAsset throws if the asset is not found.
        Typeface tf = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
        info.setTypeface(tf);
        // "len" defaults to "en". With no stored choice, or any code other than "es", "fr" or
        // "it", the English text is shown. For example, "fr" selects info_frances_1.
        if (prefs.getString("len", "en").equals("es")){
           info.setText(getResources().getString(R.string.info_espa_1));
        }else if(prefs.getString("len", "en").equals("fr")){
           info.setText(getResources().getString(R.string.info_frances_1));
        }else if(prefs.getString("len", "en").equals("it")){
           info.setText(getResources().getString(R.string.info_ital_1));
        }else {
            info.setText(getResources().getString(R.string.info_ingles_1));
        }
        next=findViewById(R.id.iv_next);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // finish() after the start makes Simulacion take this screen's place, so the back
                // key there does not return here.
                Intent intent=new Intent(Info_Activity.this,Simulacion.class);
                startActivity(intent);
                finish();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back returns to the language choice, where a different language can be picked.
        Intent intent=new Intent(this,Idioma_Activity.class);
        startActivity(intent);
        finish();
    }
}
