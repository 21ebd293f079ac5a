import app.ui.Refreshable;

import com.melsanex.common.ui.UIUtil;

import javafx.application.Application;
import javafx.stage.Stage;

/**
 * JavaFX entry point for this brand; startup, init and launch all go through the shared MelsaNex
 * routines.
 */
public class DepthOfMarket extends Application implements Refreshable {

  public static void main(String[] args) {
    MelsaNex.doMain(args);
    launch(args);
  }

  @Override
  public void init() {
    MelsaNex.doInit();
  }

  @Override
  public void stop() {
    // Exits the JVM so non-daemon threads started during startup cannot keep the process alive.
    System.exit(0);
  }

  @Override
  public void start(Stage stage) {
    UIUtil.setRefreshable(this);
    MelsaNex.doStart(stage);
  }
};
