/*
 * Declares no fields or methods, so it holds no state or behavior.
 */
package belvotra;

public class MyImageLoader {
}
