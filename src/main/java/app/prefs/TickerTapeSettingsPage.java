/*
 * Shows a ticker-symbol list editor beside a grid of font, speed and display options for the
 * ticker tape. The grid controls write to AppSettings straight from their callbacks. The symbol
 * list is not bound that way: it is stored in the after-save listener. The page counts as modified
 * only when the edited symbols differ from the stored ones.
 */
package app.prefs;

import com.melsanex.platform.common.Enums$ConfigOption;
import com.melsanex.platform.common.Enums$Speed;

import com.melsanex.common.CommonUtil;
import app.licensing.AppSettings;
import com.melsanex.platform.common.Enums;

import app.settings.dialog.FormPage;
import app.settings.dialog.TabDialog;
import ui.TickerListEditor;

import java.awt.Font;

import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Preference page for ticker tape settings
 */
public class TickerTapeSettingsPage extends FormPage
{

  /**
   * Creates this settings page on the given dialog
   * @param dialog owner
   */
  public TickerTapeSettingsPage(TabDialog dialog)
  {
    super(dialog, "TITLE_TICKER_TAPE", "MSG_TICKER_TAPE");
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void buildContent()
  {
    TickerListEditor tickerList = new TickerListEditor();
    // The editor is seeded with the stored symbols, and the same stored list is what the
    // modifiable check compares against.
    tickerList.setTickers(AppSettings.getTickerTapeSymbols());

    GridPane grid = getGrid();
    // rowCount is the base form's row counter; incrementing it keeps this page's rows from landing
    // on top of each other.
    grid.addRow(rowCount++, label("LBL_FONT"),
      addFontPicker(AppSettings.getTickerTapeFont(), f -> AppSettings.setTickerTapeFont((Font)f)));
    grid.addRow(rowCount++, label("LBL_TICKER_TAPE_SPEED"),
      addComboBox(Enums$Speed.values(), AppSettings.getTickerTapeSpeed(), v -> AppSettings.setTickerTapeSpeed((Enums$Speed)v)));
    // The check boxes go into column 1, under the values, and leave the label column empty.
    grid.add(addCheckBox("LBL_TICKER_TAPE_SHOW", AppSettings.isShowTickerTape(), v -> AppSettings.setShowTickerTape((Boolean)v)), 1, rowCount++);
    grid.add(addCheckBox("LBL_TICKER_TAPE_SHOW_CHANGE", AppSettings.isTickerTapeShowChange(), v -> AppSettings.setTickerTapeShowChange((Boolean)v)), 1, rowCount++);
    grid.add(addCheckBox("LBL_TICKER_TAPE_SHOW_CHANGE_PER", AppSettings.isTickerTapeShowChangePer(), v -> AppSettings.setTickerTapeShowChangePer((Boolean)v)), 1, rowCount++);

    // The ticker list grows to take any extra width in the box, while the grid keeps a 15 px right
    // margin.
    HBox.setHgrow(tickerList, Priority.ALWAYS);
    HBox.setMargin(grid, makeInsets(0,15,0,0));

    HBox box = makeHBox(15, tickerList, grid);
    setCenter(box);

    // Symbols are written first and then the TICKER_TAPE config is saved, so the save includes the
    // edited list.
    setAfterSaveListener(() -> {
      AppSettings.setTickerTapeSymbols(tickerList.getTickers());
      AppSettings.saveConfig(Enums$ConfigOption.TICKER_TAPE);
    });
    // The result uses CommonUtil.sameItems on the editor's tickers and the stored tickers.
    setModifiable(() -> {
      return !CommonUtil.sameItems(tickerList.getTickers(), AppSettings.getTickerTapeSymbols());
    });
  }
}
