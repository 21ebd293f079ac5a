/*
 * Builds a floating JavaFX panel where the user picks long or short, switches auto entry, and
 * activates, deactivates, enters, cancels or closes a strategy, with labels for its position and
 * profit figures. Button handlers run the strategy work through Globals.executeTask and then
 * return to the UI thread through UIUtil.runLater to call updateButtonStates, refreshValues and
 * rebuildLayout. rebuildLayout chooses the buttons and info rows to show from the study state,
 * entry state, StudyInfo flags and panel settings, and refreshValues and refreshPnL fill the
 * labels. Listeners on the study, the chart ticker, Positions and the account selector are
 * attached in the constructor and removed in destroy, after which isDisposed turns every refresh
 * into a no-op.
 */
package app.strategy.panel;

import app.accounts.AccountSelector;
import app.datacontext.StudyWrapper;
import app.drawing.StudyModel;
import app.ui.settings.StudyDialog;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.BarAggregator;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Positions;
import com.melsanex.platform.databean.StrategyPanelSettings;
import com.melsanex.platform.databean.StudyInfo;
import com.melsanex.platform.databean.Ticker;
import com.melsanex.platform.sdk.common.BarSize;
import com.melsanex.platform.sdk.common.Enums.BarSizeType;
import com.melsanex.platform.sdk.common.Enums.EntryState;
import com.melsanex.platform.sdk.study.Study;
import com.melsanex.platform.sdk.study.StudyHeader;
import com.melsanex.platform.ui.component.MessagePane;
import com.melsanex.platform.ui.draw.CompositeGraph;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;

/**
 * A panel for managing the state of a strategy
 */
public class StrategyPanel extends FloatingPanel implements PropertyChangeListener
{
  /**
   * Long and short share one ToggleGroup, so at most one of them is selected at a time.
   */
  private ToggleButton longToggle, shortToggle, autoEntryToggle;
  private Button enterNowButton, closeNowButton, activateButton, cancelButton;
  private Button deactivateButton;
  private AccountSelector accountSelector;

  private GridPane buttonGrid, infoGrid;
  /**
   * Value labels are created once and kept; rebuildLayout only re-adds them to infoGrid, so their
   * text survives each rebuild.
   */
  private Label positionLabel, entryPriceLabel, currentPnLLabel, targetPnLLabel, stopPnLLabel, totalPnLLabel;
  private Label riskRatioLabel, realizedPnLLabel, unrealizedPnLLabel;

  private StudyWrapper strategy;
  /**
   * Set once by destroy; it stops destroy from running twice and makes isDisposed return true.
   */
  private boolean destroyed = false;

