package app.events;

/**
 * A change listener registered with a control's change notifier.
 */
public interface ChangeObserver extends ChangeListener2 {
}
