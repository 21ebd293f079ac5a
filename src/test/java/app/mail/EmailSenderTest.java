package app.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.licensing.AppSettings;
import app.licensing.PreferenceSet;
import com.melsanex.platform.common.Enums$AlertInput;
import com.melsanex.platform.common.Enums$AlertOperator;
import com.melsanex.platform.common.Enums$EmailMethod;
import com.melsanex.platform.common.Enums$EmailProtocol;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.databean.Alert;
import com.melsanex.platform.databean.AlertCondition;
import com.melsanex.platform.databean.AlertDirectory;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.TickUpdate;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import testsupport.TestWorkspace;

/** Alert mails go out through the SMTP server of the e-mail settings (a loopback server here). */
class EmailSenderTest {
  @TempDir static Path dir;
  static Smtp smtp;

  /** A loopback SMTP server that keeps the client's lines of each session and can refuse one command */
  static class Smtp implements AutoCloseable {
    final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
    final BlockingQueue<List<String>> sessions = new LinkedBlockingQueue<>();
    volatile String refuse = "none";

    Smtp() throws IOException {
      Thread t = new Thread(() -> { while (!server.isClosed()) serve(); }, "smtp");
      t.setDaemon(true);
      t.start();
    }

    void serve() {
      List<String> lines = new ArrayList<>();
      try (Socket s = server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
        OutputStream out = s.getOutputStream();
        String line, reply = "220 loopback";
        boolean data = false;
        int auth = 0;
        do {
          if (reply != null) out.write((reply + "\r\n").getBytes(StandardCharsets.US_ASCII));
          if ((line = in.readLine()) == null) break;
          lines.add(line);
          String cmd = line.toUpperCase();
          if (data) reply = line.equals(".") ? "250 queued" : null;
          else if (cmd.startsWith(refuse)) reply = "550 refused " + line;
          else if (auth > 0) reply = --auth > 0 ? "334 UGFzc3dvcmQ6" : "235 accepted";
          else if (cmd.startsWith("EHLO")) reply = "250-loopback\r\n250 AUTH LOGIN";
          else if (cmd.startsWith("AUTH LOGIN")) { auth = 2; reply = "334 VXNlcm5hbWU6"; }
          else if (cmd.startsWith("DATA")) reply = "354 go on";
          else reply = cmd.startsWith("QUIT") ? "221 bye" : "250 ok";
          data = cmd.startsWith("DATA") ? reply.startsWith("354") : data && !line.equals(".");
        } while (!line.toUpperCase().startsWith("QUIT"));
        out.write("221 bye\r\n".getBytes(StandardCharsets.US_ASCII));
      } catch (IOException e) { /* closed */ }
      if (!lines.isEmpty()) sessions.add(lines);
    }

    List<String> next() throws InterruptedException { return sessions.poll(10, TimeUnit.SECONDS); }

    @Override public void close() throws IOException { server.close(); }
  }

  @BeforeAll
  static void settings() throws IOException {
    TestWorkspace.open(dir, "mailtest");
    smtp = new Smtp();
    AppSettings.getSettingsMap().put("emailMethod", Enums$EmailMethod.SMTP);
    PreferenceSet email = AppSettings.getGroup("email");
    email.set("host", InetAddress.getLoopbackAddress().getHostAddress());
    email.set("port", smtp.server.getLocalPort());
    email.set("protocol", Enums$EmailProtocol.PLAIN);
    email.set("user", "trader");
    email.set("password", "s3cret");
    email.set("from", "alerts@example.test");
  }

  @AfterAll
  static void stop() throws IOException { smtp.close(); }

