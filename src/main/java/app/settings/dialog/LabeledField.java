/*
 * Pairs an optional label text with a node; FormPage.addPairRows reads both fields directly to
 * build its rows.
 */
package app.settings.dialog;

import javafx.scene.Node;

public class LabeledField {
  String label;
  Node node;
  
  /**
   * The label stays null here.
   */
  public LabeledField(Node n) { node=n;}
  public LabeledField(String lbl, Node n) {label=lbl; node=n; }

  public String getLabel() { return label; }
  public Node getNode() { return node; }
}
