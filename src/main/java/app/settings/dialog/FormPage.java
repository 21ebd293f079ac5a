package app.settings.dialog;

import com.melsanex.platform.sdk.common.Util;

import app.ui.ColorMenuButton2;
import app.ui.FontInfoPicker;
import app.ui.GraphicProvider;
import app.ui.Refreshable;
import app.ui.TextProvider;

import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.sdk.common.FontInfo;
import com.melsanex.platform.databean.TableColumnInfo;
import com.melsanex.platform.databean.cell.BaseCellFactory;

import javax.swing.SwingConstants;

import java.util.Arrays;

import javafx.beans.InvalidationListener;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import org.controlsfx.control.TimePicker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

/**
 * Form page that builds its controls lazily and saves them only after it has been initialized.
 */
public class FormPage extends BorderPane implements Refreshable {
  
  public FormPage(TabDialog dialog, String title) {
    this(dialog, title, "");
  }

  public FormPage(TabDialog dialog, String title, String subtitle) {
    this.dialog=dialog;
    this.parent=dialog;
    this.title=title;
    this.subtitle=subtitle;
    // The center starts as the row grid; subclasses may swap it with setCenter.
    setCenterNode(grid);
  }

  protected Insets setCenterMargin(int top, int left, int bottom, int right) {
    Insets insets = createInsets(top, left, bottom, right);
    BorderPane.setMargin(getCenter(), insets);
    return insets;
  }
  
  protected void setCenterNode(Node node) {
    BorderPane.setAlignment(node, Pos.TOP_LEFT);
    BorderPane.setMargin(node, uniformInsets(5));
    setCenter(node);
  }
  
  public void onActivated() { }

  public void setCallback(Runnable r) {
    this.callback=r;
  }
  
  public void runCallback() {
    if(callback!=null) callback.run();
  }
  
  /** 
   * Notified when this page is first viewed for lazy init of content
   */
  public void initialize() {
    // Runs only once; later calls do nothing, even if the subtitle changes.
    if(initialized) return;
    initialized=true;
    if(!Util.isEmpty(subtitle))
      setHeader(subtitle);
    buildContent();
    fireUpdated();
  }
  
  public String getTitle() { return title; }
  public void setTitle(String s) { this.title=s; }

  protected void setHeader(String subTitle) {
    setTop(createTitlePane(subTitle, dialog.getDefaultWidth()));
  }
  
  protected Pane createHeader(String subTitle) {
    return createTitlePane(subTitle, dialog.getDefaultWidth());
  }
  
  /** Called when the page needs to be built */
  protected void buildContent() {
    
  }

  public void onBeforeShow() { }

  public void onAfterShow() { }

  public void onDispose() { }
  
  /**
   * A page that was never shown cannot have edits, so it is skipped.
   */
  public final void saveIfChanged() {
    if(!initialized) return;
    if(hasChanges()) saveChanges();
  }

  protected void saveChanges() {
    saveNodes(collectNodes());
    if(afterSaveListener!=null) afterSaveListener.run();
  }

  public final boolean isDirty() {
    if(!initialized) return false;
    return hasChanges();
  }

  /** Property controls are checked by default, then the modifiable content if one is set */
  protected boolean hasChanges() {
    // Edited controls are checked first; the modifiable content is asked only when none has
    // changed.
    if(hasModifiedNodes(collectNodes())) return true;
    if(modifiable!=null) return modifiable.isModified();
    return false;
  }
  
  protected void addRowNodes(Node... nodes) {
    // rowCount is the next empty grid row, and every add method moves it forward.
    grid.addRow(rowCount++, nodes);
  }
  
  protected void addLabeledRow(String label, Node node) {
    grid.addRow(rowCount++, createLabel(label), node);
  }

  protected void clearGrid() {
    grid.getChildren().clear();
    rowCount=0;
  }

  @SuppressWarnings("unchecked")
  protected void addRow(String label, Node... nodes) {
    List a=new ArrayList();
    a.add(createLabel(label));
    for(Node n : nodes) a.add(n);
    grid.addRow(rowCount++, (Node[])a.toArray(new Node[0]));
  }

