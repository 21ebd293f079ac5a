package app.ui;

import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.BarAggregator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javafx.beans.InvalidationListener;
import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Screen;
import javafx.stage.Window;
import javafx.util.Callback;

import org.controlsfx.control.TimePicker;

/**
 * A panel, control or window whose enabled state and content can be refreshed from its model.
 * The default methods are the shared widget factory of the application's panels and dialogs:
 * labels and buttons are created from localized keys, sizes are scaled to the screen.
 */
public interface Refreshable extends Destroyable {

  /** Spacing, in unscaled pixels, between the controls of a row. */
  int DEFAULT_SPACING = 5;
  /** Width, in unscaled pixels, of text fields given no width. */
  int DEFAULT_FIELD_WIDTH = 150;

  /**
   * Refreshes the panel from its model. By default only the state of the controls is refreshed.
   */
  default void refresh() {
    refreshState();
  }

  /**
   * Refreshes the panel from its model; when full, the items it shows are reloaded as well (as
   * refreshItems), else as refresh().
   */
  default void refresh(boolean full) {
    if (full) refreshItems();
    else refresh();
  }

  /**
   * Refreshes the enabled state of the controls. By default the refreshable children of this node
   * are refreshed in turn.
   */
  default void refreshState() {
    for (Object child : childNodes(this)) {
      if (child instanceof Refreshable) ((Refreshable) child).refreshState();
    }
  }

  /**
   * Releases the listeners the panel holds. By default the refreshable children of this node are
   * destroyed in turn.
   */
  default void destroy() {
    for (Object child : childNodes(this)) {
      if (child instanceof Refreshable) ((Refreshable) child).destroy();
    }
  }

  /** Brings the controls up to date with the model; as refreshState. */
  default void refreshControls() {
    refreshState();
  }

  /** Brings the controls' state up to date; as refreshState. */
  default void updateControls() {
    refreshState();
  }

  /** Updates the enabled state of the controls at once; as refreshState. */
  default void updateState() {
    refreshState();
  }

  /** Enables the controls that apply to the current choices; as refreshState. */
  default void updateEnabledState() {
    refreshState();
  }

  /** Updates the enabled state of the controls at once; as refreshState. */
  default void updateEnabledStates() {
    refreshState();
  }

  /** Reloads the items the panel lists; by default the panel is refreshed. */
  default void refreshItems() {
    refresh();
  }

  /**
   * Writes the edited values back to the model. By default the refreshable children of this node
   * commit in turn.
   */
  default void commit() {
    for (Object child : childNodes(this)) {
      if (child instanceof Refreshable) ((Refreshable) child).commit();
    }
  }

  private static List childNodes(Object o) {
    if (o instanceof Window) {
      Window w = (Window) o;
      return w.getScene() == null || w.getScene().getRoot() == null ? List.of() : List.of(w.getScene().getRoot());
    }
    if (o instanceof Parent) return new ArrayList(((Parent) o).getChildrenUnmodifiable());
    return List.of();
  }

  // ---- localization ----

  /** Returns the localized text for the key, with the arguments put in its placeholders. */
  default String localize(String key, Object... args) {
    if (key == null) return "";
    return BarAggregator.getString(key, args);
  }

  default String getString(String key, Object... args) { return localize(key, args); }

  default String translate(String key, Object... args) { return localize(key, args); }

  default String getText(String key, Object... args) { return localize(key, args); }

  // ---- sizes ----

  /** Scales a size given for a 96 dpi screen to the main screen's resolution. */
  default double scale(double size) {
    double dpi = Screen.getPrimary() == null ? 96 : Screen.getPrimary().getDpi();
    return Math.round(size * Math.max(1.0, dpi / 96.0));
  }

  default double scaled(double size) { return scale(size); }

  default double defaultSpacing() { return scale(DEFAULT_SPACING); }

  default double getDefaultSpacing() { return defaultSpacing(); }

  default double getGap() { return defaultSpacing(); }

  default double smallSpacing() { return scale(2); }

  default Insets insets(double top, double right, double bottom, double left) {
    return new Insets(scale(top), scale(right), scale(bottom), scale(left));
  }

  default Insets insets(double all) { return uniformInsets(all); }

  /** Padding of the same scaled size on every side. */
  default Insets createPadding(double all) { return uniformInsets(all); }

  /** Padding of the scaled sizes, top, right, bottom and left. */
  default Insets createPadding(double top, double right, double bottom, double left) {
    return createInsets(top, right, bottom, left);
  }

  default Insets createInsets(double all) { return uniformInsets(all); }

  default Insets createInsets(double top, double right, double bottom, double left) {
    return insets(top, right, bottom, left);
  }

  default Insets uniformInsets(double all) {
    return new Insets(scale(all));
  }

  default Insets padding(double all) { return uniformInsets(all); }

  // ---- labels ----

  default Label createLabel(String key) {
    return new Label(localize(key));
  }

  /** A label of the given (unscaled) minimum width. */
  default Label createLabel(String key, double width) {
    Label l = createLabel(key);
    l.setMinWidth(scale(width));
    return l;
  }

  default Label label(String key) { return createLabel(key); }

  /** A label that runs the handler when clicked. */
  default Label label(String key, EventHandler handler) {
    Label l = createLabel(key);
    l.setOnMouseClicked(handler);
    return l;
  }

  /** A label showing the text as given, not localized. */
  default Label plainLabel(String text) {
    return new Label(text);
  }

  default Label createTitleLabel(String text) {
    Label l = new Label(text);
    l.setStyle("-fx-font-weight: bold;");
    return l;
  }

  /** A bold title of the localized key, set off from the rows above it by the (unscaled) gap. */
  default Label createTitleLabel(String key, double topGap) {
    Label l = createTitleLabel(localize(key));
    l.setPadding(new Insets(scale(topGap), 0, 0, 0));
    return l;
  }

  default Label createLocalizedLabel(String key) { return createLabel(key); }

  /** A label of the text as given, in the panels' caption style. */
  default Label styledLabel(String text) {
    Label l = new Label(text);
    l.getStyleClass().add("caption-label");
    return l;
  }

  default Label createMessageLabel(String key) {
    Label l = createLabel(key);
    l.setWrapText(true);
    return l;
  }

  // ---- buttons ----

  default Button createButton(String key) {
    return new Button(localize(key));
  }

  /** An OK button running the handler. */
  default Button createButton(EventHandler<ActionEvent> handler) {
    return createButton("BTN_OK", handler);
  }

