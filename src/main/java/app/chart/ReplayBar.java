/*
 * Puts the charts of one dock item or workspace into replay mode and steps them through historical
 * ticks from a chosen start time. Powering on switches each graph's DataManager to replay mode at
 * that time and loads data asynchronously, counting outstanding loads so the bar is re-enabled
 * when the last one finishes; powering off restores full history. The play buttons run stepping
 * loops as scheduled tasks in which the active graph leads and every other graph is stepped up to
 * its latest tick time. The flags playing, stopRequested and stepping, plus the monitors in
 * pendingSyncs that stop wakes, coordinate those loops with the UI. Construction also sets up the
 * speed and start-time editors and runs a license check.
 */
package app.chart;

import app.bars2.BaseBar;
import app.bars2.TickData;
import app.ui.dialogs.ReplaySettingsDialog;
import app.licensing.LicenseInfo;
import app.ui.ChartWindow;
import app.ui.DecoratedWindow;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ScheduledTask;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.fx.DateTimeEditor;
import app.licensing.AppSettings;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.common.Enums$ChartLink;
import com.melsanex.platform.common.Enums$ReplayData;
import com.melsanex.platform.common.FeatureFlags;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.OrderDirectory;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.ReplayAccount;
import com.melsanex.platform.databean.ReplaySettings;
import com.melsanex.platform.databean.orderflow.OfaStrategy;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.IntervalType;
import com.melsanex.platform.service.ServiceCallbacks;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.console.dock.ChartDockItem;
import com.melsanex.platform.ui.draw.CompositeGraph;
import com.melsanex.platform.ui.draw.DataManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;

/**
 * Registers itself with ServiceManager for callbacks, and implements Refreshable so its owner can
 * call refreshAccount, updateButtonStates and destroy.
 */
public class ReplayBar extends HBox implements ServiceCallbacks, Refreshable {

  /**
   * True while a stepping loop runs; its listener re-runs updateButtonStates, so the step buttons
   * stay disabled until the loop's finally block clears it.
   */
  private BooleanProperty running = new SimpleBooleanProperty(false);
  /**
   * Per-bar settings, started from clone() of the application defaults; the source, speed, delay
   * and chart-link choices below all read and write this object.
   */
  private ReplaySettings settings = AppSettings.getDefaultReplaySettings().clone();
  private ToggleButton powerButton;
  private Button restartButton, playButton, nextButton, playAllButton, stopButton, preferencesButton, closeButton;
  private DateTimeEditor startTimeField;
  private Label chartNameLabel, currentTimeLabel;
  private HBox sourceBox;
  private TextField speedField;
  private HBox speedControls;
  private HBox controlBar;
  private ChartDockItem chartPanel;
  private ChartWorkspace tabPanel;
  /**
   * Set by startReplay and cleared by stopReplay; refreshAccount also clears it once the account
   * is no longer known to the service.
   */
  private ReplayAccount replayAccount;
  /**
   * Re-entry guard for the stepping loops: each loop returns at once if it is set, and clearing it
   * ends a running loop at its next check.
   */
  private boolean playing = false;
  /**
   * Checked by stepUntil2 and playAll so that stop, power off, pause and destroy end an ongoing
   * run.
   */
  private boolean stopRequested = false;
  /**
   * Guards playAll against a second run while its loop is still calling playUntilSync.
   */
  private boolean stepping = false;

  /**
   * True after power on or restart; powerOff and pause do nothing when it is false, and destroy
   * only tears the replay down when it is true.
   */
  private boolean powered = false;
  /**
   * The next three counters track asynchronous callbacks still outstanding for power off, power
   * on, restart and per-graph tasks; each callback decrements under the ReplayBar lock.
   */
  private int pendingCount = 0;
  private int loadingCount = 0;
  private int countdown = 0;
  private int restartCount = 0;
  /**
   * Monitor objects that the stepping loops wait on between ticks; wakeWaiters notifies and clears
   * them so a stop interrupts a pending delay.
   */
  private List pendingSyncs = Collections.synchronizedList(new ArrayList());

  @Override
  public void refreshAccount() {
    // If the replay account has been removed from the service's account list, forget it and stop
    // using an existing account, so the next startReplay creates a fresh one.
    if (replayAccount != null && !ServiceManager.getAccounts().contains(replayAccount)) {
      settings.setUseExistingAccount(false);
      replayAccount = null;
    }
  }

  /**
   * The press methods fire the buttons, so menu and key actions go through the same handlers,
   * including their scene checks.
   */
  public void pressPower() {
    powerButton.fire();
  }

  public void pressRestart() {
    restartButton.fire();
  }

  public void pressPlay() {
    playButton.fire();
  }

  public void pressNext() {
    nextButton.fire();
  }

  public void pressPlayAll() {
    playAllButton.fire();
  }

  public void pressStop() {
    stopButton.fire();
  }

  public long getCurrentTime() {
    return currentTime;
  }

  // The replay actions of the chart window's menu and keys
  public void togglePower() {
    pressPower();
  }

  public void restart() {
    pressRestart();
  }

  /** Steps one tick (until the price changes) */
  public void stepTick() {
    pressPlay();
  }

  /** Steps to the end of the current bar */
  public void stepBar() {
    pressNext();
  }

  public void stepAll() {
    pressPlayAll();
  }

  public void stop() {
    pressStop();
  }

  /** Turns the replay on (e.g. when a saved replay is restored) */
  public void start() {
    // Fires only when power is off, because firing toggles the button and would otherwise turn a
    // running replay off.
    if (!isPowerOn()) pressPower();
  }

  /** The time the replay starts from, as the start time field shows it */
  public long getStartDate() {
    return computeStartTime();
  }

  public boolean isReplayActive() {
    return isPowerOn();
  }

  public ReplaySettings getReplaySettings() {
    return getSettings();
  }

  /** The time the replay has reached */
  public long getReplayTime() {
    return currentTime;
  }

  /** The window or dock item whose charts the replay runs */
  public Object replayAccount() {
    // Each constructor sets only one of these two owners, so this returns whichever one was given.
    return tabPanel != null ? tabPanel : chartPanel;
  }

  /** Shows the wait cursor while the charts load their replay data */
  private void setLoading(boolean loading) {
    setCursor(loading ? Cursor.WAIT : Cursor.DEFAULT);
  }

