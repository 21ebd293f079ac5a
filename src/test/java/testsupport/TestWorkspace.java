package testsupport;

import app.licensing.AppSettings;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.AxisLine;
import com.melsanex.platform.common.Enums$InstrumentType;
import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.ConnectionInfo;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.databean.cell.UIUpdater;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.service.TickType;
import java.nio.file.Path;
import java.util.function.Consumer;

/** The program's folders, start and workspace as the tests set them up, in a temp folder; no licence is touched. */
public final class TestWorkspace {
  private TestWorkspace() {}

  /** The program's working folder is dir/work, its install folder dir/install. */
  public static void folders(Path dir) {
    folders(dir.resolve("work"), dir.resolve("install"));
  }

  public static void folders(Path work, Path install) {
    System.setProperty(Workspace.WORK_DIR_PROPERTY, work.toString());
    System.setProperty(Workspace.INSTALL_DIR_PROPERTY, install.toString());
  }

  /** The folders in dir and a new workspace of the name (no service) as the current one. */
  public static void open(Path dir, String name) {
    folders(dir);
    ServiceManager.setWorkspace(new Workspace(name));
  }

  /** The folders in dir, then what MelsaNex sets up before anything draws or makes a study. */
  public static void start(Path dir) {
    folders(dir);
    CommonUtil.init();
    ChartTheme.init();
    BarTheme.init();
  }

  /**
   * What MelsaNex sets up before any window (start, the settings, the axis colours), then what a
   * workspace's start does (Startup.load): the UI update loop and the services of a workspace of
   * the name whose (not connected) service is of the type.
   */
  public static void startProgram(Path dir, String name, Enums$ServiceType service) {
    start(dir);
    AppSettings.loadSettings();
    AxisLine.init();
    UIUpdater.start();
    services(name, service);
  }

  /** A new workspace of the name and service type as the current one, its service instances made. */
  public static void services(String name, Enums$ServiceType service) {
    ServiceManager.setWorkspace(new Workspace(name, service));
    ServiceManager.initialize();
  }

  /** The folders in dir and a started workspace of the service type, with the login the login dialog saves for it */
  public static void login(Path dir, Enums$ServiceType service, Consumer<ConnectionInfo> login) {
    folders(dir);
    services("ws", service);
    login.accept(ServiceManager.getServices().get(0).getServiceInfo().getPrimaryInfo());
    ServiceManager.startServices();
  }

  /** A replay account (orders filled against the prices, no broker) added to the workspace's accounts. */
  public static ReplayAccount replayAccount() {
    ReplayAccount account = new ReplayAccount();
    ServiceManager.addAccount(account);
    return account;
  }

  /** The ticker of a CME future of the symbol (tick 0.25) quoted at the bid and ask, its last price the ask. */
  public static LiveTicker quote(String symbol, float bid, float ask) {
    MWInstrument future = new MWInstrument(symbol, Enums$InstrumentType.FUTURE, "CME", "USD");
    future.setMinTick(0.25);
    LiveTicker t = LiveTicker.get(MWInstrument.create(future));
    t.update(TickType.BID_PRICE, bid);
    t.update(TickType.ASK_PRICE, ask);
    t.update(TickType.LAST_PRICE, ask);
    return t;
  }
}
