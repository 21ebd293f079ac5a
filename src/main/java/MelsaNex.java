/*
 * Runs the shared startup sequence for the desktop app, split into three static steps that the
 * JavaFX lifecycle calls in order: doMain before launch, doInit from init, and doStart from start.
 * doMain prepares process-wide state before any window exists: brand flag, locale, output
 * redirection, macOS menu handlers, the default TLS socket factory, settings, themes, extension
 * JARs, commands and the workspace. doInit sets the stylesheet and fonts. doStart picks a default
 * font, runs the startup wizard when needed and opens the startup window. Stopping the app exits
 * the JVM.
 */
import app.datacontext.StudyFactory;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.AxisLine;
import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.Version;
import com.melsanex.platform.common.themes.BarTheme;
import com.melsanex.platform.common.themes.ChartTheme;
import com.melsanex.platform.databean.Workspace;
import com.melsanex.platform.ui.console.Console;
import com.melsanex.platform.ui.startup.StartupWizard;
import com.melsanex.platform.ui.startup.StartupWindow;

import app.ui.Refreshable;

import app.licensing.AppSettings;
import app.licensing.License;

import app.command.CommandRegistrar;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.jar.JarFile;

import javafx.application.Application;
import javafx.scene.text.Font;
import javafx.stage.Stage;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import lombok.SneakyThrows;

import static com.melsanex.common.CommonUtil.equal;
import static com.melsanex.common.CommonUtil.formatDate;
import static com.melsanex.common.CommonUtil.getBuild;
import static com.melsanex.common.CommonUtil.isBlank;
import static com.melsanex.common.CommonUtil.isLinux;
import static com.melsanex.common.CommonUtil.isMac;
import static com.melsanex.common.CommonUtil.join;
import static com.melsanex.common.CommonUtil.log;
import static com.melsanex.common.util.Agent.appendJarFile;
import static com.melsanex.platform.common.Messages.format;
import static com.melsanex.platform.databean.Workspace.getInstallDir;
import static com.melsanex.platform.databean.Workspace.getLogDir;
import static app.licensing.AppSettings.getDisplayLocale;
import static app.licensing.AppSettings.getFontIconSize;
import static app.licensing.AppSettings.setDisplayLocale;
import static app.licensing.AppSettings.setEdgeProx;
import static app.licensing.AppSettings.setTestMode;

/**
 * MelsaNex main application launcher. 
 */
public class MelsaNex extends Application implements Refreshable {

  /**
   * doMain has to finish before launch, because launch then drives init and start, which rely on
   * the settings, locale and workspace it loaded.
   */
  public static void main(String[] args) {
    doMain(args);
    launch(args);
  }

