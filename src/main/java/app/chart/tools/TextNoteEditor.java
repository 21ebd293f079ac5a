/*
 * Edits a figure's text in place with a JavaFX TextArea laid over the window that was active at
 * construction, then writes the text back to the figure. The constructors fix a starting size,
 * taken from the given bounds or from the figure's label bounds plus a margin. showAt or
 * showAtScreen builds and shows the area. Losing focus, Enter or Escape calls commitText; the
 * committed flag makes it act once. It applies the text inside a model update, hides the editor,
 * selects the figure and records the optional undo edit.
 */
package app.chart.tools;

import app.drawing.GraphModel;
import app.ui.DecoratedWindow;
import app.undo.FigureStateEdit;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.draw.Figure;
import com.melsanex.platform.ui.draw.Graph;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;

public class TextNoteEditor {
  private Figure figure;
  private TextArea textArea;
  private Graph graph;
  /**
   * Set by the first commit so later focus or key events do nothing.
   */
  private boolean committed = false;
  /**
   * Optional; when null, no undo edit is recorded on commit.
   */
  private FigureStateEdit undoEdit;
  /**
   * Minimum editor size in pixels; showAtScreen can only enlarge it.
   */
  private int editWidth, editHeight;
  private DecoratedWindow textLayer;
  private String initialText = null;
  
  public TextNoteEditor(Graph graph, Figure figure, Rectangle2D bounds, FigureStateEdit undoEdit) {
    this.graph = graph;
    this.figure = figure;
    this.undoEdit = undoEdit;
    if (bounds != null) {
      editWidth = (int)bounds.getWidth();
      editHeight =(int)bounds.getHeight();
    }
    // The host window is captured here, so the editor appears in whichever window is active when
    // it is constructed.
    textLayer = (DecoratedWindow)UIUtil.getActiveWindow();
  }
  
  public TextNoteEditor(Graph graph, Figure figure, FigureStateEdit undoEdit) {
    this(graph, figure, null, undoEdit);
    Rectangle2D labelBounds = figure.getLabelBounds();
    // The label size plus a scaled margin of 20 wide and 15 high.
    editWidth = (int)labelBounds.getWidth()+UIUtil.scale(20);
    editHeight = (int)labelBounds.getHeight()+UIUtil.scale(15);
  }
  
  /**
   * pt is in the graph canvas's local coordinates and is converted to screen coordinates.
   */
  public void showAt(Point2D pt, String initialText) {
    this.initialText = initialText;
    javafx.geometry.Point2D screenPt = graph.getCanvas().localToScreen(pt.getX(), pt.getY());
    showAtScreen(screenPt.getX(), screenPt.getY());
  }
  
  public void showAt(Point2D pt) {
    showAt(pt,null);
  }
  
  public void showAtScreen(double scrx, double scry) {
    // A small scaled offset from the requested point.
    double x = scrx + UIUtil.scale(2);
    double y = scry + UIUtil.scale(6);
    
    textArea = new TextArea();
    textArea.setFont(UIUtil.toFxFont(figure.getTextBox().getFont()));
    textArea.setWrapText(true);
    
    // Text source in order: the given initial text, then the figure's style text, then an empty
    // string.
    String text = initialText;
    if (text == null && figure != null) {
      text = figure.getTextStyle().getText();
    }
    if (text == null) text = "";
    // Widened to fit the text plus 20 (scaled); for example, text 150 px wide gives 170 at scale
    // 1.
    int w = (int)UIUtil.getStringWidth(text, textArea.getFont()) + UIUtil.scale(20);
    if (w > editWidth) editWidth = w;
    int h = (int)UIUtil.getStringHeight(text, textArea.getFont()) + UIUtil.scale(20);
    // Height is at least 60 before it is compared with the stored height.
    if (h < 60) h = 60;
    if (h > editHeight) editHeight = h;
    textArea.setPrefSize(editWidth, editHeight);
    
    textArea.setText(text);
    // The caret is moved to the end only when initial text was supplied.
    if (!CommonUtil.isEmptyString(initialText)) {
      textArea.positionCaret(text.length());
    }
    // Losing focus commits the text
    textArea.focusedProperty().addListener((value, oldV, newV) -> {
      if (!newV) commitText();
    });
    
    textArea.setOnKeyPressed(evt -> {
      if (evt.getCode() == KeyCode.ENTER) {
        // Enter with a modifier inserts a line break, plain Enter commits
        if (evt.isAltDown() || evt.isShiftDown() || evt.isControlDown() || evt.isMetaDown()) {
          // Inserts a Windows-style line break at the caret.
          textArea.insertText(textArea.getCaretPosition(), "\r\n");
          evt.consume();
          return;
        }
        
        evt.consume();
        commitText();
 
     } else if (evt.getCode() == KeyCode.ESCAPE) {
       // Escape also commits, so typed text is kept rather than discarded.
       commitText();
     }
    });

    textArea.textProperty().addListener((value, oldT, newT) -> {
      // The area grows as text is typed; it is never set below the stored size, and height here
      // uses a 10 px margin instead of 20.
      float h2 = UIUtil.getStringHeight(newT, textArea.getFont()) + UIUtil.scale(10);
      float w2 = UIUtil.getStringWidth(newT, textArea.getFont()) + UIUtil.scale(20);
      if (h2 > editHeight) {
        textArea.setPrefHeight(h2);
      }
      if (w2 > editWidth) {
        textArea.setPrefWidth(w2);
      }
    });
    
    // The maximum width comes from the initial text width, at least 200; for example, w=170 gives
    // 200.
    int defWidth = w;
    if (defWidth < 200) defWidth = 200;
    textArea.setMaxWidth(defWidth);
    
    textLayer.showNodeAt(textArea, Math.rint(x), Math.rint(y));
    textArea.requestFocus();
    
    UIUtil.setupTextInput(textArea);
  }
  
  public TextArea getTextArea() { return textArea; }
  
  private void commitText() {
    // Returns at once after the first commit.
    if (committed) return;
    String text = textArea.getText();
    GraphModel m = graph.getGraphModel();
    m.beginUpdate();
    
    try {
      // Trailing line breaks are trimmed, for example "Hello\r\n" becomes "Hello\r" and then
      // "Hello".
      if (text != null && (text.endsWith("\r") || text.endsWith("\n")) ) {
        text = CommonUtil.trimEnd(text, '\n');
        text = CommonUtil.trimEnd(text, '\r');
      }
      // Empty text leaves the figure's text unchanged, but the editor still closes.
      if (!CommonUtil.isEmptyString(text)) {
        figure.refreshSilently();
        figure.setText(text);
        graph.invalidateFigures();
        graph.figureChanged(figure);
      }
      textLayer.hideNodePane();
      
      committed = true;
      graph.repaint();
      graph.clearMarquee();
      graph.selectFigure(figure, true);
      // The undo edit is closed and added only when one was supplied; both creating tools pass
      // null.
      if (undoEdit != null) {
        undoEdit.end();
        m.addEdit(undoEdit);
      }
    } finally {
      // The model update always ends and the graph refreshes, even if applying the text throws.
      m.endUpdate();
      graph.refresh();
    }
  }
  
}
