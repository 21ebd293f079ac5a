/*
 * Table cell for the shortcut table's action column: it shows an ActionItem's icon, or the NO_ICON
 * placeholder when it has none, beside its long name, with gap and padding scaled through the
 * owning factory.
 */
package app.prefs;

import com.melsanex.common.Enums$Icon;

import app.tools.ActionItem;

import javafx.scene.control.TableCell;

class ActionCell extends TableCell {
    final ShortcutCellFactory factory;

    ActionCell(ShortcutCellFactory factory) {
        this.factory = factory;
    }

    @Override
    protected void updateItem(Object obj, boolean empty) {
        super.updateItem(obj, empty);

        if (!empty && obj instanceof ActionItem) {
            final ActionItem action = (ActionItem)obj;
            setGraphic(action.getGraphic() == null ? Enums$Icon.NO_ICON.get() : action.getGraphic());
            setText(action.getLongName());
            setGraphicTextGap(factory.scale(5));
            setPadding(factory.createInsets(0, 5, 0, 5));
        }
        else {
            // Empty cells and non-ActionItem values clear the graphic and text, so a reused cell
            // shows nothing stale.
            setGraphic(null);
            setText("");
        }
    }
}
