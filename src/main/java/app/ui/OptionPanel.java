package app.ui;

import app.events.ChangeListener2;
import app.events.ChangeNotifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javafx.beans.InvalidationListener;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * A tab of options shown beside the settings of a study, chart or window. Controls bound to a
 * settings bean through the panel's factory methods are its components: each writes its value to
 * the bean as it changes, and reload reads the values back. Listeners added with addListener2
 * are told of every change.
 */
public class OptionPanel extends BorderPane implements Refreshable {

  private final String title;
  private final ChangeNotifier notifier = new ChangeNotifier(this);
  private final List<Node> components = new ArrayList<>();
  private final List<Runnable> reloaders = new ArrayList<>();
  private final List<Runnable> refreshHandlers = new ArrayList<>();
  private final List<BooleanSupplier> validators = new ArrayList<>();
  private Runnable changeHandler;
  private boolean reloading;

  /** @param title the key of the tab's title */
  public OptionPanel(String title) {
    this.title = title;
  }

  public String getTitle() { return title; }

  public void addListener2(ChangeListener2 listener) { notifier.addListener(listener); }

  public void removeListener2(ChangeListener2 listener) { notifier.removeListener(listener); }

  /** Tells the listeners that the panel's values changed. */
  public void fireChange() { notifier.fireChanged(); }

  /** Called when a value in the panel changed; the state is refreshed and the listeners told. */
  public void onValueChanged() { updateChildren(); }

  public void updateChildren() {
    refreshState();
    notifier.fireChanged();
  }

  /** Whether the panel's values differ from the settings it edits, as its change checks tell. */
  public boolean isModified() {
    for (BooleanSupplier v : validators) if (v.getAsBoolean()) return true;
    return false;
  }

  /** A panel is read only while all its components are disabled. */
  public boolean isReadOnly() {
    for (Node n : components) if (!n.isDisable()) return false;
    return !components.isEmpty();
  }

  /** Loads the components' values from their settings. */
  public void load() { reload(); }

  /** The bound components already wrote their values, so saving tells the listeners. */
  public void save() { fireChange(); }

  /** Drops the edits by reading the values back from the settings. */
  public void cancelChanges() { reload(); }

  /** Called when the panel's tab is selected. */
  public void onActivate() { refreshState(); }

  // ---- components ----

  public List<Node> collectComponents() { return new ArrayList<>(components); }

  public void reload() { reload(collectComponents()); }

  /** Reads the values of the given components back from their settings. */
  public void reload(List components) {
    reloading = true;
    try {
      for (int i = 0; i < this.components.size(); i++) {
        if (components.contains(this.components.get(i))) reloaders.get(i).run();
      }
    } finally {
      reloading = false;
    }
    refreshState();
  }

  /** Runs the handler each time a component's value changes. */
  public void setChangeHandler(Runnable handler) { changeHandler = handler; }

  /** Runs the handler now and each time the panel's state is refreshed. */
  public void setRefreshHandler(Runnable handler) {
    refreshHandlers.add(handler);
    handler.run();
  }

  /** Adds a check that is true while the panel's values differ from its settings. */
  public void addValidator(BooleanSupplier check) { validators.add(check); }

  public void updateState() { refreshState(); }

  @Override
  public void refreshState() {
    for (Runnable r : refreshHandlers) r.run();
    Refreshable.super.refreshState();
  }

  private void register(Node control, Runnable reloader, javafx.beans.Observable value) {
    components.add(control);
    reloaders.add(reloader);
    value.addListener((InvalidationListener) o -> {
      if (reloading) return;
      if (changeHandler != null) changeHandler.run();
      onValueChanged();
    });
  }

  // ---- bound controls ----

  public CheckBox createCheckBox(Object bean, String property, String key) {
    CheckBox cb = createCheckBox(key, Boolean.TRUE.equals(Refreshable.readProperty(bean, property)));
    cb.selectedProperty().addListener((o, ov, nv) -> { if (!reloading) Refreshable.writeProperty(bean, property, nv); });
    register(cb, () -> cb.setSelected(Boolean.TRUE.equals(Refreshable.readProperty(bean, property))), cb.selectedProperty());
    return cb;
  }

