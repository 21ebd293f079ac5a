package app.settings.dialog;

import com.melsanex.platform.sdk.common.Util;

import app.ui.Refreshable;

import java.util.ArrayList;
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
    this.title=title;
    this.subtitle=subtitle;
    // The center starts as the row grid; subclasses may swap it with setCenter.
    setCenterNode(grid);
  }

  protected void setCenterMargin(int top, int left, int bottom, int right) {
    BorderPane.setMargin(getCenter(), createInsets(top, left, bottom, right));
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
    // Uses rowCount but does not move it forward, so later rows may overlap these fields.
    layoutFields(grid, rowCount, list, space);
  }
  protected void addFieldListRight(List list, int space) {
    layoutFieldsRight(grid, rowCount, list, space);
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
    findNodes((Node)getCenter(), (List)a);
    return a;
  }

  protected GridPane grid=createGrid();
  protected int rowCount=0;
  protected TabDialog dialog;
  protected boolean initialized=false;
  protected String title, subtitle;
  
  private Runnable updatedListener, afterSaveListener;
  private Runnable callback;
  private ModifiableContent modifiable;

}
