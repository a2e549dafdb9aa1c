/*
 * Base list iterator that makes every mutating method final and throwing: remove from the parent,
 * and add and set here. Subclasses supply only navigation: hasNext, next, hasPrevious, previous,
 * nextIndex and previousIndex.
 */
package obnolor;

import com.google.errorprone.annotations.DoNotCall;

import java.util.ListIterator;

public abstract class UnmodifiableListIterator<E> extends UnmodifiableIterator<E> implements ListIterator<E> {
   protected UnmodifiableListIterator() {
   }

   @Override
   @Deprecated
   @DoNotCall("Always throws UnsupportedOperationException")
   public final void add(E e) {
      throw new UnsupportedOperationException();
   }

   @Override
   @Deprecated
   @DoNotCall("Always throws UnsupportedOperationException")
   public final void set(E e) {
      throw new UnsupportedOperationException();
   }
}