  static String b64(String s) { return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8)); }

  static String header(List<String> mail, String name) {
    return mail.stream().filter(l -> l.startsWith(name + ": ")).map(l -> l.substring(name.length() + 2)).findFirst().orElse(null);
  }

  static String subject(List<String> mail) {
    Matcher m = Pattern.compile("=\\?UTF-8\\?B\\?(.*)\\?=").matcher(header(mail, "Subject"));
    assertTrue(m.matches());
    return new String(Base64.getDecoder().decode(m.group(1)), StandardCharsets.UTF_8);
  }

  /** The text after the message's headers (base64), up to the closing dot */
  static String body(List<String> mail) {
    int from = mail.indexOf("DATA");
    from = mail.subList(from, mail.size()).indexOf("") + from + 1;
    return new String(Base64.getMimeDecoder().decode(String.join("", mail.subList(from, mail.indexOf(".")))), StandardCharsets.UTF_8);
  }

  @Test
  void mailGoesThroughTheConfiguredServerWithLogin() throws Exception {
    EmailSender.sendEmail2("a@example.test; b@example.test", "Alert Zürich 101.5", "Price crossed 101.5\r\nsecond line");
    List<String> mail = smtp.next();
    assertNotNull(mail);
    assertEquals(List.of("AUTH LOGIN", b64("trader"), b64("s3cret"), "MAIL FROM:<alerts@example.test>",
        "RCPT TO:<a@example.test>", "RCPT TO:<b@example.test>", "DATA"), mail.subList(1, 8));
    assertEquals("alerts@example.test", header(mail, "From"));
    assertEquals("a@example.test, b@example.test", header(mail, "To"));
    assertEquals("Alert Zürich 101.5", subject(mail));
    assertEquals("Price crossed 101.5\r\nsecond line", body(mail));
    assertEquals("QUIT", mail.get(mail.size() - 1));
  }

  @Test
  void refusedRecipientOrNoMailMethodFailsTheSend() throws Exception {
    smtp.refuse = "RCPT";
    try {
      IOException e = assertThrows(IOException.class, () -> EmailSender.sendEmail2("nobody@example.test", "s", "b"));
      assertTrue(e.getMessage().contains("550"), e.getMessage());
      assertNotNull(smtp.next());
    } finally {
      smtp.refuse = "none";
    }
    AppSettings.getSettingsMap().put("emailMethod", Enums$EmailMethod.NONE);
    try {
      assertThrows(IOException.class, () -> EmailSender.sendEmail2("a@example.test", "s", "b"));
      assertNull(smtp.sessions.poll(200, TimeUnit.MILLISECONDS), "nothing is sent");
    } finally {
      AppSettings.getSettingsMap().put("emailMethod", Enums$EmailMethod.SMTP);
    }
  }

  /** A price alert with its e-mail action on: the crossing sends the alert's mail to its address */
  @Test
  void alertWithMailActionMailsItsTrigger() throws Exception {
    MWInstrument instr = MWInstrument.create(new MWInstrument("MAILX", Enums$InstrumentType.STOCK, "NASDAQ", "USD"));
    Alert a = new Alert(true);
    a.setConditions(List.of(new AlertCondition(Enums$AlertInput.LAST_PRICE.name(), Enums$AlertOperator.CROSSES_ABOVE, 100, null, null, false)));
    a.setInstrument(instr);
    a.setShowAlert(false);
    a.setPlaySound(false);
    a.setSendEmail(true);
    a.setEmailAddress("desk@example.test");
    a.updateName();
    AlertDirectory.register(a);
    a.listen();
    for (float price : new float[] { 99f, 100.5f }) {
      TickUpdate u = new TickUpdate((LiveTicker)a.getTicker());
      u.lastPrice = price;
      u.update((LiveTicker)a.getTicker(), null);
    }
    List<String> mail = smtp.next();
    assertNotNull(mail, "the alert sent no mail");
    assertTrue(mail.contains("RCPT TO:<desk@example.test>"), mail.toString());
    assertTrue(subject(mail).contains("MAILX"), subject(mail));
    assertTrue(body(mail).contains("MAILX") && body(mail).contains("100.5"), body(mail));
  }
}