  /** Constructor */
  public StrategyPanel(StudyWrapper strategy2)
  {
    super(strategy2.getStudyInfo().getName());
    setPrefWidth(scale(220));

    CompositeGraph graph = strategy2.getGraph().getChart();
    strategy = strategy2;
    Study study = strategy.getStudy();

    // Pins the panel to the bottom-left corner of an AnchorPane parent, 10 scaled units in, and
    // clears the top and right anchors so it is not stretched.
    AnchorPane.setTopAnchor(this, null);
    AnchorPane.setRightAnchor(this, null);
    AnchorPane.setLeftAnchor(this, scale(10));
    AnchorPane.setBottomAnchor(this, scale(10));
    header.setPadding(insets(2, 0, 2, 0));
    toolBar.setMinWidth(scale(75));
    toolBar.getItems().add(createSpacer());
    // Refresh is refused while the strategy is active. Enter and cancel are disabled for the
    // duration of the reset, and once it finishes the study is given the direction shown in the
    // toggles, but only if one of them is selected.
    toolBar.getItems().add(createIconButton(Enums$Icon.REFRESH_DATA, e -> {
        if (strategy.isActive2())
        {
          showMessage("TITLE_ACTIVE_STRATEGY", "MSG_ACTIVE_STRATEGY");
          return;
        }
        enterNowButton.setDisable(true);
        cancelButton.setDisable(true);
        Globals.executeTask(() -> {
            strategy.resetStrategy();
            UIUtil.runLater(() -> {
                setHighlighted(false);
                if (longToggle.isSelected() || shortToggle.isSelected())
                  strategy.getStudy().setLong(longToggle.isSelected());
                updateButtonStates();
                refreshValues();
                rebuildLayout();
              });
          });
      })
      );

    // showAndWait blocks until the dialog closes, so the accounts and layout that follow reflect
    // any edited settings; an active strategy gets a dialog locked for editing.
    toolBar.getItems().add(createIconButton(Enums$Icon.PENCIL, e -> {
        StudyDialog dialog = new StudyDialog(strategy, false);
        if (strategy.isActive2())
          dialog.lockForEdit();
        dialog.showAndWait();
        populateAccounts();
        rebuildLayout();
      }));
    // Closing is refused while active and otherwise needs the user's confirmation before the
    // strategy is removed from the chart.
    toolBar.getItems().add(createIconButton(Enums$Icon.CLOSE, e -> {
        if (strategy.isActive2())
        {
          showMessage("TITLE_ACTIVE_STRATEGY", "MSG_ACTIVE_STRATEGY");
          return;
        }
        if (confirm("TITLE_CLOSE_STRATEGY_CONFIRM", "MSG_CLOSE_STRATEGY_CONFIRM"))
          graph.removeStrategy(strategy);
      })
      );

    // While active, the click is undone by copying both selections back from the study, so
    // direction cannot change on a live strategy.
    longToggle = createToggle("BTN_LONG", e -> {
        if (strategy.isActive2())
        {
          longToggle.setSelected(study.isLong());
          shortToggle.setSelected(study.isShort());
          updateButtonStates();
          return;
        }
        study.setLong(true);
        updateButtonStates();
      });
    // Same guard as the long toggle; when inactive it sets the study to short through
    // setLong(false).
    shortToggle = createToggleButton("BTN_SHORT", e -> {
        if (strategy.isActive2())
        {
          longToggle.setSelected(study.isLong());
          shortToggle.setSelected(study.isShort());
          updateButtonStates();
          return;
        }
        study.setLong(false);
        updateButtonStates();
      });
    ToggleGroup toggleGroup = new ToggleGroup();
    longToggle.setToggleGroup(toggleGroup);
    shortToggle.setToggleGroup(toggleGroup);

    // While active, all three toggles are restored from the study and the model settings;
    // otherwise the new auto entry choice is written to the model settings.
    autoEntryToggle = createCheckToggle("BTN_AUTO_ENTRY", e -> {
        if (strategy.isActive2())
        {
          longToggle.setSelected(study.isLong());
          shortToggle.setSelected(study.isShort());
          autoEntryToggle.setSelected(strategy.getStudyModel().getSettings().isAutoEntry());
          updateButtonStates();
          return;
        }
        strategy.getStudyModel().getSettings().setAutoEntry(autoEntryToggle.isSelected());
        updateButtonStates();
      });
    autoEntryToggle.setSelected(strategy.getStudyModel().getSettings().isAutoEntry());

    // Activation checks run in order: a model exists, the bar size suits the study, a direction is
    // chosen when needed, and the strategy is not already active.
    activateButton = createButton("BTN_ACTIVATE", e -> {
        if (strategy.getStudyModel() == null)
          return;
        // Entry counts as manual when the toggle is off or the study does not support auto entry;
        // for example, toggle on but isSupportsAutoEntry false still gives manual entry.
        boolean isManualEntry = !autoEntryToggle.isSelected() || !strategy.getStudyModel().getStudyInfo().isSupportsAutoEntry();
        boolean supportsLongShort = strategy.getStudyModel().getStudyInfo().isSupportsLongShort();
        BarSize barSize = graph.getBarSize();
        // Range- or Renko-only studies accept only a range, Renko, NT_RENKO or hybrid Renko bar
        // size; any other bar size shows a message and stops activation.
        if (study.getRuntimeDescriptor().isRangeOrRenkoOnly() && !barSize.isRange() && !barSize.isRenko() &&
            barSize.getType() != BarSizeType.NT_RENKO && !barSize.isHybridRenko())
        {
          showMessage("TITLE_RANGE_RENKO_REQD", "MSG_RANGE_RENKO_REQD");
          return;
        }

        // A direction is required only for manual entry on a study that supports both long and
        // short.
        if (isManualEntry && supportsLongShort && !longToggle.isSelected() && !shortToggle.isSelected())
        {
          showMessage("TITLE_CHOOSE_LONG_SHORT", "MSG_CHOOSE_LONG_SHORT");
          return;
        }
        // An already active strategy is only logged, and the panel is resynced to it.
        if (strategy.isActive2())
        {
          CommonUtil.log.warning("StrategyPanel::Activate() Strategy is active!");
          rebuildLayout();
          updateButtonStates();
          return;
        }

        // The toggle direction is copied to the study only when the study's own settings have auto
        // entry off.
        if (!study.getSettings().isAutoEntry())
          study.setLong(longToggle.isSelected());

        // After activation the panel is highlighted and the chart listener is marked active on the
        // UI thread.
        Globals.executeTask(() -> {
            strategy.activateStrategy();
            UIUtil.runLater(() -> {
                updateButtonStates();
                setHighlighted(true);
                graph.getListener().setActive(true);
              });
          });
      });

    // The veto is cleared first so a No answer from an earlier deactivation does not carry over.
    deactivateButton = createButton("BTN_DEACTIVATE", e -> {
        strategy.getStudy().setVetoCloseOnDeactivate(false);
        String msg = "";
        for(Ticker ticker : strategy.getInstruments2())
        {
          // Each instrument with a non-zero position adds its formatted quantity and display
          // symbol to msg, with commas between entries.
          float position = strategy.getOrderContext().getPositionAsFloat(ticker);
          if (position != 0)
          {
            if (!CommonUtil.isBlank(msg))
              msg += ",";
            msg += BarAggregator.formatQuantity(position) + " " + ticker.getSymbolDisplay();
          }
        }
        // Confirmation is asked only when close-on-deactivate is set and some position is open. No
        // keeps positions open through the veto, Cancel aborts, and any other answer deactivates
        // and closes; the answer is read right after showPane returns.
        if (strategy.getStrategySettings().isCloseOnDeactivate() && !CommonUtil.isBlank(msg))
        {
          MessagePane pane = new MessagePane(MessagePane.Type.CONFIRM_CANCEL,
                                             "TITLE_CONFIRM_CLOSE_DEACTIVATE", getString("MSG_CONFIRM_CLOSE_DEACTIVATE", msg), 550);
          getDialogHost().showPane(pane);
          if (pane.isNoClicked())
            strategy.getStudy().setVetoCloseOnDeactivate(true);
          else if (pane.isCancelClicked())
            return;
        }

        // Enter and cancel stay disabled while deactivation runs; the rebuild afterwards decides
        // which buttons reappear.
        enterNowButton.setDisable(true);
        cancelButton.setDisable(true);
        Globals.executeTask(() -> {
            strategy.deactivateStrategy();
            UIUtil.runLater(() -> {
                setHighlighted(false);
                updateButtonStates();
                rebuildLayout();
              });
          });
      });
    // Cancels every order off the UI thread, then clears the highlight and rebuilds the buttons.
    cancelButton = createCancelButton("BTN_CANCEL", e -> {
        enterNowButton.setDisable(true);
        cancelButton.setDisable(true);
        Globals.executeTask(() -> {
            strategy.cancelAllOrders();
            UIUtil.runLater(() -> {
                setHighlighted(false);
                updateButtonStates();
                rebuildLayout();
              });
          });
      });

    // Enter disables itself to block repeat clicks and enables cancel. Nothing here re-enables it;
    // that happens in a later rebuildLayout, for example when propertyChange sees a state or
    // entryState event.
    enterNowButton = createButton("BTN_ENTER_NOW", e -> {
        enterNowButton.setDisable(true);
        cancelButton.setDisable(false);
        Globals.executeTask(() -> strategy.enterNow());
      });

    // The highlight is cleared at once, before the close request runs.
    closeNowButton = createButton("BTN_CLOSE_NOW", e -> {
        setHighlighted(false);
        Globals.executeTask(() -> {
            strategy.closePosition();
            UIUtil.runLater(() -> {
                updateButtonStates();
                rebuildLayout();
              });
          });
      });

    // The selector is bound both ways to the chart listener's account so a choice made in either
    // shows in the other; accountListener then sends a signal on each change.
    accountSelector = new AccountSelector();
    accountSelector.accountProperty().bindBidirectional(graph.getListener().accountProperty());
    accountSelector.setAccount(graph.getListener().getAccount());
    accountSelector.accountProperty().addListener(accountListener);

    // Must come before rebuildLayout, which shows the selector only when it holds more than one
    // item.
    populateAccounts();

    positionLabel = createValueLabel();
    entryPriceLabel = createValueLabel();
    currentPnLLabel = createValueLabel();
    targetPnLLabel = createValueLabel();
    stopPnLLabel = createValueLabel();
    totalPnLLabel = createValueLabel();
    riskRatioLabel = createValueLabel();
    realizedPnLLabel = createValueLabel();
    unrealizedPnLLabel = createValueLabel();

    buttonGrid = createGrid();
    buttonGrid.setAlignment(Pos.TOP_CENTER);
    buttonGrid.setPadding(insets(5, 5, 5, 5));

    infoGrid = createGrid();
    infoGrid.setVgap(scale(3));
    infoGrid.setPadding(insets(0, 10, 5, 10));
    infoGrid.setMaxWidth(Double.MAX_VALUE);

    // Both grids go into the panel centre; rebuildLayout refills them later.
    setCenter(createLayout(buttonGrid, infoGrid));

    styleNodes(activateButton, deactivateButton);
    styleButtons(longToggle, shortToggle, cancelButton, closeNowButton, enterNowButton);
    UIUtil.setHalignment(HPos.RIGHT, longToggle, cancelButton);
    UIUtil.setHalignment(HPos.CENTER, activateButton, deactivateButton, closeNowButton, accountSelector);
    UIUtil.setHalignment(HPos.LEFT, shortToggle, enterNowButton);

    // Sets the initial buttons and rows, then syncs the toggles to the study.
    rebuildLayout();
    updateButtonStates();

    // Registers this panel as the strategy's order manager.
    strategy.setOrderManager(this);

    // Each listener added here is removed in destroy.
    strategy.getStudy().addPropertyChangeListener(this);
    Positions.addListener(refreshRunnable);
    graph.getTickerProperty().addListener(tickerListener);
    if (graph.getTicker() != null)
      graph.getTicker().addPropertyChangeListener(this);
    Account account = graph.getListener().getAccount();
    // Sends the initial signal with the chart account's ID, or null when no account is chosen.
    strategy.sendSignal(account == null ? null : account.getAccountID());
  }

