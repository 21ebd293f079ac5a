package events;

/**
 * One execution a broker reported.
 */
public class ExecutionEvent {
  private final Object execution;

  public ExecutionEvent(Object execution) {
    this.execution = execution;
  }

  public Object getExecution() { return execution; }

  @Override
  public String toString() { return "ExecutionEvent " + execution; }
}
