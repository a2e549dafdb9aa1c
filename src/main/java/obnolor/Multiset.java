/*
 * A Collection that also returns its elements as a Set.
 */
package obnolor;

import java.util.Collection;
import java.util.Set;

public interface Multiset<E> extends Collection<E> {
   Set<E> elementSet();
}