  /**
   * The replay clock in epoch milliseconds; it is reset from the start-time field on power on,
   * power off, restart and pause, and advanced to each stepped tick's time.
   */
  private long currentTime;

  private ChangeListener chartNameListener = (obs, ov, nv) -> updateChartName();

  /**
   * Moves the name listener from the previous chart to the new one, so only the displayed chart's
   * renames update the label.
   */
  private ChangeListener chartListener = (obs, old, nv) -> {
    if (old != null) ((ChartPanel)old).nameProperty().removeListener(chartNameListener);
    if (nv != null) ((ChartPanel)nv).nameProperty().addListener(chartNameListener);
    updateChartName();
  };

  public ReplayBar(ChartDockItem chartPanel) {
    this.chartPanel = chartPanel;
    init();
  }

  public ReplayBar(ChartWorkspace tabPanel) {
    this.tabPanel = tabPanel;
    init();
  }


  /**
   * The build order matters: sourceBox and speedField must exist before refreshSourceLabel and
   * layoutControls use them, and all buttons must exist before updateButtonStates.
   */
  private void init() {
    ServiceManager.register(this);
    getStyleClass().add("segmented-bar");
    setAlignment(Pos.CENTER_LEFT);

    // Source data is chosen from the first graph with a replayable bar size: tick data when tick
    // data is available and advanced replay is enabled, otherwise minute data with generated
    // ticks; the break makes only that first graph decide.
    for (CompositeGraph cg : (List<CompositeGraph>)getReplayItems()) {
      if (!isReplayableSize(cg.getBarSize())) continue;
      MWInstrument instr = null;
      if (ServiceManager.hasTickData(instr) && FeatureFlags.hasAdvReplay())
        settings.setSourceData(Enums$ReplayData.TICK);
      else {
        settings.setSourceData(Enums$ReplayData.MINUTE);
        settings.setGenerateTicks(true);
      }
      break;
    }

    controlBar = new HBox();
    controlBar.getStyleClass().addAll("segmented-button-bar");
    controlBar.setAlignment(Pos.CENTER_LEFT);

    powerButton = createToggleButton(Enums$Icon.POWER, "TIP_REPLAY_POWER_BTN", (e) -> {
      // Without a scene the handler only logs and asks for scene recovery, leaving the replay
      // state untouched.
      if (getScene() == null) {
        CommonUtil.logger.severe("ReplayBar::powerBtn scene is null!");
        CommonUtil.recoverScene();
        return;
      }
      // The click has already flipped the toggle, so a selected button means power on was
      // requested.
      if (powerButton.isSelected()) powerOn2();
      else powerOff();
      updateButtonStates();
    });

    powerButton.getStyleClass().addAll("first");

    restartButton = createIconButton(Enums$Icon.REVERSE_ALL, "TIP_REPLAY_RESTART", (e) -> {
      if (getScene() == null) {
        CommonUtil.logger.severe("ReplayBar::restartBtn scene is null!");
        CommonUtil.recoverScene();
        return;
      }

      // Restart disables the bar, begins an update on every graph and wakes any sleeping loop,
      // then recreates the replay account via stopReplay and startReplay before reloading each
      // graph at the start time.
      List items = getReplayItems();
      setLoading(true);
      setDisable(true);
      for (CompositeGraph cg : (List<CompositeGraph>)items) cg.beginUpdate();
      wakeWaiters();
      // One pending load per graph; each callback decrements the count under the ReplayBar lock,
      // and the one that brings it to zero clears the wait cursor and re-enables the bar.
      restartCount = items.size();
      currentTime = computeStartTime();
      stopReplay();
      startReplay();
      for (CompositeGraph cg : (List<CompositeGraph>)items) {
        DataManager dm = cg.getDataManager();
        if (dm == null) {
          cg.createDataManager();
          dm = cg.getDataManager();
        }
        dm.setReplaySettings(getSettings());
        dm.setReplayTime(currentTime);
        dm.setReplayMode(true);
        cg.setReplayTime(currentTime);
        cg.reset();
        // Passes half the visible bar count, truncated, with the replay time: 201 visible bars
        // gives 100.
        dm.loadReplayData(currentTime, (int)(cg.getVisibleBars() * 0.5), new Runnable() {
          public void run() {
            cg.onDataLoaded();
            synchronized (ReplayBar.this) {
              restartCount--;
              if (restartCount <= 0) {
                setLoading(false);
                setDisable(false);
              }
            }
          }
        });
      }
      powered = true;
    });

    // Play, next and play-all hand their loop to Globals.executeCommand and clear stopRequested
    // first, so that an earlier stop does not end the new run.
    playButton = createButton(Enums$Icon.PLAY, "TIP_REPLAY_PLAY", (e) -> {
      Globals.executeCommand(new ScheduledTask() {
        public void run() {
          stopRequested = false;
          playUntilPriceChange();
        }
      });
    });

    nextButton = createButton(Enums$Icon.PLAY_NEXT, "TIP_REPLAY_NEXT", (e) -> {
      Globals.executeCommand(new ScheduledTask() {
        public void run() {
          stopRequested = false;
          playUntilSync();
        }
      });
    });

    playAllButton = createIconButton(Enums$Icon.PLAY_END, "TIP_REPLAY_ALL", (e) -> {
      Globals.executeCommand(new ScheduledTask() {
        public void run() {
          stopRequested = false;
          playAll();
        }
      });
    });

    // Stop sets the flags the loops check and notifies every pending monitor, so a loop sleeping
    // in wait(delay) wakes at once instead of finishing its delay.
    stopButton = createIconButton(Enums$Icon.STOP, "TIP_REPLAY_STOP", (e) -> {
      stopRequested = true;
      playing = false;
      wakeWaiters();
    });

    stopButton.getStyleClass().addAll("last");

    chartNameLabel = createLabel("");
    currentTimeLabel = createLabel("");

    preferencesButton = createIconButton(Enums$Icon.PREFERENCES, "TIP_REPLAY_PREFERENCES", (e) -> {
      // The dialog is modal; refreshSourceLabel afterwards re-reads the source, speed and layout,
      // because the dialog may have changed any of them.
      new ReplaySettingsDialog(this).showAndWait();
      refreshSourceLabel();
    });
    preferencesButton.getStyleClass().addAll("flat-button");

    closeButton = createIconButton(Enums$Icon.CLOSE, "TIP_REPLAY_CLOSE", (e) -> {
      if (tabPanel != null) tabPanel.setReplayBarVisible(false);
      if (chartPanel != null) chartPanel.setReplayBarVisible(false);
    });
    closeButton.getStyleClass().addAll("flat-button");

    // Default start is 9:30 on the latest weekday session whose start has passed: start of the
    // server day, moved back to Friday on a weekend (using the local calendar's weekday), plus
    // 34200000 ms. For example, Monday at 08:00 gives Monday 9:30, which is still ahead, so it
    // steps back to Sunday 9:30.
    long start = CommonUtil.startOfDay(ServiceManager.getServerTime());
    int dow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    if (dow == Calendar.SATURDAY) start -= 86400000L;
    else if (dow == Calendar.SUNDAY) start -= 2 * 86400000L;
    start += 34200000L; // 9:30 after the start of the day
    if (start > ServiceManager.getServerTime()) start -= 86400000L;
    startTimeField = new DateTimeEditor(start);

    sourceBox = createHBox();
    sourceBox.setAlignment(Pos.CENTER_LEFT);

    speedField = new TextField(CommonUtil.formatDecimal(settings.getSpeedFactor(), 2));
    speedField.setMaxWidth(50);
    speedField.setAlignment(Pos.CENTER_RIGHT);

    {
      // Allows an optional sign, digits and one optional decimal point; a rejected edit reverts to
      // the previous text if that matched, otherwise it clears the field. Blank text passes so the
      // user can empty the field while typing.
      final String pattern = "[-+]?[0-9]*\\.?[0-9]*";
      speedField.textProperty().addListener((obs, ov, nv) -> {
        if (nv == null) return;
        String newV = nv.trim();
        if (CommonUtil.isBlank(newV)) return;

        if (!newV.matches(pattern)) {
          if (ov != null && ov.matches(pattern)) speedField.setText(ov);
          else speedField.setText("");
        }
      });
    }


    // The entered speed is floored to a step of 1 from 100 upward and 0.01 below, and it is stored
    // only if it lies within 0.01 to 9999. The text is then rewritten from the settings, so an
    // invalid entry snaps back: 2.345 becomes 2.34, 150.7 becomes 150, and 0 leaves the old speed.
    Runnable onChange = () -> {
      double spd = CommonUtil.parseDouble(speedField.getText());
      double priceFormat = 0.01;
      if (spd >= 100) priceFormat = 1;
      else if (spd >= 100) priceFormat = .1;

      double newSpeed = CommonUtil.floorToStep(spd, priceFormat);
      if (newSpeed >= 0.01 && newSpeed <= 9999) {
        settings.setSpeedFactor(newSpeed);
      }
      speedField.setText(CommonUtil.formatDecimal(settings.getSpeedFactor(), 2));
    };

    // Enter applies the typed speed; Escape discards it and shows the stored one again.
    speedField.setOnKeyReleased(e -> {
      if (e.getCode().equals(KeyCode.ENTER)) {
        onChange.run();
      }
      else if (e.getCode().equals(KeyCode.ESCAPE)) {
        speedField.setText(CommonUtil.formatDecimal(settings.getSpeedFactor(), 2));
      }
    });

    // Losing focus applies the speed; gaining focus selects all, deferred with runLater so it
    // happens after the focus change is handled.
    speedField.focusedProperty().addListener((obs, ov, nv) -> {
      if (!nv)
        onChange.run();
      else
        UIUtil.runLater(() -> speedField.selectAll());
    });

    // The step grows with the speed, and the value is floored to that step before one step is
    // added, so an off-grid speed lands on the next grid point. For example, 3.2 uses a step of
    // 0.5 and gives 3.5, 120 uses 25 and gives 125, and from 5000 up the step is 1000; at 10000 or
    // more nothing changes.
    Button increaseSpeedBtn = createButton(Enums$Icon.PLUS, "TIP_REPLAY_INCREASE_SPEED", (e) -> {
      double speed = settings.getSpeedFactor();
      if (speed >= 10000) return;
      double priceFormat = 1000;
      if (speed < 1) {
        priceFormat = 0.25;
      }
      else if (speed < 5) {
        priceFormat = 0.5;
      }
      else if (speed < 10) {
        priceFormat = 1;
      }
      else if (speed < 20) {
        priceFormat = 2;
      }
      else if (speed < 50) {
        priceFormat = 5;
      }
      else if (speed < 100)
        priceFormat = 10;
      else if (speed < 500)
        priceFormat = 25;
      else if (speed < 1000)
        priceFormat = 100;
      else if (speed < 5000)
        priceFormat = 250;

      double newSpeed = CommonUtil.floorToStep(speed, priceFormat) + priceFormat;
      settings.setSpeedFactor(newSpeed);
      speedField.setText(CommonUtil.formatDecimal(newSpeed, 2));
    });

    increaseSpeedBtn.getStyleClass().addAll("flat-button");

    // Mirrors the increase with inclusive bounds and a ceiling: 5 uses a step of 0.5 and gives
    // 4.5, 1 uses 0.25 and gives 0.75, and 7.3 rounds up to 8 and gives 7. At 0.25 or below
    // nothing changes.
    Button decreaseSpeedBtn = createButton(Enums$Icon.MINUS, "TIP_REPLAY_DECREASE_SPEED", (e) -> {
      double speed = settings.getSpeedFactor();

      if (speed <= 0.25) return;

      double priceFormat = 1000;
      if (speed <= 1) {
        priceFormat = 0.25;
      }
      else if (speed <= 5) {
        priceFormat = 0.5;
      }
      else if (speed <= 10) {
        priceFormat = 1;
      }
      else if (speed <= 20) {
        priceFormat = 2;
      }
      else if (speed <= 50) {
        priceFormat = 5;
      }
      else if (speed <= 100)
        priceFormat = 10;
      else if (speed <= 500)
        priceFormat = 25;
      else if (speed <= 1000)
        priceFormat = 100;
      else if (speed <= 5000)
        priceFormat = 250;

      double newSpeed = CommonUtil.ceilToStep(speed, priceFormat) - priceFormat;
      settings.setSpeedFactor(newSpeed);
      speedField.setText(CommonUtil.formatDecimal(newSpeed, 2));
    });

    decreaseSpeedBtn.getStyleClass().addAll("flat-button");

    speedControls = createBox(0,
            createLocalizedLabel("LBL_SPEED"),
            decreaseSpeedBtn,
            speedField,
            increaseSpeedBtn);
    speedControls.setAlignment(Pos.CENTER_LEFT);

    refreshSourceLabel();

    layoutControls();

    HBox.setHgrow(controlBar, Priority.ALWAYS);
    getChildren().add(controlBar);

    updateButtonStates();

    // Button states depend on both the bar's disable flag and the running flag, so either change
    // recomputes them.
    disableProperty().addListener((obs, ov, nv) -> updateButtonStates());
    running.addListener((obs, ov, nv) -> updateButtonStates());

    // chartListener only fires on later changes, so the chart shown at construction needs its name
    // listener attached here.
    if (chartPanel != null) {
      chartPanel.chartProperty().addListener(chartListener);
      if (chartPanel.getChart() != null) {
        chartPanel.getChart().nameProperty().addListener(chartNameListener);
        updateChartName();
      }
    }
    if (tabPanel != null) {
      tabPanel.getChartProperty().addListener(chartListener);
      if (tabPanel.getChart() != null) {
        tabPanel.getChart().nameProperty().addListener(chartNameListener);
        updateChartName();
      }
    }

    // Runs once per bar; see checkLicense for what happens when the key does not pass.
    checkLicense();
  }

