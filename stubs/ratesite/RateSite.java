package ratesite;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the rates web site, which can't be reached here. It serves each currency's page,
 * "/huilv/c-CODE.html", built from rates.txt beside this file, as a table id="bank_rate" of one row
 * per bank; any other path gets 404. Requests in proxy form are answered too, so the app keeps its
 * address and the JVM's http.proxyHost/http.proxyPort point it here. Run it from the project's root.
 */
public class RateSite {
  public static HttpServer start(int port) throws IOException {
    Map<String, StringBuilder> rows = new HashMap<String, StringBuilder>();
    for (String line : Files.readAllLines(Paths.get("stubs/ratesite/rates.txt"), StandardCharsets.UTF_8)) {
      if (line.startsWith("#") || line.trim().isEmpty())
        continue;
      String[] cells = line.trim().split("\\s+");
      StringBuilder row = new StringBuilder("<tr>");
      for (int i = 1; i < 7; i++)
        row.append("<td>").append(cells[i]).append("</td>");
      row.append("<td class=\"time\">").append(cells[7]).append("</td></tr>\n");
      rows.computeIfAbsent("/huilv/c-" + cells[0] + ".html", path -> new StringBuilder()).append(row);
    }

    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      StringBuilder table = rows.get(exchange.getRequestURI().getPath());
      String page = (table == null) ? "Not Found"
          : "<html><body><table id=\"bank_rate\"><thead><tr><th>银行</th><th>现汇买入价</th><th>现钞买入价</th>"
              + "<th>现汇卖出价</th><th>现钞卖出价</th><th>中间价</th><th>发布时间</th></tr></thead>\n<tbody>\n"
              + table + "</tbody></table></body></html>";
      byte[] body = page.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
      exchange.sendResponseHeaders((table == null) ? 404 : 200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    });
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    HttpServer server = start((args.length > 0) ? Integer.parseInt(args[0]) : 8080);
    System.out.println("Rate site stand-in on 127.0.0.1:" + server.getAddress().getPort());
  }
}