  default Button createButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key);
    b.setOnAction(handler);
    return b;
  }

  /** A button that starts disabled when disabled is true, e.g. until a row is selected. */
  default Button createButton(String key, boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.setDisable(disabled);
    return b;
  }

  default Button createButton(String key, FXIcon icon, boolean disabled, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, disabled, handler);
    if (icon != null) b.setGraphic(icon.get());
    return b;
  }

  default Button button(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  /** A button of the localized text and the icon, running the handler. */
  default Button createButton(String key, FXIcon icon, EventHandler<ActionEvent> handler) {
    return createButton(key, icon, false, handler);
  }

  /** A button of the localized text and the graphic, running the handler. */
  default Button createButton(String key, Node graphic, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.setGraphic(graphic);
    return b;
  }

  /** A small graphic-only tool bar button with the localized tooltip. */
  default Button createToolButton(FXIcon icon, String tipKey, EventHandler<ActionEvent> handler) {
    Button b = createIconButton(icon, tipKey, handler);
    b.setFocusTraversable(false);
    return b;
  }

  default Button createIconButton(FXIcon icon) {
    Button b = new Button();
    b.setGraphic(icon.get());
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    return b;
  }

  default Button createIconButton(FXIcon icon, EventHandler<ActionEvent> handler) {
    Button b = createIconButton(icon);
    b.setOnAction(handler);
    return b;
  }

  /** A button showing only the graphic that runs the handler */
  default Button createButton(Node graphic, EventHandler<ActionEvent> handler) {
    Button b = new Button();
    b.setGraphic(graphic);
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    b.setOnAction(handler);
    return b;
  }

  default Button createIconButton(Node graphic, EventHandler<ActionEvent> handler) { return createButton(graphic, handler); }

  /** Fits the window holding this (or this window) to its content after the content changed size */
  default void resizeWindow() {
    Window w = this instanceof Window ? (Window) this
        : this instanceof Node && ((Node) this).getScene() != null ? ((Node) this).getScene().getWindow() : null;
    if (w != null) w.sizeToScene();
  }

  default Button createIconButton(FXIcon icon, String tipKey, EventHandler<ActionEvent> handler) {
    Button b = createIconButton(icon, handler);
    if (tipKey != null) b.setTooltip(new Tooltip(localize(tipKey)));
    return b;
  }

  /** A graphic-only button whose tooltip is the given (already translated) text. */
  default Button createButton(FXIcon icon, String tip, EventHandler<ActionEvent> handler) {
    Button b = createIconButton(icon, handler);
    if (tip != null) b.setTooltip(new Tooltip(tip));
    return b;
  }

  default Button iconButton(FXIcon icon, EventHandler<ActionEvent> handler) { return createIconButton(icon, handler); }

  default Button iconButton(FXIcon icon, String tipKey, EventHandler<ActionEvent> handler) {
    return createIconButton(icon, tipKey, handler);
  }

  default Button createActionButton(FXIcon icon, EventHandler<ActionEvent> handler) { return createIconButton(icon, handler); }

  /** A graphic-only toggle whose selection follows the property both ways. */
  default ToggleButton createToggleButton(FXIcon icon, String tipKey, BooleanProperty selected) {
    ToggleButton b = new ToggleButton();
    b.setGraphic(icon.get());
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    if (tipKey != null) b.setTooltip(new Tooltip(localize(tipKey)));
    b.selectedProperty().bindBidirectional(selected);
    return b;
  }

  default ToggleButton createToggleButton(FXIcon icon, String tipKey, EventHandler<ActionEvent> handler) {
    ToggleButton b = new ToggleButton();
    b.setGraphic(icon.get());
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    if (tipKey != null) b.setTooltip(new Tooltip(localize(tipKey)));
    b.setOnAction(handler);
    return b;
  }

  /** A toggle labelled by the localized key that runs the handler when pressed */
  default ToggleButton createToggleButton(String key, EventHandler<ActionEvent> handler) {
    ToggleButton b = new ToggleButton(localize(key));
    b.setOnAction(handler);
    return b;
  }

  default ToggleButton createToggle(String key, EventHandler<ActionEvent> handler) { return createToggleButton(key, handler); }

  /** A toggle that shows its state as a check mark next to the localized key */
  default ToggleButton createCheckToggle(String key, EventHandler<ActionEvent> handler) {
    ToggleButton b = createToggleButton(key, handler);
    Label check = new Label("\u2713");
    check.visibleProperty().bind(b.selectedProperty());
    b.setGraphic(check);
    b.getStyleClass().add("check-toggle");
    return b;
  }

  /** A button labelled by the localized key (e.g. BTN_CANCEL) that runs the handler */
  default Button createCancelButton(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  /** A toggle showing the first icon while selected and the second otherwise; follows the property both ways */
  default ToggleButton createToggleButton(FXIcon selectedIcon, FXIcon icon, String tipKey, BooleanProperty selected) {
    ToggleButton b = new ToggleButton();
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    if (tipKey != null) b.setTooltip(new Tooltip(localize(tipKey)));
    b.selectedProperty().bindBidirectional(selected);
    b.graphicProperty().bind(javafx.beans.binding.Bindings.when(b.selectedProperty()).then(selectedIcon.get()).otherwise(icon.get()));
    return b;
  }

  default ToggleButton createIconToggle(FXIcon selectedIcon, FXIcon icon, String tipKey, BooleanProperty selected) {
    return createToggleButton(selectedIcon, icon, tipKey, selected);
  }

  /** Releases the node and the nodes under it (listeners, bindings) when its owner is destroyed */
  default void disposeNode(Node node) { com.melsanex.common.ui.UIUtil.dispose(node); }

  default void releaseNode(Node node) { disposeNode(node); }

  /** A button drawn in the accent color (for actions that affect several orders) */
  default Button createAccentButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.getStyleClass().add("accent-button");
    return b;
  }

  /** A button drawn in the warning color (for actions that cannot be undone) */
  default Button createDangerButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.getStyleClass().add("danger-button");
    return b;
  }

  /** Adds an item titled by the key to the menu */
  default MenuItem addMenuItem(javafx.scene.control.Menu menu, String key, EventHandler<ActionEvent> handler) {
    return addMenuItem(menu.getItems(), key, handler);
  }

  /** Adds a check item titled by the key, checked as given, that runs the handler */
  default javafx.scene.control.CheckMenuItem addCheckMenuItem(List items, String key, boolean selected, EventHandler<ActionEvent> handler) {
    javafx.scene.control.CheckMenuItem item = new javafx.scene.control.CheckMenuItem(localize(key));
    item.setSelected(selected);
    item.setOnAction(handler);
    items.add(item);
    return item;
  }

  /** Adds a separator to the menu items */
  default void addSeparator(List items) { items.add(new javafx.scene.control.SeparatorMenuItem()); }

  /** Adds a submenu titled by the key to the menu items and returns it */
  default javafx.scene.control.Menu addMenu(List items, String key) {
    javafx.scene.control.Menu m = new javafx.scene.control.Menu(localize(key));
    items.add(m);
    return m;
  }

  /** A label showing a value as given (not looked up as a key) */
  default Label valueNode(String text) {
    Label l = new Label(text == null ? "" : text);
    l.getStyleClass().add("value-label");
    return l;
  }

  default CheckBox addCheckBox(String key, boolean selected) { return createCheckBox(key, selected); }

  /**
   * A button that flips the property, showing the selected graphic while the property is true and
   * the other one otherwise (the panels keep it as a plain button).
   */
  default Button createToggleButton(Node selectedGraphic, Node graphic, String tipKey, BooleanProperty selected) {
    return toggleButton(selectedGraphic, graphic, tipKey == null ? null : localize(tipKey), selected);
  }

  // ---- check boxes ----

  default CheckBox createCheckBox(String key) {
    return new CheckBox(localize(key));
  }

  default CheckBox createCheckBox(String key, boolean selected) {
    CheckBox cb = createCheckBox(key);
    cb.setSelected(selected);
    return cb;
  }

  default CheckBox checkBox(String key, boolean selected) { return createCheckBox(key, selected); }

  /** A check box that hands its new state (a Boolean) to the setter when toggled. */
  private CheckBox setterCheckBox(String key, boolean selected, ValueSetter setter) {
    CheckBox cb = createCheckBox(key, selected);
    cb.setOnAction(e -> setter.set(cb.isSelected()));
    return cb;
  }

  /** A check box without a label that hands its new state to the setter. */
  default CheckBox checkBox(boolean selected, ValueSetter setter) { return setterCheckBox("", selected, setter); }

  /** A check box without a label showing the bean's boolean property; toggling it sets the property. */
  default CheckBox checkBox(Object bean, String property) { return checkBox(bean, property, ""); }

  /** A check box without a label. */
  default CheckBox createCheckBox(boolean selected) { return createCheckBox("", selected); }

  /** A check box without a label that hands its new state to the setter. */
  default CheckBox createCheckBox(boolean selected, ValueSetter setter) { return setterCheckBox("", selected, setter); }

  /** A check box without a label for the bean's boolean property; it shows def while the property is unset */
  default CheckBox checkBox(Object bean, String property, boolean def) {
    CheckBox cb = checkBox(bean, property);
    if (readProperty(bean, property) == null) cb.setSelected(def);
    return cb;
  }

  /** A check box showing the bean's boolean property by name; toggling it sets the property. */
  default CheckBox checkBox(Object bean, String property, String key) {
    CheckBox cb = createCheckBox(key, Boolean.TRUE.equals(readProperty(bean, property)));
    cb.setOnAction(e -> writeProperty(bean, property, cb.isSelected()));
    return cb;
  }

  /** A combo box of the items, showing the value, that hands each chosen value to the setter. */
  default ComboBox createComboBox(Collection items, Object value, ValueSetter setter) {
    ComboBox cb = createComboBox(items, value);
    cb.setOnAction(e -> setter.set(cb.getValue()));
    return cb;
  }

  /** A combo box of the values that hands each chosen value to the setter. */
  default ComboBox combo(Object[] items, Object value, ValueSetter setter) {
    ComboBox cb = createComboBox(items, value);
    cb.setOnAction(e -> setter.set(cb.getValue()));
    return cb;
  }

  /** A whole-number spinner that hands each new value (an Integer) to the setter. */
  default Spinner spinner(int value, int min, int max, int step, ValueSetter setter) {
    Spinner sp = createIntSpinner(value, min, max, step);
    sp.valueProperty().addListener((obs, o, n) -> { if (n != null) setter.set(((Number) n).intValue()); });
    return sp;
  }

  // ---- combo boxes ----

  /** A combo box of the items, the first ones given, e.g. createComboBox(allLabel, A, B). */
  default ComboBox createComboBox(Object... items) {
    ComboBox cb = new ComboBox();
    cb.getItems().setAll(flatten(items));
    if (!cb.getItems().isEmpty()) cb.setValue(cb.getItems().get(0));
    return cb;
  }

  /** A combo box of the items with the value selected. */
  default ComboBox createComboBox(Collection items, Object value) {
    ComboBox cb = new ComboBox();
    cb.getItems().setAll(items);
    cb.setValue(value);
    return cb;
  }

  default ComboBox createComboBox(Object[] items, Object value) {
    return createComboBox(Arrays.asList(items), value);
  }

  default ComboBox createArrayComboBox(Object[] items) {
    return createComboBox(Arrays.asList(items), items.length == 0 ? null : items[0]);
  }

  default ComboBox createArrayComboBox(Object[] items, Object value) {
    return createComboBox(Arrays.asList(items), value);
  }

  default ComboBox combo(Collection items, Object value) { return createComboBox(items, value); }

  /** Shows each item of the combo box, in the list and the button, as the formatter writes it. */
  default void setFormatter(ComboBox combo, ValueFormatter formatter) {
    Callback<ListView, ListCell> factory = lv -> new FormattedListCell(this, formatter);
    combo.setCellFactory(factory);
    combo.setButtonCell(new FormattedListCell(this, formatter));
  }

  // ---- text fields and spinners ----

  /** A text field showing the bean's text property, writing each edit back to it. */
  default TextField createTextField(Object bean, String property, double width, boolean editable) {
    Object v = readProperty(bean, property);
    TextField tf = createTextField(v == null ? "" : v.toString(), width, editable);
    tf.textProperty().addListener((o, ov, nv) -> writeProperty(bean, property, nv));
    return tf;
  }

  /** The unique-name check of the field: that of the dialog or page (its addUniqueValidator(TextInputControl, ...)). */
  default void addUniqueValidator(TextField field, List taken, String errorKey) {
    addUniqueValidator((TextInputControl) field, (Collection) taken, errorKey);
  }

  /**
   * Marks the field as in error, with the localized message as its tip, while its trimmed text
   * is one of the names taken.
   */
  default void addUniqueValidator(TextInputControl field, Collection taken, String errorKey) {
    InvalidationListener check = o -> {
      String t = field.getText() == null ? "" : field.getText().trim();
      boolean dup = taken.contains(t);
      field.getStyleClass().remove("error");
      if (dup) {
        field.getStyleClass().add("error");
        field.setTooltip(new Tooltip(localize(errorKey)));
      }
      else field.setTooltip(null);
    };
    field.textProperty().addListener(check);
    check.invalidated(null);
  }

  default TextField createTextField(String text) {
    return createTextField(text, DEFAULT_FIELD_WIDTH, true);
  }

  default TextField createTextField(String text, boolean editable) {
    return createTextField(text, DEFAULT_FIELD_WIDTH, editable);
  }

  /**
   * A text field of the text and width. The flag does not lock the field: callers pass false for
   * fields the user types in (a title, a filter, a strike price) and lock a field themselves.
   */
  default TextField createTextField(String text, double width, boolean editable) {
    TextField tf = new TextField(text == null ? "" : text);
    tf.setPrefWidth(scale(width));
    return tf;
  }

  default Spinner createSpinner(double value, double min, double max, double step) {
    return createDoubleSpinner(value, min, max, step);
  }

  default Spinner spinner(double value, double min, double max, double step) {
    return createSpinner(value, min, max, step);
  }

  /** A whole-number spinner (its values are Integers) */
  default Spinner createSpinner(int value, int min, int max, int step) {
    Spinner s = new Spinner(new SpinnerValueFactory.IntegerSpinnerValueFactory(min, max, value, step));
    s.setEditable(true);
    return s;
  }

  default Spinner spinner(int value, int min, int max, int step) { return createSpinner(value, min, max, step); }

  default Spinner createDoubleSpinner(double value, double min, double max, double step) {
    Spinner s = new Spinner(new SpinnerValueFactory.DoubleSpinnerValueFactory(min, max, value, step));
    s.setEditable(true);
    return s;
  }

  default Spinner createIntSpinner(double value, double min, double max, double step) {
    Spinner s = new Spinner(new SpinnerValueFactory.IntegerSpinnerValueFactory(
        (int) Math.round(min), (int) Math.round(max), (int) Math.round(value), (int) Math.max(1, Math.round(step))));
    s.setEditable(true);
    return s;
  }

  default Spinner createFloatSpinner(double value, double min, double max, double step) {
    return createDoubleSpinner(value, min, max, step);
  }

  default TimePicker createTimePicker(java.time.LocalTime time) {
    TimePicker tp = new TimePicker();
    tp.setTime(time);
    return tp;
  }

  /** A time picker set to the time of day given in milliseconds from midnight (as TimeFrame keeps it). */
  default TimePicker createTimePicker(int millisOfDay) {
    return createTimePicker(java.time.LocalTime.ofSecondOfDay(Math.floorMod(millisOfDay / 1000, 86400)));
  }

  default ColorMenuButton2 createColorButton(java.awt.Color color) {
    return new ColorMenuButton2(color);
  }

  /** A color button set to the color; as createColorButton. */
  default ColorMenuButton2 createColorPicker(java.awt.Color color) { return createColorButton(color); }

  default ColorMenuButton2 createColorButton(Color color) {
    return new ColorMenuButton2(color);
  }

  // ---- lists and tables ----

  default ListView createListView(boolean multiSelect) {
    ListView lv = new ListView();
    if (multiSelect) lv.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    return lv;
  }

  /** A list of the given width; its height is left to the layout. */
  default ListView createListView(double width, boolean multiSelect) {
    ListView lv = createListView(multiSelect);
    lv.setPrefWidth(scale(width));
    return lv;
  }

  default ListView createListView(double width, double height, boolean multiSelect) {
    ListView lv = createListView(multiSelect);
    lv.setPrefSize(scale(width), scale(height));
    return lv;
  }

  default ListView createListView(double width, double height, boolean multiSelect, TextProvider text) {
    return createListView(width, height, multiSelect, text, null);
  }

  /** A list whose cells show the text and graphic the providers give for each item. */
  default ListView createListView(double width, double height, boolean multiSelect, TextProvider text, GraphicProvider graphic) {
    ListView lv = createListView(width, height, multiSelect);
    lv.setCellFactory(v -> new TextAndGraphicCell(this, text, graphic));
    return lv;
  }

  default TableView createTable(boolean multiSelect) {
    TableView t = new TableView();
    if (multiSelect) t.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
    t.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    return t;
  }

  /** A table of the given width; its height is left to the layout. */
  default TableView createTable(double width, boolean multiSelect) { return createTable(width, -1, multiSelect); }

  /** A table of the given size; a negative width leaves the preferred width computed. */
  default TableView createTable(double width, double height, boolean multiSelect) {
    TableView t = createTable(multiSelect);
    if (width >= 0) t.setPrefWidth(scale(width));
    if (height >= 0) t.setPrefHeight(scale(height));
    return t;
  }

  /** Runs the action whenever a column is added to or removed from the list, and once now. */
  default void listenToColumns(ObservableList<TableColumn> columns, Runnable action) {
    columns.addListener((InvalidationListener) o -> action.run());
    action.run();
  }

  // ---- layout ----

  default Region createSpacer() {
    Region r = new Region();
    HBox.setHgrow(r, Priority.ALWAYS);
    VBox.setVgrow(r, Priority.ALWAYS);
    return r;
  }

  default Region createSpacer(double size) {
    Region r = new Region();
    r.setMinSize(scale(size), scale(size));
    r.setPrefSize(scale(size), scale(size));
    return r;
  }

  default Region spacer() { return createSpacer(); }

  /** A spacer that takes up the free width of a row. */
  default Region createFlexSpacer() {
    Region r = new Region();
    HBox.setHgrow(r, Priority.ALWAYS);
    return r;
  }

  default Region spacer(double size) { return createSpacer(size); }

  /**
   * A row of the nodes. A leading number sets the spacing and a leading Pos the alignment;
   * arrays and lists of nodes are added in order.
   */
  default HBox createHBox(Object... items) {
    HBox box = new HBox(defaultSpacing());
    box.setAlignment(Pos.CENTER_LEFT);
    layout(box, items);
    return box;
  }

  default HBox createRow(Object... items) { return createHBox(items); }

  default HBox hbox(Object... items) { return createHBox(items); }

  default HBox createBox(Object... items) { return createHBox(items); }

  /** A column of the nodes, with the same leading options as createHBox. */
  default VBox createVBox(Object... items) {
    VBox box = new VBox(defaultSpacing());
    layout(box, items);
    return box;
  }

  default VBox vbox(Object... items) { return createVBox(items); }

  private void layout(Pane box, Object[] items) {
    List<Node> nodes = new ArrayList<>();
    for (Object o : items) {
      if (o instanceof Number && nodes.isEmpty()) {
        double gap = scale(((Number) o).doubleValue());
        if (box instanceof HBox) ((HBox) box).setSpacing(gap);
        else ((VBox) box).setSpacing(gap);
      } else if (o instanceof Pos && nodes.isEmpty()) {
        if (box instanceof HBox) ((HBox) box).setAlignment((Pos) o);
        else ((VBox) box).setAlignment((Pos) o);
      } else {
        for (Object n : flatten(o)) if (n != null) nodes.add((Node) n);
      }
    }
    box.getChildren().setAll(nodes);
  }

  private static List flatten(Object... items) {
    List out = new ArrayList();
    for (Object o : items) {
      if (o instanceof Object[]) out.addAll(Arrays.asList((Object[]) o));
      else if (o instanceof Collection) out.addAll((Collection) o);
      else out.add(o);
    }
    return out;
  }

  default GridPane createGridPane() {
    return createGrid(8, 5);
  }

  default GridPane createGrid() { return createGridPane(); }

  default GridPane createGridPane(double hgap, double vgap) { return createGrid(hgap, vgap); }

  default GridPane createGrid(double hgap, double vgap) {
    GridPane gp = new GridPane();
    gp.setHgap(scale(hgap));
    gp.setVgap(scale(vgap));
    return gp;
  }

  default ScrollPane createScrollPane(Node content) {
    ScrollPane sp = new ScrollPane(content);
    sp.setFitToWidth(true);
    return sp;
  }

  default Background createBackground(Color color) {
    return new Background(new BackgroundFill(color, null, null));
  }

  default Background createBackground(java.awt.Color color) {
    return createBackground(Color.rgb(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() / 255.0));
  }

  // ---- menus ----

  default MenuItem addMenuItem(List items, String key, EventHandler<ActionEvent> handler) {
    MenuItem mi = new MenuItem(localize(key));
    mi.setOnAction(handler);
    items.add(mi);
    return mi;
  }

  default MenuItem addMenuItem(List items, String key, FXIcon icon, EventHandler<ActionEvent> handler) {
    MenuItem mi = addMenuItem(items, key, handler);
    if (icon != null) mi.setGraphic(icon.get());
    return mi;
  }

  default MenuItem addMenuItem(List items, String key, boolean disabled, EventHandler<ActionEvent> handler) {
    MenuItem mi = addMenuItem(items, key, handler);
    mi.setDisable(disabled);
    return mi;
  }


  default MenuItem addMenuItem(javafx.scene.control.ContextMenu menu, String key, FXIcon icon, EventHandler<ActionEvent> handler) {
    return addMenuItem(menu.getItems(), key, icon, handler);
  }

  /** A check item, checked when selected is true, running the handler when chosen. */
  default MenuItem addMenuItem(javafx.scene.control.ContextMenu menu, String key, boolean selected, EventHandler<ActionEvent> handler) {
    javafx.scene.control.CheckMenuItem mi = new javafx.scene.control.CheckMenuItem(localize(key));
    mi.setSelected(selected);
    mi.setOnAction(handler);
    menu.getItems().add(mi);
    return mi;
  }

  /** An item of the action's name and icon, running the handler. */
  default MenuItem addActionMenuItem(List items, com.melsanex.platform.common.Action action, EventHandler<ActionEvent> handler) {
    MenuItem mi = new MenuItem(action.getName(), action.getGraphic());
    mi.setOnAction(handler);
    items.add(mi);
    return mi;
  }

  // ---- controls bound to a bean property ----

  /** Key under which a bound control keeps its bean and property name. */
  String BOUND_PROPERTY = "app.ui.boundProperty";

  /** Marks the control as showing the bean's property; saveNodes writes its value back. */
  default <T extends Node> T bindProperty(T control, Object bean, String property) {
    control.getProperties().put(BOUND_PROPERTY, new Object[] { bean, property });
    return control;
  }

  /** A row editing the bean's line style property (shown, color, width, dash), bound to it */
  default chart.LineStyleRow createLineStyleRow(Object bean, String property, boolean showEnabled) {
    return bindProperty(new chart.LineStyleRow((chart.style.LineStyle) readProperty(bean, property), showEnabled), bean, property);
  }

  /** A row editing the line style (shown, color, width, dash); getItem gives the style as edited */
  default chart.LineStyleRow createLineStyleRow(chart.style.LineStyle style, boolean showEnabled) {
    return new chart.LineStyleRow(style, showEnabled);
  }

  /** As createLineStyleRow; without showColor or showDash the row leaves out the color or dash control */
  default chart.LineStyleRow createLineStyleRow(Object bean, String property, boolean showEnabled, boolean showColor, boolean showDash) {
    chart.LineStyleRow row = createLineStyleRow(bean, property, showEnabled);
    if (!showColor) row.getChildren().removeIf(n -> n instanceof javafx.scene.control.ColorPicker);
    if (!showDash) row.getChildren().removeIf(n -> n instanceof ComboBox);
    return row;
  }

  default chart.LineStyleRow addLineStyleRow(Object bean, String property, boolean showEnabled, boolean showColor, boolean showDash) {
    return createLineStyleRow(bean, property, showEnabled, showColor, showDash);
  }

  /** A row editing the bean's color property (a ColorInfo), bound to it; the label is the check box's text. */
  default chart.ColorEditRow addColorEditRow(Object bean, String property, String label, boolean showEnabled) {
    Object v = readProperty(bean, property);
    chart.ColorEditRow row = new chart.ColorEditRow(v instanceof com.melsanex.platform.sdk.common.ColorInfo ? (com.melsanex.platform.sdk.common.ColorInfo) v : null, showEnabled);
    if (label != null) row.getEnabledBox().setText(label);
    return bindProperty(row, bean, property);
  }

  default chart.LineStyleRow lineStyleRow(Object bean, String property, boolean showEnabled) {
    return createLineStyleRow(bean, property, showEnabled);
  }

  /** As lineStyleRow; a style not set yet starts as a line in the theme's line color. */
  default chart.LineStyleRow lineStyleRow(Object bean, String property, com.melsanex.platform.common.themes.ChartTheme theme, boolean showEnabled) {
    if (readProperty(bean, property) == null && theme != null && theme.LINE != null)
      writeProperty(bean, property, new chart.style.LineStyle(theme.LINE));
    return createLineStyleRow(bean, property, showEnabled);
  }

  default chart.LineStyleRow addLineStyleRow(Object bean, String property, com.melsanex.platform.common.themes.ChartTheme theme, boolean showEnabled) {
    return lineStyleRow(bean, property, theme, showEnabled);
  }

  /** An integer spinner showing the bean's property and writing each change back to it. */
  default Spinner createIntSpinner(Object bean, String property, int min, int max, int step) {
    Object v = readProperty(bean, property);
    Spinner sp = createIntSpinner(v instanceof Number ? ((Number) v).doubleValue() : min, min, max, step);
    sp.valueProperty().addListener((o, ov, nv) -> { if (nv != null) writeProperty(bean, property, ((Number) nv).intValue()); });
    return sp;
  }

  /** Adds the bound controls under the node, the node included, to the list. */
  default void findNodes(Node node, List list) {
    if (node == null) return;
    if (node.getProperties().containsKey(BOUND_PROPERTY)) list.add(node);
    if (node instanceof Parent && !(node instanceof Control && node.getProperties().containsKey(BOUND_PROPERTY))) {
      for (Node n : ((Parent) node).getChildrenUnmodifiable()) findNodes(n, list);
    }
    if (node instanceof ScrollPane) findNodes(((ScrollPane) node).getContent(), list);
  }

  /** Writes the value of each bound control to its bean's property. */
  default void saveNodes(List nodes) {
    for (Object o : nodes) {
      Node n = (Node) o;
      Object[] b = (Object[]) n.getProperties().get(BOUND_PROPERTY);
      if (b != null) writeProperty(b[0], (String) b[1], controlValue(n));
    }
  }

  /** True when a bound control's value differs from its bean's property. */
  default boolean hasModifiedNodes(List nodes) {
    for (Object o : nodes) {
      Node n = (Node) o;
      Object[] b = (Object[]) n.getProperties().get(BOUND_PROPERTY);
      if (b == null) continue;
      Object stored = readProperty(b[0], (String) b[1]);
      Object shown = controlValue(n);
      if (stored instanceof Number && shown instanceof Number) {
        if (((Number) stored).doubleValue() != ((Number) shown).doubleValue()) return true;
      } else if (stored instanceof float[] || shown instanceof float[]) {
        if (!Arrays.equals((float[]) stored, (float[]) shown)) return true;
      } else if (!java.util.Objects.equals(stored, shown)) return true;
    }
    return false;
  }

  /** The value a control shows, in the type its bean property holds. */
  static Object controlValue(Node n) {
    if (n instanceof CheckBox) return ((CheckBox) n).isSelected();
    if (n instanceof ColorMenuButton2) return ((ColorMenuButton2) n).getAwtColor();
    if (n instanceof FontInfoPicker) return ((FontInfoPicker) n).getFontInfo();
    if (n instanceof chart.LineStyleRow) return ((chart.LineStyleRow) n).getItem();
    if (n instanceof chart.ColorEditRow) return ((chart.ColorEditRow) n).getItem();
    if (n instanceof LineStyleSelector) return ((LineStyleSelector) n).getLineWidth();
    if (n instanceof LineDashEditor) return ((LineDashEditor) n).getDash();
    if (n instanceof InstrumentPicker) return ((InstrumentPicker) n).getInstrument();
    if (n instanceof OrderQuantitySpinner) return ((OrderQuantitySpinner) n).getQuantity();
    if (n instanceof app.ui.dialogs.BarSizeSelector) return ((app.ui.dialogs.BarSizeSelector) n).getBarSize();
    if (n instanceof TimeFrameEditor) return ((TimeFrameEditor) n).getTimeFrame();
    if (n instanceof ColorInfoEditor) return ((ColorInfoEditor) n).getColorInfo();
    if (n instanceof TimePicker) return ((TimePicker) n).getValue() == null ? null : ((TimePicker) n).getValue().toSecondOfDay() * 1000; // milliseconds from midnight
    if (n instanceof TimeZoneSelector) return ((TimeZoneSelector) n).getZone();
    if (n instanceof javafx.scene.control.ComboBoxBase) return ((javafx.scene.control.ComboBoxBase) n).getValue();
    if (n instanceof Spinner) return ((Spinner) n).getValue();
    if (n instanceof javafx.scene.control.TextInputControl) return ((javafx.scene.control.TextInputControl) n).getText();
    if (n instanceof javafx.scene.control.Toggle) return ((javafx.scene.control.Toggle) n).isSelected();
    return null;
  }

  /** Reads a property through the bean's get(String) or its getter. */
  static Object readProperty(Object bean, String property) {
    try {
      for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
        if (m.getName().equals("get") && m.getParameterCount() == 1 && m.getParameterTypes()[0] == String.class)
          return m.invoke(bean, property);
      }
      String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
      for (String name : new String[] { "get" + cap, "is" + cap }) {
        try {
          return bean.getClass().getMethod(name).invoke(bean);
        } catch (NoSuchMethodException e) {
          // try the next form
        }
      }
      return null;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot read " + property + " of " + bean.getClass().getName(), e);
    }
  }

  /** Writes a property through the bean's set(String, Object) or its setter. */
  static void writeProperty(Object bean, String property, Object value) {
    try {
      for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
        if (m.getName().equals("set") && m.getParameterCount() == 2 && m.getParameterTypes()[0] == String.class) {
          m.invoke(bean, property, value);
          return;
        }
      }
      String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
      for (java.lang.reflect.Method m : bean.getClass().getMethods()) {
        if (m.getName().equals(name) && m.getParameterCount() == 1) {
          Class t = m.getParameterTypes()[0];
          Object v = value;
          if (value instanceof Number) {
            Number n = (Number) value;
            if (t == int.class || t == Integer.class) v = n.intValue();
            else if (t == long.class || t == Long.class) v = n.longValue();
            else if (t == float.class || t == Float.class) v = n.floatValue();
            else if (t == double.class || t == Double.class) v = n.doubleValue();
          }
          m.invoke(bean, v);
          return;
        }
      }
      throw new IllegalStateException("No setter for " + property + " in " + bean.getClass().getName());
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot write " + property + " of " + bean.getClass().getName(), e);
    }
  }

  /** Tells that the panel's values were updated: its state is refreshed. */
  default void fireUpdated() { refreshState(); }

  /** A plain fill of the color. */
  default Background background(Color color) {
    return new Background(new BackgroundFill(color, null, null));
  }

  default Background awtBackground(java.awt.Color color) {
    return background(com.melsanex.common.ui.UIUtil.toFxColor(color));
  }

  /** A row of the nodes, the (unscaled) spacing apart, centred vertically. */
  default HBox hboxSpaced(double spacing, Node... nodes) {
    HBox box = new HBox(scale(spacing), nodes);
    box.setAlignment(Pos.CENTER_LEFT);
    return box;
  }

  /** A check item of the text as given, with the icon, checked when selected is true. */
  default MenuItem addIconMenuItem(javafx.scene.control.ContextMenu menu, String text, FXIcon icon, boolean selected, EventHandler<ActionEvent> handler) {
    javafx.scene.control.CheckMenuItem mi = new javafx.scene.control.CheckMenuItem(text, icon == null ? null : icon.get());
    mi.setSelected(selected);
    mi.setOnAction(handler);
    menu.getItems().add(mi);
    return mi;
  }

  /**
   * A graphic-only button that flips the property; it shows the first graphic while the property
   * is true and the second while it is false.
   */
  default Button toggleButton(Node whenTrue, Node whenFalse, String tip, BooleanProperty property) {
    Button b = new Button();
    b.setContentDisplay(ContentDisplay.GRAPHIC_ONLY);
    if (tip != null) b.setTooltip(new Tooltip(tip));
    b.setGraphic(property.get() ? whenTrue : whenFalse);
    property.addListener((o, ov, nv) -> b.setGraphic(Boolean.TRUE.equals(nv) ? whenTrue : whenFalse));
    b.setOnAction(e -> property.set(!property.get()));
    return b;
  }

  default Spinner intSpinner(int value, int min, int max, int step) { return createIntSpinner(value, min, max, step); }

  /** A text field of the number that takes only a number. */
  default TextField doubleField(double value, boolean editable) {
    TextField tf = createTextField(com.melsanex.common.CommonUtil.format(value), DEFAULT_FIELD_WIDTH, editable);
    tf.setTextFormatter(new javafx.scene.control.TextFormatter<String>(c -> c.getControlNewText().matches("-?[0-9]*[.,]?[0-9]*([eE]-?[0-9]*)?") ? c : null));
    return tf;
  }

  default ColorMenuButton2 colorButton(java.awt.Color color) { return createColorButton(color); }

  /** Gives the node the focus once the current event is handled (e.g. after its row was rebuilt). */
  default void focusLater(Node node) {
    javafx.application.Platform.runLater(node::requestFocus);
  }

  /** Tells that a value was edited; as fireUpdated. */
  default void notifyChanged() { fireUpdated(); }

  /** Brings the enabled state of the edit buttons up to date; by default the whole state is refreshed. */
  default void updateEditButtonState() { refreshState(); }

  /** A label of the text as given, not localized. */
  default Label createRawLabel(String text) { return new Label(text); }

  /** A combo box with no items yet. */
  default ComboBox createEmptyComboBox() { return new ComboBox(); }

  /** A combo box of the items, none chosen yet. */
  default ComboBox createItemComboBox(List items) {
    ComboBox cb = new ComboBox();
    if (items != null) cb.getItems().setAll(items);
    return cb;
  }

  /** Shows each item of the combo box as the provider labels it. */
  default void setLabelProvider(ComboBox combo, ValueFormatter provider) { setFormatter(combo, provider); }

  /** Lays the combo box out again for its new value (its label may be wider) and refreshes the state. */
  default void refreshComboBox(ComboBox combo) {
    combo.requestLayout();
    refreshState();
  }

  default Region createHSpacer(double width) {
    Region r = new Region();
    r.setMinWidth(scale(width));
    r.setPrefWidth(scale(width));
    return r;
  }

  /** A header holding the message (a key or text), wrapped at the width. */
  default Pane createTitlePane(String message, double width) {
    Label l = createMessageLabel(message);
    l.setMaxWidth(scale(width) - scale(20));
    VBox box = new VBox(l);
    box.setPadding(insets(10, 10, 5, 10));
    return box;
  }

  /**
   * Lays labelled fields out in the grid from the row on: the label in the first column and the
   * control in the second; fields without a label (or plain nodes) span both. Returns the row
   * after the last field.
   */
  default int layoutFields(GridPane grid, int row, List fields, double space) {
    return layoutFields(grid, row, fields, space, 0);
  }

  /** Lays labelled fields out like layoutFields, in the third and fourth columns. */
  default int layoutFieldsRight(GridPane grid, int row, List fields, double space) {
    return layoutFields(grid, row, fields, space, 2);
  }

  private int layoutFields(GridPane grid, int row, List fields, double space, int col) {
    if (col > 0) grid.add(createHSpacer(space), col, row);
    int c = col > 0 ? col + 1 : 0;
    for (Object o : fields) {
      app.settings.dialog.LabeledField f = o instanceof javafx.scene.Node ? new app.settings.dialog.LabeledField((javafx.scene.Node) o) : (app.settings.dialog.LabeledField) o;
      if (f.getNode() == null) continue;
      if (f.getLabel() == null) grid.add(f.getNode(), c, row++, 2, 1);
      else {
        grid.add(createLabel(f.getLabel()), c, row);
        grid.add(f.getNode(), c + 1, row++);
      }
    }
    return row;
  }


  // ---- more factory helpers ----

  /** Shows an information message; the title and message are keys or texts. */
  default void showMessage(String titleKey, String messageKey) {
    showMessage(Alert.AlertType.INFORMATION, titleKey, localize(messageKey));
  }

  default void showInfo(String titleKey, String messageKey) { showAlert(titleKey, messageKey); }

  /** An empty label that keeps a grid cell or a list's place. */
  default Label createPlaceholder(String text) { return new Label(text); }

  default Label createTextLabel(String text) { return new Label(text); }

  default Label createCaption(String key) { return createLabel(key); }

  default Label createGroupLabel(String key) { return createTitleLabel(localize(key)); }

  /** A header holding the text, wrapped at the width. */
  default Pane createHeader(String text, double width) { return createTitlePane(text, width); }

  default ScrollPane wrapContent(Node content) { return createScrollPane(content); }

  /** A graphic-only button of the icon. */
  default Button createButton(FXIcon icon, EventHandler<ActionEvent> handler) { return createIconButton(icon, handler); }

  /** A tab titled by the localized key that cannot be closed */
  default javafx.scene.control.Tab createTab(String key, Node content) {
    javafx.scene.control.Tab t = new javafx.scene.control.Tab(localize(key), content);
    t.setClosable(false);
    return t;
  }
  default javafx.scene.control.Separator createSeparator() { return new javafx.scene.control.Separator(javafx.geometry.Orientation.VERTICAL); }

  /** A vertical separator with the scaled space on each side of it. */
  default javafx.scene.control.Separator createSeparator(double space) {
    javafx.scene.control.Separator sep = createSeparator();
    sep.setPadding(new Insets(0, scale(space), 0, scale(space)));
    return sep;
  }

  /** A space that takes what room is left in a row or column. */
  default Region createFiller() { return createSpacer(); }

  default VBox createLayout(Object... items) { return createVBox(items); }

  default GridPane newGrid() { return createGridPane(); }


  /** A spinner whose value goes to the setter each time it changes. */
  default Spinner createSpinner(double value, double min, double max, double step, ValueSetter setter) {
    Spinner s = createDoubleSpinner(value, min, max, step);
    s.valueProperty().addListener((o, ov, nv) -> setter.set(nv));
    return s;
  }

  /** A price spinner stepping by the tick of its source (a ticker, instrument or price axis). */
  default Spinner createPriceSpinner(Object priceSource, double price) {
    return createDoubleSpinner(price, -Double.MAX_VALUE, Double.MAX_VALUE, tickOf(priceSource));
  }

  default Spinner createSpinner(Object priceSource, double price) { return createPriceSpinner(priceSource, price); }

  /** The tick size of a ticker, instrument or axis; 0.01 when it has none. */
  static double tickOf(Object source) {
    if (source == null) return 0.01;
    for (String name : new String[] { "getMinTick", "getTickSize", "getMinorInterval" }) {
      try {
        Object v = source.getClass().getMethod(name).invoke(source);
        if (v instanceof Number && ((Number) v).doubleValue() > 0) return ((Number) v).doubleValue();
      } catch (ReflectiveOperationException e) {
        // the source has no such getter; try the next
      }
    }
    return 0.01;
  }

  default Button iconButton(FXIcon icon) { return createIconButton(icon); }

  default LineStyleSelector createLineStyleSelector(double width) { return new LineStyleSelector(width); }

  default LineDashEditor createLineDashEditor(float[] dash) { return new LineDashEditor(dash); }

  /** A graphic-only button with a tooltip; its action is set by the caller. */
  default Button createIconButton(FXIcon icon, String tipKey) {
    Button b = createIconButton(icon);
    if (tipKey != null) b.setTooltip(new Tooltip(localize(tipKey)));
    return b;
  }

  /** A button that starts disabled when disabled is true; its action is set by the caller. */
  default Button createButton(String key, boolean disabled) {
    Button b = createButton(key);
    b.setDisable(disabled);
    return b;
  }

  default MenuItem addMenuItem(javafx.scene.control.ContextMenu menu, String key, EventHandler<ActionEvent> handler) {
    return addMenuItem(menu.getItems(), key, handler);
  }

  // ---- windows and messages ----

  /** The window (of any kind) that holds this panel, or this window itself. */
  private Window hostWindow() {
    if (this instanceof Window) return (Window) this;
    if (this instanceof Node && ((Node) this).getScene() != null) return ((Node) this).getScene().getWindow();
    return null;
  }

  /**
   * The application window that holds this panel, or this window itself; null while the panel is
   * not shown in one.
   */
  default DecoratedWindow getOwnerWindow() {
    Window w = hostWindow();
    return w instanceof DecoratedWindow ? (DecoratedWindow) w : null;
  }

  /**
   * The application window that holds this panel; the main window when the panel is not (yet)
   * shown in one, or is shown in a plain window of its own.
   */
  default DecoratedWindow ownerWindow() {
    Window w = hostWindow();
    if (w instanceof DecoratedWindow) return (DecoratedWindow) w;
    Window main = com.melsanex.common.ui.UIUtil.getMainWindow();
    return main instanceof DecoratedWindow ? (DecoratedWindow) main : null;
  }

  default DecoratedWindow getWindow() { return getOwnerWindow(); }

  /** The node a context menu of this is shown over. */
  default Node getContextNode() {
    return this instanceof Node ? (Node) this : null;
  }

  /**
   * The dialog or window of the application that holds this panel (for a window: the one that
   * opened it, e.g. the startup window a login dialog is shown over); null when there is none.
   */
  default Refreshable getOwnerDialog() {
    Window w = hostWindow();
    if (w == this) w = w instanceof javafx.stage.Stage ? ((javafx.stage.Stage) w).getOwner() : null;
    return w instanceof Refreshable ? (Refreshable) w : null;
  }

  /** Fits the window holding this to its content again after the content's layout changed. */
  default void relayout() { resizeWindow(); }

  /** Shows the error message (title and message may be keys) */
  default void showErrorDialog(String title, String msg) { showError(title, msg); }

  default void showError(String titleKey, String message) {
    showMessage(Alert.AlertType.ERROR, titleKey, message);
  }

  /** Shows the error without waiting (on the FX thread, e.g. from a login's worker); the handler runs when it is dismissed. */
  default void showError(String titleKey, String message, EventHandler<javafx.scene.control.DialogEvent> onHidden) {
    if (!javafx.application.Platform.isFxApplicationThread()) {
      javafx.application.Platform.runLater(() -> showError(titleKey, message, onHidden));
      return;
    }
    Alert a = new Alert(Alert.AlertType.ERROR, message == null ? "" : message, ButtonType.OK);
    a.setTitle(localize(titleKey));
    a.setHeaderText(null);
    Window w = hostWindow();
    if (w != null) a.initOwner(w);
    a.setOnHidden(onHidden);
    a.show();
  }

  default void showWarning(String titleKey, String messageKey) {
    showMessage(Alert.AlertType.WARNING, titleKey, localize(messageKey));
  }

  default void showAlert(String titleKey, String messageKey) {
    showMessage(Alert.AlertType.INFORMATION, titleKey, localize(messageKey));
  }

  private void showMessage(Alert.AlertType type, String titleKey, String message) {
    if (!javafx.application.Platform.isFxApplicationThread()) { // e.g. from a loading task: shown and waited for on the FX thread
      com.melsanex.common.ui.UIUtil.runAndWait(() -> showMessage(type, titleKey, message));
      return;
    }
    Alert a = new Alert(type, message == null ? "" : message, ButtonType.OK);
    a.setTitle(localize(titleKey));
    a.setHeaderText(null);
    Window w = hostWindow();
    if (w != null) a.initOwner(w);
    a.showAndWait();
  }

  /** Asks the question and returns true when the user confirms it. */
  default boolean confirm(String titleKey, String message) {
    Alert a = new Alert(Alert.AlertType.CONFIRMATION, localize(message), ButtonType.YES, ButtonType.NO);
    a.setTitle(localize(titleKey));
    a.setHeaderText(null);
    Window w = hostWindow();
    if (w != null) a.initOwner(w);
    return a.showAndWait().orElse(ButtonType.NO) == ButtonType.YES;
  }

  /** Puts a wait cursor on the panel while busy. */
  default void setBusy(boolean busy) {
    Window w = hostWindow();
    if (w != null && w.getScene() != null) w.getScene().setCursor(busy ? javafx.scene.Cursor.WAIT : javafx.scene.Cursor.DEFAULT);
    if (this instanceof Node) ((Node) this).setDisable(busy);
  }

  /** Moves the keyboard focus to the node once it is shown. */
  default void focusNode(Node node) {
    if (node != null) javafx.application.Platform.runLater(node::requestFocus);
  }
  /** Gives the keyboard focus back to the node, as focusNode. */
  default void restoreFocus(Node node) { focusNode(node); }

  /** The size scaled to the screen, as scale. */
  default double scaleSize(double size) { return scale(size); }

  /**
   * A combo box holding only the placeholder text, selected; the real choices are added after it
   * once they are known.
   */
  default ComboBox createPlaceholderCombo(String placeholder) {
    ComboBox combo = new ComboBox();
    combo.getItems().add(placeholder);
    combo.getSelectionModel().select(0);
    return combo;
  }

  /** The JSON pair holding the JSON text (an object or array) as it is; empty when there is none. */
  default String obj(String name, String json) {
    if (json == null || json.isEmpty()) return "";
    return jsonString(name) + ":" + json;
  }

  /** The JSON pair naming the type; written even when the type is blank. */
  default String type(String name, String type) {
    return jsonString(name) + ":" + jsonString(type == null ? "" : type);
  }

  /** The text as a quoted, escaped JSON string. */
  private static String jsonString(String text) {
    String s = new org.json.JSONObject().put("k", text).toString();
    return s.substring(s.indexOf(':') + 1, s.length() - 1);
  }

  // ---- short forms used by the trading panels ----

  /** A row of the nodes; a leading number sets the spacing and a leading Pos the alignment, as createHBox. */
  default HBox hBox(Object... items) { return createHBox(items); }

  default GridPane gridPane() { return createGridPane(); }

  /** A spacer that takes up the free room of its row. */
  default Region filler() { return createFiller(); }

  /** The panel's main button: it is shown as the default button. */
  default Button primaryButton(String key, EventHandler<ActionEvent> handler) {
    Button b = createButton(key, handler);
    b.setDefaultButton(true);
    return b;
  }

  default Button actionButton(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  /** Runs the action with the panel marked busy (wait cursor, disabled) until it ends. */
  default void runBusy(Runnable action) {
    setBusy(true);
    try {
      action.run();
    } finally {
      setBusy(false);
    }
  }

  /** The items with the prefix entry first; it follows later changes of the items. */
  default ObservableList withPrefix(String prefix, ObservableList items) {
    ObservableList list = javafx.collections.FXCollections.observableArrayList();
    Runnable fill = () -> {
      List all = new java.util.ArrayList();
      all.add(prefix);
      all.addAll(items);
      list.setAll(all);
    };
    fill.run();
    items.addListener((InvalidationListener) o -> fill.run());
    return list;
  }

  /** Marks the region as showing a gain (green background). */
  default void setPositiveBackground(Region region) { region.setBackground(createBackground(Color.GREEN)); }

  /** Marks the region as showing a loss (red background). */
  default void setNegativeBackground(Region region) { region.setBackground(createBackground(Color.RED)); }

  /** An editor of the time frame the bean's property holds, bound to it. */
  default TimeFrameEditor timeFrameEditor(Object bean, String property, boolean showEnabled) {
    return bindProperty(new TimeFrameEditor((com.melsanex.platform.sdk.common.TimeFrame) readProperty(bean, property), showEnabled), bean, property);
  }

  default VBox vBox(Object... items) { return createVBox(items); }

  /** Brings the panel's buttons in step with its state. */
  default void refreshButtons() { refreshState(); }

  default ScrollPane scrollPane(Node content) { return createScrollPane(content); }
}
