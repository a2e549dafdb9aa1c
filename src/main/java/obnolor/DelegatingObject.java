/*
 * Base for wrappers whose toString forwards to the object from getDelegate(); a null delegate
 * makes toString throw NullPointerException.
 */
package obnolor;

public abstract class DelegatingObject {
   protected DelegatingObject() {
   }

   protected abstract Object getDelegate();

   @Override
   public String toString() {
      return this.getDelegate().toString();
   }
}