  /**
   * The speed controls are shown only in real-delay mode, the only mode in which getStepDelay uses
   * the speed factor.
   */
  private void layoutControls() {
    List items = CommonUtil.toList(powerButton, restartButton, playButton, nextButton, playAllButton, stopButton,
            createSpacer(15), createLocalizedLabel("LBL_START_TIME"), createSpacer(5), startTimeField);

    if (settings.isRealDelay()) {
      CommonUtil.addAll(items, createSpacer(10), speedControls);
    }

    CommonUtil.addAll(items,
            createFlexSpacer(), currentTimeLabel, createSpacer(8), sourceBox, createSpacer(8),
            preferencesButton, closeButton);

    controlBar.getChildren().setAll(items);

  }

  /**
   * Shows the chart name and source data, plus the chart-link icon only when getChartLink finds
   * that link in use; the call to layoutControls picks up a changed real-delay setting.
   */
  public void refreshSourceLabel() {

    sourceBox.getChildren().setAll(chartNameLabel, createSpacer(2), createLabel(settings.getSourceData().toString()));
    Enums$ChartLink chart = getChartLink();
    if (chart != null) sourceBox.getChildren().add(chart.getIconFX());

    speedField.setText(CommonUtil.formatDecimal(settings.getSpeedFactor(), 2));
    layoutControls();
  }

