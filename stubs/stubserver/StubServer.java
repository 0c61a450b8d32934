// Stand-in server for the outside servers that can't be had here: the admin panel API on the two
// .example hosts, YouTube's oEmbed and YouTube's stream lists. JDK only. Point the JVM's
// http.proxyHost/http.proxyPort at it: it answers proxy-form requests (GET http://host/path) by
// path, from a tab-separated data file (a header line, then one video a line):
//   /admin_panel/api.php?tranding_video    the trending videos, as {"ALL_IN_ONE_VIDEO": [...]}
//   /admin_panel/api.php?cat_id=N          the videos of category N (also with cat_id_home);
//                                          404 for a category that has none
//   /admin_panel/images/NAME               a solid-colour PNG, its colour taken from NAME
//   /oembed?url=...watch?v=ID              {"title", "thumbnail_url"} of the video
//   /get_video_info?video_id=ID            the video's streams, lines "itag url"
// Unknown video ids get 404. Usage: java -cp target/classes stubserver.StubServer [port] [data file]
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class StubServer {

    public static final String DATA = "stubs/stubserver/videos.tsv";
    // Columns of the data file
    static final int ID = 0, CAT_ID = 1, CATEGORY_NAME = 2, TITLE = 3, VIDEO_URL = 4, IMAGE = 5, TRENDING = 6, ITAGS = 7;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : DATA);
        System.out.println("stand-in server on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port, String dataFile) throws IOException {
        final List<String[]> videos = new ArrayList<>();
        List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
        for (String line : lines.subList(1, lines.size())) {
            if (!line.trim().isEmpty()) {
                videos.add(line.split("\t"));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/admin_panel/api.php", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean trending = query.contains("tranding_video");
            StringBuilder items = new StringBuilder();
            for (String[] v : videos) {
                if (trending ? v[TRENDING].equals("1") : v[CAT_ID].equals(param(query, "cat_id"))) {
                    items.append(items.length() == 0 ? "" : ",").append("{\"id\":").append(quote(v[ID]))
                            .append(",\"cat_id\":").append(quote(v[CAT_ID]))
                            .append(",\"category_name\":").append(quote(v[CATEGORY_NAME]))
                            .append(",\"video_title\":").append(quote(v[TITLE]))
                            .append(",\"video_url\":").append(quote(v[VIDEO_URL]))
                            .append(",\"video_image\":").append(quote(v[IMAGE])).append("}");
                }
            }
            send(exchange, items.length() == 0 && !trending ? null : "{\"ALL_IN_ONE_VIDEO\":[" + items + "]}", "application/json");
        });
        server.createContext("/admin_panel/images/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/admin_panel/images/".length());
            BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB(Math.floorMod(name.hashCode(), 360) / 360f, 0.6f, 0.8f);
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, png.toByteArray(), "image/png");
        });
        // Answers with only title and thumbnail_url, and the thumbnail points at this server's own
        // images path. YouTube's oEmbed also returns fields such as author_name, html, width and
        // height, with thumbnails on its image host.
        server.createContext("/oembed", exchange -> {
            String url = param(exchange.getRequestURI().getQuery(), "url");
            String[] v = video(videos, url.substring(url.indexOf("v=") + 2));
            send(exchange, v == null ? null : "{\"title\":" + quote(v[TITLE]) + ",\"thumbnail_url\":"
                    + quote("http://www.youtube.com/admin_panel/images/" + v[IMAGE]) + "}", "application/json");
        });
        // Streams come back as plain "itag url" lines, unlike YouTube's get_video_info, whose
        // answer is URL-encoded key=value pairs.
        server.createContext("/get_video_info", exchange -> {
            String[] v = video(videos, param(exchange.getRequestURI().getQuery(), "video_id"));
            StringBuilder streams = new StringBuilder();
            for (String itag : v == null ? new String[0] : v[ITAGS].split(",")) {
                streams.append(itag).append(" http://www.youtube.com/videoplayback?v=").append(v[VIDEO_URL])
                        .append("&itag=").append(itag).append("\n");
            }
            send(exchange, v == null ? null : streams.toString(), "text/plain");
        });
        server.start();
        return server;
    }

    /** The video whose YouTube id is videoId, or null. */
    static String[] video(List<String[]> videos, String videoId) {
        for (String[] v : videos) {
            if (v[VIDEO_URL].equals(videoId)) {
                return v;
            }
        }
        return null;
    }

    /** The value of name in a query string, or null; a value may itself hold '=' and '?'. */
    static String param(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** Sends body (a String or bytes) with 200, or 404 when it is null. */
    static void send(HttpExchange exchange, Object body, String type) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body instanceof String ? ((String) body).getBytes(StandardCharsets.UTF_8) : (byte[]) body;
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
