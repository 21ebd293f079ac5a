// Stand-in for the Money.Net real-time quote server (a TCP socket of text lines) that the EvveRen
// service (evveren.ComponentFactory with evveren.RealtimeConnection) connects to, and for the web
// pages of its news stories, which cannot be had here. The work is done by a standin.Market; times
// are US Eastern, as the service reads them ("MM/dd/yy HH:mm:ss", compact "yyyyMMddHHmmss").
//   AP user,key,RTSQ      -> OK for --user and --password, else ERROR:FAILED (and the socket closes)
//   UT                    -> UT MM-dd-yy HH:mm:ss, the server's time
//   UN                    -> UN and the user
//   QA sym,sym            -> QS sym|T last|1 bid|2 ask|3 bid size|4 ask size|V volume|v size|O|H|L (the
//                            bar the price walks through)|A the bar's before close|M date|F time, then
//                            QU lines of the same fields at each price step; QR sym,sym stops them
//   QSL text,L            -> QSL text,L|Ssym|Dsym#... the symbols holding the text, or |NOT FOUND
//   QOMsym                -> QOMsym| (the market has no options)
//   QH sym|1D|from|to|n   -> QH sym|1D|from|to|n:Mdate|Ftime|O|H|L|T|V#... the file's bars in the range
//   NT *|sym|n            -> NT 02|I id|D headline|C category|U url|F seconds#... a story on each of the
//                            last two bars of the symbol (at most n), whose page the url (the stand-in's
//                            web server, on a port of its own) serves
//   P (keep-alive), CE (goodbye: the socket closes)
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.evveren.EvveRenServer -Dexec.args="--port 50000
//        --user USER --password KEY AAPL=stubs/standin/prices-a.csv MSFT=50" and -Devveren.address=127.0.0.1:50000
package standin.evveren;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import standin.Args;
import standin.LineServer;
import standin.Market;
import standin.Text;

public class EvveRenServer {
  static final TimeZone EASTERN = TimeZone.getTimeZone("America/New_York"), UTC = TimeZone.getTimeZone("UTC");

  private final Args args;
  private final ServerSocket server;
  private final HttpServer news;

  private EvveRenServer(Args args) throws IOException {
    this.args = args;
    server = new ServerSocket(args.port, 50, Args.loopback());
    news = HttpServer.create(new InetSocketAddress(Args.loopback(), 0), 0);
    news.createContext("/news/", this::story);
  }

  public static void main(String[] a) throws Exception {
    EvveRenServer s = start(Args.parse(a));
    System.out.println("Money.Net stand-in listening on " + Args.loopback().getHostAddress() + ":" + s.getPort() + ", news pages on port " + s.news.getAddress().getPort());
  }

  /** Starts the quote server, the news pages and the market; getPort tells the quote port for --port 0 */
  public static EvveRenServer start(Args args) throws IOException {
    EvveRenServer s = new EvveRenServer(args);
    s.news.start();
    Thread accept = new Thread(s::accept, "Money.Net stand-in");
    accept.setDaemon(true);
    accept.start();
    args.market.start(args.interval);
    return s;
  }

  public int getPort() { return server.getLocalPort(); }

  /** Stops the market and both servers */
  public void close() throws IOException {
    args.market.stop();
    server.close();
    news.stop(0);
  }

  private void accept() { LineServer.acceptEach(server, "Money.Net stand-in session", socket -> new Session(socket).run()); }

  static String format(String pattern, long time) { return Text.date(pattern, time, EASTERN); }

  static long parse(String compact) {
    try {
      SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss");
      f.setTimeZone(EASTERN);
      return f.parse(compact).getTime();
    } catch (java.text.ParseException e) {
      return 0;
    }
  }

  /** The stories of the instrument: one on each of its last two bars (on the bar's day in the file), each against the close before */
  List<String[]> stories(Market.Instrument i) {
    List<String[]> res = new ArrayList<>();
    for (int n = Math.max(0, i.bars.size() - 2); n < i.bars.size(); n++) {
      Market.Bar b = i.bars.get(n);
      double before = n == 0 ? b.open : i.bars.get(n - 1).close, change = (b.close - before) / before * 100;
      String day = Text.date("yyyyMMdd", b.time, UTC);
      res.add(new String[] { i.symbol + "-" + day, b.time / 1000 + "",
          String.format("%s closes at %.2f, %s %.2f%%", i.symbol, b.close, change < 0 ? "down" : "up", Math.abs(change)),
          String.format("%s traded %d on %s between %.2f and %.2f, opening at %.2f and closing at %.2f.", i.symbol, b.volume,
              Text.date("MM/dd/yyyy", b.time, UTC), b.low, b.high, b.open, b.close) });
    }
    return res;
  }

