package ui;

import app.ui.InstrumentPicker;
import app.ui.Refreshable;

import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.LiveTicker;
import com.melsanex.platform.databean.MWInstrument;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SelectionMode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Edits a list of tickers (e.g. the ticker tape's): an instrument is picked and added, and the
 * selected tickers can be removed or moved up and down. getTickers gives the list as edited.
 */
public class TickerListEditor extends BorderPane implements Refreshable
{
  private final ListView<LiveTicker> list = new ListView<>();
  private final InstrumentPicker picker = new InstrumentPicker();

  public TickerListEditor()
  {
    list.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    list.setPrefSize(scale(250), scale(300));
    list.setCellFactory(lv -> new ListCell<LiveTicker>() {
      @Override
      protected void updateItem(LiveTicker item, boolean empty) {
        super.updateItem(item, empty);
        setText(empty || item == null || item.getInstrument() == null ? null : item.getInstrument().getSymbolDisplay());
      }
    });

    Button addButton = createIconButton(Enums$Icon.PLUS, e -> addPicked());
    picker.setKeyHandler(e -> addPicked());
    Button removeButton = createIconButton(Enums$Icon.DELETE, e -> list.getItems().removeAll(new ArrayList<>(list.getSelectionModel().getSelectedItems())));
    Button upButton = createIconButton(Enums$Icon.ARROW_UP, e -> UIUtil.moveSelectedUp(list));
    Button downButton = createIconButton(Enums$Icon.ARROW_DOWN, e -> UIUtil.moveSelectedDown(list));
    removeButton.disableProperty().bind(list.getSelectionModel().selectedItemProperty().isNull());
    upButton.disableProperty().bind(list.getSelectionModel().selectedItemProperty().isNull());
    downButton.disableProperty().bind(list.getSelectionModel().selectedItemProperty().isNull());

    HBox addRow = new HBox(scale(4), picker, addButton);
    addRow.setPadding(insets(0, 0, 4, 0));
    setTop(addRow);
    setCenter(list);
    VBox side = new VBox(scale(4), removeButton, upButton, downButton);
    side.setPadding(insets(0, 0, 0, 4));
    setRight(side);
  }

  /** Adds the picked instrument's ticker at the end, once */
  private void addPicked()
  {
    MWInstrument instr = picker.getInstrument();
    if (instr == null) return;
    LiveTicker t = LiveTicker.get(instr);
    if (t != null && !list.getItems().contains(t)) list.getItems().add(t);
  }

  public List getTickers() { return new ArrayList<>(list.getItems()); }

  public void setTickers(List tickers)
  {
    list.getItems().clear();
    if (tickers == null) return;
    for (Object o : tickers)
      if (o instanceof LiveTicker && !list.getItems().contains(o)) list.getItems().add((LiveTicker)o);
  }
}
