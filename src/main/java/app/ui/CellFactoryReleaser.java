/*
 * List change listener that handles rows removed from the observed list. For each removed row that
 * is a PropertyBean, it tells the cell factory of every column in the parent table to release that
 * row. Removed objects of any other type are skipped.
 */
package app.ui;

import com.melsanex.platform.databean.PropertyBean;
import com.melsanex.platform.databean.TableColumnInfo;

import javafx.collections.ListChangeListener;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

class CellFactoryReleaser implements ListChangeListener {
  final TableView table;
  
  CellFactoryReleaser(Refreshable refresh, TableView parent) {
    this.table = parent;
  }
  
  @Override
  public void onChanged(ListChangeListener.Change change) {
    // A Change must be advanced with next() before it is read, and one Change can hold several
    // removal ranges.
    while(change.next()) {
      if (change.getRemovedSize() > 0) {
        for(Object row : change.getRemoved()) {
          if (row instanceof PropertyBean) {
            // let every column's cell factory drop what it holds for the removed row
            for(Object o : table.getColumns()) {
              if (!(o instanceof TableColumn)) continue;
              // Each column's user data must be null or a TableColumnInfo; any other type makes
              // this cast throw.
              TableColumnInfo tci = (TableColumnInfo)((TableColumn)o).getUserData();
              if (tci != null && tci.getCellFactory() != null) {
                tci.getCellFactory().release((PropertyBean)row);
              }
            }
          }
        }
      }
    }
  }
}