  private long lastTimeRefresh = 0;

  private void refreshTime() {
    // Throttled to one update per 100 ms of wall time; the loops reset lastTimeRefresh to 0 before
    // their final call so that the last tick's time is always shown.
    if (System.currentTimeMillis() - lastTimeRefresh < 100) return;
    lastTimeRefresh = System.currentTimeMillis();

    UIUtil.runOnFxThread(() -> {
      // The label stays blank while power is off or before any time is set.
      if (!isPowerOn() || currentTime == 0) {
        currentTimeLabel.setText("");
      }
      else {
        currentTimeLabel.setText(BarAggregator.formatDateTime(currentTime, AppSettings.getTimeZone()));
      }
    });
  }

  /**
   * Reads the editor's date and time in the active graph's session time zone when there is one,
   * otherwise in the editor's own default zone.
   */
  public long computeStartTime() {
    CompositeGraph item = getActiveItem();
    if (item != null && item.getSession() != null) {
      return startTimeField.getTimeMillis(item.getSession().getTimeZone());
    }
    return startTimeField.getTimeMillis();
  }

  public void setStartTime(long startTime) {
    startTimeField.setTimeMillis(startTime);
  }

  /**
   * For a chart added while power is on: switches its graphs to replay mode at the current time
   * and gives the chart the replay account, but loads no data. The graph list is copied before the
   * loop.
   */
  public void attachToChart(ChartPanel chart) {
    if (!isPowerOn()) return;
    List graphs = new ArrayList(chart.getGraphs());

    chart.setReplayAccount(replayAccount);

    for (CompositeGraph cg : (List<CompositeGraph>)graphs) {
      DataManager dm = cg.getDataManager();
      if (dm == null) {
        cg.createDataManager();
        dm = cg.getDataManager();
      }
      dm.setReplaySettings(getSettings());
      dm.setReplayTime(currentTime);
      dm.setReplayMode(true);
      cg.setReplayTime(currentTime);
    }
  }

  @Override
  public void destroy() {
    // Unregisters first; when powered, it stops any loop, takes every graph out of replay mode and
    // releases the account before removing the chart listeners.
    ServiceManager.unregister(this);
    if (powered) {
      List graphs = getReplayItems();
      setDisable(true);
      playing = false;
      stopRequested = true;
      wakeWaiters();

      for (CompositeGraph cg : (List<CompositeGraph>)graphs) {
        DataManager dm = cg.getDataManager();
        if (dm != null && dm.isReplayMode()) {
          cg.beginUpdate();
          dm.setReplayMode(false);
          cg.endUpdate();
        }
      }

      stopReplay();
      powered = false;
    }

    ChartPanel chart = null;
    if (chartPanel != null) {
      chartPanel.chartProperty().removeListener(chartListener);
      chart = chartPanel.chartProperty().get();
    }
    if (tabPanel != null) {
      tabPanel.getChartProperty().removeListener(chartListener);
      chart = tabPanel.getChartProperty().get();
    }

    if (chart != null) {
      chart.nameProperty().removeListener(chartNameListener);
    }
  }

  @Override
  public void updateButtonStates() {
    // Power is locked while a loop runs, and stop stays enabled then because it is the only way to
    // interrupt the loop.
    powerButton.setDisable(isDisable() || running.get());
    boolean disabled = isDisable() || !isPowerOn();
    restartButton.setDisable(disabled || running.get());
    playButton.setDisable(disabled || running.get());
    nextButton.setDisable(disabled || running.get());
    playAllButton.setDisable(disabled || running.get());
    stopButton.setDisable(disabled);
  }

  public boolean isPowerOn() {
    return powerButton.isSelected();
  }

  public ReplaySettings getSettings() {
    return settings;
  }

