/*
 * Subtype of Multimap that adds no methods of its own.
 */
package obnolor;

public interface MultimapView<K, V> extends Multimap<K, V> {
}