  public CheckBox addCheckBox(Object bean, String property, String key) { return createCheckBox(bean, property, key); }

  /** A yes/no setting shown as a check box. */
  public CheckBox createSettingCombo(Object bean, String property, String key) { return createCheckBox(bean, property, key); }

  /** A combo box of the options showing the bean's property. */
  public ComboBox createOrderCombo(Object bean, String property, Object[] options) {
    ComboBox cb = createComboBox(Arrays.asList(options), Refreshable.readProperty(bean, property));
    cb.valueProperty().addListener((o, ov, nv) -> { if (!reloading) Refreshable.writeProperty(bean, property, nv); });
    register(cb, () -> cb.setValue(Refreshable.readProperty(bean, property)), cb.valueProperty());
    return cb;
  }

  /** A combo box of the options that hands each choice to the setter. */
  public ComboBox createCombo(Collection options, Object value, Consumer setter) {
    ComboBox cb = createComboBox(options, value);
    cb.valueProperty().addListener((o, ov, nv) -> setter.accept(nv));
    return cb;
  }

  public ComboBox createCombo(Object[] options, Object value, Consumer setter) {
    return createCombo(Arrays.asList(options), value, setter);
  }

  public ComboBox createEnumCombo(Object[] values, Object value, Consumer setter) {
    return createCombo(values, value, setter);
  }

  public ComboBox comboBox(Collection items, Object value) { return createComboBox(items, value); }

  public ComboBox enumComboBox(Object[] values, Object value) { return createComboBox(values, value); }

  /** Sizes the combo box to its longest item after its items changed. */
  public void updateComboBox(ComboBox combo) {
    combo.setPrefWidth(javafx.scene.layout.Region.USE_COMPUTED_SIZE);
    combo.requestLayout();
  }

  public void setCellFormatter(ListView list, ValueFormatter formatter) {
    list.setCellFactory(v -> new FormattedListCell(this, formatter));
  }

  public TimeZoneSelector createTimeZoneSelector(TimeZone tz) { return new TimeZoneSelector(tz); }

  // ---- labels ----

  public Label createText(String text) { return plainLabel(text); }

  public String translateText(String key) { return localize(key); }

  public Label headerLabel(String key) { return createTitleLabel(localize(key)); }

  public Label tabTitle(String key) { return createTitleLabel(localize(key)); }

  public CheckBox checkBoxWithLabel(String key) { return createCheckBox(key); }

  // ---- layout ----

  public GridPane gridPane() { return createGridPane(); }

  public HBox hBox(Object... items) { return createHBox(items); }

  public VBox createLayout(Object... items) { return createVBox(items); }

  public VBox createVerticalBox(Object... items) { return createVBox(items); }

  /** Titled sections, given as title and content pairs, one under the other. */
  public VBox createSectionsLayout(Object... titlesAndContents) {
    VBox box = createVBox();
    for (int i = 0; i + 1 < titlesAndContents.length; i += 2) {
      TitledPane tp = new TitledPane((String) titlesAndContents[i], (Node) titlesAndContents[i + 1]);
      tp.setCollapsible(false);
      box.getChildren().add(tp);
    }
    return box;
  }

  /** Lays the check boxes out in rows of two columns, from the given row on. */
  public void fillCheckBoxes(GridPane grid, int startRow, List nodes, double gap) {
    grid.setHgap(scale(gap));
    for (int i = 0; i < nodes.size(); i++) grid.add((Node) nodes.get(i), i % 2, startRow + i / 2);
  }

  public void fillGrid(GridPane grid, List nodes, double gap) { fillCheckBoxes(grid, 0, nodes, gap); }

  public void layoutCheckBoxes(GridPane grid, List nodes, double gap) { fillCheckBoxes(grid, 0, nodes, gap); }

  /** Lays the nodes out one under the other in the grid's first column. */
  public void layoutColumn(GridPane grid, List nodes, double gap) {
    grid.setVgap(scale(gap) / 3);
    for (int i = 0; i < nodes.size(); i++) grid.add((Node) nodes.get(i), 0, i);
  }
}
