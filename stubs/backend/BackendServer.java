/* Stand-in for the app's own backend (its server can't be had): a small JDK-only HTTP server. */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes the app's form posts (url-encoded or multipart), keys each by the API name and apiType it
 * carries, and answers with the JSON its data folder holds for that key: DATA/apiName/apiType.json,
 * or DATA/apiName.json for a call without apiType; a GET whose query carries an API name is answered
 * the same way (but not recorded), any other GET with DATA/&lt;last path segment&gt;.json.
 * Without such a file it answers 404. Each post's fields are recorded (posts(), and DATA/posts.log).
 * Run: java -cp target/classes backend.BackendServer DATA_DIR [PORT]
 */
public class BackendServer implements HttpHandler {
    public static final String PATH = "/world/api/mobile/center";
    private final File data;
    private final List<Map<String, String>> posts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private HttpServer server;
    private ExecutorService executor;

    public BackendServer(File data) {
        this.data = data;
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        // Each exchange on its own thread, so one slow post holds up no other.
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The endpoint to give the app as Url.SYSTEM_URL. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    public File dataDir() {
        return data;
    }

    /** The posts so far, as a copy that stays still while the server's threads record more. */
    public List<Map<String, String>> posts() {
        synchronized (posts) {
            return new ArrayList<Map<String, String>>(posts);
        }
    }

    /** Writes the answer for a key: the JSON the next calls of apiName/apiType get. */
    public void answer(String apiName, String apiType, String json) throws IOException {
        File f = apiType == null ? new File(data, apiName + ".json") : new File(new File(data, apiName), apiType + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        File answer;
        if ("POST".equals(exchange.getRequestMethod())) {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> fields = parse(type, readAll(exchange.getRequestBody()));
            posts.add(fields);
            log(fields);
            answer = answerFor(fields);
        } else {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            Map<String, String> fields = parse("", query == null ? new byte[0] : query.getBytes(StandardCharsets.UTF_8));
            // A GET carrying a call's fields in its query (a lookup that waits for its answer) is keyed like a post.
            answer = fields.containsKey("apiName") ? answerFor(fields) : new File(data, path.substring(path.lastIndexOf('/') + 1) + ".json");
        }
        byte[] body;
        int status;
        if (answer.isFile()) {
            body = Files.readAllBytes(answer.toPath());
            status = 200;
        } else {
            body = "{\"status_code\":\"404\",\"message\":\"no answer\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private File answerFor(Map<String, String> fields) {
        String api = String.valueOf(fields.get("apiName"));
        String apiType = fields.get("apiType");
        return apiType == null ? new File(data, api + ".json") : new File(new File(data, api), apiType.trim() + ".json");
    }

    private synchronized void log(Map<String, String> fields) throws IOException {
        data.mkdirs();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        FileOutputStream out = new FileOutputStream(new File(data, "posts.log"), true);
        out.write((sb + "\n").getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    static Map<String, String> parse(String contentType, byte[] body) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (contentType.startsWith("multipart/") && boundary.find()) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
                if (split < 0 || !name.find()) {
                    continue;
                }
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                fields.put(name.group(1), name.group(2) != null ? "file:" + name.group(2)
                        : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("backend stand-in at " + server.url() + ", answers from " + args[0]);
    }
}
