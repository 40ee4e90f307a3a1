// Stand-in for the app's sync server, for trying sync on one machine and for the tests.
// It is NOT the real server: it only stores, in memory, the document each client last sent for
// an event (the app does all the merging). JDK only, started with Java 17's single-file launch:
//   java stubs/ServidorSync.java [port=8765] [key=clave]
// It listens on 127.0.0.1 only. Endpoints (all need the header "X-Clave: <key>", else 401):
//   GET /ping                 -> 200 "ok"
//   GET /eventos/<uuid>       -> 200 with the stored body, or 404
//   PUT /eventos/<uuid>       -> stores the body, 204

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServidorSync {

    private static final Map<String, byte[]> documentos = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        int puerto = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        String clave = args.length > 1 ? args[1] : "clave";
        HttpServer servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", ex -> {
            try (ex) {
                if (!clave.equals(ex.getRequestHeaders().getFirst("X-Clave"))) {
                    responder(ex, 401, "clave incorrecta".getBytes());
                    return;
                }
                String ruta = ex.getRequestURI().getPath();
                String metodo = ex.getRequestMethod();
                if (ruta.equals("/ping") && metodo.equals("GET")) {
                    responder(ex, 200, "ok".getBytes());
                } else if (ruta.startsWith("/eventos/") && ruta.length() > "/eventos/".length()) {
                    String uuid = ruta.substring("/eventos/".length());
                    if (metodo.equals("GET")) {
                        byte[] doc = documentos.get(uuid);
                        if (doc == null) responder(ex, 404, new byte[0]);
                        else responder(ex, 200, doc);
                    } else if (metodo.equals("PUT")) {
                        documentos.put(uuid, ex.getRequestBody().readAllBytes());
                        responder(ex, 204, null);
                    } else {
                        responder(ex, 405, new byte[0]);
                    }
                } else {
                    responder(ex, 404, new byte[0]);
                }
            }
        });
        servidor.start();
        System.out.println("ServidorSync (stand-in) en http://127.0.0.1:" + puerto + " clave=" + clave);
    }

    private static void responder(HttpExchange ex, int codigo, byte[] cuerpo) throws IOException {
        if (cuerpo == null) {
            ex.sendResponseHeaders(codigo, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
        if (cuerpo.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(cuerpo);
            }
        }
    }
}
