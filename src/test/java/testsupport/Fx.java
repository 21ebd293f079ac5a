package testsupport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.stage.Window;

/** Runs test code on the JavaFX thread (headless Monocle, set up by the surefire configuration). */
public final class Fx {
  private static boolean started;

  private Fx() {}

  public static synchronized void start() {
    if (started) return;
    try {
      Platform.startup(() -> {});
    } catch (IllegalStateException alreadyRunning) {
      // started by another test class in this JVM
    }
    Platform.setImplicitExit(false);
    started = true;
  }

  /** Runs the code on the FX thread and returns its result, rethrowing what it threw. */
  public static <T> T call(Callable<T> code) throws Exception {
    start();
    CompletableFuture<T> f = new CompletableFuture<>();
    Platform.runLater(() -> {
      try { f.complete(code.call()); } catch (Throwable t) { f.completeExceptionally(t); }
    });
    try {
      return f.get(30, TimeUnit.SECONDS);
    } catch (java.util.concurrent.ExecutionException e) {
      if (e.getCause() instanceof Exception) throw (Exception) e.getCause();
      throw new RuntimeException(e.getCause());
    }
  }

  public static void run(ThrowingRunnable code) throws Exception {
    call(() -> { code.run(); return null; });
  }

  /** Waits (5 s at most) until the condition, read on the FX thread, holds; returns at the read that sees it hold. */
  public static void waitFor(BooleanSupplier done) throws Exception {
    for (int i = 0; !call(done::getAsBoolean); i++) {
      assertTrue(i < 100, "timed out");
      Thread.sleep(50);
    }
  }

  /** Starts the action later on the FX thread (it waits on a dialog) and gives the window of the type once it shows. */
  public static <T extends Window> T opened(Class<T> type, Runnable action) throws Exception {
    start();
    Platform.runLater(action);
    waitFor(() -> Window.getWindows().stream().anyMatch(w -> type.isInstance(w) && w.isShowing()));
    return call(() -> type.cast(Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing()).reduce((a, b) -> b).get()));
  }

  /** The first node of the type under the node (itself included), or null. */
  public static <T> T find(Node node, Class<T> type) {
    if (type.isInstance(node)) return type.cast(node);
    if (node instanceof Parent)
      for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
        T found = find(child, type);
        if (found != null) return found;
      }
    return null;
  }

  /** The window's button of the text (a key, as no message bundle is in the tree); call on the FX thread. */
  public static Button button(Window w, String text) {
    return (Button) w.getScene().getRoot().lookupAll(".button").stream().filter(b -> text.equals(((Button) b).getText())).findFirst().orElseThrow();
  }

  public interface ThrowingRunnable { void run() throws Exception; }
}
