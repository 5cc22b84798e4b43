package com.garrano.connectletters;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part that Android does for the app: media info for MediaPlayer, the VM name, a
 * deterministic AsyncTask executor, opening the activity an intent names, and the translator
 * stand-in.
 */
final class Host {
    private static String translator;

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Media decoding is the device's part: every sound lasts an hour, longer than any test. The VM
     * name is Android's, by which Retrofit delivers its callbacks on the main thread.
     */
    static void prepare() {
        System.setProperty("java.vm.name", "Dalvik");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Creates the activity that the intent names, as Android does, and runs it to resumed. */
    static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle(100);
        return activity;
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(context(), screen));
    }

    /** Opens the screen that the given one started last. */
    static Activity next(Activity from) throws Exception {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Runs the main looper until done holds, while a network call finishes on its own thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts stubs/Traductor.java on a free loopback port once, and gives its base URL. */
    static synchronized String translator() throws Exception {
        if (translator == null) {
            String port;
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = "" + free.getLocalPort();
            }
            Process process = new ProcessBuilder(
                    Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                    "stubs/Traductor.java", port).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // The stand-in prints one line once it listens.
            System.out.println(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
            translator = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
        }
        return translator;
    }

    static void setting(String key, String value) {
        context().getSharedPreferences("Traduccion", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
