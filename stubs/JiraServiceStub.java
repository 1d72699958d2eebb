// Stand-in for the jira-service and a Teams incoming webhook, for local runs and tests only: it is
// not the real service and sends nothing on. Start it from the project's root with
//   java stubs/JiraServiceStub.java [port]        (port 8089 by default)
// POST /api/tokenize/decrypt                 {"username":TOKEN,"password":TOKEN} -> the plain values
//                                            from stubs/tokens.properties; an unknown token gets 404
// POST /api/zephyr/updateTestStatusList      answers 200, appends the body to target/stub-received/jira.jsonl
// POST /webhook                              answers 200, appends the body to target/stub-received/teams.jsonl
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiraServiceStub {

    private static final Pattern FIELD = Pattern.compile("\"(username|password)\"\\s*:\\s*\"([^\"]*)\"");
    private static final Path RECEIVED = Path.of("target", "stub-received");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Properties tokens = new Properties();
        try (Reader reader = Files.newBufferedReader(Path.of("stubs", "tokens.properties"))) {
            tokens.load(reader);
        }
        Files.createDirectories(RECEIVED);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/tokenize/decrypt", exchange -> decrypt(exchange, tokens));
        server.createContext("/api/zephyr/updateTestStatusList", exchange -> record(exchange, "jira.jsonl"));
        server.createContext("/webhook", exchange -> record(exchange, "teams.jsonl"));
        server.start();
        System.out.println("Stand-in listening on http://localhost:" + port);
    }

    private static void decrypt(HttpExchange exchange, Properties tokens) throws IOException {
        Matcher field = FIELD.matcher(body(exchange));
        StringBuilder plain = new StringBuilder();
        while (field.find()) {
            String value = tokens.getProperty(field.group(2));
            if (value == null) {
                answer(exchange, 404, "{\"error\":\"unknown token " + field.group(2) + "\"}");
                return;
            }
            plain.append(plain.length() == 0 ? "{" : ",").append('"').append(field.group(1)).append("\":\"")
                    .append(value).append('"');
        }
        answer(exchange, 200, plain.append('}').toString());
    }

    private static void record(HttpExchange exchange, String file) throws IOException {
        String body = body(exchange).replace("\n", " ");
        System.out.println(exchange.getRequestURI() + " " + body);
        Files.writeString(RECEIVED.resolve(file), body + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, 200, "1");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
