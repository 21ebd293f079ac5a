// Stand-in for io.github.sac.Emitter of the SocketCluster Java client (not served by Maven
// Central): holds the listener type for messages published on a channel.
package io.github.sac;

public class Emitter {
  @FunctionalInterface
  public interface Listener {
    void call(String name, Object data);
  }
}