  protected void addWideNode(Node node, int colSpan) {
    grid.add(node, 0, rowCount++, colSpan, 1);
  }

  @Override
  public void fireUpdated() {
    if(updatedListener!=null) updatedListener.run();
  }
  
  protected void setUpdatedListener(Runnable r) {
    this.updatedListener=r;
  }

  protected void setAfterSaveListener(Runnable r) {
    this.afterSaveListener=r;
  }
  
  protected void setModifiable(ModifiableContent m) {
    modifiable=m;
  }

  protected void addPairRows(List col1, List col2, int space) {
    int cnt=Util.max(col1.size(), col2.size());
    for(int i=0; i<cnt; i++) {
      // The shorter column is padded with spacers, so two and three fields make three rows.
      Region s1=(i>=col1.size()) ? createSpacer() : createLabel( ((LabeledField)col1.get(i)).label );
      Node n1=(i>=col1.size()) ? createSpacer() : ((LabeledField)col1.get(i)).node;
      Region s2=(i>=col2.size()) ? createSpacer() : createLabel( ((LabeledField)col2.get(i)).label );
      Node n2=(i>=col2.size()) ? createSpacer() : ((LabeledField)col2.get(i)).node;
      addRowNodes(s1, n1, createHSpacer(space), s2, n2);
    }
  }
  
  protected void addFieldList(List list, int space) {
    // Starts at rowCount and moves it past the rows the fields use.
    rowCount = layoutFields(grid, rowCount, list, space);
  }
  protected void addFieldListRight(List list, int space) {
    rowCount = layoutFieldsRight(grid, rowCount, list, space);
  }

  protected void addFieldGroup(List list) {
    if(Util.isEmpty(list)) return;
    GridPane gp=createGrid();
    layoutFieldsRight(gp, 0, list, 5);
    // Groups that lay out nothing add no row.
    if(gp.getChildren().isEmpty()) return;
    addLabeledRow("", gp);
  }

  protected void addFieldGroupRight(List list) {
    if(Util.isEmpty(list)) return;
    GridPane gp=createGrid();
    layoutFields(gp, 0, list, 5);
    if(gp.getChildren().isEmpty()) return;
    addLabeledRow("", gp);
  }

  /**
   * Collects the nodes to save from the center node.
   */
  protected List collectNodes() {
    ArrayList a=new ArrayList();
    // Only nodes under the current center are found; a header set with setTop is not searched.
    findNodes(getCenter(), (List)a);
    return a;
  }


  // ---- bound controls: saved to their settings by saveChanges ----

  /** A check box showing the bean's boolean property. */
  public CheckBox addCheckBox(Object bean, String property, String key) {
    return bindProperty(createCheckBox(key, Boolean.TRUE.equals(Refreshable.readProperty(bean, property))), bean, property);
  }

  public CheckBox createCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  /** A check box that is not bound to a setting. */
  public CheckBox addCheckBox(String key, boolean selected) {
    return createCheckBox(key, selected);
  }

  public CheckBox createSettingCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  public CheckBox bindCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  public CheckBox propertyCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  public CheckBox createPropertyCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  public CheckBox scheduleCheckBox(Object bean, String property, String key) { return addCheckBox(bean, property, key); }

  /** A check box that hands its new state (a Boolean) to the setter when toggled. */
  public CheckBox addCheckBoxWithHandler(String key, boolean selected, app.ui.ValueSetter setter) {
    CheckBox cb = createCheckBox(key, selected);
    cb.setOnAction(e -> setter.set(cb.isSelected()));
    return cb;
  }

  public CheckBox actionCheckBox(String key, boolean selected, app.ui.ValueSetter setter) { return addCheckBoxWithHandler(key, selected, setter); }

  public CheckBox createCheckBox(String key, boolean selected, app.ui.ValueSetter setter) { return addCheckBoxWithHandler(key, selected, setter); }

