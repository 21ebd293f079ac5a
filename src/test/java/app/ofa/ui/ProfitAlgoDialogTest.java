package app.ofa.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.databean.orderflow.OrderStep;
import com.melsanex.platform.databean.orderflow.OrderTemplate;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.Test;
import testsupport.Fx;

/** A profit template is not saved under the name of another template (the dialogs' unique-name check). */
class ProfitAlgoDialogTest {
  @Test
  void updateIsRefusedWhileTheNameIsTaken() throws Exception {
    OrderTemplate scalp = new OrderTemplate(), swing = new OrderTemplate();
    scalp.setName("Scalp");
    swing.setName("Swing");
    swing.getSteps().add(new OrderStep());
    OrderTemplate.getTemplates().setAll(scalp, swing);
    ProfitAlgoDialog d = Fx.call(() -> new ProfitAlgoDialog(swing));
    java.lang.reflect.Field f = ProfitAlgoDialog.class.getDeclaredField("nameField");
    f.setAccessible(true);
    TextField name = (TextField) f.get(d);
    Fx.run(() -> { d.show(); name.setText("Scalp"); });
    assertTrue(Fx.call(() -> d.getOkButton().isDisable()), "another template's name");
    Fx.run(() -> name.setText("Trend"));
    assertFalse(Fx.call(() -> d.getOkButton().isDisable()), "a free name");
    Fx.run(d::close);
  }
}
