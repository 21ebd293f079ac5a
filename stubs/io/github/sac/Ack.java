// Stand-in for io.github.sac.Ack of the SocketCluster Java client (not served by Maven Central):
// the callback for the server's answer to an emit or a channel subscription.
package io.github.sac;

@FunctionalInterface
public interface Ack {
  void call(String name, Object error, Object data);
}
