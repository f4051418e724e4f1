package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's own server, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the paths the app calls, in the shapes its parsers read,
 * from in-memory data. It is not the real server. Tests and the start command run it in the same
 * JVM on a free port of this machine and point the app at it with the system property palm.server.
 */
public final class PalmServer {
    private static String url;

    private PalmServer() {
    }

    /** Starts the server once per JVM and sets palm.server to its address, which it returns. */
    public static synchronized String start() {
        if (url == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", exchange -> {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                });
                server.start();
                url = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("palm.server", url);
        }
        return url;
    }
}
