/*
 * Imports executions from a CSV file chosen by the user, optionally forcing them all into the
 * simulated account. Pressing OK runs importFile as a task while the UI thread waits in a nested
 * event loop behind a progress pane. The loop is left either when the task finishes, through
 * refreshData and endProgress, or when the user cancels. The task reports back through
 * errorMessage and importedCount, which the OK handler reads after the loop returns to show the
 * error and summary messages.
 */
package export;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Globals;
import com.melsanex.common.ui.UIUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.CsvParser;
import com.melsanex.platform.databean.Account;
import com.melsanex.platform.databean.Execution;
import com.melsanex.platform.databean.Executions;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.component.ProgressPopupPane;

import app.ui.BaseDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.application.Platform;
import javafx.scene.layout.GridPane;
import javafx.stage.FileChooser;

/**
 * Dialog that imports executions from a CSV file
 */
public class ImportExecutionsDialog extends BaseDialog {
  /**
   * Written by importFile and read by the OK handler after the nested event loop ends; importFile
   * resets both at the start of each run.
   */
  String errorMessage = "";
  int importedCount = 0;

  public ImportExecutionsDialog() {
    super(UIUtil.getMainWindow());
    setTitle(getString("TITLE_IMPORT_EXECUTIONS"));
    setMessage(getString("MSG_IMPORT_EXECUTIONS"), 475);
    setIcon(Enums$Icon.IMPORT_ANALYSES);

    addButtons(createCancelButton(), createOkButton());

    // The path field is not editable, so a path can only be entered through the browse chooser.
    final TextField pickerField = createTextField("", 400, true);
    pickerField.setEditable(false);
    Button fileButton = createButton("BTN_BROWSE", e -> {
      FileChooser c = new FileChooser();
      // The chooser opens in the first existing directory of this chain: the last data directory,
      // the alternate data directory, the application home, and finally the user's home directory.
      File dir = AppSettings.getLastDataDirectory();
      if(dir == null || !dir.exists()) {
        dir = AppSettings.getAltDataDirectory();
      }
      if(dir == null || !dir.exists()) {
        dir = AppSettings.getHomeDirectory();
      }
      if(dir == null || !dir.exists()) {
        dir = CommonUtil.getUserDirectory();
      }
      c.setInitialDirectory(dir);
      c.setTitle(getString("TITLE_CHOOSE_DATA_FILE"));
      c.getExtensionFilters().add(
          new FileChooser.ExtensionFilter(getString("MSG_CSV_FILES"), "*.csv", "*.CSV"));
      File f = c.showOpenDialog(UIUtil.getMainWindow());
      // Closing the chooser without picking a file leaves the current path unchanged.
      if(f == null) return;
      AppSettings.setLastDataDirectory(f.getParentFile());
      pickerField.setText(f.getAbsolutePath());
    });

    pickerField.setOnMousePressed(e -> {
      fileButton.fire();
    });

    // The check box is only placed on the grid when simulated accounts are enabled; otherwise it
    // stays unselected and the import uses the accounts named in the file.
    CheckBox simCheck = new CheckBox(getString("LBL_IMPORT_SIM_ACCOUNT"));
    simCheck.setSelected(false);

    GridPane grid = getGrid();
    int row = 1;
    grid.addRow(row++, createLabel("LBL_FILE"), createRow(pickerField, fileButton));
    if(Account.isSimulatedEnabled()) {
      grid.addRow(row++, createSpacer(5));
      grid.addRow(row++, createPlaceholder(""), simCheck);
    }
    grid.addRow(row++, createSpacer(5));

    setContent(grid);

    // The handler blocks in showProgress until the import ends or is cancelled, then reports
    // errors and the count of imported rows and closes. After a cancel it returns early and the
    // dialog stays open.
    primaryButton.setOnAction(e -> {
      ProgressPopupPane info = new ProgressPopupPane(-1, true);
      info.setIndeterminate();
      info.setMessage("TITLE_IMPORTING_EXECUTIONS");

      progressPane = info;
      // refreshData runs right after importFile on the same task, so the progress pane ends even
      // when importFile returns early.
      Globals.executeTask(() -> {
        importFile(info, pickerField.getText(), simCheck.isSelected());
        refreshData();
      });

      showProgress(info);
      if(info.isCancelled()) return;
      if(!CommonUtil.isBlank(errorMessage)) {
        showError("TITLE_E_IMPORT_EXECUTIONS", getString("MSG_E_IMPORT_EXECUTIONS", errorMessage));
      }
      if(importedCount > 0) {
        showInfo("TITLE_IMPORTED_EXECUTIONS", getString("MSG_IMPORTED_EXECUTIONS", importedCount));
      }
      close(false);
    });

    // OK stays disabled until a file path has been chosen.
    setUpdater((Runnable) () -> {
      primaryButton.setDisable(CommonUtil.isBlank(pickerField.getText()));
    });
  }