  public CheckBox createLabeledCheckBox(String key, boolean selected, app.ui.ValueSetter setter) { return addCheckBoxWithHandler(key, selected, setter); }

  public CheckBox addCheckBox(String key, boolean selected, app.ui.ValueSetter setter) { return addCheckBoxWithHandler(key, selected, setter); }

  /** A combo box of the values that hands each chosen value to the setter. */
  public ComboBox addComboBox(Object[] values, Object value, app.ui.ValueSetter setter) {
    ComboBox cb = createComboBox(Arrays.asList(values), value);
    cb.setOnAction(e -> setter.set(cb.getValue()));
    return cb;
  }

  public ComboBox createComboBox(Object[] values, Object value, app.ui.ValueSetter setter) { return addComboBox(values, value, setter); }

  /** A combo box of the list that hands the chosen value to the setter */
  public ComboBox addComboBox(List values, Object value, app.ui.ValueSetter setter) { return createListComboBox(values, value, setter); }

  public ComboBox createListComboBox(List items, Object value, app.ui.ValueSetter setter) {
    ComboBox cb = createComboBox(items, value);
    cb.setOnAction(e -> setter.set(cb.getValue()));
    return cb;
  }

  /** A whole-number spinner that hands each new value (an Integer) to the setter. */
  public Spinner addSpinner(int value, int min, int max, int step, app.ui.ValueSetter setter) { return spinner(value, min, max, step, setter); }

  /** A color button that hands each chosen (AWT) color to the setter. */
  public ColorMenuButton2 addColorButton(java.awt.Color color, app.ui.ValueSetter setter) {
    ColorMenuButton2 b = createColorButton(color);
    b.colorProperty().addListener((obs, o, n) -> setter.set(b.getAwtColor()));
    return b;
  }

  /** A font picker that hands each chosen font to the setter. */
  public FontInfoPicker addFontPicker(java.awt.Font font, app.ui.ValueSetter setter) { return createFontPicker(font, font, setter); }

  public CheckBox createOptionCheckBox(String key, boolean selected) { return createCheckBox(key, selected); }

  /** A combo box of the values showing the bean's property. */
  public ComboBox addComboBox(Object bean, String property, Object[] values) {
    return bindProperty(createComboBox(Arrays.asList(values), Refreshable.readProperty(bean, property)), bean, property);
  }

  /** A combo box of the values that is not bound to a setting. */
  public ComboBox addComboBox(Object[] values, Object value) { return createComboBox(Arrays.asList(values), value); }

