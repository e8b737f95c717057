/*
 * Callback that receives a new status as a bare int code.
 */
package upload;

public interface StatusListener {
   void onStatusChanged(int statusCode);
}
