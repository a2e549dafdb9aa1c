/*
 * Base iterator whose remove is final and always throws, so subclasses supply only hasNext and
 * next.
 */
package obnolor;

import com.google.errorprone.annotations.DoNotCall;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {
   protected UnmodifiableIterator() {
   }

   @Override
   @Deprecated
   @DoNotCall("Always throws UnsupportedOperationException")
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