  /**
   * SneakyThrows lets checked exceptions, such as a FileNotFoundException from opening the output
   * file, leave doMain without a throws clause.
   */
  @SneakyThrows
  static void doMain(String[] args) {
    String brand = System.getProperty("brand");
    if (!isBlank(brand)) {
      log.info(format("LOG_BRAND", brand));
      // Only the exact brand value "edgex" switches on the VelneDorX settings; any other non-blank
      // brand is just logged.
      if (equal(brand, "edgex"))
        setEdgeProx(true);
    }

    setDisplayLocale(Locale.getDefault()); // remember the intended default first
    Locale.setDefault(Locale.US);          // application will always run with US locale

    // Redirect output to a file in the log dir.
    if (!new File("./dev.txt").exists()) {
      // This runs after the switch to the US locale, so the month abbreviation is in English. The
      // name carries month, day and time to the second, so a second launch within the same second
      // reopens and truncates the same file.
      SimpleDateFormat df = (SimpleDateFormat)DateFormat.getDateInstance();
      df.applyPattern("MMM-dd HHmmss");
      File f = new File(getLogDir(), "output (" + df.format(System.currentTimeMillis()) + ").txt");
      // Autoflush is on so each println reaches the file at once, and System.out and System.err
      // share this one stream.
      PrintStream out = new PrintStream(new FileOutputStream(f), true);
      System.setOut(out);
      System.setErr(out);
    }
    else {
      // Reached only when dev.txt exists in the working directory: output stays on the console and
      // test mode is turned on instead.
      setTestMode(true);
    }

    if (isMac()) {
      Desktop desktop = Desktop.getDesktop();
      // About, Preferences and Quit from the macOS application menu are routed here, and About
      // runs the global HELP_ABOUT action.
      desktop.setAboutHandler(e -> GlobalActions.handleAction(Action.HELP_ABOUT));

      desktop.setPreferencesHandler(e -> { 
        // Preferences does nothing until a Console instance exists.
        if (Console.getInstance() != null) 
          Console.getInstance().preferences(); 
      });

      desktop.setQuitHandler((e, resp) -> { 
        // With a console, the result of its quit() decides whether the system quit goes ahead or
        // is cancelled; before a console exists, the JVM exits at once.
        if (Console.getInstance() != null) {
          if (Console.getInstance().quit())
            resp.performQuit();
          else
            resp.cancelQuit();
        }
        else
          System.exit(0);
      });
    }

    // Use the platform's default certificate validation
    try {
       SSLContext sc = SSLContext.getInstance("TLS");
       // Null key and trust managers make the context use the JSSE defaults, and the resulting
       // factory becomes the default for HttpsURLConnection objects created afterwards. Any
       // failure is swallowed, leaving the earlier default in place.
       sc.init(null, null, new java.security.SecureRandom());
       HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
    } catch (Throwable ex) {}

    CommonUtil.init();

    ChartTheme.init();
    BarTheme.init();
    AppSettings.loadSettings();
    AxisLine.init();

    // Screen size and resolution are read only for the log line below.
    int resolution = Toolkit.getDefaultToolkit().getScreenResolution();
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    log.info(format("LOG_SYSTEM_LOCALE", getDisplayLocale()));
    log.info(format("LOG_FONT_ICON_SIZE", screenSize.width, screenSize.height, resolution, getFontIconSize()));

    System.setProperty("java.net.useSystemProxies", "true");
    // Lets requests from java.net.http.HttpClient set the listed headers, which it refuses by
    // default.
    System.setProperty("jdk.httpclient.allowRestrictedHeaders", "host,expect,connection,content-length,upgrade");


    String vmArgs = join(ManagementFactory.getRuntimeMXBean().getInputArguments());
    log.info(format("LOG_VM_ARGS", vmArgs));
    log.info(format("LOG_STARTUP_DIR", new File(".").getAbsolutePath()));     

    TimeZone tz = TimeZone.getDefault();
    log.info(format("LOG_SYSTEM_TIME", formatDate(System.currentTimeMillis()) + " (" + (tz == null ? "" : tz.getID()) + ")"));
    log.info(format("LOG_OS_NAME", System.getProperty("os.name") + " " + System.getProperty("os.version")));
    log.info(format("LOG_MODE", System.getProperty("sun.arch.data.model")));            
    log.info(format("LOG_ARCH", System.getProperty("os.arch")));
    // Reported in MiB: a 4294967296-byte limit divided by 1048576 logs 4096.
    log.info(format("LOG_MAX_MEMORY", Runtime.getRuntime().maxMemory() / (1024L * 1024L)));
    log.info(format("LOG_VERSION", Version.current(), getBuild()));
    log.info(format("LOG_VM_ARGS", vmArgs));

    // Add any JARs in the studies ext (or lib) dir to the classpath
    File libDir = StudyFactory.getStudiesDir();
    // Only one folder is scanned: ext when it exists, even if it is empty, otherwise lib.
    if (libDir.exists()) {
      File d = new File(libDir, "ext");
      if (!d.exists()) d =  new File(libDir, "lib");
      if (d.exists()) {
        try {
          for(File jar : d.listFiles()) {
            // The extension test ignores case, so Foo.Jar loads too; subfolders and other files
            // are skipped.
            if (jar.isDirectory() || !jar.getName().toUpperCase().endsWith(".JAR")) continue;
            log.info(format("LOG_LOADING_EXT_JAR", jar.getAbsolutePath()));
            appendJarFile(new JarFile(jar));
          }
        }
        catch(Throwable ex) {
          // One failing JAR ends the loop, so the JARs listed after it are not added; the error is
          // only printed.
          ex.printStackTrace();
        }
      }
    }

    try {
      // Commands are registered before the workspace loads. If registration throws, Workspace.load
      // is skipped, and either failure is only printed, so startup goes on.
      CommandRegistrar.registerAll();
      Workspace.load();
    }
    catch(Throwable ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Runs from the JavaFX init step, after doMain and before start; any error is printed and
   * startup continues.
   */
  static void doInit() {
    try {
      app.licensing.AppSettings.markLoaded();
      // Set default stylesheet
      File f = new File("styles/black_mamba.css");
      // On macOS and Linux the stylesheet comes from the install directory; elsewhere the path is
      // relative to the working directory.
      if (isMac() || isLinux()) {
        f = new File(new File(getInstallDir(), "styles"), "black_mamba.css");
      }
      // setUserAgentStylesheet takes a URL string, hence the file URI, and it applies to every
      // scene in the application.
      setUserAgentStylesheet(f.toURI().toString());
      AppSettings.applyFontSettings();
    }
    catch(Throwable e) {
      e.printStackTrace();
    }
  }

  @Override
  public void init() {
    doInit();
  }
 
  @Override
  public void stop() {
    // Exiting the JVM also ends any threads still running when JavaFX stops the application.
    System.exit(0);       
  }
 
  /**
   * Chooses UIUtil.defaultFont: SansSerif on Linux, otherwise Arial, then Helvetica when no Arial
   * font comes back. If neither is found, the earlier value of defaultFont stays.
   */
  static void doStart(Stage stage) {
    // Set default font
    if (CommonUtil.isLinux())
      UIUtil.defaultFont = "SansSerif";
    else {
      Font f = null;
      try {
        f = Font.font("Arial", 10.5);
      } catch (Exception e2) {}
      if (f != null)
        UIUtil.defaultFont = "Arial";
      else {
        try {
          f = Font.font("Helvetica", 10.5);
        } catch (Exception e3) {}
        if (f != null)
          UIUtil.defaultFont = "Helvetica";
      }
    }

    log.warning("MelsaNexApp::start() default font: " + UIUtil.defaultFont);

    // The wizard runs when there is no license file or no supported workspace. If the user chooses
    // to exit there, the JVM stops before any startup window is built.
    if (!License.licenseFileExists() || CommonUtil.isEmpty(Workspace.getSupportedWorkspaces())) {
      StartupWizard wiz = new StartupWizard();
      wiz.showAndWait();
      if (wiz.shouldExit()) System.exit(0);
    }

    try {
      StartupWindow startupWindow = new StartupWindow();
      startupWindow.show();
    }
    catch(Throwable t) {
      t.printStackTrace();
      // The error is printed and rethrown. start catches it only when it is an Exception, so an
      // Error still reaches JavaFX.
      throw t;
    }
  }

  @Override
  public void start(Stage stage) {
    // Registers this instance as the refreshable target before any window opens.
    UIUtil.setRefreshable(this);
    try {
      doStart(stage);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
}