  /** The page of a story: /news/SYMBOL-yyyyMMdd */
  private void story(HttpExchange x) throws IOException {
    String id = x.getRequestURI().getPath().substring("/news/".length());
    String[] story = null;
    Market.Instrument i = args.market.instrument(id.substring(0, Math.max(0, id.lastIndexOf('-'))));
    if (i != null) for (String[] s : stories(i)) if (s[0].equals(id)) story = s;
    byte[] page = (story == null ? "<html><body>No such story</body></html>"
        : "<html><head><title>" + story[2] + "</title></head><body><h1>" + story[2] + "</h1><p>" + story[3] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
    x.sendResponseHeaders(story == null ? 404 : 200, page.length);
    try (OutputStream out = x.getResponseBody()) { out.write(page); }
  }

  /** A connection: its login and the symbols it is sent quotes of */
  final class Session implements Market.Listener {
    final Socket socket;
    final Set<Market.Instrument> quoted = ConcurrentHashMap.newKeySet();
    PrintWriter out;

    Session(Socket socket) { this.socket = socket; }

    synchronized void send(String line) {
      out.println(line);
      out.flush();
    }

    void run() {
      try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
        out = new PrintWriter(socket.getOutputStream(), false, StandardCharsets.UTF_8);
        String[] login = in.readLine().replaceFirst("^AP ", "").split(",");
        if (login.length < 2 || !args.accepts(login[0], login[1])) {
          send("ERROR:FAILED");
          return;
        }
        send("OK");
        args.market.addListener(this);
        for (String line; (line = in.readLine()) != null && !line.equals("CE"); ) receive(line);
      } catch (IOException | NullPointerException closed) {
      } finally {
        args.market.removeListener(this);
      }
    }

    void receive(String line) {
      if (line.equals("UT")) send("UT " + format("MM-dd-yy HH:mm:ss", System.currentTimeMillis()));
      else if (line.equals("UN")) send("UN " + args.user);
      else if (line.startsWith("QA ") || line.startsWith("QR ")) {
        for (String symbol : line.substring(3).split(",")) {
          Market.Instrument i = args.market.instrument(symbol);
          if (i == null) continue;
          if (line.startsWith("QR ")) quoted.remove(i);
          else if (quoted.add(i)) send(quoteLine("QS ", i));
        }
      }
      else if (line.startsWith("QSL")) search(line);
      else if (line.startsWith("QOM")) send(line + "|");
      else if (line.startsWith("QH ")) history(line);
      else if (line.startsWith("NT ")) news(line);
    }

    String quoteLine(String type, Market.Instrument i) {
      Market.Bar bar = i.bar();
      double before = i.before().close;
      long now = System.currentTimeMillis();
      return String.format("%s%s|T%s|1%s|2%s|3%d|4%d|V%d|v%d|O%s|H%s|L%s|A%s|M%s|F%s", type, i.symbol, i.last, i.bid, i.ask, i.size, i.size,
          i.volume, i.size, bar.open, bar.high, bar.low, before, format("MM/dd/yy", now), format("HH:mm:ss", now));
    }

    @Override
    public void quote(Market.Instrument i) {
      if (quoted.contains(i)) send(quoteLine("QU ", i));
    }

    void search(String line) {
      String text = line.substring(3, line.lastIndexOf(',') < 3 ? line.length() : line.lastIndexOf(',')).toUpperCase();
      List<String> rows = new ArrayList<>();
      for (Market.Instrument i : args.market.instruments()) if (i.symbol.toUpperCase().contains(text)) rows.add("S" + i.symbol + "|D" + i.symbol);
      send(line + "|" + (rows.isEmpty() ? "NOT FOUND" : String.join("#", rows)));
    }

    /** QH symbol|interval|from|to|counter: the file's bars in the range */
    void history(String line) {
      String[] f = line.substring(3).split("\\|");
      List<String> rows = new ArrayList<>();
      if (f.length >= 5)
        for (Market.Bar b : args.market.bars(f[0], parse(f[2]), parse(f[3])))
          rows.add("M" + format("MM/dd/yy", b.time) + "|F" + format("HH:mm:ss", b.time) + "|O" + b.open + "|H" + b.high + "|L" + b.low + "|T" + b.close + "|V" + b.volume);
      send(line + ":" + String.join("#", rows));
    }

    /** NT source|symbol|count: the symbol's stories, their pages on the news server */
    void news(String line) {
      String[] f = line.substring(3).split("\\|");
      Market.Instrument i = f.length < 3 ? null : args.market.instrument(f[1]);
      List<String> rows = new ArrayList<>();
      if (i != null)
        for (String[] s : stories(i))
          if (rows.size() < Integer.parseInt(f[2]))
            rows.add("I" + s[0] + "|D" + s[2] + "|CPrices|Uhttp://" + Args.loopback().getHostAddress() + ":" + news.getAddress().getPort() + "/news/" + s[0] + "|F" + s[1]);
      send(String.format("NT %02d|", rows.size()) + String.join("#", rows));
    }
  }
}
