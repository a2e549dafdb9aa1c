/*
 * Builds a lexicographic comparison by chaining field comparisons. start() returns a shared
 * stateless instance that compares each pair it is given. The first pair that differs switches the
 * chain to one of two fixed instances, whose methods return themselves without comparing, so later
 * comparators are never called. result() gives 0 when all pairs were equal, otherwise -1 or 1. For
 * example, start().compareInts(1, 1).compareInts(2, 5).compareInts(9, 0) steps from START to LESS
 * and stays there, so result() is -1.
 */
package obnolor;

import com.google.common.primitives.Ints;

import java.util.Comparator;

public abstract class CompareChain {
   private static final CompareChain START = new CompareChain() {
      @Override
      public CompareChain compareInts(int a, int b) {
         return this.fromSign(Ints.compare(a, b));
      }

      @Override
      public CompareChain compareLongs(long a, long b) {
         return this.fromSign(com.google.common.primitives.Longs.compare(a, b));
      }

      @Override
      public <T> CompareChain compareWith(T a, T b, Comparator<T> c) {
         return this.fromSign(c.compare(a, b));
      }

      @Override
      public CompareChain compareBooleans(boolean a, boolean b) {
         return this.fromSign(com.google.common.primitives.Booleans.compare(a, b));
      }

      // The arguments are swapped so true sorts before false: (true, false) compares false with
      // true, gives a negative sign and yields LESS.
      @Override
      public CompareChain compareBooleansReversed(boolean a, boolean b) {
         return this.fromSign(com.google.common.primitives.Booleans.compare(b, a));
      }

      CompareChain fromSign(int resultSign) {
         // Only the sign is kept, so a comparator returning -42 still yields -1, and a zero keeps
         // the chain at START for the next pair.
         return resultSign < 0 ? CompareChain.LESS : (resultSign > 0 ? CompareChain.GREATER : CompareChain.START);
      }

      @Override
      public int result() {
         return 0;
      }
   };
   private static final CompareChain LESS = new CompareChain.FixedResult(-1);
   private static final CompareChain GREATER = new CompareChain.FixedResult(1);

   public static CompareChain start() {
      return START;
   }

   /**
    * The private constructor means only the nested instances here can exist.
    */
   private CompareChain() {
   }

   public abstract CompareChain compareInts(int left, int right);

   public abstract CompareChain compareLongs(long left, long right);

   public abstract <T> CompareChain compareWith(T left, T right, Comparator<T> comparator);

   public abstract CompareChain compareBooleans(boolean left, boolean right);

   public abstract CompareChain compareBooleansReversed(boolean left, boolean right);

   public abstract int result();

   /**
    * Terminal state once a pair has differed: it holds that pair's sign and ignores every later
    * pair.
    */
   private static final class FixedResult extends CompareChain {
      final int value;

      FixedResult(int value) {
         this.value = value;
      }

      @Override
      public int result() {
         return this.value;
      }

      @Override
      public CompareChain compareInts(int left, int right) {
         return this;
      }

      @Override
      public CompareChain compareLongs(long left, long right) {
         return this;
      }

      @Override
      public <T> CompareChain compareWith(T left, T right, Comparator<T> comparator) {
         return this;
      }

      @Override
      public CompareChain compareBooleans(boolean left, boolean right) {
         return this;
      }

      @Override
      public CompareChain compareBooleansReversed(boolean left, boolean right) {
         return this;
      }
   }
}
