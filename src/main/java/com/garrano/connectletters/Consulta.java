package com.garrano.connectletters;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Screen that translates the text typed in MyInputText from Spanish to English and shows the
 * returned text in MyOutputText.
 */
public class Consulta extends Activity {
    EditText MyInputText;
    Button MyTranslateButton;
    TextView MyOutputText;
    EditText ed1,ed2;
    Button bt_translate;
    Retrofit retrofit;
    JSONObject archivo;
    String URL_JSON,URL_BASE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consulta);

        // RECIBE LOS OBJETOS DEL XML
        MyInputText=findViewById(R.id.InputText);
        MyTranslateButton=findViewById(R.id.TranslateButton);
        MyOutputText=findViewById(R.id.OutputText);


        // The translator's address is the "url_base" setting in the "Traduccion" preferences.
        URL_BASE = getSharedPreferences("Traduccion", Context.MODE_PRIVATE).getString("url_base", "https://statickidz.com/");

        // CREAMOS EL OBJETO RETROFIT PROPORCIONANDO PARAMETROS
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create()) //Convertidor instalado
               .baseUrl(URL_BASE) //URL principal
                .build();


         // PLICAMOS EL CLICKLISTENER AL BOTON TRANSLATE
        MyTranslateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crea_consulta();
            }
        });
    }


    private void crea_consulta() {
        ConsultaDiccionario cs=retrofit.create(ConsultaDiccionario.class); //Creamos la llamada a nuestra interface
        // The language codes are two-letter codes, the same form that Idioma_Activity stores under
        // "len". The text is the one typed in MyInputText.
        String l_frm="es",l_to="en",text=MyInputText.getText().toString();

        // enqueue runs the request off the main thread. On Android, Retrofit delivers both
        // callbacks on the main thread, so onResponse may touch the TextView.
        cs.getConsultaDiccionario(l_frm,l_to,text).enqueue(new Callback<PojoTranslation>() {
            @Override
            public void onResponse(Call<PojoTranslation> call, Response<PojoTranslation> response) {
                // An error status gives no body; it is logged as a failure is.
                if (response.body() != null) {
                    MyOutputText.setText(response.body().getTranslation());
                } else {
                    Log.e("fallo", "" + response.code());
                }
            }

            @Override
            public void onFailure(Call<PojoTranslation> call, Throwable t) {
                Log.e("fallo",""+t.getMessage());
            }
        });

    }
}
