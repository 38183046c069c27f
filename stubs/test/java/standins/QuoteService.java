// Stand-in for the quote service that the app's URL names: a loopback HTTP server answering from quotes.csv.
package standins;

import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuoteService {
    /** A field code: a letter and an optional digit, such as l1 (last price) or c1 (change). */
    private static final Pattern FIELD_CODE = Pattern.compile("[a-z][0-9]?");

    /**
     * Starts the service on a free port of 127.0.0.1 and points the JVM's HTTP proxy at it, so that
     * requests to the app's URL reach it. GET /d/quotes.csv?f=codes&s=symbol answers one CSV row.
     */
    public static HttpServer start() throws IOException {
        final Map<String, Map<String, String>> quotes = load();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/d/quotes.csv", exchange -> {
            final Map<String, String> query = new HashMap<>();
            final String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String parameter : (rawQuery == null ? "" : rawQuery).split("&")) {
                final String[] pair = parameter.split("=", 2);
                query.put(pair[0], pair.length < 2 ? "" : URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
            final byte[] body = row(quotes, query.getOrDefault("f", ""), query.getOrDefault("s", "")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** The requested fields of the symbol in order, N/A where there is none; empty for no symbol. */
    private static String row(Map<String, Map<String, String>> quotes, String fieldCodes, String symbol) {
        if (symbol.isEmpty()) {
            return "";
        }
        final Map<String, String> quote = quotes.getOrDefault(symbol.toUpperCase(Locale.ROOT), Map.of());
        final List<String> fields = new ArrayList<>();
        final Matcher code = FIELD_CODE.matcher(fieldCodes);
        while (code.find()) {
            fields.add(quote.getOrDefault(code.group(), "N/A"));
        }
        return String.join(",", fields) + "\r\n";
    }

    /** The rows of quotes.csv by symbol, each a map from the field codes of its header line. */
    private static Map<String, Map<String, String>> load() throws IOException {
        final Map<String, Map<String, String>> quotes = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                QuoteService.class.getResourceAsStream("/quotes.csv"), StandardCharsets.UTF_8))) {
            final List<String> header = Arrays.asList(in.readLine().split(","));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                final String[] values = line.split(",");
                final Map<String, String> quote = new HashMap<>();
                for (int i = 0; i < values.length; i++) {
                    quote.put(header.get(i), values[i]);
                }
                quotes.put(quote.get("s"), quote);
            }
        }
        return quotes;
    }
}