  /**
   * Copies the instrument list and puts the default ticker first when it is missing; for example
   * [B, C] with default A gives [A, B, C], while a list that already holds the default keeps its
   * order.
   */
  private void populateAccounts()
  {
    if (destroyed)
      return;
    List<Ticker> instruments = new ArrayList<Ticker>(strategy.getInstrumentList());
    if (!instruments.contains(strategy.getDefaultTicker()))
      instruments.add(0, strategy.getDefaultTicker());
    accountSelector.setAccounts(instruments);
  }

  private void styleNodes(Node... nodes)
  {
    for(Node n : nodes)
      n.setStyle(" -fx-padding: 0.5em 1em 0.5em 1em; -fx-font-weight: bold;");
  }

  private void styleButtons(ButtonBase... buttons)
  {
    for(ButtonBase b : buttons)
    {
      b.setStyle(" -fx-padding: 0.5em 0.5em 0.5em 0.5em; -fx-font-weight: bold;");
      // Paired buttons take no keyboard focus and keep a minimum width of 95 scaled units so the
      // two in a row line up.
      b.setFocusTraversable(false);
      b.setMinWidth(scale(95));
    }
  }

  private Label createValueLabel()
  {
    // Values read as not available until refreshValues first fills them.
    Label label = createLabel("LBL_NA");
    label.setPadding(insets(1, 4, 1, 8));
    return label;
  }

