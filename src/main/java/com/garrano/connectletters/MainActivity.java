package com.garrano.connectletters;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Home screen and launcher. Its play button opens the language picker.
 */
public class MainActivity extends Activity {
    ImageView play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        play=findViewById(R.id.iv_play);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() drops the home screen; the other screens start a fresh one on back.
                Intent intent=new Intent(MainActivity.this,Idioma_Activity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
