/*
 * Runs one timed round of a word game on a 5×5 board of random letter tiles. The player taps tiles
 * to build a word in a second, horizontal list. The check button sends that word to a remote
 * translation service through Retrofit, and the reply decides whether the word scores. Background
 * tasks rebuild the board, clear the selection or restore single tiles, then refresh the two
 * RecyclerView adapters on the UI thread. A CountDownTimer drives the round: each scored word
 * restarts it with ten extra seconds, and when it finishes an end layer appears that returns to
 * MainActivity.
 */
package com.garrano.connectletters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared state: letras is the board, rdo is the ordered selection, and each selected entry keeps
 * its board index so its tile can be restored later.
 */
public class Simulacion extends Activity {
    /**
     * Board size; it matches the five-column grid set up in onCreate, giving five rows of five.
     */
    final int NUM_TABLERO = 25;
    long milliseconds;
    /**
     * Milliseconds left on the current timer. onTick overwrites it, and timerCreation uses it as
     * the base for the restarted timer.
     */
    long millisUntilFinishedInt = 120000;
    long millisUntilFinished;
    RVAdapter adapter;
    RVAdapter_rdo adapter_rdo;
    Letra l;
    long seconds;
    TextView words_fin;

    SharedPreferences prefs;
    String LENG_CHOOSEN;
    String LENG_TRAD;
    /**
     * Board tiles in grid order. CargarTab replaces the whole list with a fresh one instead of
     * changing it in place.
     */
    ArrayList<Letra> letras;
    /**
     * Tiles picked so far, in tap order; their letters joined in this order form the word that is
     * checked.
     */
    ArrayList<Letra> rdo;
    /**
     * Weighted letter pool that CargarTab draws from; llenar_abc rebuilds it before each new
     * board.
     */
    private ArrayList<String> abc;
    RecyclerView rv;
    RecyclerView rv_rdo;
    ImageView refresh;
    ImageView check;
    ImageView delete;
    ImageView vidas;
    TextView tv_words;
    TextView tv_seconds;
    long tiempo = 120000;
    long totalAddedTime = 0;
    MyCount counter;
    int words;
    int seg;

    MediaPlayer mp_efecto, mp_musica_fondo;
    int bonus;

    String traducida;
    Retrofit retrofit;
    ConsultaDiccionario consultaDiccionario;
    boolean sumar_bonus;
    LinearLayout capa_fin;
    String countDownTimer;
    String PAL_RDO;
    String PAL_TRAD;
    String palabra_rdo;
    String palabra_trad;
    LinearLayout capa_aviso_conexion;
    FrameLayout fr_error;
    boolean hay_conexion;
    float dpWidth;
    /**
     * Lives left, from 5 down to 0; each board refresh costs one.
     */
    int num_vidas = 5;
    /**
     * Bonus time earned by scoring words that contain bonus tiles, 20000 per bonus tile.
     */
    long segundos_bonus;
    int letra_pulsada;

