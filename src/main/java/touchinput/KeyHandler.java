/*
 * Contract for a key control that reports activity, key code and name, and takes an edit mode.
 */
package touchinput;

public interface KeyHandler {
   boolean isActive();

   int getKeyCode();

   String getKeyName();

   void setEditing(boolean editing);
}
