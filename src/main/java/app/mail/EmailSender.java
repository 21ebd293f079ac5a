package app.mail;

import app.licensing.AppSettings;
import app.licensing.PreferenceSet;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums$EmailMethod;
import com.melsanex.platform.common.Enums$EmailProtocol;
import com.melsanex.platform.common.Messages;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * <p>Sends the e-mails of alerts through the SMTP server of the e-mail preferences</p>
 * The server is set in the "email" preference group: host, port, protocol (PLAIN, SSL, or TLS
 * upgraded with STARTTLS), user and password (AUTH LOGIN when a user is set) and the sender
 * address (the user when none is set). The GMAIL method uses Gmail's server (smtp.gmail.com, TLS
 * on port 587). The text goes as UTF-8; a chart image is attached as a PNG file.
 */
public final class EmailSender
{
  private EmailSender() {}

  private static final int TIMEOUT = 30000;

  /** Sends a plain text message to the addresses (separated by commas or semicolons) */
  public static void sendEmail2(String to, String subject, String body) throws IOException {
    sendEmailWithImage(to, subject, body, null);
  }

  /** Sends the message with the image attached (a plain text message when the image is null) */
  public static void sendEmailWithImage(String to, String subject, String body, BufferedImage img) throws IOException {
    Enums$EmailMethod method = AppSettings.getEmailMethod();
    if (method == null || method == Enums$EmailMethod.NONE) throw new IOException(Messages.get("MSG_SMTP_NOT_CONFIGURED"));
    PreferenceSet prefs = AppSettings.getGroup("email");
    String host = prefs.get("host", (String)null);
    int port = prefs.getInt("port", 0);
    Object p = prefs.get("protocol");
    Enums$EmailProtocol protocol = p instanceof Enums$EmailProtocol ? (Enums$EmailProtocol)p : Enums$EmailProtocol.PLAIN;
    if (method == Enums$EmailMethod.GMAIL) {
      host = "smtp.gmail.com";
      port = 587;
      protocol = Enums$EmailProtocol.TLS;
    }
    if (CommonUtil.isBlank(host)) throw new IOException(Messages.get("MSG_SMTP_NOT_CONFIGURED"));
    if (port <= 0) port = protocol == Enums$EmailProtocol.SSL ? 465 : protocol == Enums$EmailProtocol.TLS ? 587 : 25;
    String user = prefs.get("user", (String)null);
    String password = prefs.get("password", (String)null);
    String from = prefs.get("from", user);
    if (CommonUtil.isBlank(from)) throw new IOException(Messages.get("MSG_SMTP_NOT_CONFIGURED"));

    List<String> recipients = new ArrayList<>();
    for (String a : to.split("[,;]")) if (!CommonUtil.isBlank(a)) recipients.add(a.trim());
    if (recipients.isEmpty()) throw new IOException("no recipient");

    byte[] png = null;
    if (img != null) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ImageIO.write(img, "png", bos);
      png = bos.toByteArray();
    }
    String message = buildMessage(from, recipients, subject, body, png);

    Socket socket;
    if (protocol == Enums$EmailProtocol.SSL) socket = SSLSocketFactory.getDefault().createSocket();
    else socket = new Socket();
    socket.connect(new InetSocketAddress(host, port), TIMEOUT);
    socket.setSoTimeout(TIMEOUT);
    try {
      Session s = new Session(socket);
      s.expect(220);
      s.command("EHLO " + localName(), 250);
      if (protocol == Enums$EmailProtocol.TLS) {
        s.command("STARTTLS", 220);
        SSLSocket tls = (SSLSocket)((SSLSocketFactory)SSLSocketFactory.getDefault()).createSocket(socket, host, port, true);
        tls.startHandshake();
        socket = tls;
        s = new Session(tls);
        s.command("EHLO " + localName(), 250);
      }
      if (!CommonUtil.isBlank(user)) {
        s.command("AUTH LOGIN", 334);
        s.command(base64(user), 334);
        s.command(base64(password == null ? "" : password), 235);
      }
      s.command("MAIL FROM:<" + from + ">", 250);
      for (String r : recipients) s.command("RCPT TO:<" + r + ">", 250, 251);
      s.command("DATA", 354);
      s.write(message + "\r\n.\r\n");
      s.expect(250);
      s.command("QUIT", 221);
    }
    finally {
      try { socket.close(); } catch (IOException e) { /** closing */ }
    }
  }

  private static String localName() {
    try { return java.net.InetAddress.getLocalHost().getHostName(); }
    catch (IOException e) { return "localhost"; }
  }

  private static String base64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

  /** Base64 text in lines of 76 characters */
  private static String base64Lines(byte[] data) {
    return Base64.getMimeEncoder(76, "\r\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(data);
  }

  private static String buildMessage(String from, List<String> to, String subject, String body, byte[] png) {
    StringBuilder sb = new StringBuilder();
    sb.append("From: ").append(from).append("\r\n");
    sb.append("To: ").append(String.join(", ", to)).append("\r\n");
    sb.append("Subject: =?UTF-8?B?").append(base64(subject == null ? "" : subject)).append("?=\r\n");
    sb.append("Date: ").append(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US).format(new Date())).append("\r\n");
    sb.append("MIME-Version: 1.0\r\n");
    String text = base64Lines((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
    if (png == null) {
      sb.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n").append(text);
      return sb.toString();
    }
    String boundary = "=_" + UUID.randomUUID().toString().replace("-", "");
    sb.append("Content-Type: multipart/mixed; boundary=\"").append(boundary).append("\"\r\n\r\n");
    sb.append("--").append(boundary).append("\r\n");
    sb.append("Content-Type: text/plain; charset=UTF-8\r\nContent-Transfer-Encoding: base64\r\n\r\n").append(text).append("\r\n");
    sb.append("--").append(boundary).append("\r\n");
    sb.append("Content-Type: image/png; name=\"chart.png\"\r\nContent-Transfer-Encoding: base64\r\n");
    sb.append("Content-Disposition: attachment; filename=\"chart.png\"\r\n\r\n").append(base64Lines(png)).append("\r\n");
    sb.append("--").append(boundary).append("--");
    return sb.toString();
  }

  /** One SMTP conversation: commands out, numbered replies (possibly several lines) in */
  private static class Session
  {
    private final BufferedReader in;
    private final OutputStream out;

    Session(Socket socket) throws IOException {
      in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
      out = socket.getOutputStream();
    }

    void write(String text) throws IOException {
      out.write(text.getBytes(StandardCharsets.UTF_8));
      out.flush();
    }

    void command(String cmd, int... expected) throws IOException {
      write(cmd + "\r\n");
      expect(expected);
    }

    /** Reads a reply; a code other than the expected ones fails with the server's text */
    void expect(int... expected) throws IOException {
      String line;
      StringBuilder reply = new StringBuilder();
      do {
        line = in.readLine();
        if (line == null) throw new IOException("SMTP connection closed");
        reply.append(line).append(' ');
      } while (line.length() > 3 && line.charAt(3) == '-');
      int code;
      try { code = Integer.parseInt(line.substring(0, 3)); }
      catch (RuntimeException e) { throw new IOException("SMTP: " + reply.toString().trim()); }
      for (int c : expected) if (c == code) return;
      throw new IOException("SMTP: " + reply.toString().trim());
    }
  }
}
