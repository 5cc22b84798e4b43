/*
 * Stand-in for the online translator that the game checks its words with (the server that
 * ConsultaDiccionario calls). It answers GET /scripts/traductor/?source=..&target=..&q=.. with
 * {"status":true,"translation":..} in UTF-8: the word of the same row of stubs/palabras.txt in the
 * target language, q looked up in the source language's column without regard to case. A word or
 * a language that the table does not hold comes back unchanged.
 *
 * Run from the project folder: java stubs/Traductor.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Traductor {
    public static void main(String[] args) throws Exception {
        List<String[]> filas = new ArrayList<>();
        for (String linea : Files.readAllLines(Path.of("stubs/palabras.txt"), UTF_8)) {
            if (!linea.isBlank() && !linea.startsWith("#")) {
                filas.add(linea.trim().split("\\s+"));
            }
        }
        // The first row names the language of each column.
        List<String> idiomas = Arrays.asList(filas.remove(0));

        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/scripts/traductor/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String par : raw == null ? new String[0] : raw.split("&")) {
                String[] clave = par.split("=", 2);
                query.put(URLDecoder.decode(clave[0], UTF_8),
                        clave.length > 1 ? URLDecoder.decode(clave[1], UTF_8) : "");
            }
            String q = query.getOrDefault("q", "");
            String traduccion = q;
            int desde = idiomas.indexOf(query.get("source"));
            int hacia = idiomas.indexOf(query.get("target"));
            for (String[] fila : filas) {
                if (desde >= 0 && hacia >= 0 && fila[desde].equalsIgnoreCase(q)) {
                    traduccion = fila[hacia];
                    break;
                }
            }
            byte[] cuerpo = ("{\"status\":true,\"translation\":\""
                    + traduccion.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, cuerpo.length);
            exchange.getResponseBody().write(cuerpo);
            exchange.close();
        });
        server.start();
        System.out.println("Traductor listening on http://127.0.0.1:" + args[0] + "/");
    }
}