    /**
     * Builds the screen and the timer, then reads connectivity once; the result decides whether a
     * Retrofit client exists, whether music plays and whether the screen closes itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_simulacion);
        mp_efecto = new MediaPlayer();
        mp_musica_fondo = new MediaPlayer();
        // The first timer lasts 120000 ms, since totalAddedTime is still 0, and ticks every 17 ms;
        // it is started near the end of onCreate, after all listeners are set.
        counter = new MyCount(millisUntilFinishedInt + totalAddedTime, 17);
        vidas = findViewById(R.id.iv_vidas);

        prefs = getSharedPreferences("Traduccion", Context.MODE_PRIVATE);
        sumar_bonus = false;
        rv = findViewById(R.id.rv);
        rv_rdo = findViewById(R.id.rv_rdo);
        letras = new ArrayList<>();
        rdo = new ArrayList<>();
        refresh = findViewById(R.id.iv_refresh);
        check = findViewById(R.id.iv_check);
        delete = findViewById(R.id.iv_delete);
        tv_words = findViewById(R.id.tv_words);
        tv_seconds = findViewById(R.id.tv_sec);
        words_fin = findViewById(R.id.tv_words_fin);
        capa_fin = findViewById(R.id.capa_fin);
        capa_fin.setVisibility(View.GONE);
        capa_fin.setEnabled(false);
        capa_aviso_conexion = findViewById(R.id.capa_aviso_conexion);
        capa_aviso_conexion.setVisibility(View.GONE);
        Typeface face = Typeface.createFromAsset(getAssets(), "ARLRDBD.TTF");
        tv_words.setTypeface(face);
        fr_error = findViewById(R.id.fr_no);
        fr_error.setBackgroundResource(R.mipmap.fondo_error);
        fr_error.setVisibility(View.GONE);
        // Called only after tv_words and vidas are found, because it writes to both views.
        reinicio();
        traducida = "";

        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = getResources().getDisplayMetrics().density;
        // Screen width in dp, for example 1080 px at density 3.0 gives 360 dp; the grid spacing
        // below is scaled from it.
        dpWidth = outMetrics.widthPixels / density;

        GridLayoutManager llm = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        // For 360 dp this is 360*40/5000 = 2.88, cast down to 2 px; the selection list below gets
        // 360*40/8000 = 1.8, so 1 px.
        int spacingInPixels = (int) (dpWidth * 40 / 5000);
        rv.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

        GridLayoutManager llm2 = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        rv_rdo.setLayoutManager(llm2);
        int spacingInPixels2 = (int) (dpWidth * 40 / 8000);
        rv_rdo.addItemDecoration(new SpacesItemDecoration(spacingInPixels2));

        // Checked only once here; later calls in crea_consulta rely on this stored value.
        hay_conexion = compruebaConexion(this);
        if (hay_conexion) {
            try {
                OkHttpClient.Builder b = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true);
                // The base URL comes from preferences under "url_base", with a default built in;
                // consultaDiccionario stays null if there is no connection or if building fails.
                retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(prefs.getString("url_base", "https://statickidz.com/"))
                        .client(b.build())
                        .build();
                consultaDiccionario = retrofit.create(ConsultaDiccionario.class);
            } catch (Exception e) {
            }
        } else {
            // With no network the notice shows for 5 s, then the activity opens MainActivity and
            // finishes, even though the board and timer have already started.
            capa_aviso_conexion.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    capa_aviso_conexion.setVisibility(View.GONE);
                    Intent intent = new Intent(Simulacion.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 5000);
        }
        // Builds the first board in the background; the grid stays empty until onPostExecute sets
        // the adapter.
        new CargarTab().execute();
        // Disables itself for the length of one request, so a second tap cannot start a second
        // check; both callbacks of crea_consulta turn it back on.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("mio", "dentro de check");
                Log.e("mio rdo tamaño", "" + rdo.size());
                if (rdo.size() > 0) {
                    check.setEnabled(false);
                    LENG_CHOOSEN = prefs.getString("len", "");
                    LENG_TRAD = "de";
                    PAL_TRAD = "";
                    PAL_RDO = "";
                    for (int i = 0; i < rdo.size(); i++) {
                        // Joins the picked letters in tap order and lowercases them, e.g. tiles C,
                        // A, S, A give "casa".
                        PAL_RDO = PAL_RDO + rdo.get(i).getLetra().toLowerCase();
                    }
                    crea_consulta();
                }
            }
        });

        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A refresh costs one life and is allowed only while lives are 1 to 5; at 0 it
                // plays the failure sound and changes nothing.
                if (num_vidas > 0 && num_vidas < 6) {
                    if (rdo.size() > 0) {
                        rdo.clear();
                        adapter_rdo.notifyDataSetChanged();
                    }
                    reproduce_sonido("refresh");
                    bonus = 0;
                    num_vidas--;
                    coloca_vidas();
                    new CargarTab().execute();
                } else {
                    reproduce_sonido("fallo");
                }
            }
        });
        // Puts every picked tile back on the board through BorrarRdo; an empty selection does
        // nothing.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rdo.size() > 0) {
                    new BorrarRdo().execute();
                }

            }
        });

        // The end layer is disabled until MyCount.onFinish enables it, so this tap only works once
        // the round is over.
        capa_fin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Simulacion.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Music starts only when online, so on the offline path mp_musica_fondo stays the empty
        // player made at the top of onCreate.
        counter.start();
        if (hay_conexion) {
            try {
                mp_musica_fondo = MediaPlayer.create(this, R.raw.musica_fondo);
                mp_musica_fondo.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mp_musica_fondo.setLooping(true);
            mp_musica_fondo.start();
        }
    }

    /**
     * Returns true if any network reported by ConnectivityManager is CONNECTED. Any exception,
     * such as a missing service, leaves the result false.
     */
    public static boolean compruebaConexion(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connec = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] redes = connec.getAllNetworkInfo();