  public ComboBox comboBox(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  public ComboBox comboBox(Object[] values, Object value) { return addComboBox(values, value); }

  public ComboBox comboBox(Collection values, Object value) { return createComboBox(values, value); }

  public ComboBox bindComboBox(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  public ComboBox propertyComboBox(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  public ComboBox createEnumComboBox(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  public ComboBox createSettingComboBox(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  public ComboBox createSettingCombo(Object bean, String property, Object... values) { return addComboBox(bean, property, values); }

  /** A combo box of the constants of the enum the bean's property holds. */
  public ComboBox addEnumComboBox(Object bean, String property) {
    Object v = Refreshable.readProperty(bean, property);
    Object[] values = v == null ? new Object[0] : ((Enum) v).getDeclaringClass().getEnumConstants();
    return addComboBox(bean, property, values);
  }

  public ComboBox createAlignCombo(Object bean, String property) { return addEnumComboBox(bean, property); }

  public ComboBox addAlignCombo(Object bean, String property) { return addEnumComboBox(bean, property); }

  /** A spinner showing the bean's numeric property. */
  public Spinner addSpinner(Object bean, String property, double min, double max, double step) {
    Object v = Refreshable.readProperty(bean, property);
    double d = v instanceof Number ? ((Number) v).doubleValue() : min;
    boolean integral = !(v instanceof Double || v instanceof Float);
    Spinner sp = integral ? createIntSpinner(d, min, max, step) : createDoubleSpinner(d, min, max, step);
    return bindProperty(sp, bean, property);
  }

  public Spinner createSettingSpinner(Object bean, String property, double min, double max, double step) { return addSpinner(bean, property, min, max, step); }

  public Spinner createSpinner(Object bean, String property, double min, double max, double step) { return addSpinner(bean, property, min, max, step); }

  /** A combo of the draw tools showing the bean's tool property (e.g. the default tool) */
  public ComboBox createToolCombo(Object bean, String property) { return addComboBox(bean, property, com.melsanex.platform.common.Enums$Tool.values()); }

  /** A combo of the bar types showing the bean's bar type property */
  public ComboBox createBarTypeCombo(Object bean, String property) { return addComboBox(bean, property, com.melsanex.platform.common.Enums$BarType.values()); }

  /** A combo of the bar data (price, bid, ask, ...) showing the bean's bar data property */
  public ComboBox createBarDataCombo(Object bean, String property) { return addComboBox(bean, property, com.melsanex.platform.sdk.common.Enums.BarData.values()); }

  /** A line width selector showing the bean's width property */
  public app.ui.LineStyleSelector createLineWidthField(Object bean, String property) {
    Object v = Refreshable.readProperty(bean, property);
    return bindProperty(new app.ui.LineStyleSelector(v instanceof Number ? ((Number) v).doubleValue() : 1), bean, property);
  }

  public Spinner spinner(Object bean, String property, double min, double max, double step) { return addSpinner(bean, property, min, max, step); }

  public Spinner scheduleSpinner(Object bean, String property, double min, double max, double step) { return addSpinner(bean, property, min, max, step); }

  public Spinner addDoubleSpinner(double value, double min, double max, double step) { return createDoubleSpinner(value, min, max, step); }

  public Spinner intSpinner(double value, double min, double max, double step) { return createIntSpinner(value, min, max, step); }

  /** A text field showing the bean's text property. */
  public TextField createSettingTextField(Object bean, String property, double width, boolean editable) {
    Object v = Refreshable.readProperty(bean, property);
    return bindProperty(createTextField(v == null ? "" : v.toString(), width, editable), bean, property);
  }

  public TextField textField(String text, double width, boolean editable) { return createTextField(text, width, editable); }

  /** A color button showing the bean's color property. */
  public ColorMenuButton2 addColorButton(Object bean, String property) {
    return bindProperty(new ColorMenuButton2((java.awt.Color) Refreshable.readProperty(bean, property)), bean, property);
  }

  public ColorMenuButton2 addColorButton(java.awt.Color color) { return createColorButton(color); }

  public ColorMenuButton2 createColorButton(Object bean, String property) { return addColorButton(bean, property); }

  public ColorMenuButton2 colorMenuButton(Object bean, String property) { return addColorButton(bean, property); }

  public ColorMenuButton2 colorButton(Object bean, String property) { return addColorButton(bean, property); }

  public ColorMenuButton2 createColorEditor(Object bean, String property) { return addColorButton(bean, property); }

  public app.ui.ColorInfoEditor addColorRow(Object bean, String property) { return colorInfoEditor(bean, property); }

  /** A font picker showing the bean's font property. */
  public FontInfoPicker addFontPicker(Object bean, String property) {
    return bindProperty(new FontInfoPicker((FontInfo) Refreshable.readProperty(bean, property)), bean, property);
  }

  public FontInfoPicker fontInfoPicker(Object bean, String property) { return addFontPicker(bean, property); }

  public FontInfoPicker fontButton(Object bean, String property) { return addFontPicker(bean, property); }

  public FontInfoPicker createSettingFontPicker(Object bean, String property) { return addFontPicker(bean, property); }

  /** A font picker that hands each chosen font to the setter; it shows the default font first. */
  public FontInfoPicker createFontPicker(java.awt.Font font, java.awt.Font defaultFont, app.ui.ValueSetter setter) {
    FontInfoPicker p = new FontInfoPicker(font == null ? defaultFont : font);
    p.addListener(source -> setter.set(p.getFont()));
    return p;
  }

  /** Adds the nodes as the next row of the grid. */
  protected void addRow(Node... nodes) { addRowNodes(nodes); }

  /** A colour editor showing the bean's ColorInfo property. */
  public app.ui.ColorInfoEditor colorInfoEditor(Object bean, String property) {
    return bindProperty(new app.ui.ColorInfoEditor((com.melsanex.platform.sdk.common.ColorInfo) Refreshable.readProperty(bean, property)), bean, property);
  }

  public app.ui.ColorInfoEditor addColorInfoEditor(Object bean, String property) { return colorInfoEditor(bean, property); }

  public ComboBox createListComboBox(List items, Object value) { return createComboBox(items, value); }

  public ComboBox createCombo(Object[] items, Object value) { return createComboBox(Arrays.asList(items), value); }

  public FontInfoPicker createFontField(java.awt.Font font, java.awt.Font defaultFont, app.ui.ValueSetter setter) {
    return createFontPicker(font, defaultFont, setter);
  }

  /** A time picker showing the bean's time property (milliseconds from midnight). */
  public TimePicker timeField(Object bean, String property) {
    Object v = Refreshable.readProperty(bean, property);
    return bindProperty(createTimePicker(v instanceof Number ? ((Number) v).intValue() : 0), bean, property);
  }

  /** The bound controls of the page. */
  public List getBindings() { return collectNodes(); }

  /** Writes the values of the bound controls to the same properties of another bean. */
  public void copyValues(List nodes, Object target) {
    for (Object o : nodes) {
      Node n = (Node) o;
      Object[] b = (Object[]) n.getProperties().get(BOUND_PROPERTY);
      if (b != null) Refreshable.writeProperty(target, (String) b[1], Refreshable.controlValue(n));
    }
  }

  public void saveFields(List nodes) { saveNodes(nodes); }

  public boolean fieldsChanged(List nodes) { return hasModifiedNodes(nodes); }

  // ---- state ----

  /** Tells the dialog that the page changed. */
  public void notifyChanged() { fireUpdated(); }

  public void notifyChanged(Node source) { fireUpdated(); }

  public void markChanged() { fireUpdated(); }

  public void markModified() { fireUpdated(); }

  public void fireChanged() { fireUpdated(); }

  public void updateState() { fireUpdated(); }

  /** Runs the updater now and each time the page is updated. */
  public void setStateUpdater(Runnable r) {
    setUpdatedListener(r);
    r.run();
  }

  /** Runs the action after the page's changes were saved. */
  public void setOnSave(Runnable r) { setAfterSaveListener(r); }

  public void setInitialFocus(Node node) { focusNode(node); }

  public TabDialog getDialog() { return dialog; }

  /** The window of the page: its dialog */
  @Override
  public TabDialog getWindow() { return dialog; }

  /**
   * A hook run when the dialog holding the page closes (accepted or cancelled); a page that edits a
   * working copy can take in the values still in its controls. The base page keeps none.
   */
  public void close() {
  }

  public FontInfoPicker createFontPicker(java.awt.Font font, java.awt.Color textColor) { return fontPicker(font, textColor); }

  /** A font picker showing the font and text color */
  public FontInfoPicker fontPicker(java.awt.Font font, java.awt.Color textColor) { return new FontInfoPicker(font, textColor); }

  /** A line style row of the style, showing the default color while the style has none */
  public chart.LineStyleRow lineStylePicker(chart.style.LineStyle style, java.awt.Color defaultColor, boolean showEnabled) {
    chart.style.LineStyle ls = style;
    if (ls != null && ls.getColor() == null)
      ls = new chart.style.LineStyle(ls.getName(), defaultColor, ls.getWidth(), ls.getDash(), ls.isEnabled());
    return new chart.LineStyleRow(ls, showEnabled);
  }

  /** A line style row showing the bean's line style property (the default color while it has none) */
  public chart.LineStyleRow lineStylePicker(Object bean, String property, java.awt.Color defaultColor, boolean showEnabled) {
    return bindProperty(lineStylePicker((chart.style.LineStyle) Refreshable.readProperty(bean, property), defaultColor, showEnabled), bean, property);
  }

  public GridPane getGrid() { return grid; }

  public String text(String key, Object... args) { return localize(key, args); }

  public String formatMessage(String key, Object... args) { return localize(key, args); }

  // ---- labels and layout ----

  public Label unitLabel(String key) { return createLabel(key); }

  public Label createInlineLabel(String key) { return createLabel(key); }

  public Label createSuffixLabel(String key) { return createLabel(key); }

  public Label createFieldLabel(String key) { return createLabel(key); }

  public Label createText(String text) { return plainLabel(text); }

  /** A small grey label explaining the field beside it. */
  public Label helpLabel(String key) {
    Label l = createLabel(key);
    l.setStyle("-fx-font-size: 0.9em; -fx-opacity: 0.7;");
    return l;
  }

  public Label createDescription(String key) { return createMessageLabel(key); }

  /** A section title, with the space above it. */
  public Label createTitle(String key, double spaceAbove) {
    Label l = createTitleLabel(localize(key));
    l.setPadding(insets(spaceAbove, 0, 0, 0));
    return l;
  }

  public Label header(String key, double spaceAbove) { return createTitle(key, spaceAbove); }

  public HBox row(Object... items) { return createHBox(items); }

  public HBox makeHBox(Object... items) { return createHBox(items); }

  public HBox horizontalBox(Object... items) { return createHBox(items); }

  public HBox hBox(Object... items) { return createHBox(items); }

  public HBox createButtonRow(Object... items) { return createHBox(items); }

  public HBox groupNodes(Object... items) { return createHBox(items); }

  public HBox createGroup(Object... items) { return createHBox(items); }

  public VBox vBox(Object... items) { return createVBox(items); }

  public GridPane createSpacedGrid(double hgap, double vgap) { return createGrid(hgap, vgap); }

  public Insets makeInsets(double top, double right, double bottom, double left) { return insets(top, right, bottom, left); }

  public ScrollPane wrapContent(Node node) { return createScrollPane(node); }

  public ScrollPane wrapInScroll(Node node) { return createScrollPane(node); }

  public void addRowNode(Node node) { addRowNodes(node); }

  public void addNodeRow(Node label, Node node) { addRowNodes(label, node); }

  public void addSpanning(Node node, int colSpan) { addWideNode(node, colSpan); }

  public void addSpanningRow(Node node, int colSpan) { addWideNode(node, colSpan); }

  public void addFullRow(Node node) { addWideNode(node, 2); }

  public void addContent(Node node) { addWideNode(node, 2); }

  /** Lays the check boxes out in rows of two columns. */
  public void layoutCheckBoxes(GridPane pane, List nodes, double gap) {
    pane.setHgap(scale(gap));
    for (int i = 0; i < nodes.size(); i++) pane.add((Node) nodes.get(i), i % 2, i / 2);
  }

  public TextArea createTextArea(String text, boolean editable) {
    TextArea ta = new TextArea(text == null ? "" : text);
    ta.setEditable(editable);
    ta.setWrapText(true);
    return ta;
  }

  public RadioButton radioButton(String key, boolean selected, ToggleGroup group) {
    RadioButton rb = new RadioButton(localize(key));
    rb.setToggleGroup(group);
    rb.setSelected(selected);
    return rb;
  }

  public RadioButton addRadioButton(String key, boolean selected, ToggleGroup group) { return radioButton(key, selected, group); }

  // ---- buttons, lists and tables ----

  public Button createToolButton(FXIcon icon, EventHandler<ActionEvent> handler) { return createIconButton(icon, handler); }

  public Button addIconButton(FXIcon icon, EventHandler<ActionEvent> handler) { return createIconButton(icon, handler); }

  public Button createTipButton(FXIcon icon, String tipKey, EventHandler<ActionEvent> handler) { return createIconButton(icon, tipKey, handler); }

  public Button actionButton(String key, EventHandler<ActionEvent> handler) { return createButton(key, handler); }

  public TableView createTableView(double width, double height, boolean multiSelect) { return createTable(width, height, multiSelect); }

  public ListView createList(double width, double height, boolean multiSelect, TextProvider text, GraphicProvider graphic) {
    return createListView(width, height, multiSelect, text, graphic);
  }

  public ListView listView(double width, double height, boolean multiSelect, TextProvider text, GraphicProvider graphic) {
    return createListView(width, height, multiSelect, text, graphic);
  }

  /** The description (for a TableConfig) of a column showing the rows' property of that name. */
  public TableColumnInfo createColumn(String property, String key, double width) {
    return new TableColumnInfo(property, key, (int)width);
  }

  /** As createColumn, with the column's values and cells made by the factory. */
  public TableColumnInfo createColumn(String property, String key, double width, BaseCellFactory cellFactory) {
    return new TableColumnInfo(property, key, (int)width, SwingConstants.LEFT, cellFactory, null);
  }

  /** A column of a yes/no option of the rows, aligned as given (a SwingConstants value). */
  public TableColumnInfo createOptionColumn(String property, String key, double width, int align) {
    return new TableColumnInfo(property, key, (int)width, align, Boolean.class);
  }

  public void initTable(TableView table) {
    table.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    table.setTableMenuButtonVisible(false);
  }

  public void setupTable(TableView table) { initTable(table); }

  /** Runs the handler on a double click in the control. */
  public void setDoubleClickHandler(Node control, EventHandler handler) {
    control.addEventHandler(MouseEvent.MOUSE_CLICKED, e -> {
      if (e.getButton() == MouseButton.PRIMARY && e.getClickCount() == 2) handler.handle(e);
    });
  }

  public void addDoubleClickHandler(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void onDoubleClick(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void setMouseHandler(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  public void setDoubleClickAction(Node control, EventHandler handler) { setDoubleClickHandler(control, handler); }

  /** Runs the action when Delete is pressed in the control. */
  public void setDeleteAction(Node control, Runnable action) {
    control.addEventHandler(KeyEvent.KEY_PRESSED, e -> {
      if (e.getCode() == KeyCode.DELETE || e.getCode() == KeyCode.BACK_SPACE) action.run();
    });
  }

  /** Runs the action each time the list's items change. */
  public void onItemsChanged(ListView list, Runnable action) {
    list.getItems().addListener((InvalidationListener) o -> action.run());
  }

  // ---- editors bound to a settings object or bean ----

  /** A line style row bound to the bean's property; a style not set yet starts in the theme's line color. */
  public chart.LineStyleRow bindLinePicker(Object bean, String property, com.melsanex.platform.common.themes.ChartTheme theme, boolean showEnabled) {
    return lineStyleRow(bean, property, theme, showEnabled);
  }

  public chart.LineStyleRow createLineEditor(Object bean, String property, com.melsanex.platform.common.themes.ChartTheme theme, boolean showEnabled) {
    return lineStyleRow(bean, property, theme, showEnabled);
  }

  /** The line style row of the source line the component is drawn from. */
  public chart.LineStyleRow createSourceLineSelector(Object bean, String property, com.melsanex.platform.common.themes.ChartTheme theme, boolean showEnabled) {
    return lineStyleRow(bean, property, theme, showEnabled);
  }

  /** A color button bound to the bean's color property, showing the default color while it has none. */
  public ColorMenuButton2 bindColorPicker(Object bean, String property, java.awt.Color defaultColor) {
    ColorMenuButton2 b = addColorButton(bean, property);
    if (b.getAwtColor() == null && defaultColor != null) b.setAwtColor(defaultColor);
    return b;
  }

  /** A combo box of the values bound to the bean's property. */
  public ComboBox bindListComboBox(Object bean, String property, List values) {
    return addComboBox(bean, property, values.toArray());
  }

  public ComboBox createComboBox(Object bean, String property, List values) { return bindListComboBox(bean, property, values); }

  public ComboBox addComboBox(Object bean, String property, List values) { return bindListComboBox(bean, property, values); }

  public ComboBox createCombo(Object bean, String property, Object[] values) { return addComboBox(bean, property, values); }

  /** A combo box of the constants of the enum the bean's property holds. */
  public ComboBox comboBox(com.melsanex.platform.databean.Settings bean, String property) { return addEnumComboBox(bean, property); }

  /** A font picker bound to the font info stored under the path. */
  public FontInfoPicker createFontEditor(com.melsanex.platform.databean.Settings settings, String path) { return addFontPicker(settings, path); }

  /** A check box, without text of its own, bound to the bean's boolean property. */
  public CheckBox addBarsToggle(Object bean, String property) {
    CheckBox cb = new CheckBox();
    cb.setSelected(Boolean.TRUE.equals(Refreshable.readProperty(bean, property)));
    return bindProperty(cb, bean, property);
  }

  /** A price spinner stepping by the graph's tick, not bound to a setting. */
  public Spinner addPriceSpinner(Object graph, double price) { return createPriceSpinner(graph, price); }

  public Spinner priceSpinner(Object graph, double price) { return createPriceSpinner(graph, price); }

  /** An editor of the indicator stored in the settings under the key; edits are written back as they happen. */
  public app.ui.settings.IndicatorSettingsEditor addIndicatorRow(Object bean, String key) {
    app.ui.settings.IndicatorSettingsEditor ed = new app.ui.settings.IndicatorSettingsEditor((com.melsanex.platform.sdk.common.IndicatorInfo) Refreshable.readProperty(bean, key), false);
    ed.indicatorProperty().addListener((o, ov, nv) -> Refreshable.writeProperty(bean, key, nv));
    return ed;
  }

  public app.ui.settings.IndicatorSettingsEditor addIndicatorField(Object bean, String key) { return addIndicatorRow(bean, key); }

  /** A quantity spinner for the instrument, bound to the bean's quantity property. */
  public app.ui.OrderQuantitySpinner createQuantitySpinner(Object bean, String property, com.melsanex.platform.databean.MWInstrument instrument) {
    app.ui.OrderQuantitySpinner sp = new app.ui.OrderQuantitySpinner(instrument);
    Object v = Refreshable.readProperty(bean, property);
    if (v instanceof Number) sp.setQuantity(((Number) v).floatValue());
    return bindProperty(sp, bean, property);
  }

  /** An instrument picker bound to the bean's instrument property. */
  public app.ui.InstrumentPicker createInstrumentPicker(Object bean, String property) {
    return bindProperty(new app.ui.InstrumentPicker((com.melsanex.platform.databean.MWInstrument) Refreshable.readProperty(bean, property)), bean, property);
  }

  /** A bar size selector bound to the bean's bar size property; the default size while it has none. */
  public app.ui.dialogs.BarSizeSelector createBarSizeSelector(Object bean, String property, com.melsanex.platform.sdk.common.BarSize defaultSize) {
    Object v = Refreshable.readProperty(bean, property);
    return bindProperty(new app.ui.dialogs.BarSizeSelector(v != null ? (com.melsanex.platform.sdk.common.BarSize) v : defaultSize, null), bean, property);
  }

  /** An editor of the number of lines the bean's property holds, bound to it. */
  public app.ui.LinesEditor createLinesEditor(Object bean, String property) {
    Object v = Refreshable.readProperty(bean, property);
    return bindProperty(new app.ui.LinesEditor(v instanceof Number ? ((Number) v).intValue() : 0), bean, property);
  }

  public app.ui.LinesEditor bindLinesEditor(Object bean, String property) { return createLinesEditor(bean, property); }

  public app.ui.LinesEditor addLinesField(Object bean, String property) { return createLinesEditor(bean, property); }

  protected GridPane grid=createGrid();
  protected int rowCount=0;
  protected TabDialog dialog;
  /** The dialog holding the page (as dialog); pages find their sibling pages through it */
  protected TabDialog parent;
  protected boolean initialized=false;
  protected String title, subtitle;
  
  private Runnable updatedListener, afterSaveListener;
  private Runnable callback;
  private ModifiableContent modifiable;

}
