package taurus.findyourfate.com;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the feeds and notes a test makes from a server on loopback. The app's https URLs stay as
 * they are: a URL stream handler for "https" sends each request to this server, with the original
 * host as the first path segment, so that the server sees which URL the app asked for.
 */
final class LocalFeeds {
  /** "/host/path" to body; anything else answers 404. */
  static final Map<String, String> pages = new ConcurrentHashMap<>();
  /** "METHOD https://host/path" of every request, in order. */
  static final List<String> requests = new CopyOnWriteArrayList<>();
  private static HttpServer server;

  static synchronized void start() throws IOException {
    pages.clear();
    requests.clear();
    if (server == null) {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      server.createContext("/", exchange -> {
        String path = exchange.getRequestURI().getPath();
        requests.add(exchange.getRequestMethod() + " https:/" + path);
        String body = pages.get(path);
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(body == null ? 404 : 200, head || bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
          if (!head) out.write(bytes);
        }
      });
      server.start();
    }
    // the handler is JVM-wide (set once); it reads the port of the server current in this JVM
    System.setProperty("localfeeds.port", String.valueOf(server.getAddress().getPort()));
    if (System.getProperty("localfeeds.handler") == null) {
      System.setProperty("localfeeds.handler", "set");
      URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
        @Override
        protected URLConnection openConnection(URL u) throws IOException {
          int port = Integer.parseInt(System.getProperty("localfeeds.port"));
          return new URL("http", "127.0.0.1", port, "/" + u.getHost() + u.getFile()).openConnection();
        }
      });
    }
  }

  /** A feed as the app reads it: the reading is the content of the second item. */
  static String feed(String reading) {
    return "<rss><channel><item><content>not this</content></item>"
        + "<item><content>" + reading + "</content></item></channel></rss>";
  }

  private LocalFeeds() {}
}
