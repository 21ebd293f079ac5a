package app.licensing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsanex.common.MWException;
import com.melsanex.common.util.HttpResult;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Edition;
import com.melsanex.platform.common.Enums$WSLocation;
import com.melsanex.platform.common.ErrorCodes;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.Console;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Args;
import standin.cloud.CloudStore;
import testsupport.Fx;
import testsupport.LoopbackOnly;
import testsupport.TestWorkspace;

/**
 * The cloud sync of a REMOTE workspace against the stand-in store (standin.cloud.CloudStore), from
 * where a passed licence check leaves the program: an edition with cloud workspaces, the user's
 * bucket and the session cookie of the cloud login (CloudSync.login2 takes a held cookie as logged in).
 */
class CloudSyncTest {
  static AutoCloseable loopback;
  static CloudStore store;
  @TempDir Path dir;
  Workspace ws;

  @BeforeAll
  static void standIn() throws Exception {
    loopback = LoopbackOnly.install();
    store = CloudStore.start(Args.options("--port", "0", "--user", "u1", "--password", "s3cret"));
    System.setProperty("cloud.address", "127.0.0.1:" + store.getPort()); // read when CloudSync is first used
  }

  @AfterAll
  static void close() throws Exception {
    store.close();
    loopback.close();
  }

  @BeforeEach
  void workspace() {
    TestWorkspace.open(dir, "ws1");
    ws = new Workspace("ws1");
    ws.setLocation(Enums$WSLocation.REMOTE);
    AppSettings.setEdition(Enums$Edition.STANDARD);
    CloudSync.setBucket("u1");
  }

  @Test
  void aRemoteWorkspacesFilesArePutIntoTheStoreAndGotBack() throws Exception {
    login("session=s3cret; Path=/workspace/");
    Path folder = ws.getDir().toPath();
    write(folder.resolve("watchlists.json"), "[\"ES\"]");
    write(folder.resolve("analysis/ES.json"), "{\"lines\":2}");
    CloudSync.synchronize2(ws);
    assertArrayEquals("[\"ES\"]".getBytes(StandardCharsets.UTF_8), store.file("u1", "ws1", "/watchlists.json"));
    assertArrayEquals("{\"lines\":2}".getBytes(StandardCharsets.UTF_8), store.file("u1", "ws1", "/analysis/ES.json"));

    FileUtils.deleteDirectory(folder.toFile()); // the workspace opened on another machine
    CloudSync.synchronize2(ws);
    assertEquals("[\"ES\"]", Files.readString(folder.resolve("watchlists.json")));
    assertEquals("{\"lines\":2}", Files.readString(folder.resolve("analysis/ES.json")));
  }

  @Test
  void aBinaryFileComesBackByteForByte() throws Exception {
    login("session=s3cret; Path=/workspace/");
    Path folder = ws.getDir().toPath();
    byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, (byte) 0xff, (byte) 0xc3, 0x28};
    Files.createDirectories(folder);
    Files.write(folder.resolve("icon.png"), bytes);
    CloudSync.synchronize2(ws);
    FileUtils.deleteDirectory(folder.toFile()); // the workspace opened on another machine
    CloudSync.synchronize2(ws);
    assertArrayEquals(bytes, Files.readAllBytes(folder.resolve("icon.png")));
  }

  @Test
  void configureSynchronizeWorkspacePutsTheFilesIntoTheStore() throws Exception {
    login("session=s3cret; Path=/workspace/");
    ServiceManager.setWorkspace(ws);
    write(ws.getDir().toPath().resolve("watchlists.json"), "[\"NQ\"]");
    Console console = Fx.call(Console::new);
    try {
      Fx.run(() -> GlobalActions.performAction(Action.SYNCHRONIZE_WORKSPACE)); // returns once the sync's progress is done
      assertArrayEquals("[\"NQ\"]".getBytes(StandardCharsets.UTF_8), store.file("u1", "ws1", "/watchlists.json"));
    } finally {
      Fx.run(console::destroy);
    }
  }

  @Test
  void anotherCookieIsRefused() {
    login("session=other");
    MWException e = assertThrows(MWException.class, () -> CloudSync.synchronize2(ws));
    assertTrue(e.isError(ErrorCodes.E_MWC_LIST));
  }

  /** The cookie the cloud login's answer sets, as CloudSync keeps it */
  private static void login(String setCookie) {
    CloudSync.captureCookie(new HttpResult(200, "login", "", Map.of("Set-Cookie", List.of(setCookie))));
  }

  private static void write(Path file, String text) throws Exception {
    Files.createDirectories(file.getParent());
    Files.writeString(file, text);
  }
}
