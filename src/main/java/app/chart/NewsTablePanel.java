/*
 * Shows news in a table, limited either by the bound instrument or, when none is set, by the
 * panel's NewsFilter, and adds items as NewsDirectory reports them. A change of instrument calls
 * refresh, which rebuilds the whole item list, while onNewsAdded appends single items; both hand
 * the table changes to the UI thread. A row factory tracks every NewsRow it creates so destroy can
 * detach their listeners before unregistering from NewsDirectory and unbinding the instrument.
 * Selecting a row first calls the optional selection listener and then marks that news viewed.
 */
package app.chart;

import com.melsanex.platform.databean.Columns$News;
import app.ui.NewsViewer;
import app.ui.Refreshable;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.databean.MWInstrument;
import com.melsanex.platform.databean.News;
import com.melsanex.platform.databean.NewsDirectory;
import com.melsanex.platform.databean.NewsFilter;
import com.melsanex.platform.databean.TableConfig;
import com.melsanex.platform.service.AnchorPoint;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.util.Callback;

public class NewsTablePanel extends BorderPane implements AnchorPoint, Refreshable {
  /**
   * Usually bound by the owner. Its value is read as an MWInstrument, and any change calls
   * refresh.
   */
  private ObjectProperty instrument = new SimpleObjectProperty();
  private NewsFilter filter = new NewsFilter();
  private TableView table;
  private ChangeListener selectionListener;
  private List<NewsRow> rows = new ArrayList<>();

  public NewsTablePanel() {
    TableConfig tc = new TableConfig(Columns$News.ALL);
    tc.setDefaultSortColumn(1);
    tc.setDefaultSortAscending(false);
    tc.setDefaultSorted(true);
    table = createTable(false);
    table.setFocusTraversable(false);
    table.setPlaceholder(new Label());
    // Secondary-button presses are consumed so a right click does not select a row and thereby
    // mark it viewed; the context menu is handled separately below.
    table.addEventFilter(MouseEvent.MOUSE_PRESSED, event -> {
      if (event.isSecondaryButtonDown())
        event.consume();
    });
    table.setRowFactory(new Callback<TableView<News>, TableRow<News>>() {
      @Override
      public TableRow<News> call(TableView<News> view) {
        NewsRow row = new NewsRow();
        row.getStyleClass().add("news-table");
        // Every created row is kept so destroy can reach it, and the list only grows while the
        // table lives.
        rows.add(row);
        return row;
      }
    });
    table.getSelectionModel().selectedItemProperty().addListener((ObservableValue observable, Object oldval, Object newval) -> {
      News news = (News) newval;
      // Deselection is ignored. The outside listener runs before setViewed, so it still sees the
      // item's former viewed state.
      if (news == null) return;
      if (selectionListener != null) selectionListener.changed(observable, oldval, newval);
      news.setViewed(true);
    });
    setOnContextMenuRequested((ContextMenuEvent event) -> {
      TableRow<News> row = UIUtil.getRowAt(table, event);
      final News news = row != null ? row.getItem() : null;
      // Empty rows and items without a URL get no menu.
      if (news == null || CommonUtil.isEmpty(news.getUrl())) return;
      ContextMenu menu = new ContextMenu();
      addMenuItem(menu, "SHOW_NEWS_IN_BROWSER", (EventHandler<ActionEvent>) event2 -> UIUtil.openBrowser(news.getUrl()));
      addMenuItem(menu, "SHOW_NEWS_IN_VIEWER", (EventHandler<ActionEvent>) event2 -> NewsViewer.showNews(news));
      UIUtil.showContextMenu(menu, event);
    });
    tc.configure(table);
    tc.configureSort(table);
    setCenter(table);

    instrument.addListener((ObservableValue observable, Object oldValue, Object newValue) -> {
      refresh();
    });
    // Registers this panel for onNewsAdded callbacks until destroy removes it.
    NewsDirectory.addListener(this);
  }

  public void setSelectionListener(ChangeListener l) {
    this.selectionListener = l;
  }

  @Override
  public void destroy() {
    for (NewsRow row : rows)
      row.clearItem();
    rows.clear();
    NewsDirectory.removeListener(this);
    instrument.unbind();
  }

  public ObjectProperty instrumentProperty() {
    return instrument;
  }

  public NewsFilter getFilter() {
    return filter;
  }

  @Override
  public void onNewsAdded(News news) {
    MWInstrument inst = (MWInstrument) instrument.get();
    // With an instrument set, news not naming its symbol is dropped. The filter is then applied in
    // every case, unlike refresh, which skips it when an instrument is set.
    if (inst != null && !news.containsSymbol(inst.getSymbol())) return;
    if (!news.matches(filter)) return;
    UIUtil.runLater(() -> {
      // This check stops the same news from being added twice if it is reported again.
      if (!table.getItems().contains(news)) {
        table.getItems().add(news);
        UIUtil.refreshTable(table);
      }
    });
  }

  @Override
  public void refresh() {
    MWInstrument inst = (MWInstrument) instrument.get();
    List<News> news = new ArrayList<>();
    // With an instrument, NewsDirectory's list for it is used as it is; without one, only
    // directory items matching the filter are kept. The list is gathered on the calling thread,
    // and only setAll runs on the UI thread.
    if (inst != null) {
      news.addAll(NewsDirectory.getByInstrument(inst));
    } else {
      for (News n : NewsDirectory.getAll()) {
        if (n.matches(filter)) news.add(n);
      }
    }
    UIUtil.runLater(() -> {
      table.getItems().setAll(news);
    });
  }

}
