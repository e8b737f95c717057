/*
 * Exposes one helper object whose type is bound to RBaseHelper subclasses.
 */
package gallavio;

import com.ruffian.library.widget.helper.RBaseHelper;

public interface HelperProvider<T extends RBaseHelper> {
    T getHelper();
}
