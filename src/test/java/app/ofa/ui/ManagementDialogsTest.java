package app.ofa.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.melsanex.platform.databean.orderflow.MgmtAlgo;
import com.melsanex.platform.databean.orderflow.MgmtStep;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.Test;
import testsupport.Fx;

/**
 * The dialogs' OK button and their name check (BaseDialog's rule): a taken name disables it, a free
 * one enables it again, unless the dialog's own rule (an algo needs a step) still holds it.
 */
class ManagementDialogsTest {
  static TextField name(Object dialog) throws Exception {
    java.lang.reflect.Field f = dialog.getClass().getDeclaredField("nameField");
    f.setAccessible(true);
    return (TextField) f.get(dialog);
  }

  @Test
  void aCorrectedNameEnablesAddAgainUnlessTheDialogsOwnRuleHoldsIt() throws Exception {
    MgmtStep first = new MgmtStep();
    first.setName("First");
    List<MgmtStep> steps = new ArrayList<>(List.of(first));
    ManagementStepDialog step = Fx.call(() -> new ManagementStepDialog(steps, null));
    TextField stepName = name(step);
    Fx.run(() -> stepName.setText("First"));
    assertTrue(Fx.call(() -> step.getOkButton().isDisable()), "the step name is taken");
    Fx.run(() -> stepName.setText("Second"));
    assertFalse(Fx.call(() -> step.getOkButton().isDisable()), "a free step name");

    MgmtAlgo taken = new MgmtAlgo();
    taken.setName("Taken");
    MgmtAlgo.getAll().setAll(taken);
    ManagementAlgoDialog algo = Fx.call(() -> new ManagementAlgoDialog(null));
    TextField algoName = name(algo);
    Fx.run(() -> algoName.setText("Taken"));
    assertTrue(Fx.call(() -> algo.getOkButton().isDisable()));
    Fx.run(() -> algoName.setText("Fresh"));
    assertTrue(Fx.call(() -> algo.getOkButton().isDisable()), "a free name, but no step yet");
  }
}
