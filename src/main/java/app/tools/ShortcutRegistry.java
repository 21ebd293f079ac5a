/*
 * Keeps a process-wide table of keyboard shortcuts, in which each key combination maps to an
 * ordered list of actions and each action id maps to one combination. register and promote put an
 * action at the front of its combination's list, and dispatch tries that list in order. It
 * activates the first allowed action whose control in the given group fires. Combinations are
 * normalized before matching so that Meta becomes Control on non-Mac platforms. Every access to
 * both maps holds the lock on combinationActions.
 */
package app.tools;

import com.melsanex.common.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;

public class ShortcutRegistry {
  private static Map combinationActions = new LinkedHashMap();   // KeyCombination -> list of actions bound to it
  /**
   * Maps an action id to its combination. Registering an id again under a new combination replaces
   * the entry here, while the old combination's list still holds the action.
   */
  private static Map idCombinations = new HashMap();
  
  private ShortcutRegistry() {}

  
  /**
   * Returns a snapshot of the keys in insertion order, so callers can loop without holding the
   * lock.
   */
  public static List getAllCombinations() {
    synchronized(combinationActions) {
      return new ArrayList(combinationActions.keySet());
    }
  }
  
  public static List getActions(KeyCombination com) {
    synchronized(combinationActions) {
      List list = (List)combinationActions.get(com);
      // An unknown or empty combination yields the shared immutable empty list; otherwise callers
      // get a copy.
      if (CommonUtil.isEmpty(list)) return Collections.EMPTY_LIST;
      else return new ArrayList(list);
    }
  }

  
  public static KeyCombination getCombination(ActionItem item) {
    synchronized(combinationActions) {
      // The lookup goes by id, so any item with the same id gets the same combination; it returns
      // null when none is registered.
      return normalizeCombination((KeyCombination)idCombinations.get(item.getId()));
    }
  }
  
  
  public static void register(ActionItem item, KeyCombination com) {  
    synchronized(combinationActions) {
      List list = (List)combinationActions.get(com);
      if (list == null) {
        list = new ArrayList();
        combinationActions.put(com, list);
      }
      if (!list.contains(item)) {
        // The newest registration goes first and so wins in dispatch; an item already in the list,
        // as judged by equals, keeps its place.
        list.add(0, item);
      }
      idCombinations.put(item.getId(), com);
    }
  }
  
  public static void registerWithKey(ActionItem action, KeyCode key, KeyCombination.Modifier... modifiers) {
    register(action, new KeyCodeCombination(key, modifiers));
  }
  
  public static void clear() {
    synchronized(combinationActions) {
      combinationActions.clear();
      idCombinations.clear();
    }
  }

  /**
   * Iterates over a copy of the keys so empty lists can be removed from the map during the loop.
   * An item is matched by its id too, as a copy of it (e.g. a custom tool) stands for it.
   */
  public static void unregister(List items) {
    synchronized(combinationActions) {
      List ids = new ArrayList();
      // Null ids are left out, so an item without an id cannot sweep away other id-less entries.
      for (ActionItem item : (List<ActionItem>)items) if (item.getId() != null) ids.add(item.getId());
      // getAllCombinations takes the same lock again, which Java's reentrant monitors allow.
      for (KeyCombination com : (List<KeyCombination>)getAllCombinations()) {
        List list = (List)combinationActions.get(com);
        if (CommonUtil.isEmpty(list)) continue;
        list.removeAll(items);
        list.removeIf(a -> a instanceof ActionItem && ids.contains(((ActionItem)a).getId()));
        // A combination left with no actions is dropped, so lookups and matching stop offering it.
        if (CommonUtil.isEmpty(list)) combinationActions.remove(com);
      }
      for (ActionItem item : (List<ActionItem>)items) {
        idCombinations.remove(item.getId());
      }  
    }
  }

  
  /**
   * Only reports whether some registered combination matches; it runs no action.
   */
  public static boolean matches(KeyEvent e) {
    for (KeyCombination com : (List<KeyCombination>)getAllCombinations()) {
      if (normalizeCombination(com).match(e)) return true;
      // Also Check for F1-F12 weirdness on Mac
      if (CommonUtil.isMacPlatform() && e.getCode().isFunctionKey() && com instanceof KeyCodeCombination) {
        KeyCodeCombination kcc = (KeyCodeCombination)com;
        // On Mac, a function key matches on its code alone, whatever modifiers are held.
        if (kcc.getCode().isFunctionKey() && kcc.getCode() == e.getCode()) return true;
      }
    }
    return false;
  }


