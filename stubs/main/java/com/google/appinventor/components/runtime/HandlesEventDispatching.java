// Stand-in for App Inventor's HandlesEventDispatching: what runs the handler of a raised event.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
    boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
