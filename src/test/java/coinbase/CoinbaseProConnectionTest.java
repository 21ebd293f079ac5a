package coinbase;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melsanex.platform.common.Enums$ServiceType;
import com.melsanex.platform.service.LoginDialog;
import com.melsanex.platform.service.ServiceManager;
import com.melsanex.platform.ui.startup.StartupWindow;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import org.junit.jupiter.api.Test;
import testsupport.Fx;
import testsupport.StandInConnection;
import testsupport.TestWorkspace;

/** The Coinbase Pro connection (coinbase.CoinbaseService) against the stand-in */
class CoinbaseProConnectionTest extends CoinbaseConnectionTest {
  @Override Enums$ServiceType type() { return Enums$ServiceType.COINBASE; }
  @Override String exchange() { return "Coinbase"; }

  /** The login form at the start asks for the pass phrase with the API key and secret, and offers the sandbox; its Connect logs in with them */
  @Test
  void theLoginFormTakesThePassPhraseWithTheKey() throws Exception {
    TestWorkspace.login(dir, type(), login -> {}); // no login saved
    StartupWindow startup = Fx.call(StartupWindow::new);
    CompletableFuture<Void> started = new CompletableFuture<>();
    LoginDialog form = StandInConnection.startLogin(startup, started);
    Fx.run(() -> {
      Parent root = form.getScene().getRoot();
      assertTrue(root.lookupAll(".label").stream().anyMatch(l -> "LBL_PASS_PHRASE".equals(((Label) l).getText())));
      List<Node> fields = List.copyOf(root.lookupAll(".text-field")); // the pass phrase, the key, the secret
      ((TextField) fields.get(0)).setText("ph1");
      ((TextField) fields.get(1)).setText("k1");
      ((TextField) fields.get(2)).setText(SECRET);
      ComboBox<?> environment = Fx.find(root, ComboBox.class);
      environment.getSelectionModel().select(environment.getItems().stream().map(Object::toString).toList().indexOf("Sandbox"));
      Fx.button(form, "BTN_CONNECT").fire();
    });
    started.get(20, SECONDS);
    assertNotNull(ServiceManager.getAccount("k1"), "the key's account, loaded with the login");
    Fx.run(startup::close);
  }
}
