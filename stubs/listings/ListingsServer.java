// Stand-in for the app's listings server, which can't be had: a plain JDK HTTP server on this
// machine that answers FeedAdapter's requests from a tab-separated data file of listings. Each
// line gives a film's showing as a day counted from the server's start ("dia", 0 is today) and a
// time ("hora"), so a data file keeps its listings on any later day.
//
// GET /filmes?data=yyyy-MM-ddTHH:mm&pagina=N&tamanho=N[&canal=..][&genero=..][&busca=..]
//             [&ordem=hora]
// answers a JSON array of listings that start at or after data: on that day, or on any later day
// for a search (busca, matched in the search term or the title); most liked first, or by start time with ordem=hora; one page of tamanho at a time.
package listings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListingsServer {
  private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

  private final List<Map<String, String>> listings = new ArrayList<>();
  private final HttpServer server;

  public ListingsServer(Path dataFile, int port) throws IOException {
    LocalDate today = LocalDate.now();
    List<String> lines = Files.readAllLines(dataFile, StandardCharsets.UTF_8);
    String[] columns = lines.get(0).split("\t");
    for (String line : lines.subList(1, lines.size())) {
      if (line.isBlank()) {
        continue;
      }
      String[] values = line.split("\t", -1);
      Map<String, String> listing = new HashMap<>();
      for (int i = 0; i < columns.length; i++) {
        listing.put(columns[i], i < values.length ? values[i] : "");
      }
      LocalDateTime start = today.plusDays(Integer.parseInt(listing.get("dia")))
          .atTime(LocalTime.parse(listing.get("hora")));
      listing.put("inicio", START.format(start));
      listings.add(listing);
    }
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/filmes", this::answer);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private void answer(HttpExchange exchange) throws IOException {
    Map<String, String> query = new HashMap<>();
    String raw = exchange.getRequestURI().getRawQuery();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    String from = START.format(LocalDateTime.parse(query.get("data")));
    String search = query.getOrDefault("busca", "").toLowerCase(Locale.ROOT);
    String channel = query.getOrDefault("canal", "");
    String genre = query.getOrDefault("genero", "");
    int size = Integer.parseInt(query.getOrDefault("tamanho", "10"));
    int page = Integer.parseInt(query.getOrDefault("pagina", "0"));

    List<Map<String, String>> found = new ArrayList<>();
    for (Map<String, String> listing : listings) {
      String start = listing.get("inicio");
      boolean matches = start.compareTo(from) >= 0;
      if (search.isEmpty()) {
        matches &= start.startsWith(from.substring(0, 10))
            && (channel.isEmpty() || channel.equals(listing.get("canal")))
            && (genre.isEmpty() || genre.equals(listing.get("genero")));
      } else {
        matches &= listing.get("busca").toLowerCase(Locale.ROOT).contains(search)
            || listing.get("titulo").toLowerCase(Locale.ROOT).contains(search);
      }
      if (matches) {
        found.add(listing);
      }
    }
    Comparator<Map<String, String>> byStart = Comparator.comparing(l -> l.get("inicio"));
    found.sort("hora".equals(query.get("ordem"))
        ? byStart.thenComparing(l -> l.get("canal"))
        : Comparator.<Map<String, String>>comparingInt(l -> -Integer.parseInt(l.get("curtidas"))).thenComparing(byStart));

    StringBuilder json = new StringBuilder("[");
    for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
      Map<String, String> l = found.get(i);
      json.append(json.length() > 1 ? "," : "").append('{')
          .append(field("videoId", l.get("id"))).append(',')
          .append(field("startTime", l.get("inicio"))).append(',')
          .append(field("time", l.get("hora"))).append(',')
          .append(field("channel", l.get("canal"))).append(',')
          .append(field("title", l.get("titulo"))).append(',')
          .append(field("genre", l.get("genero"))).append(',')
          .append(field("synopsis", l.get("sinopse"))).append(',')
          .append(field("imageUrl", l.get("imagem"))).append(',')
          .append(field("youtubeId", l.get("youtubeId"))).append(',')
          .append(field("youtubeTitle", l.get("youtubeTitulo"))).append(',')
          .append(field("searchTerm", l.get("busca"))).append(',')
          .append("\"likesCount\":").append(Integer.parseInt(l.get("curtidas")))
          .append('}');
    }
    byte[] body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(200, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  private static String field(String name, String value) {
    StringBuilder quoted = new StringBuilder("\"").append(name).append("\":\"");
    for (char c : value.toCharArray()) {
      if (c == '"' || c == '\\') {
        quoted.append('\\').append(c);
      } else if (c < 0x20) {
        quoted.append(String.format("\\u%04x", (int) c));
      } else {
        quoted.append(c);
      }
    }
    return quoted.append('"').toString();
  }
}