  /**
   * Rebuilding is queued on the UI thread so this can be called from any thread.
   */
  public void onStudyChanged()
  {
    UIUtil.runLater(() -> {
        rebuildLayout();
      });

  }

  public void onStudyReset()
  {
    UIUtil.runLater(() -> {
        rebuildLayout();
      });
  }

  @Override
  public void destroy()
  {
    if (destroyed)
      return;
    destroyed = true;
    super.destroy();
    if (strategy.getGraph() != null)
    {
      CompositeGraph graph = strategy.getGraph().getChart();
      if (graph != null)
      {
        graph.getTickerProperty().removeListener(tickerListener);
        if (graph.getTicker() != null)
          graph.getTicker().removePropertyChangeListener(this);
        if (graph.getListener() != null)
          accountSelector.accountProperty().unbindBidirectional(graph.getListener().accountProperty());
      }
    }
    if (strategy.getStudy() != null)
      strategy.getStudy().removePropertyChangeListener(this);
    Positions.removeListener(refreshRunnable);
    accountSelector.accountProperty().removeListener(accountListener);
    // Releases whatever property the selector's bound property is bound to before the selector is
    // destroyed.
    accountSelector.getBoundProperty().unbind();
    accountSelector.destroy();
    strategy = null;
  }

  @Override
  public void propertyChange(PropertyChangeEvent evt)
  {
    if (isDisposed())
      return;
    if (evt.getSource() == strategy.getStudy())
    {
      refreshValues();
      if (CommonUtil.matchesAny(evt.getPropertyName(), "state", "entryState"))
      {
        UIUtil.runLater(() -> {
            rebuildLayout();
            updateButtonStates();
            // The highlight is dropped once the strategy is no longer active.
            if (!strategy.isActive2())
              setHighlighted(false);
          });
      }
    }
    else if (CommonUtil.matchesAny(evt.getPropertyName(), "bidPrice", "askPrice"))
    {
      UIUtil.runLater(() -> {
          refreshPnL();
        });
    }
  }

