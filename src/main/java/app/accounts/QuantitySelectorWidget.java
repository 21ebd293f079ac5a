package app.accounts;

import app.ui.Refreshable;

import javafx.beans.property.FloatProperty;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

/**
 * Quick quantity buttons: each sets the order quantity of the panel to its multiple of the
 * quantity step.
 */
public class QuantitySelectorWidget extends HBox implements Refreshable {
  private static final int[] MULTIPLES = { 1, 2, 3, 5, 10, 25 };

  private final FloatProperty quantity;
  private final float step;

  /** @param owner the panel or property the buttons belong to */
  public QuantitySelectorWidget(Object owner, FloatProperty quantity, Object stepOrFlag) {
    this.quantity = quantity;
    this.step = stepOrFlag instanceof Number && ((Number) stepOrFlag).floatValue() > 0 ? ((Number) stepOrFlag).floatValue() : 1f;
    setSpacing(smallSpacing());
    setAlignment(Pos.CENTER_LEFT);
    for (int m : MULTIPLES) {
      float q = m * step;
      Button b = new Button(q == Math.rint(q) ? String.valueOf((int) q) : String.valueOf(q));
      b.setFocusTraversable(false);
      b.setOnAction(e -> quantity.set(q));
      getChildren().add(b);
    }
  }

  public float getStep() { return step; }

  @Override
  public void destroy() {
    getChildren().clear();
  }
}
