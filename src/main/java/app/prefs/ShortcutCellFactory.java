/*
 * Cell factory for the shortcut table: the column whose property is "action" gets a new ActionCell
 * showing icon and name, and every other column gets a plain BaseCell built from the same info and
 * source.
 */
package app.prefs;

import com.melsanex.platform.databean.RowFormatSource;
import com.melsanex.platform.databean.cell.BaseCell;
import com.melsanex.platform.databean.cell.BaseCellFactory;

import app.ui.Refreshable;

import javafx.util.Callback;

public class ShortcutCellFactory extends BaseCellFactory implements Refreshable {

    @Override
    protected Callback createCellFactory(RowFormatSource source) {
        return item -> {
            String name = info.getProperty();

            switch (name) {
                case "action": return new ActionCell(this);
                default: return new BaseCell(info, source);
            }
        };
    }
}