  public StudyWrapper getStrategy()
  {
    return strategy;
  }

  /** The strategy's study wrapper; as getStrategy */
  public StudyWrapper getWrapper()
  {
    return strategy;
  }

  /**
   * Checks disposal before queuing, then updates the labels on the UI thread. The target, stop and
   * risk work is skipped when none of those three rows is enabled.
   */
  public void refreshValues()
  {
    if (isDisposed())
      return;
    UIUtil.runLater(() -> {
        refreshPnL();
        StudyModel sm = strategy.getStudyModel();
        if (sm == null)
          return;
        StrategyPanelSettings settings = sm.getStrategyPanel();

        if (settings.isShowRealizedPnL())
          setPnLText(realizedPnLLabel, strategy.getRealizedPnL());
        if (settings.isShowPosition())
        {
          float pos = strategy.getPosition();
          // A flat position of zero shows as not available rather than 0.
          positionLabel.setText(pos == 0?getString("LBL_NA"):BarAggregator.formatQuantity(pos));
        }

        if (settings.isShowEntryPrice())
        {
          String price = strategy.getAvgEntryPriceText();
          entryPriceLabel.setText(CommonUtil.isBlank(price)?getString("LBL_NA"):price);
        }

        if (!settings.isShowTargetPnL() && !settings.isShowStopPnL() && !settings.isShowRiskRatio())
          return;

        double targetPnL = strategy.getTargetPnL();
        double stopPnL = strategy.getStopPnL();

        if (settings.isShowStopPnL())
          setPnLText(stopPnLLabel, stopPnL);

        if (settings.isShowTargetPnL())
          setPnLText(targetPnLLabel, targetPnL);

        if (settings.isShowRiskRatio())
        {
          double riskRatio = 0.0d;
          // The ratio is |target / stop|; for example target 300 and stop -100 give 3.00. If
          // either is zero, the label shows not available.
          if (targetPnL != 0 && stopPnL != 0)
            riskRatio = Math.abs(targetPnL / stopPnL);
          riskRatioLabel.setText(riskRatio == 0?getString("LBL_NA"):CommonUtil.formatDecimal(riskRatio, 2));
        }
      });
  }

