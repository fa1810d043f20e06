/*
 * Receives a call name and unwrapped Java arguments from CallHandlerFunction and returns a raw
 * result.
 */
package unnamed;

import java.util.Map;

public interface NativeCallHandler {
    Object call(String name, Map<String, Object> args);
}
