/*
 * A single floating window that lists name and value pairs at the cursor, with the chart time as
 * the first row. The static instance points at the open window, or is null when none is open.
 * savedBounds keeps the window's last bounds across close and reopen, and table updates are passed
 * to UIUtil.runLater.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.common.Messages;
import com.melsanex.platform.databean.cell.ObservableString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.geometry.Insets;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

public class CursorDataViewer extends BaseDialog
{
  public CursorDataViewer()
  {
    super(null, true, false);
    // Registered as the open instance as soon as it is built, before it is shown.
    instance = this;
    setTitle(getString("TITLE_CURSOR_DATA"));
    setIcon(Enums$Icon.CURSOR_DATA);
    setAlwaysOnTop(true);
    setMinSize(200, 200);
    table = createTable(false);
    table.setPlaceholder(createMessageLabel(""));
    table.setTableMenuButtonVisible(false);
    TableColumn nameCol = new TableColumn(getString("LBL_NAME"));
    nameCol.setCellValueFactory(cdf -> ((TableColumn.CellDataFeatures)cdf).getValue() == null ? null : new ObservableString(((CursorDataEntry)((TableColumn.CellDataFeatures)cdf).getValue()).getName()));
    // The name column takes a third of the table width and the value column two thirds.
    nameCol.prefWidthProperty().bind(table.widthProperty().multiply(0.33d));
    TableColumn valCol = new TableColumn(getString("LBL_VALUE"));
    valCol.setCellValueFactory(cdf -> ((TableColumn.CellDataFeatures)cdf).getValue() == null ? null : new ObservableString(((CursorDataEntry)((TableColumn.CellDataFeatures)cdf).getValue()).getValue()));
    valCol.prefWidthProperty().bind(table.widthProperty().multiply(0.67d));
    table.getColumns().setAll(new TableColumn[] { nameCol, valCol });
    setContent(table);
    // Reuses the bounds of the last closed or restored window; otherwise opens at 400 by 400.
    if (savedBounds != null)
      setBounds(savedBounds);
    else
      setSize(400, 400);
  }

  @Override
  protected void onCreate() {}

  @Override
  protected String getKey() { return "cursor_data"; }

  @Override
  protected Insets getPadding() { return UIUtil.insets(0); }

  public void fromJSON(org.json.JSONObject obj)
  {
    super.fromJSON(obj);
    // Records the restored bounds so the next window opens with them.
    savedBounds = getBounds();
  }

  public void close()
  {
    // Saves the bounds before closing so a new viewer reopens in the same place.
    savedBounds = getBounds();
    super.close();
    instance = null;
  }

  public static void setCursorData(final String time, final Map data)
  {
    // Does nothing when no viewer is open or when the same map object was already shown; equal but
    // distinct maps are still redrawn.
    if (instance == null || data == instance.cursorData) return;
    UIUtil.runLater(() -> {
      if (CommonUtil.isEmpty(data))
      {
        instance.table.getItems().clear();
        instance.cursorData = data;
        return;
      }
      // One extra slot holds the chart time row ahead of the data rows; keys and values are cast
      // to String.
      List results = new ArrayList(data.size()+1);
      results.add(new CursorDataEntry(Messages.getString("LBL_CHART"), time));
      for (Object key : data.keySet())
        results.add(new CursorDataEntry((String)key, (String)data.get(key)));
      instance.table.getItems().setAll(results);
      instance.cursorData = data;
    });
  }

  public static CursorDataViewer getInstance() { return instance; }

  /** Shows the viewer, as showWindow. */
  public static void showViewer() { showWindow(); }

  public static void showWindow()
  {
    UIUtil.runLater(() -> {
      final CursorDataViewer i = instance;
      if (i == null)
      {
        CursorDataViewer viewer = new CursorDataViewer();
        // Centers on the main window only on a first opening with no saved bounds.
        if (savedBounds == null)
          viewer.centerOn(UIUtil.getMainWindow());
        viewer.show();
      }
      else
      {
        // An open viewer is restored if minimized and raised, instead of a second one being
        // created.
        if (i.isIconified()) i.setIconified(false);
        i.toFront();
      }
    });
  }

  public static Rectangle2D getSavedBounds()
  {
    // Returns live bounds while the viewer is open, otherwise the ones saved at close or restore.
    return instance == null ? savedBounds : instance.getBounds();
  }

  private TableView table;
  private Map cursorData;
  private static Rectangle2D savedBounds;
  private static CursorDataViewer instance;
}
