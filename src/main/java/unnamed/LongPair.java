/*
 * Immutable pair of longs with value equality: first is compared through PackedLong.sameValue,
 * second with ==, and the hash is 31 times the first's hash plus the second's.
 */
package unnamed;

public final class LongPair {
   public final long first;
   public final long second;

   public LongPair(long first, long second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (other instanceof LongPair) {
         LongPair that = (LongPair) other;
         long otherFirst = that.first;
         if (PackedLong.sameValue(this.first, otherFirst)) {
            return this.second == that.second;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      int result = Long.hashCode(this.first) * 31;
      return Long.hashCode(this.second) + result;
   }
}
