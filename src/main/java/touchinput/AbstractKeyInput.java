/*
 * Abstract base that declares KeyHandler without implementing any of its methods.
 */
package touchinput;

public abstract class AbstractKeyInput implements KeyHandler {
}
