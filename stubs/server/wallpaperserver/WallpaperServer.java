// Stand-in for the app's wallpaper server and for the IP lookup, which can't be had here. It
// answers what the clients in api/ ask from the catalogue in stubs/server/catalogue.json: HTTPS on
// port 443 with the self-signed certificate that prepare.sh makes (target/server.p12), and the IP
// lookup over HTTP on port 80. The pictures are plain colours, made on request.
package wallpaperserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WallpaperServer {
    /** Every path and query asked, in order. */
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static final Pattern IMAGE = Pattern.compile("/img/(\\d+)-[a-z_]+-(\\d+)x(\\d+)\\.png");
    private static final Pattern THUMB = Pattern.compile("/android/img/categories/(\\d+)\\.png");

    private final JsonObject catalogue;
    private final Random random = new Random();

    private WallpaperServer(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Wallpaper server stand-in on https://localhost and http://ip-api.com");
    }

    /**
     * Starts both ports; where they are taken, a stand-in started earlier in this run answers.
     */
    public static void start() throws Exception {
        WallpaperServer server = new WallpaperServer(new Gson().fromJson(
                new FileReader("stubs/server/catalogue.json"), JsonObject.class));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream("target/server.p12"), "changeit".toCharArray());
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        try {
            HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.createContext("/", server.handler(false));
            https.setExecutor(Executors.newFixedThreadPool(4));
            https.start();
            HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
            http.createContext("/", server.handler(true));
            http.setExecutor(Executors.newFixedThreadPool(2));
            http.start();
        } catch (BindException e) {
            System.out.println("Wallpaper server stand-in already running: " + e.getMessage());
        }
    }

    private HttpHandler handler(final boolean ipLookup) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(exchange.getRequestURI().toString());
                Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
                Matcher image = IMAGE.matcher(path);
                Matcher thumb = THUMB.matcher(path);
                try {
                    if (ipLookup && path.equals("/json")) {
                        // ip-api.com looks the address up and also sends status, country, region,
                        // timezone and more; this answer has only these four fields, three of them
                        // fixed.
                        JsonObject info = new JsonObject();
                        info.addProperty("query", exchange.getRemoteAddress().getAddress().getHostAddress());
                        info.addProperty("city", "unknown");
                        info.addProperty("countryCode", "--");
                        info.addProperty("isp", "unknown");
                        send(exchange, "application/json", info.toString().getBytes(StandardCharsets.UTF_8));
                    } else if (ipLookup) {
                        send(exchange, null, null);
                    } else if (path.equals("/categories")) {
                        send(exchange, items(catalogue.getAsJsonArray("categories")));
                    } else if (path.equals("/images")) {
                        send(exchange, items(images(query)));
                    } else if (path.equals("/wallpaper/v2/config.php")) {
                        send(exchange, catalogue.get("config"));
                    } else if (path.equals("/wallpaper/random.php")) {
                        JsonArray wallpapers = catalogue.getAsJsonArray("wallpapers");
                        send(exchange, wallpapers.get(random.nextInt(wallpapers.size())));
                    } else if (image.matches()) {
                        send(exchange, "image/png", picture(colorOf("wallpapers", image.group(1)),
                                Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3))));
                    } else if (thumb.matches()) {
                        send(exchange, "image/png", picture(colorOf("categories", thumb.group(1)), 96, 96));
                    } else {
                        send(exchange, null, null);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    send(exchange, null, null);
                }
            }
        };
    }

    /**
     * Filtered by category_id and query, sorted by sort, cut to limit items from offset; the
     * adapted variations take the screen size asked.
     */
    private JsonArray images(Map<String, String> query) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : catalogue.getAsJsonArray("wallpapers")) {
            JsonObject wallpaper = element.getAsJsonObject();
            if (query.containsKey("category_id")
                    && wallpaper.get("category_id").getAsInt() != Integer.parseInt(query.get("category_id"))) {
                continue;
            }
            if (query.containsKey("query") && !hasWord(wallpaper, query.get("query"))) {
                continue;
            }
            found.add(wallpaper);
        }
        final String sort = query.containsKey("sort") ? query.get("sort") : "date";
        final String key = sort.equals("rating") ? "rating" : sort.equals("download") ? "downloads" : "uploaded_at";
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int order = key.equals("uploaded_at")
                        ? b.get(key).getAsString().compareTo(a.get(key).getAsString())
                        : Double.compare(b.get(key).getAsDouble(), a.get(key).getAsDouble());
                return order != 0 ? order : a.get("id").getAsInt() - b.get("id").getAsInt();
            }
        });
        int offset = Math.min(intOf(query, "offset", 0), found.size());
        int end = Math.min(offset + intOf(query, "limit", 60), found.size());
        JsonArray page = new JsonArray();
        for (JsonObject wallpaper : found.subList(offset, end)) {
            JsonObject answer = wallpaper.deepCopy();
            if (query.containsKey("screen[width]")) {
                int width = intOf(query, "screen[width]", 0);
                int height = intOf(query, "screen[height]", 0);
                JsonObject variations = answer.getAsJsonObject("variations");
                variations.add("adapted", variation(answer, "adapted", width, height));
                if (variations.has("adapted_landscape")) {
                    variations.add("adapted_landscape", variation(answer, "adapted_landscape", height, width));
                }
            }
            page.add(answer);
        }
        return page;
    }

    private static boolean hasWord(JsonObject wallpaper, String word) {
        for (String part : wallpaper.get("description").getAsString().split("\\W+")) {
            if (part.equalsIgnoreCase(word)) {
                return true;
            }
        }
        for (JsonElement tag : wallpaper.getAsJsonArray("tags")) {
            if (tag.getAsString().equalsIgnoreCase(word)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject variation(JsonObject wallpaper, String name, int width, int height) {
        JsonObject resolution = new JsonObject();
        resolution.addProperty("width", width);
        resolution.addProperty("height", height);
        JsonObject photo = new JsonObject();
        photo.addProperty("url", "https://localhost/img/" + wallpaper.get("id").getAsInt() + "-" + name + "-"
                + width + "x" + height + ".png");
        photo.add("resolution", resolution);
        return photo;
    }

    private Color colorOf(String list, String id) {
        for (JsonElement element : catalogue.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return Color.decode(element.getAsJsonObject().get("color").getAsString());
            }
        }
        throw new IllegalArgumentException("no " + list + " " + id);
    }

    private static byte[] picture(Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(Math.min(width, 4096), Math.min(height, 4096), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject items(JsonArray items) {
        JsonObject answer = new JsonObject();
        answer.add("items", items);
        return answer;
    }

    private static int intOf(Map<String, String> query, String name, int defaultValue) {
        return query.containsKey(name) ? Integer.parseInt(query.get(name)) : defaultValue;
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, JsonElement json) throws IOException {
        send(exchange, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A null body answers 404.
     */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
