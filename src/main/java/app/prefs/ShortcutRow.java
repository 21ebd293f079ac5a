/*
 * Table row bean pairing one ActionItem with its key combination, which may be null. getProperty
 * supplies values for the action, category and combo columns, and format supplies their text,
 * using empty strings for a null category or combo. Only the combo can change, and setCombo fires
 * a change event for "combo".
 */
package app.prefs;

import com.melsanex.platform.databean.ObservableBean;

import app.tools.ActionItem;

import javafx.scene.input.KeyCombination;

public class ShortcutRow extends ObservableBean {
    private ActionItem action;
    private KeyCombination combo;

    ShortcutRow(ActionItem action, KeyCombination combo) {
        this.action = action;
        this.combo = combo;
    }

    @Override
    public Object getProperty(String name) {
        switch(name) {
            case "action": return action;
            case "category": return action.getCategory();
            case "combo": return combo;
            default: return super.getProperty(name);
        }
    }

    @Override
    public String format(String name) {
        switch(name) {
            case "action": return action.getLongName();
            case "category": Object o = action.getCategory(); return o == null ? "" : o.toString();
            case "combo": return combo == null ? "" : combo.getDisplayText();
            default: return super.format(name);
        }
    }

    public ActionItem getAction() {
        return action;
    }

    public KeyCombination getCombo() {
        return combo;
    }

    public void setCombo(KeyCombination combo) {
        this.combo = combo;
        notifyProperty(this, "combo");
    }

    /** Tells the bean's listeners that the named property changed, so its cells are redrawn. */
    private static void notifyProperty(ObservableBean bean, String name) {
        // Passes null as the old value and rereads the new one through getProperty.
        bean.firePropertyChange(name, null, bean.getProperty(name));
    }
}
