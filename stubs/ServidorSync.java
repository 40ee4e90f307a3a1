// Stand-in sync server (see README): keeps in memory the last document PUT for each event.

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ConcurrentHashMap;

public class ServidorSync {

    public static void main(String[] args) throws IOException {
        int puerto = Integer.parseInt(args[0]);
        String clave = args[1];
        var documentos = new ConcurrentHashMap<String, byte[]>();
        var servidor = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        servidor.createContext("/", ex -> {
            try (ex) {
                var ruta = ex.getRequestURI().getPath();
                byte[] cuerpo = new byte[0];
                int codigo = 404;
                if (!clave.equals(ex.getRequestHeaders().getFirst("X-Clave"))) {
                    codigo = 401;
                } else if (ruta.equals("/ping")) {
                    codigo = 200;
                } else if (ruta.startsWith("/eventos/") && ex.getRequestMethod().equals("PUT")) {
                    documentos.put(ruta, ex.getRequestBody().readAllBytes());
                    codigo = 204;
                } else if (documentos.containsKey(ruta)) {
                    cuerpo = documentos.get(ruta);
                    codigo = 200;
                }
                ex.sendResponseHeaders(codigo, cuerpo.length == 0 ? -1 : cuerpo.length);
                ex.getResponseBody().write(cuerpo);
            }
        });
        servidor.start();
        System.out.println("ServidorSync en http://127.0.0.1:" + puerto);
    }
}