  /**
   * Shows an amount of profit or loss as currency, in the theme's up color when positive and its
   * down color when negative (amounts within half a cent of zero stay uncolored).
   */
  private void setPnLText(Label label, double pnl)
  {
    label.setText(CommonUtil.formatCurrency(pnl, 2));
    // The ±0.005 band means 0.004 stays uncolored while 0.01 takes the up color.
    java.awt.Color c = pnl > 0.005 ? com.melsanex.platform.common.themes.Colors.upText()
        : pnl < -0.005 ? com.melsanex.platform.common.themes.Colors.downText() : null;
    // Alpha is scaled from 0–255 to 0–1, so 255 becomes 1.000; Locale.ROOT keeps a dot as the
    // decimal separator in the CSS.
    label.setStyle(c == null ? "" : String.format(java.util.Locale.ROOT, "-fx-text-fill: rgba(%d,%d,%d,%.3f);", c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha() / 255.0));
  }

  /**
   * Exits early when no profit row is enabled. Current P&L is realized plus unrealized, rounded to
   * 3 places; for example 120.5 and -20.25 give 100.25. Total P&L adds unrealized to getTotalPnL
   * the same way.
   */
  private void refreshPnL()
  {
    if (isDisposed())
      return;
    StudyModel sm = strategy.getStudyModel();
    if (sm == null)
      return;
    StrategyPanelSettings settings = sm.getStrategyPanel();
    if (settings == null || (!settings.isShowCurrentPnL() && !settings.isShowUnrealizedPnL() && !settings.isShowTotalPnL()))
      return;

    double unrealized = strategy.getUnrealizedPnL();
    if (settings.isShowUnrealizedPnL())
      setPnLText(unrealizedPnLLabel, unrealized);
    if (settings.isShowCurrentPnL())
      setPnLText(currentPnLLabel, CommonUtil.round(strategy.getRealizedPnL() + unrealized, 3));
    if (settings.isShowTotalPnL())
      setPnLText(totalPnLLabel, CommonUtil.round(strategy.getTotalPnL() + unrealized, 3));
  }

  /**
   * Clears and refills both grids each time. row counts up so rows stay consecutive, and single
   * controls span both columns.
   */
  private void rebuildLayout()
  {
    if (isDisposed())
      return;
    StudyModel sm = strategy.getStudyModel();
    if (sm == null)
      return;
    StudyInfo info = sm.getStudyInfo();

    buttonGrid.getChildren().clear();
    int row = 0;
    // Only manual-entry studies get the direction row and auto entry toggle. Without auto entry
    // support the toggle is cleared, so activation, which reads the toggle, treats entry as
    // manual.
    if (info.isManualEntry())
    {
      if (info.isSupportsLongShort())
        buttonGrid.addRow(row++, longToggle, shortToggle);
      if (info.isSupportsAutoEntry())
        buttonGrid.add(autoEntryToggle, 0, row++, 2, 1);
      else
        autoEntryToggle.setSelected(false);
    }

    Study study = strategy.getStudy();
    // Auto entry counts only when the settings enable it and the study supports it.
    boolean autoEntry = strategy.getStudyModel().getSettings().isAutoEntry() && info.isSupportsAutoEntry();
    // INACTIVE shows activate. DORMANT and ACTIVE show deactivate when entry is automatic;
    // otherwise they show close now for an open position or cancel plus enter now. Other states
    // add no button.
    switch(study.getState())
    {
    case INACTIVE:
      buttonGrid.add(activateButton, 0, row++, 2, 1);
      break;
    case DORMANT:
    case ACTIVE:
      if (!info.isManualEntry() || autoEntry)
      {
        buttonGrid.add(deactivateButton, 0, row++, 2, 1);
        break;
      }
      EntryState entryState = study.getEntryState();
      if (entryState == EntryState.OPEN)
      {
        buttonGrid.add(closeNowButton, 0, row++, 2, 1);
      }
      else if (info.isManualEntry() && !autoEntry)
      {
        // Enter now is disabled while an entry is already waiting.
        enterNowButton.setDisable(study.getEntryState() == EntryState.WAITING_ENTRY);
        cancelButton.setDisable(false);
        UIUtil.setHalignment(HPos.RIGHT, cancelButton);
        buttonGrid.addRow(row++, cancelButton, enterNowButton);
      }
      else
      {
        cancelButton.setDisable(false);
        UIUtil.setHalignment(HPos.CENTER, cancelButton);
        buttonGrid.add(cancelButton, 0, row++, 2, 1);
      }
      break;
    default:
      break;
    }
    // The account selector appears only when there is more than one instrument to choose between.
    if (accountSelector.getItems().size() > 1)
      buttonGrid.add(accountSelector, 0, row++, 2, 1);

    // Each info row appears only when the study header supports it and the panel settings enable
    // it, always in this fixed order.
    row = 0;
    StrategyPanelSettings settings = sm.getStrategyPanel();
    StudyHeader hdr = strategy.getStudy().getHeader();
    infoGrid.getChildren().clear();
    if (hdr.supportsPosition() && settings.isShowPosition())
      infoGrid.addRow(row++, createCaption("LBL_POSITION"), createSpacer(), positionLabel);
    if (hdr.supportsEntryPrice() && settings.isShowEntryPrice())
      infoGrid.addRow(row++, createCaption("LBL_ENTRY_PRICE"), createSpacer(), entryPriceLabel);
    if (hdr.supportsUnrealizedPL() && settings.isShowUnrealizedPnL())
      infoGrid.addRow(row++, createCaption("LBL_UNREALIZED_PL"), createSpacer(), unrealizedPnLLabel);
    if (hdr.supportsCurrentPL() && settings.isShowCurrentPnL())
      infoGrid.addRow(row++, createCaption("LBL_CURRENT_PL"), createSpacer(), currentPnLLabel);
    if (hdr.supportsTargetPL() && settings.isShowTargetPnL())
      infoGrid.addRow(row++, createCaption("LBL_TARGET_PL"), createSpacer(), targetPnLLabel);
    if (hdr.supportsStopPL() && settings.isShowStopPnL())
      infoGrid.addRow(row++, createCaption("LBL_STOP_PL"), createSpacer(), stopPnLLabel);
    if (hdr.supportsRiskRatio() && settings.isShowRiskRatio())
      infoGrid.addRow(row++, createCaption("LBL_RISK_RATIO"), createSpacer(), riskRatioLabel);
    if (hdr.supportsRealizedPL() && settings.isShowRealizedPnL())
      infoGrid.addRow(row++, createCaption("LBL_REALIZED_PL"), createSpacer(), realizedPnLLabel);
    if (hdr.supportsTotalPL() && settings.isShowTotalPnL())
      infoGrid.addRow(row++, createCaption("LBL_TOTAL_PL"), createSpacer(), totalPnLLabel);
  }

