/*
 * Supplies a string map of parameters; it is installed with setParamsProvider and returned by
 * getParamsProvider.
 */
package applog.api;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams();
}
