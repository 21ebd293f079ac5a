package testsupport;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javafx.application.Platform;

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

  public interface ThrowingRunnable { void run() throws Exception; }
}