            for (int i = 0; i < redes.length; i++) {
                if (redes[i].getState() == NetworkInfo.State.CONNECTED) {
                    connected = true;
                }
            }
        } catch (Exception e) {

        }
        return connected;
    }

    /**
     * Cancels the timer so onTick and onFinish no longer touch views, then stops and releases both
     * players and sets their fields to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        counter.cancel();
        if (mp_efecto != null) {
            if (mp_efecto.isPlaying()) {
                mp_efecto.stop();
            }
            mp_efecto.release();
            mp_efecto = null;
        }
        if (mp_musica_fondo != null) {
            if (mp_musica_fondo.isPlaying()) {
                mp_musica_fondo.stop();
            }
            mp_musica_fondo.release();
            mp_musica_fondo = null;
        }
    }

    /**
     * Picks the clip by name: "ok", "refresh" or "fallo".
     */
    private void reproduce_sonido(String efecto) {
        mp_efecto = new MediaPlayer();
        try {
            if (efecto.equals("ok")) {
                mp_efecto = MediaPlayer.create(this, R.raw.effect_ok);
            }

            if (efecto.equals("refresh")) {
                mp_efecto = MediaPlayer.create(this, R.raw.effect_2);
            }
            if (efecto.equals("fallo")) {
                mp_efecto = MediaPlayer.create(this, R.raw.fallo);
            }
            mp_efecto.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mp_efecto.setLooping(false);
        mp_efecto.start();

        // Setup listener so we don't waste memory!
        mp_efecto.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Releases the player that finished; if it is still the current effect, stopPlaying
            // clears the field so onDestroy skips it.
            public void onCompletion(MediaPlayer mp) {
                mp.release(); // Will not listen anymore
                if (mp == mp_efecto) {
                    stopPlaying();
                }
            }
        });

    }

    private void stopPlaying() {
        if (mp_efecto != null) {
            mp_efecto.release();
            mp_efecto = null;
        }
    }

    /**
     * Shows the life image for 0 to 5 lives; any other count leaves the image as it is.
     */
    private void coloca_vidas() {
        switch (num_vidas) {
            case 0:
                vidas.setImageResource(R.mipmap.vidas_0);
                break;
            case 1:
                vidas.setImageResource(R.mipmap.vidas_1);
                break;
            case 2:
                vidas.setImageResource(R.mipmap.vidas_2);
                break;
            case 3:
                vidas.setImageResource(R.mipmap.vidas_3);
                break;
            case 4:
                vidas.setImageResource(R.mipmap.vidas_4);
                break;
            case 5:
                vidas.setImageResource(R.mipmap.vidas_5);
                break;
        }
    }

    /**
     * Treats the tapped value as a board index, and BorrarElementoRdo makes that tile active
     * again.
     */
    public void pulsoItemRdo(int posicion_pulsada) {
        new BorrarElementoRdo().execute(posicion_pulsada);
    }

    /**
     * Adds a tapped active tile to the selection and turns it inactive, so the same tile cannot be
     * used twice in one word; tapping an inactive tile only plays the failure sound.
     */
    public void pulsoItemTablero(int posicion_pulsada) {
        if (letras.get(posicion_pulsada).isActivo()) {
            // The copy keeps the tile's board index so later restores can find it in letras.
            Letra ml = new Letra(letras.get(posicion_pulsada).getLetra(), letras.get(posicion_pulsada).isActivo(), letras.get(posicion_pulsada).isTiene_bonus(), posicion_pulsada);
            rdo.add(ml);
            adapter_rdo = new RVAdapter_rdo(rdo, this);
            rv_rdo.setAdapter(adapter_rdo);
            letras.get(posicion_pulsada).setActivo(false);
        } else {
            reproduce_sonido("fallo");
        }
    }

    private void poner_letras_false() {
        for (int i = 0; i < rdo.size(); i++) {
            rdo.get(i).setActivo(false);
        }
    }

    private void fondo_letras_normal() {
        for (int i = 0; i < rdo.size(); i++) {
            if (letras.get(i).isTiene_bonus()) {
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja_bonus);
                letras.get(i).setFondo(b);
            } else {
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja_bonus);
                letras.get(i).setFondo(b);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds five to seg for each counted bonus, e.g. bonus 3 adds 15.
     */
    private void compruebo_bonus() {
        if (bonus != 0) {
            seg += bonus * 5;
        }
    }

    /**
     * Resets lives to 5, the score to 0 and the word buffers to empty strings.
     */
    private void reinicio() {
        num_vidas = 5;
        vidas.setImageResource(R.mipmap.vidas_5);
        PAL_RDO = "";
        PAL_TRAD = "";
        seg = 2000;
        words = 0;
        tv_words.setText("" + words);
        bonus = 0;
        palabra_rdo = "";
        palabra_trad = "";
    }

    private void zoom_time() {
        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoom);
        zoom.reset();
        tv_seconds.startAnimation(zoom);
    }

    private void zoom_words() {
        Animation zoom = AnimationUtils.loadAnimation(this, R.anim.zoom);
        zoom.reset();
        tv_words.startAnimation(zoom);
    }

    /**
     * Sends the word to the service with the saved source language from "len", "ro" as the target
     * and PAL_RDO as the text, and handles the reply asynchronously on the main thread.
     */
    private void crea_consulta() {
        if (hay_conexion) {
            Log.e("mio", "entro en crea consulta");
            Call<PojoTranslation> call = consultaDiccionario.getConsultaDiccionario(prefs.getString("len", ""), "ro", PAL_RDO);
            call.enqueue(new Callback<PojoTranslation>() {
                @Override
                public void onResponse(Call<PojoTranslation> call, Response<PojoTranslation> response) {
                    try {
                        // An error status gives no body: the check then fails as onFailure does.
                        traducida = response.body().getTranslation().toLowerCase();
                    } catch (Exception e) {
                        onFailure(call, e);
                        return;
                    }
                    Log.e("mio idioma", prefs.getString("len", ""));
                    Log.e("mio palabra", PAL_RDO);
                    Log.e("mio traducida", traducida);
                    Log.e("mio", "entro en crea consulta2");
                    // The word scores only when the lowercased translation differs from the typed
                    // word; an identical reply counts as a miss and puts the picked tiles back on
                    // the board.
                    if (!PAL_RDO.equals(traducida)) {
                        reproduce_sonido("ok");
                        new SumarPalabra().execute();
                        Log.e("mio sumo palabra", traducida);
                    } else {
                        reproduce_sonido("fallo");
                        new BorrarRdo().execute();
                        Log.e("mio traducida", traducida);
                    }
                    // Turned back on only after the score or clear task has been started for this
                    // word.
                    check.setEnabled(true);
                }

                @Override
                public void onFailure(Call<PojoTranslation> call, Throwable t) {
                    // Shown for network errors and, through the catch above, for replies without a
                    // usable body; the selection is kept so the player can check it again.
                    Toast.makeText(getApplicationContext(), "Connection failure", Toast.LENGTH_SHORT).show();
                    check.setEnabled(true);
                }
            });
        } else {
            // Shown for 2 s only; check was disabled by the click handler and this branch does not
            // turn it back on.
            capa_aviso_conexion.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    capa_aviso_conexion.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * nextInt(80) gives 0 to 79, and values 0 to 10 pass, so about 11 in 80, or 13.75%, of tiles
     * get a bonus.
     */
    private boolean dime_si_bonus() {
        Random numero = new Random();
        return (numero.nextInt(80) <= 10);
    }

    /**
     * Builds a 48-entry pool in which each vowel appears three times and each consonant once or
     * twice, so a draw gives A with chance 3/48 and Q with 1/48.
     */
    private void llenar_abc() {
        abc = new ArrayList<String>();
        abc.add("A");
        abc.add("A");
        abc.add("A");
        abc.add("B");
        abc.add("B");
        abc.add("C");
        abc.add("C");
        abc.add("D");
        abc.add("D");
        abc.add("E");
        abc.add("E");
        abc.add("E");
        abc.add("F");
        abc.add("F");
        abc.add("G");
        abc.add("G");
        abc.add("H");
        abc.add("I");
        abc.add("I");
        abc.add("I");
        abc.add("J");
        abc.add("K");
        abc.add("L");
        abc.add("L");
        abc.add("M");
        abc.add("M");
        abc.add("N");
        abc.add("N");
        abc.add("O");
        abc.add("O");
        abc.add("O");
        abc.add("P");
        abc.add("P");
        abc.add("Q");
        abc.add("R");
        abc.add("R");
        abc.add("S");
        abc.add("S");
        abc.add("T");
        abc.add("T");
        abc.add("U");
        abc.add("U");
        abc.add("U");
        abc.add("V");
        abc.add("W");
        abc.add("X");
        abc.add("Y");
        abc.add("Z");

    }

    private void asignar_bonus_tiempo() {
        for (int i = 0; i < abc.size(); i++) {
            int indice_random = (int) Math.random() * abc.size();

        }
    }

    /**
     * Puts every selected tile back on the board: each gets its normal or bonus background again
     * and becomes active, and then the selection is emptied.
     */
    class BorrarRdo extends AsyncTask<Object, Void, Void> {
        Bitmap burbuja_normal;
        Bitmap burbuja_bonus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Object... params) {
            burbuja_bonus = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja_bonus);
            burbuja_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja);
            if (rdo.size() > 0) {
                for (int i = 0; i < rdo.size(); i++) {
                    // Uses the board index kept in the selected copy, not the copy itself, so the
                    // change reaches the tile the grid shows.
                    if (letras.get(rdo.get(i).getPosTab()).isTiene_bonus()) {
                        letras.get(rdo.get(i).getPosTab()).setFondo(burbuja_bonus);
                    } else {
                        letras.get(rdo.get(i).getPosTab()).setFondo(burbuja_normal);
                    }
                    letras.get(rdo.get(i).getPosTab()).setActivo(true);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Each board cell must be refreshed before rdo is cleared, because the positions are
            // read from rdo.
            for (int i = 0; i < rdo.size(); i++) {
                adapter.notifyItemChanged(rdo.get(i).getPosTab());
            }
            rdo.clear();
            adapter_rdo.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new board: 25 letters drawn from the pool, each with an independent bonus chance,
     * swapped in as a whole.
     */
    public class CargarTab extends AsyncTask<Void, Void, Void> {
        Random rand;
        ProgressDialog pDialog;
        ArrayList<Letra> nuevas;

        @Override
        protected void onPreExecute() {
            // The pool and a fresh list are set up on the UI thread before the background fill.
            // letras and the adapter keep the old board until onPostExecute installs the new one.
            llenar_abc();
            nuevas = new ArrayList<Letra>(NUM_TABLERO);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            for (int i = 0; i < NUM_TABLERO; i++) {
                // Letters are drawn with replacement, so the same letter can appear on several
                // tiles.
                rand = new Random();
                int n = rand.nextInt(abc.size());
                boolean bonus = dime_si_bonus();
                // The three-argument constructor stores no board index; board tiles are found by
                // their place in the list.
                l = new Letra(abc.get(n), true, bonus);

                Log.e("mio activo", "" + l.isActivo());
                Log.e("mio bonus", "" + l.isTiene_bonus());
                nuevas.add(l);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The list and a new adapter are set together, so the grid and letras always point to
            // the same board.
            letras = nuevas;
            adapter = new RVAdapter(letras, Simulacion.this);
            rv.setAdapter(adapter);
            super.onPostExecute(result);
        }
    }

    /**
     * Restores one board tile, given by index, to its background and active state; only that grid
     * cell is redrawn.
     */
    public class BorrarElementoRdo extends AsyncTask<Integer, Integer, Void> {
        Bitmap burbuja_normal;
        Bitmap burbuja_bonus;
        int mipos_Tab;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Integer... posiciones) {
            // Stored in a field because onPostExecute needs the same index to refresh that cell.
            mipos_Tab = posiciones[0];
            burbuja_bonus = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja_bonus);
            burbuja_normal = BitmapFactory.decodeResource(getResources(), R.mipmap.burbuja);

            if (letras.get(mipos_Tab).isTiene_bonus()) {
                letras.get(mipos_Tab).setFondo(burbuja_bonus);
            } else {
                letras.get(mipos_Tab).setFondo(burbuja_normal);
            }
            letras.get(mipos_Tab).setActivo(true);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            adapter.notifyItemChanged(mipos_Tab);
        }
    }

    /**
     * Scores the current word, adds time to the timer and clears the selection; the tiles used
     * stay inactive on the board until the next refresh.
     */
    public class SumarPalabra extends AsyncTask<Void, Void, Void> {
        /**
         * Counts bonus tiles in this word only; it hides the activity's own bonus field inside
         * this task.
         */
        int bonus = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, but the new count is shown only in onPostExecute.
            words++;
            sumar_bonus = true;
            for (int i = 0; i < rdo.size(); i++) {
                if (rdo.get(i).isTiene_bonus()) {
                    bonus++;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Restarts the timer with 10 s added to the time left.
            anade_tiempo();
            tv_words.setText("" + words);
            zoom_words();
            if (bonus > 0) {
                // Each bonus tile adds 20000, e.g. two bonus tiles add 40000 to segundos_bonus.
                segundos_bonus = segundos_bonus + (bonus * 20000);
                zoom_time();
            }
            // Only the selection is cleared; the board tiles keep their inactive flag.
            rdo.clear();
            adapter_rdo.notifyDataSetChanged();
        }
    }

    /**
     * Closes the game screen without opening MainActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Round timer. Each tick records the time left so timerCreation can restart from it, and the
     * finish shows the result.
     */
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Shows the final word count and enables the end layer; music is stopped and released only
         * if it is playing at that moment.
         */
        @Override
        public void onFinish() {
            tv_seconds.setText("" + seconds);
            words_fin.setText("" + words);
            capa_fin.setVisibility(View.VISIBLE);
            capa_fin.setEnabled(true);
            if (mp_musica_fondo != null) {
                if (mp_musica_fondo.isPlaying()) {
                    mp_musica_fondo.stop();
                    mp_musica_fondo.release();
                    mp_musica_fondo = null;
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the remaining time on the activity so a restart can continue from it.
            Simulacion.this.millisUntilFinishedInt = millisUntilFinished;
            seconds = Simulacion.this.millisUntilFinishedInt / 1000;
            // Splits the time left into whole seconds and the rest, e.g. 45300 gives 45 seconds
            // and 300 milliseconds.
            milliseconds = Simulacion.this.millisUntilFinishedInt - (seconds * 1000);
            tv_seconds.setText("" + seconds);
        }


    }

    /**
     * Adds even spacing to every grid and selection cell, with the vertical gap twice the
     * horizontal one.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {

            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {


            // Space on each side of the cell: e.g. space 2 gives 2 px left and right and 4 px top
            // and bottom.
            outRect.right = space;
            outRect.left = space;
            outRect.top = space * 2;
            outRect.bottom = space * 2;

            if (parent.getChildPosition(view) == 0) {
            }

        }
    }

    /**
     * Replaces the running timer instead of changing it, because a CountDownTimer's length cannot
     * change once it is started.
     */
    public void timerCreation() {
        counter.cancel();
        // The new timer lasts the time left plus 10000 ms, e.g. 45300 left gives 55300, and it
        // ticks every 1 ms instead of 17.
        counter = new MyCount(millisUntilFinishedInt + 10000, 1);
        counter.start();
    }

    /**
     * Called by SumarPalabra for each scored word, so every accepted word adds 10 s to the round.
     */
    public void anade_tiempo() {
        timerCreation();
    }
}