  /**
   * Moves the item to the front of its combination's list so dispatch tries it first. If the list
   * holds no equal item, the item is still inserted at the front.
   */
  public static void promote(ActionItem item) {
    if (item == null) return;
    KeyCombination com = getCombination(item);
    if (com == null) return;
    synchronized(combinationActions) {
      List list = (List)combinationActions.get(com);
      if (CommonUtil.isEmpty(list)) return;
      list.remove(item);
      list.add(0, item);
    }
  }
  
  // On non-Mac platforms, check for "meta" modifier and convert to control 
  public static KeyCombination normalizeCombination(KeyCombination com) {
    // For example, Meta+Shift+S becomes Control+Shift+S off Mac, and any Shortcut flag is carried
    // over. On Mac, or without Meta, com is returned unchanged; only KeyCodeCombination is
    // rebuilt.
    if (com != null && com.getMeta() == KeyCombination.ModifierValue.DOWN && !CommonUtil.isMacPlatform()) {      
      List<KeyCombination.Modifier> list = new ArrayList<KeyCombination.Modifier>();
      list.add(KeyCombination.CONTROL_DOWN);
      if (com.getAlt() == KeyCombination.ModifierValue.DOWN) list.add(KeyCombination.ALT_DOWN);
      if (com.getShift() == KeyCombination.ModifierValue.DOWN) list.add(KeyCombination.SHIFT_DOWN);
      if (com.getShortcut() == KeyCombination.ModifierValue.DOWN) list.add(KeyCombination.SHORTCUT_DOWN);
      if (com instanceof KeyCodeCombination) {
        KeyCodeCombination kcc = (KeyCodeCombination)com;
        com = new KeyCodeCombination(kcc.getCode(), list.toArray(new KeyCombination.Modifier[list.size()]));
      }
    }
    return com;
  }

  public static boolean handle(KeyEvent e, ActionGroup group) {
    // Tries the key as typed first, then retries with a substitute code: EQUALS and ADD as PLUS,
    // MINUS as UNDERSCORE, and SUBTRACT as MINUS.
    if (dispatch(e, group)) return true;
    else if (e.getCode() == KeyCode.EQUALS && dispatch(withCode(e, KeyCode.PLUS), group)) return true;
    else if (e.getCode() == KeyCode.ADD && dispatch(withCode(e, KeyCode.PLUS), group)) return true;
    else if (e.getCode() == KeyCode.MINUS && dispatch(withCode(e, KeyCode.UNDERSCORE), group)) return true;
    else if (e.getCode() == KeyCode.SUBTRACT && dispatch(withCode(e, KeyCode.MINUS), group)) return true;
    return false;
  }

  private static KeyEvent withCode(KeyEvent e, KeyCode code) {
    // Source, target, type, text and modifier flags are copied; only the key code changes.
    return new KeyEvent(e.getSource(), e.getTarget(), e.getEventType(), e.getCharacter(), e.getText(), code, e.isShiftDown(), e.isControlDown(), e.isAltDown(), e.isMetaDown());
  }
  
  /**
   * Tries each matching combination in insertion order and, within it, the actions from front to
   * back. It skips null or disallowed items and those without a control in the group, and stops at
   * the first control whose activate returns true.
   */
  private static boolean dispatch(KeyEvent e, ActionGroup group) {
    for (KeyCombination c : (List<KeyCombination>)getAllCombinations()) {
      if (ShortcutRegistry.normalizeCombination(c).match(e)) {
        List list = ShortcutRegistry.getActions(c);
        if (CommonUtil.isEmpty(list)) continue;
        for (ActionItem item : (List<ActionItem>)list) {
          if (item == null || !item.isAllowed()) continue;
          ActionControl control = group.findControl(item);
          if (control != null && control.activate()) return true;
        }
      }
    }
    return false;
  }

}
