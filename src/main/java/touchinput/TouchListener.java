/*
 * Callbacks for a press and a drag at float coordinates, and for a release with no position.
 */
package touchinput;

public interface TouchListener {
   void onTouchDown(float x, float y);
   void onDrag(float x, float y);
   void onTouchUp();
}
