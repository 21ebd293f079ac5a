// Stand-in for the cloud workspace store that app.licensing.CloudSync synchronizes REMOTE workspaces
// with (https://www.melsanex.com/workspace/), which cannot be had here. A plain HTTP store on the
// loopback that keeps, in memory, the files it is sent: per bucket and workspace (bucket-level
// files without a workspace), each with the time it was stored. Every request must carry the
// session cookie "session=PASSWORD" (else 401) and name the user's bucket, USER (else 403); the
// login that would issue the cookie goes through the licence check, which stays in force.
//   GET  /workspace/list.do?bucket&ws          -> JSON tree: {key: "bucket/ws/path", ts} a file,
//                                                 {key: "bucket/ws/dir/", dir, ts, children} a folder
//   GET  /workspace/get.do?bucket[&ws]&path    -> the file's content, 404 when there is none
//   POST /workspace/put.do?bucket[&ws]&path    -> stores the body (deflated, as CloudSync sends it),
//                                                 answers {"ts": the time it was stored}
//   GET  /workspace/remove.do?bucket&ws&path   -> removes the file, or the folder with all below it
//   GET  /workspace/removeWorkspace.do?bucket&ws -> removes the workspace
// Start: mvn -B -q compile exec:java -Dexec.mainClass=standin.cloud.CloudStore
//        -Dexec.args="--port 8480 --user BUCKET --password COOKIE" and -Dcloud.address=127.0.0.1:8480
package standin.cloud;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.InflaterInputStream;
import standin.Args;

public class CloudStore {
  /** A stored file: its content and the time it was stored */
  record Stored(byte[] content, long ts) { }

  private final Args args;
  private final HttpServer server;
  /** The files of each "bucket/workspace" ("bucket/" for the bucket's own files), by path ("/dir/name") */
  private final Map<String, TreeMap<String, Stored>> stores = new ConcurrentHashMap<>();

  CloudStore(Args args) throws IOException {
    this.args = args;
    server = HttpServer.create(new InetSocketAddress(Args.loopback(), args.port), 0);
    server.createContext("/workspace/", this::handle);
  }

  public static void main(String[] a) throws IOException {
    CloudStore store = start(Args.options(a));
    System.out.println("Cloud store stand-in listening on " + Args.loopback().getHostAddress() + ":" + store.getPort());
  }

  /** Starts the store; getPort tells the port for --port 0. */
  public static CloudStore start(Args args) throws IOException {
    CloudStore store = new CloudStore(args);
    store.server.start();
    return store;
  }

  public int getPort() { return server.getAddress().getPort(); }

  public void close() { server.stop(0); }

  /** The content stored at the path of the bucket's workspace, or null */
  public byte[] file(String bucket, String ws, String path) {
    Stored s = files(bucket, ws).get(path);
    return s == null ? null : s.content;
  }

  private TreeMap<String, Stored> files(String bucket, String ws) {
    return stores.computeIfAbsent(bucket + "/" + (ws == null ? "" : ws), k -> new TreeMap<>());
  }

  private void handle(HttpExchange x) throws IOException {
    Map<String, String> q = new LinkedHashMap<>();
    String query = x.getRequestURI().getRawQuery();
    for (String p : query == null ? new String[0] : query.split("&")) {
      int eq = p.indexOf('=');
      if (eq > 0) q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
    }
    String op = x.getRequestURI().getPath().substring("/workspace/".length()), bucket = q.get("bucket"), ws = q.get("ws"), path = q.get("path");
    String cookie = x.getRequestHeaders().getFirst("Cookie");
    if (cookie == null || !List.of(cookie.split(";\\s*")).contains("session=" + args.password)) answer(x, 401, "Not logged in");
    else if (!args.user.equals(bucket)) answer(x, 403, "Access denied to bucket " + bucket);
    else {
      TreeMap<String, Stored> files = files(bucket, ws);
      synchronized (files) {
        switch (op) {
          case "list.do": answer(x, 200, new Gson().toJson(tree(bucket + "/" + ws, files, "/"))); break;
          case "get.do":
            Stored s = files.get(path);
            if (s == null) answer(x, 404, "No file " + path);
            else answer(x, 200, s.content);
            break;
          case "put.do":
            byte[] body = x.getRequestBody().readAllBytes();
            long ts = System.currentTimeMillis();
            files.put(path, new Stored(body.length == 0 ? body : new InflaterInputStream(new ByteArrayInputStream(body)).readAllBytes(), ts));
            answer(x, 200, "{\"ts\":" + ts + "}");
            break;
          case "remove.do":
            boolean found = files.remove(path) != null;
            found |= files.subMap(path + "/", path + "0").keySet().removeIf(k -> true);
            answer(x, found ? 200 : 404, found ? "Removed " + path : "No file " + path);
            break;
          case "removeWorkspace.do":
            files.clear();
            answer(x, 200, "Removed " + ws);
            break;
          default: answer(x, 404, "No such request " + op);
        }
      }
    }
  }

  /** The entries directly below the folder: files, and folders with their children and newest time */
  private static List<Map<String, Object>> tree(String bucketWs, TreeMap<String, Stored> files, String folder) {
    Map<String, Map<String, Object>> entries = new LinkedHashMap<>();
    for (Map.Entry<String, Stored> f : files.tailMap(folder).entrySet()) {
      if (!f.getKey().startsWith(folder)) break;
      String rest = f.getKey().substring(folder.length());
      int slash = rest.indexOf('/');
      String name = slash < 0 ? rest : rest.substring(0, slash);
      Map<String, Object> e = entries.computeIfAbsent(name, n -> new LinkedHashMap<>());
      if (slash < 0) {
        e.put("key", bucketWs + f.getKey());
        e.put("ts", f.getValue().ts);
      } else if (e.isEmpty()) {
        e.put("key", bucketWs + folder + name + "/");
        e.put("dir", true);
        List<Map<String, Object>> children = tree(bucketWs, files, folder + name + "/");
        long ts = 0;
        for (Map<String, Object> c : children) ts = Math.max(ts, (Long) c.get("ts"));
        e.put("ts", ts);
        e.put("children", children);
      }
    }
    return new ArrayList<>(entries.values());
  }

  private static void answer(HttpExchange x, int status, String text) throws IOException {
    answer(x, status, text.getBytes(StandardCharsets.UTF_8));
  }

  private static void answer(HttpExchange x, int status, byte[] body) throws IOException {
    x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
    try (OutputStream out = x.getResponseBody()) {
      out.write(body);
    }
  }
}