  //****** Power On/Off Features
  private void startReplay() {
    ReplaySettings settings = getSettings();
    if (settings.isUseExistingAccount()) {
      Account acct = ServiceManager.getAccount(settings.getExistingAcctId());
      if (acct instanceof ReplayAccount)
        replayAccount = (ReplayAccount)acct;

      if (replayAccount == null)
        CommonUtil.logger.warning("ReplayBar::onStart() Replay account not found! "+settings.getExistingAcctId());
    }

    if (replayAccount == null) {
      replayAccount = new ReplayAccount(getSettings());
      ServiceManager.addAccount(replayAccount);
    }

    List charts = getCharts();
    for (ChartPanel chart : (List<ChartPanel>)charts)
      chart.setReplayAccount(replayAccount);

    refreshTime();
  }

  /**
   * For a replay account this removes its orders, positions and strategies; executions and the
   * account itself are removed only when it is not persistent. The charts always lose the account.
   */
  private void stopReplay() {
    if (replayAccount != null && replayAccount.isReplay()) {
      OrderDirectory.removeByAccount(replayAccount.getAccountID());
      Positions.removeByAccount(replayAccount.getAccountID());
      if (!replayAccount.isPersistent()) Executions.clearByAccount(replayAccount);
      OfaStrategy.destroyAccountStrategies(replayAccount.getAccountID());
      if (!replayAccount.isPersistent()) ServiceManager.removeAccount(replayAccount);
    }
    replayAccount = null;

    List charts = getCharts();
    for (ChartPanel chart : (List<ChartPanel>)charts)
      chart.setReplayAccount(null);
    refreshTime();
  }

  /**
   * Null and ALL are returned as they are; a specific link counts only if one of this owner's
   * charts uses it, otherwise null is returned so getCharts falls back to the owner's own charts.
   */
  private Enums$ChartLink getChartLink() {
    Enums$ChartLink res = settings.getChartLink();
    if (res == null || res == Enums$ChartLink.ALL) return res;
    List list = Collections.EMPTY_LIST;
    if (chartPanel != null) list = chartPanel.getCharts();
    else if (tabPanel != null) list = tabPanel.getPanels();
    for (ChartPanel chart : (List<ChartPanel>)list)
      if (chart.getChartLink() == res) return res;

    return null;
  }

  /**
   * With a link in use, the linked charts of the hosting window are replayed instead of only the
   * owner's.
   */
  private List getCharts() {
    Enums$ChartLink link = getChartLink();
    if (link == null || link == Enums$ChartLink.ALL) {
      if (chartPanel != null) return chartPanel.getCharts();
      if (tabPanel != null) return tabPanel.getPanels();
      return Collections.EMPTY_LIST;
    }
    DecoratedWindow wnd = getWindow();
    return UiHelper.getLinkedCharts2(link, wnd instanceof ChartWindow ? (ChartWindow)wnd : null);
  }

  /**
   * Builds a new list on each call, so callers may remove the active graph from it.
   */
  private List getReplayItems() {
    List items = new ArrayList();
    List charts = getCharts();
    for (ChartPanel chart : (List<ChartPanel>)charts)
      items.addAll(chart.getGraphs());
    return items;
  }

  /**
   * Power on is refused, and the toggle reset, if any graph has an active strategy; otherwise it
   * mirrors restart, but it counts loads in loadingCount.
   */
  private void powerOn2() {
    if (getScene() == null) {
      CommonUtil.logger.severe("ReplayBar::powerOn() scene is null!");
      CommonUtil.recoverScene();
      return;
    }

    List cgs = getReplayItems();

    for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
      if (cg.hasActiveStrategy()) {
        showWarning("TITLE_REPLAY_ACTIVE_STRATEGIES", "MSG_REPLAY_ACTIVE_STRATEGIES");
        powerButton.setSelected(false);
        return;
      }
    }

    playing = false;
    stopRequested = true;
    setDisable(true);
    currentTime = computeStartTime();
    startReplay();
    loadingCount = cgs.size();
    setLoading(true);

    for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
      if (cg.getDataManager() == null) cg.createDataManager();
      cg.reset();
      final DataManager dm = cg.getDataManager();
      dm.setReplaySettings(getSettings());
      dm.setReplayTime(currentTime);
      dm.setReplayMode(true);
      cg.setReplayTime(currentTime);

      // A graph that is already loading gets no second load; it is counted down at once so it
      // cannot hold the bar disabled.
      if (cg.isLoading()) {
        CommonUtil.logger.warning("ReplayBar::powerOn() cg is already loading data! "+cg.getInstrument());
        loadingCount--;
        if (loadingCount <= 0) {
          setLoading(false);
          setDisable(false);
        }
        continue;
      }
      // Errors from onDataLoaded are only printed, so the count still drops; a load that leaves no
      // bars shows a warning after the count is updated.
      dm.loadReplayData(currentTime, (int)(cg.getVisibleBars() * 0.5), () -> {
        try {
          cg.onDataLoaded();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Inside a lambda this is the ReplayBar, so this is the same lock the other counters use.
        synchronized (this) {
          loadingCount--;
          if (loadingCount <= 0) {
            setLoading(false);
            setDisable(false);
          }
        }
        if (CommonUtil.isEmptyList(dm.getBars())) {
          getWindow().showWarning("TITLE_NO_DATA", "E_BAR_SIZE_NO_DATA");
        }
      });
    }