  /** The progress shown while an import runs; null once it has ended */
  private ProgressPopupPane progressPane;

  /**
   * Shows the progress over the dialog and waits (in a nested event loop) until the import has
   * ended (refreshData) or the user cancels it.
   */
  private void showProgress(ProgressPopupPane info) {
    progressPane = info;
    // Cancelling leaves the nested event loop at once; the running task notices through
    // isCancelled and stops without registering anything.
    info.setOnCancel(e -> endProgress(info));
    showPane(info);
    Platform.enterNestedEventLoop(info);
  }

  /**
   * Runs after the import task has registered the executions: ends the progress on the UI thread,
   * and the dialog goes on to report the result.
   */
  private void refreshData() {
    // The pane is captured now; if a cancel has already cleared progressPane, endProgress receives
    // null and does nothing.
    ProgressPopupPane info = progressPane;
    UIUtil.runLater(() -> endProgress(info));
  }

  private void endProgress(ProgressPopupPane info) {
    // Only the pane that is still current may be ended, so a cancel followed by task completion
    // pops the pane and exits the event loop just once.
    if (info == null || progressPane != info) return;
    progressPane = null;
    popPane();
    Platform.exitNestedEventLoop(info, null);
  }

  /**
   * Reads the file line by line, maps each row to an Execution and registers all collected
   * executions in one call at the end. Rows without a known instrument, a usable account or a
   * parseable time are skipped, and so are rows whose ticket is already recorded for the account.
   */
  void importFile(ProgressPopupPane info, String path, boolean simAcct) {
    File f = new File(path);
    // These positions apply when the file has no header row and follow the column layout listed
    // inside the loop, in which index 2 (TYPE) is not read.
    int accountInd = 0;
    int ticketInd = 1;
    int symbolInd = 3;
    int exchangeInd = 4;
    int timeInd = 5;
    int actionInd = 6;
    int quantityInd = 7;
    int priceInd = 8;
    int profitLossInd = 9;
    int commissionInd = 10;

    // The first format expects a zone offset after the milliseconds and the second has none; the
    // loop switches between them as rows fail to parse.
    SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSSZ");
    SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss.SSS");
    try(FileReader reader = new FileReader(f)){
      try(BufferedReader in = new BufferedReader(new FileReader(f))){
        String line = in.readLine();
        String upper = line.toUpperCase();

        // check if we have a header
        if(upper.indexOf("ACCOUNT") >=0 || upper.indexOf("SYMBOL") >= 0) {
          List<String> items = CsvParser.split(upper);

          accountInd = items.indexOf("ACCOUNT");
          ticketInd = items.indexOf("TICKET");

          symbolInd = items.indexOf("SYMBOL");
          exchangeInd = items.indexOf("EXCHANGE");

          timeInd = items.indexOf("TIME");
          actionInd = items.indexOf("ACTION");

          quantityInd = items.indexOf("QUANTITY");
          priceInd = items.indexOf("PRICE");

          profitLossInd = items.indexOf("P/L");
          commissionInd = items.indexOf("COMMISSION");

          // Symbol, time, action, quantity and price are required; without any of them the import
          // stops before reading data rows.
          if(symbolInd < 0 || timeInd < 0 || actionInd < 0 || quantityInd < 0 || priceInd < 0) {
            showWarning("TITLE_INVALID_TH_FORMAT", "MSG_INVALID_TH_FORMAT");
            return;
          }
          // Moves past the header so that the first data row is processed next.
          line = in.readLine();
        }

        ArrayList<String> missingSymbols = new ArrayList<>();
        ArrayList<String> missingAccounts = new ArrayList<>();
        importedCount = 0;
        errorMessage = "";
        SimpleDateFormat activeFormat = df;
        List<Execution> executions = new ArrayList<>();

        // The loop checks for a cancel before each row, so a cancel stops reading within one row.
        while(line != null && !info.isCancelled()) {
          try {
            // A continue still runs the finally block, which reads the next line; without it a
            // skipped row would repeat forever.
            if(CommonUtil.isBlank(line)) continue;
            // The progress text is updated when the imported count is a multiple of 10, and also
            // at zero, before the first row is imported.
            if(importedCount % 10 == 0) info.advanceWithMessage("MSG_LOADING_EXECUTIONS", importedCount);

            // ACCOUNT,TICKET,TYPE,SYMBOL,EXCHANGE,TIME,ACTION,QUANTITY,PRICE,P/L,COMMISSION,EXEC TYPE
            List<String> splits = CsvParser.split(line);

            String accountID = columnValue(splits, accountInd);
            String ticket = columnValue(splits, ticketInd);
            String symbol = columnValue(splits, symbolInd);
            String exchange = columnValue(splits, exchangeInd);
            String time = columnValue(splits, timeInd);
            String action = columnValue(splits, actionInd);
            float quantity = CommonUtil.parseFloat(columnValue(splits, quantityInd));
            float price = CommonUtil.parseFloat(columnValue(splits, priceInd));
            float profit = CommonUtil.parseFloat(columnValue(splits, profitLossInd));
            float commission = CommonUtil.parseFloat(columnValue(splits, commissionInd));

            // The lookup tries the symbol together with its exchange first, then the symbol alone.
            // Each missing symbol is logged and added to errorMessage only once, and all of its
            // rows are skipped.
            MWInstrument instr = MWInstrument.get(symbol, exchange);
            if(instr == null) instr = MWInstrument.bySymbol(symbol);
            if(instr == null) {
              if(!missingSymbols.contains(symbol)) {
                CommonUtil.log.warning("ImportTradesDialog() instrument not found: " + symbol + " " + exchange);
                missingSymbols.add(symbol);
                if(!CommonUtil.isBlank(errorMessage)) errorMessage += "\n";
                errorMessage += getString("E_INSTRUMENT_NOT_FOUND", symbol);
              }
              continue;
            }

            // The sim check box overrides the account named in the row. An account that cannot be
            // found falls back to the simulated account, and each missing account ID is reported
            // only once.
            Account account = ServiceManager.findAccount(accountID);
            if(simAcct) {
              account = Account.getSimulatedAccount();
            }
            if(account == null) {
              if(!missingAccounts.contains(accountID)) {
                CommonUtil.log.warning("ImportTradesDialog() account not found: " + accountID + " using sim account");
                missingAccounts.add(accountID);
                if(!CommonUtil.isBlank(errorMessage)) errorMessage += "\n";
                errorMessage += getString("E_ACCOUNT_NOT_FOUND", accountID);
              }
              account = Account.getSimulatedAccount();
            }
            if(account == null) {
              continue;
            }

            long execTime = 0L;

            // The format that last parsed successfully stays active for later rows; after a
            // failure the other format is tried once, and if that also fails the row is skipped.
            try {
              execTime = activeFormat.parse(time).getTime();
            }catch(Exception ex1) {
              // switch to the other date format and try again
              if(activeFormat == df) {
                activeFormat = df2;
              }else if(activeFormat == df2) {
                activeFormat = df;
              }
              try {
                execTime = activeFormat.parse(time).getTime();
              }catch(Exception ex2) {
                CommonUtil.log.warning("ImportTradesDialog() bad exec time: " + time);
                continue;
              }
            }

            // A blank ticket is replaced by the execution time in base 36; for example, 36 ms
            // gives "10". Rows with the same time therefore get the same ticket, and the exists
            // check below skips the repeats.
            if(CommonUtil.isBlank(ticket)) ticket = Long.toUnsignedString(execTime, 36);
            if(Executions.exists(account.getAccountID(), ticket)) continue;

            // Only an action equal to "BOT" is a buy; every other value becomes a sell.
            Execution exec = new Execution(LiveTicker.get(instr), ticket, "", account.getAccountID(), ticket, null, null, execTime, exchange, CommonUtil.isEqual(action, "BOT") ?
                com.melsanex.platform.common.Enums$OrderAction.BUY :
                com.melsanex.platform.common.Enums$OrderAction.SELL, quantity, price, false, profit, commission, 0);
            executions.add(exec);

            importedCount++;
          }finally {
            line = in.readLine();
          }
        }

        // A cancel discards everything collected so far, so nothing from a partly read file is
        // registered.
        if(info.isCancelled()) return;
        Executions.register(executions);
      }
    }catch(Exception ex) {
      // Any failure, from opening the file to registering the executions, is printed here;
      // importedCount and errorMessage keep whatever values they had reached.
      ex.printStackTrace();
    }
  }

  int indexOrDefault(List<String> items, String name, int def) {
    int i = items.indexOf(name);
    return i < 0 ? def : i;
  }

  /**
   * Returns null both for a column missing from the header (index -1) and for a row that is
   * shorter than the index.
   */
  String columnValue(List<String> items, int ind) {
    if(ind < 0 || ind >= items.size()) return null;
    return items.get(ind);
  }
}