  private void updateButtonStates()
  {
    if (isDisposed())
      return;
    Study study = strategy.getStudy();

    // Direction toggles lock while active or while auto entry is selected. Selection and the
    // circle icon always mirror the study, which discards any click that did not reach it.
    autoEntryToggle.setDisable(strategy.isActive2());
    longToggle.setDisable(strategy.isActive2() || autoEntryToggle.isSelected());
    shortToggle.setDisable(strategy.isActive2() || autoEntryToggle.isSelected());

    longToggle.setSelected(study.isLong());
    shortToggle.setSelected(study.isShort());
    longToggle.setGraphic(study.isLong()?Enums$Icon.CIRCLE.get():null);
    shortToggle.setGraphic(study.isShort()?Enums$Icon.CIRCLE.get():null);
  }

  private boolean isDisposed()
  {
    // Also true once the model is gone, so callbacks that arrive late do nothing.
    return destroyed || strategy == null || strategy.getStudyModel() == null;
  }

  /**
   * Kept in a field so destroy can remove the same instance from Positions.
   */
  private Runnable refreshRunnable = () -> {
    refreshValues();
  };
  /**
   * Moves this panel's property listener from the old ticker to the new one, so bid and ask events
   * keep reaching propertyChange after the chart's symbol changes.
   */
  private ChangeListener<Ticker> tickerListener = (prop, loldValue, newValue) -> {
    Ticker oldValue = loldValue;
    if (oldValue != null)
      oldValue.removePropertyChangeListener(this);
    if (newValue != null)
      newValue.addPropertyChangeListener(this);
    refreshValues();
  };
  /**
   * A null account sends no signal, unlike the constructor, which sends null when no account is
   * chosen.
   */
  private ChangeListener<Account> accountListener = (value, lold, lnew) -> {
    Account newAccount = lnew;
    if (newAccount != null)
      strategy.sendSignal(newAccount.getAccountID());
  };

}