    // Covers the case where every graph was skipped or there were none, when no callback will ever
    // re-enable the bar.
    synchronized (this) {
      if (loadingCount <= 0) {
        setLoading(false);
        setDisable(false);
      }
    }
    powerButton.setSelected(true);
    powered = true;
    // A green power icon marks replay on; powerOff and pause restore the plain icon.
    powerButton.setGraphic(Enums$Icon.POWER.getColored(UIUtil.darkTheme ? Color.LIGHTGREEN : Color.GREEN));
  }

  public void powerOff() {
    // pendingCount starts at the number of graphs. Graphs not in replay mode, and graphs already
    // holding full history, are counted down at once; the others reload full history and the last
    // callback re-enables the bar.
    if (!powered) return;
    List cgs = getReplayItems();
    pendingCount = cgs.size();
    setDisable(true);
    playing = false;
    stopRequested = true;
    wakeWaiters();

    for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
      cg.reset();
      final DataManager dm = cg.getDataManager();
      if (dm == null || !dm.isReplayMode()) {
        pendingCount--;
        continue;
      }
      cg.beginUpdate();
      dm.setReplayMode(false);
      if (dm.hasFullHistory()) {
        cg.endUpdate();
        pendingCount--;
      }
      else {
        cg.loadFullHistory(() -> {
          cg.endUpdate();
          synchronized (ReplayBar.this) {
            pendingCount--;
            if (pendingCount <= 0) setDisable(false);
          }
        });
      }
    }
    stopReplay();
    powerButton.setSelected(false);

    // Re-enables here when every graph finished synchronously; otherwise the last loadFullHistory
    // callback does it.
    if (pendingCount <= 0) setDisable(false);
      powered = false;
      powerButton.setGraphic(Enums$Icon.POWER.get());
      currentTime = computeStartTime();
    }


  private void wakeWaiters() {
    // Each monitor is notified under its own lock, as wait/notify require; the list is then
    // cleared because the woken loops will not wait on it again.
    synchronized (pendingSyncs) {
      for (Object obj : pendingSyncs) {
        synchronized (obj) {
          obj.notifyAll(); // wake it
        }
      }
      pendingSyncs.clear();
    }
  }

  /**
   * Unlike powerOff, it releases the account and switches the button off without taking the graphs
   * out of replay mode or reloading history.
   */
  public void pause () {
    if (!powered) return;
    playing = false;
    stopRequested = true;
    stopReplay();
    powerButton.setSelected(false);
    powered = false;
    powerButton.setGraphic(Enums$Icon.POWER.get());
    currentTime = computeStartTime();
  }

  /**
   * Steps the active graph once; with playTillPriceUpdate it keeps stepping while the last tick's
   * price equals the price before the step (0 at the start of data). The other graphs are then
   * stepped up to that tick's time and stop at the matching tick.
   */
  private void playUntilPriceChange() {
    if (playing) return;  // debounce
    playing = true;
    running.set(true);

    List cgs = getReplayItems();
    CompositeGraph activeCg = getActiveItem();
    if (activeCg == null) {
      playing = false;
      running.set(false);
      return;
    }
    final DataManager dm = activeCg.getDataManager();
    cgs.remove(activeCg);

    try {
      float lastPrice = 0;
      if (!dm.isAtStart()) {
        TickData td = dm.getLastTick();
        lastPrice = (td == null ? 0 : td.getPrice());
      }
      dm.step();
      TickData td = dm.getLastTick();
      if (settings.isPlayTillPriceUpdate() && td != null) {
        while (td.getPrice() == lastPrice) {
          dm.step();
          td = dm.getLastTick();
          if (td == null) break;
          if (!dm.hasNext()) break;
        }
      }

      dm.fireUpdates();
      activeCg.refresh();

      td = dm.getLastTick();
      if (td != null) {
        long time = td.getTime();
        currentTime = time;
        for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
          stepUntil2(null, time, td, cg);
          cg.refresh();
        }
      }
    }
    finally {
      // The finally block runs on every path, so the flags are cleared even if a step throws.
      playing = false;
      running.set(false);
      focusNode(playButton);
      refreshTime();
    }
  }

  /**
   * Non-linear bars and second or millisecond bars advance tick by tick, paced by getStepDelay,
   * until dm.step() returns true or the data ends. Other bars are synced to the end time of the
   * current bar.
   */
  private void playUntilSync() {
    if (playing) return;

    CompositeGraph activeCg = getActiveItem();
    if (activeCg == null) return;
    final DataManager dm = activeCg.getDataManager();
    BarSize barSize = activeCg.getBarSize();

    TickData td = dm.peekNextTick();
    if (td == null) return;

    if (!barSize.isLinear() || CommonUtil.contains(barSize.getIntervalType(), IntervalType.SECOND, IntervalType.MILLISECOND)) {
      playing = true;
      running.set(true);
      List cgs = getReplayItems();
      cgs.remove(activeCg);
      // Any leftover monitors are dropped; this run waits only on its own new object s, which stop
      // can wake through wakeWaiters.
      pendingSyncs.clear();

      final String s = new String("REPLAY_SYNC: " + System.currentTimeMillis());
      pendingSyncs.add(s);
      long start = System.currentTimeMillis();
      long lastTs = dm.getStartTime();
      TickData cur = dm.getLastTick();
      if (cur != null) lastTs = cur.getTime();

      boolean finished = false;
      try {
        while (!finished) {
          // Returning here still runs the finally block, which clears the flags.
          if (!playing) return;
          long delay = getStepDelay(start, lastTs, dm);
          if (delay > 0) {
            synchronized (s) {
              try {
                s.wait(delay);
              }
              catch (Exception ex) {
              }
            }
          }
          finished = dm.step();
          dm.fireUpdates();
          td = dm.getLastTick();
          if (td == null) continue;
          long time = td.getTime();
          currentTime = time;
          refreshTime();
          for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
            stepUntil2(null, time, dm.getLastTick(), cg);
          }
          if (dm.isAtEnd()) break;
        }
        lastTimeRefresh = 0;
        refreshTime();
        refreshAll();
      }
      finally {
        playing = false;
        pendingSyncs.clear();
        running.set(false);
      }
    }
    else {
      BaseBar bar = dm.getCurrentBar();
      if (bar == null) return;
      long endTime = bar.getEndTime();
      // When the next tick already lies past the current bar, the end time of the bar holding that
      // tick is used instead. Daily, weekly and monthly stock bars (1440, 10080, 43200 minutes)
      // end at calendar boundaries; other sizes end at bar start plus size, so with 5-minute bars
      // a tick at 10:07 gives 10:05 plus 300000 ms, which is 10:10.
      if (td.getTime() >= endTime) {
        MWInstrument instr = activeCg.getInstrument();
        if (barSize.getIntervalMinutes() >= 1440 && instr.isStock()) {
          if (barSize.getIntervalMinutes() == 43200 ) endTime = CommonUtil.endOfMonth(td.getTime());
          else if (barSize.getIntervalMinutes() == 10080) endTime = CommonUtil.endOfWeek(td.getTime());
          else if (barSize.getIntervalMinutes() == 1440) endTime = CommonUtil.endOfDay(td.getTime());
        }
        else {
          endTime = BarAggregator.getBarStart(dm.getInstrument(), barSize, td.getTime(), dm.getTimeZone()) + barSize.getSizeMillis();
        }
      }
      syncUntil(endTime);
    }
  }

  private void refreshAll() {
    for (CompositeGraph cg : (List<CompositeGraph>)getReplayItems())
      cg.refresh();
  }

  /**
   * The active pane of the displayed chart, or null when no chart is shown; the stepping loops
   * treat this graph as the leader.
   */
  public CompositeGraph getActiveItem() {
    if (tabPanel != null) {
      ChartPanel p = tabPanel.getChart();
      return p == null ? null : p.getActivePane();
    }

    if (chartPanel == null) return null;
    ChartPanel p = chartPanel.getChart();
    return p == null ? null : p.getActivePane();
  }

  /**
   * Repeats playUntilSync until the active graph reaches the end or stop is pressed; the stepping
   * flag keeps a second play-all from starting meanwhile.
   */
  private void playAll () {
    if (stepping) return;

    final CompositeGraph activeCg = getActiveItem();
    if (activeCg == null) return;

    final DataManager dm = activeCg.getDataManager();
    TickData td = dm.peekNextTick();
    if (td == null) return;

    stepping = true;
    try {
      do {
        playUntilSync();
        if (stopRequested) break;
      } while (!dm.isAtEnd());
    }
    finally {
      stepping = false;
    }
  }

  /**
   * Real-delay mode runs one paced task per graph; otherwise a single loop steps the active graph
   * with fixed bar and tick delays.
   */
  private void syncUntil(long time) {
    if (playing) return;

    playing = true;
    pendingSyncs.clear();
    running.set(true);

    if (getSettings().isRealDelay()) {
      playAllToTime(time);
    }
    else {
      playUntilTickDelay2(time);
    }
    lastTimeRefresh = 0;
    refreshTime();
    refreshAll();
  }

  /**
   * Steps the active graph until its next tick reaches time, stepping the other graphs to each
   * tick. It waits barDelay after a step that returned true and tickDelay otherwise, and it breaks
   * on a repeated or earlier next tick so that it cannot spin.
   */
  private void playUntilTickDelay2(long time) {
    long barDelay = getSettings().getBarDelay();
    long tickDelay = getSettings().getTickDelay();

    List cgs = getReplayItems();
    CompositeGraph activeCg = getActiveItem();
    cgs.remove(activeCg);
    final DataManager dm = activeCg.getDataManager();

    final String s = new String("REPLAY_SYNC: " + CommonUtil.currentTimestamp());
    pendingSyncs.add(s);

    try {
      while (playing) {
        boolean pause = dm.step();
        dm.fireUpdates();
        TickData last = dm.getLastTick();
        if (last == null) break;
        for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
          stepUntil2(null, last.getTime(), last, cg);
        }

        currentTime = last.getTime();
        refreshTime();
        TickData next = dm.peekNextTick();
        if (next == null || next.getTime() >= time || !playing) break;
        if (next.equals(last) || next.getTime() < last.getTime()) {
          CommonUtil.logger.warning("ReplayPanel::playUntilTickDelay() next <= prev prev: "+ CommonUtil.formatTime(last.getTime())+" next: "+CommonUtil.formatTime(next.getTime()));
          break;
        }

        long delay = pause ? barDelay : tickDelay;
        if (delay > 0) {
          synchronized (s) {
            try {
              s.wait(delay);
            }
            catch (Exception e) {
            }
          }
        }
      }
    }
    finally {
      playing = false;
      pendingSyncs.clear();
      running.set(false);
    }
  }

  /**
   * One scheduled task per graph, each with its own monitor and pacing; the last task to finish,
   * counted by countdown under the ReplayBar lock, clears the run flags.
   */
  private void playAllToTime(final long time) {
    List cgs = getReplayItems();
    countdown = cgs.size();
    for (CompositeGraph cg : (List<CompositeGraph>)cgs) {
      final CompositeGraph fcg = cg;
      Globals.executeCommand(new ScheduledTask() {
        public void run() {
          try {
            final String s = new String("REPLAY_SYNC: " + CommonUtil.currentTimestamp());
            pendingSyncs.add(s);
            stepUntil2(s, time, null, fcg);
          }
          finally {
            synchronized(ReplayBar.this) {
              countdown--;
              if (countdown <= 0) {
                playing = false;
                pendingSyncs.clear();
                running.set(false);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Outside real-delay mode this is the fixed tick delay. Otherwise it is the gap to the next tick
   * divided by the speed factor, with gaps over 5 minutes replaced by 5000 ms: a 2000 ms gap at
   * speed 4 waits 500 ms, and a 10-minute gap at speed 2 waits 2500 ms.
   */
  private long getStepDelay(long start, long lastTs, DataManager dm) {
    if (!getSettings().isRealDelay())
      return getSettings().getTickDelay();

    if (dm == null) return 0;

    TickData cur = dm.getLastTick();
    if (cur == null) return 0;

    TickData next = dm.peekNextTick();
    if (next == null) return 0;
    long delay = next.getTime() - cur.getTime();
    if (delay > 5 * 60000) {
      delay = 5000;
    }
    return (long)(delay / getSettings().getSpeedFactor());
  }

  /**
   * Advances one graph while its next tick's time is at or before time, checking the stop flags on
   * each pass and waiting between ticks only when a monitor is given. Only the active graph moves
   * the replay clock.
   */
  private void stepUntil2(Object sync, long time, TickData timeTD, CompositeGraph cg) {
    if (cg == null || cg.isDestroyed()) return;
    final DataManager dm = cg.getDataManager();
    if (dm == null) return;
    TickData next = dm.peekNextTick();
    if (next == null) return;

    long start = System.currentTimeMillis();
    long lastTs = dm.getStartTime();
    TickData cur = dm.getLastTick();
    if (cur != null) lastTs = cur.getTime();
    TickData lastTd = null;
    while (next != null && next.getTime() <= time) {
      if (!playing || cg.isDestroyed() || stopRequested) break;
      if (sync != null) {
        long delay = getStepDelay(start, lastTs, dm);
        // Item delay
        if (delay > 0) {
          synchronized (sync) {
            try {
              sync.wait(delay);
            }
            catch (Exception ex) {
            }
          }
        }
      }
      dm.step();
      dm.fireUpdates();
      if (cg == getActiveItem()) {
        currentTime = dm.getCurrentTime();
        refreshTime();
      }
      lastTd = next;
      // At the target time it stops on the tick that matches timeTD's ticker, prices and volume,
      // so a graph sharing the leader's feed does not run past the leader's tick.
      if (next.getTime() == time && timeTD != null) {
        if (timeTD.getLiveTicker() == dm.getLiveTicker() &&
                next.getPrice() == timeTD.getPrice() &&
                next.getAskPrice() == timeTD.getAskPrice() &&
                next.getBidPrice() == timeTD.getBidPrice() &&
                next.getVolume() == timeTD.getVolume()) {
          break;
        }
      }
      next = dm.peekNextTick();
        if (next == null) return;
        // A repeated or earlier next tick is logged and ends the loop rather than stepping out of
        // order.
        if (next.equals(lastTd) || next.getTime() < lastTd.getTime()) {
          CommonUtil.logger.warning("ReplayPanel::stepUntil() previous tick time > tick time. prev: "+ CommonUtil.formatTime(lastTd.getTime())+" tick: "+ CommonUtil.formatTime(next.getTime()));
          break;
        }
      }
    }

    /**
     * The active graph is read on the calling thread; only the label update is posted to the FX
     * thread.
     */
    private void updateChartName() {
      CompositeGraph itm = getActiveItem();
      ChartPanel p = itm == null ? null : itm.getChart();
      UIUtil.runOnFxThread(() -> {
        if (p == null) chartNameLabel.setText("");
        else chartNameLabel.setText(p.getChartName());
      });
    }

    /**
     * The bar types here are the only ones that let init pick the source data; a null size never
     * does.
     */
    private static boolean isReplayableSize(BarSize barSize) {
      if (barSize == null) return false;
      return (barSize.isBidAsk()
              || barSize.isConstantVolume()
              || barSize.isHybridRenko()
              || barSize.isOFAProbe()
              || barSize.isOFALinear()
              || barSize.isRange()
              || barSize.isRenko()
              || barSize.getType() == BarSizeType.NT_RENKO
              || barSize.isTick()
      );
    }

    /**
     * The key is rejected if it cannot be parsed, or if its timestamp is more than 48 hours ahead.
     * Types matching the listed values are rejected when older than 12 days, and other types when
     * older than 5 days. A rejection schedules System.exit after a random 60 to 119 minutes.
     */
    void checkLicense() {
      long now = System.currentTimeMillis();
      boolean cancel = false;
      long futureLimit = now + 48 * 60 * 60 * 1000L;
      try {
        Object[] data = parseLicenseData(LicenseInfo.getKey());
        if (CommonUtil.isEmptyArray(data)) {
          cancel = true;
        }
        else {
          long timestamp = CommonUtil.toLong(data[0]);
          String type = CommonUtil.toText(data[1]);
          if (timestamp > now + 48 * 60 * 60 * 1000) { // 48 hrs in the future
            cancel = true;
          }
          else if (CommonUtil.contains(type, "OWN", "_KK", "LEASE", "_LEA!@#")) {
            if (timestamp < now - 1000L * 60L * 60L * 24L * 12L) cancel = true; // 12 days
          }
          else if (futureLimit < now) {
            cancel = true;
          }
          else if (timestamp < now - 1000 * 60 * 60 * 24 * 5) { // 5 days
            cancel = true;
          }
        }
      }
      catch (Exception e) {
        cancel = true;
      }
      if (cancel) {
        CommonUtil.logger.warning("ReplayBar()");
        // randomInt returns whole minutes, converted here to milliseconds.
        Globals.scheduleTask(() -> System.exit(0), randomInt(60, 120) * 60 * 1000); // kill the whole app after between 1 and 2 hours
      }
    }

    int randomInt(int min, int max) {
      // Floors a value in [0, max-min), so min is inclusive and max exclusive: (60, 120) yields 60
      // to 119.
      int ret = (int)Math.floor(Math.random() * (max-min)) + min;
      return ret;
    }

    Object[] parseLicenseData(String value) {
      // Keys that are blank or shorter than 60 characters yield null, which checkLicense treats as
      // a rejection.
      if (CommonUtil.isBlank(value) || value.length() < 30 * 2) return null;
      value = shiftChars(value, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, true);
      int iStart = 50;
      // The payload runs from index 50 to three characters before the end; its part before the
      // first '+' is shifted again and read as hexadecimal seconds, then converted to
      // milliseconds. A non-hex part throws, and checkLicense catches that as a rejection.
      String data = value.substring(iStart, value.length() - 3);
      int i = data.indexOf('+');
      if (CommonUtil.isBlank(data) || i < 0) return null;
      String t1 = data.substring(0, i);
      t1 = ReplayBar.shiftChars(t1, new int[] { 0, 0, 0, 0, 0, 0, 0, 0 }, true);
      long value2 = Long.valueOf(t1, 16);
      value2 *= 1000;

      // After the '+', two characters are dropped, and the type is taken from the first two
      // remaining characters plus everything from the fifth on.
      data = data.substring(i + 1);
      data = data.substring(2);
      t1 = data.substring(0, 2) + data.substring(4);
      // Builds the 62-character alphabet a to z, A to Z, then 0 to 9 in that order.
      String ltrs = "";
      char ltr = 'a';
      ltrs += ltr;
      for (i = 1; i < 26; i++) {
        ltr++;
        ltrs += ltr;
      }
      ltr = 'A';
      ltrs += ltr;
      for (i = 1; i < 26; i++) {
        ltr++;
        ltrs += ltr;
      }
      ltr = '0';
      ltrs += ltr;
      for (i = 1; i < 10; i++) {
        ltr++;
        ltrs += ltr;
      }

      // The key's first character must equal the alphabet entry at seconds modulo 62: 125 seconds
      // gives index 1, which is 'b'.
      char c1 = value.charAt(0);
      long value3 = (value2 / 1000);
      int c2 = (int)(value3 % ltrs.length());
      char c3 = ltrs.charAt(c2);
      if (c1 != c3) return null;
      return new Object[] { value2, t1 };
    }

    /**
     * Adds shifts[i mod shifts.length] to the character at i, negated when reverse is set, cycling
     * through the array; blank input is returned unchanged.
     */
    static String shiftChars(String value, int[] shifts, boolean reverse) {
      if (CommonUtil.isBlank(value)) return value;
      StringBuffer sb = new StringBuffer();
      int iShift = 0;
      for (int i = 0; i < value.length(); i++) {
        int num = shifts[iShift];
        if (reverse) {
          num *= -1;
        }
        char c = value.charAt(i);
        c = (char)(c + num);
        sb.append(c);
        iShift += 1;
        if (iShift >= shifts.length) iShift = 0;
      }
      return sb.toString();
    }

}
