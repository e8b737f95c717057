/*
 * Looks up a system service binder by name through the hidden
 * android.os.ServiceManager.getService, using reflection. It then turns that binder into an
 * interface with the nested Stub.asInterface of the class named by path, for example name "window"
 * with path "android.view.IWindowManager". Any exception gives null.
 */
package system.binder;

import android.os.IBinder;
import android.os.IInterface;

import java.lang.reflect.Method;

public class ServiceFetcher {

    public static IInterface fetchInterface(String name, String path) {

        try {
            // get a service
            Class<?> cServiceManager = Class.forName("android.os.ServiceManager");
            Method mGetService = cServiceManager.getDeclaredMethod("getService", String.class);

            // then get interface of the service
            Object[] args = {(IBinder) mGetService.invoke(null, name)};
            // path must be the binary name of an AIDL interface; "$Stub" selects its nested Stub
            // class.
            Class<?> cServiceStub = Class.forName(path + "$Stub");
            Method mAsInterface = cServiceStub.getMethod("asInterface", IBinder.class);

            return (IInterface) mAsInterface.invoke(null, args);
        }

        catch (Exception ignore) {  }
        return null;
    }
}
