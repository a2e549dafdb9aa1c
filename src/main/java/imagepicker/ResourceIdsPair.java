/*
 * Holds two fixed integer resource ids as compile-time constants.
 */
package imagepicker;

public final class ResourceIdsPair {
  
  public static final int firstResourceId = 2131165581;
  public static final int secondResourceId = 2131165582;
  
}
