/*
 * Holds one fixed integer resource id as a compile-time constant.
 */
package imagepicker;

public final class ResourceIdsSingle {
  
  public static final int resourceId = 2131034185;
  
}
