/*
 * Runs a one-shot HTTP server on the loopback address. It accepts a single browser connection,
 * scans the request lines for a GET carrying a code= or CODE= parameter, answers with a success or
 * failure page, then closes. A caller hands in a lock object and runs this on a thread. On exit,
 * run() notifies that lock from its finally block, after which getCode() returns the extracted
 * code or null. stop() sets a flag and closes the socket, which ends a blocked accept without a
 * printed stack trace.
 */
package tda;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import com.melsanex.common.CommonUtil;

/*
  The HttpListener runs a minimal web server on port 8273 that receives the
  authentication callback and extracts the code from the request.
 */
public class HttpListener implements Runnable {
  public HttpListener(Object lock) throws IOException {
    // Binds to port 8273 on loopback only, with a backlog of 50. If the port is already taken, the
    // constructor throws IOException.
    this.serverSocket = new ServerSocket(8273, 50, InetAddress.getLoopbackAddress());
    this.lock = lock;
  }

  public int getPort() {
    return this.serverSocket.getLocalPort();
  }

  public String getCode() {
    return this.code;
  }

  public void stop() {
    this.stopped = true;
    try {
      this.serverSocket.close();
    } catch (IOException e) {
    }
  }

  @Override
  public void run() {
    try {
      // Only one connection is served. This call blocks until a browser connects or stop() closes
      // the socket.
      Socket clientSocket = this.serverSocket.accept();
      PrintWriter out = new PrintWriter(clientSocket.getOutputStream(), true);

      BufferedReader in = new BufferedReader(
        new InputStreamReader(clientSocket.getInputStream()));
      String inputLine;
      this.code = null;

      // Find the line that looks like:
      // GET /?code=<code> HTTP/1.1
      while (true) {
        inputLine = in.readLine();
        // Look for the line that starts with GET.
        if (inputLine != null && inputLine.startsWith("GET")) {
          int idx = inputLine.indexOf("code=");
          if (idx < 0) idx = inputLine.indexOf("CODE=");
          if (idx < 0) {
            CommonUtil.log.warning("HttpListener::run() unexpected GET line <" + inputLine + ">");
            continue;
          }
          // Skips the five characters of the prefix; the value runs up to " HTTP/". For "GET
          // /?code=abc HTTP/1.1", the prefix is at 6, so the value starts at 11 and ends at 14,
          // giving "abc".
          idx = idx >= 0 ? idx + 5 : idx;
          int endIdx = inputLine.indexOf(" HTTP/");
          this.code = inputLine.substring(idx, endIdx);
        }
        // Respond at the end of the request headers or when the stream ends
        if (inputLine == null || inputLine.trim().equals("") || inputLine.startsWith("Connection")) {
          out.print("HTTP/1.0 200 OK\r\n");
          out.print("Content-type: text/html\r\n");
          out.print("\r\n");
          if (CommonUtil.isEmpty(this.code)) {
            out.println("<html><body><h2>TD-Ameritrade Login Failed</h2>" +
              "<p>Unable to obtain session code.  Please try to login again.</p>" +
              "<p>Please close this browser window.</body></html>");
          } else {
            out.println("<html><body><h2>TD-Ameritrade Login Successful</h2>" +
             "<p>You have successfully logged into TD-Ameritrade; from ChartDesk&#0153;.</p>" +
             "<p>Please close this browser window.</body></html>");
          }
          out.flush();
          break;
        }

      }
      clientSocket.close();
      this.serverSocket.close();
    } catch (Exception e) {
      // After stop(), the closed socket makes accept throw, which is expected, so the trace is
      // printed only for unrequested failures.
      if (!this.stopped) {
        e.printStackTrace();
      }
    } finally {
      if (!this.stopped) {
        try {
          this.serverSocket.close();
        } catch (Exception e) { }
      }
      // The lock's monitor must be held to call notifyAll on it.
      synchronized (this.lock) {
        this.lock.notifyAll();
      }
    }
  }

  private ServerSocket serverSocket;
  private boolean stopped = false;
  private Object lock;
  private String code;
}
