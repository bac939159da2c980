import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the web server and its save servlet that the example page talks to; not part of
 * the toolkit. It listens on this machine only. GET serves the files under the root folder; POST
 * stores its body in the file that its query names, under the root, and answers with what it
 * stored.
 * Usage: java stubs/SaveServer.java PORT ROOT
 */
public class SaveServer {

    public static void main(String[] args) throws Exception {
        final Path root = Paths.get(args[1]).toAbsolutePath();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] reply;
            int status = 200;
            if (exchange.getRequestMethod().equals("POST")) {
                Path file = root.resolve(exchange.getRequestURI().getQuery());
                reply = exchange.getRequestBody().readAllBytes();
                Files.createDirectories(file.getParent());
                Files.write(file, reply);
                System.out.println("stored " + file);
            } else {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
                if (Files.isRegularFile(file)) {
                    reply = Files.readAllBytes(file);
                } else {
                    reply = "not found".getBytes("UTF-8");
                    status = 404;
                }
            }
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        System.out.println("serving " + root + " at http://localhost:" + server.getAddress().getPort() + "/");
    }
}
