/*
 * Declares a contract for mapping each key to any number of values, with views as entries, a
 * key-to-collection map and a flat collection of values.
 */
package obnolor;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.CompatibleWith;
import com.google.errorprone.annotations.DoNotMock;

import java.util.Collection;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * 用来简化从“key 到多个值”的映射问题的接口。
 *
 */
@DoNotMock("Use ImmutableMultimap, HashMultimap, or another implementation")
public interface Multimap<K, V> {

  /**
   * 返回多重映射中的所有键到值的映射。
   */
  Collection<Map.Entry<K, V>> entries();

  Map<K, Collection<V>> asMap();
  boolean containsEntry(@CheckForNull @CompatibleWith("K") Object key, @CheckForNull @CompatibleWith("V") Object value);
  void clear();
  Collection<V> get(K key);
  /**
   * The boolean result may be ignored by callers without an Error Prone warning.
   */
  @CanIgnoreReturnValue boolean put(K key, V value);
  @CanIgnoreReturnValue boolean remove(@CheckForNull @CompatibleWith("K") Object key, @CheckForNull @CompatibleWith("V") Object value);
  int size();
  Collection<V> values();

}
