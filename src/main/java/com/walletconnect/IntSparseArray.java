/*
 * Maps int keys to objects with two parallel arrays sorted by key, searched by binary search over
 * the first count slots. A value slot holding DELETED counts as empty. While garbage is set,
 * compact squeezes such slots out, and keyAt, valueAt and size call it first so their indexes are
 * dense. put appends larger keys directly and sends the rest to insert, and both grow the arrays
 * to the next (1 << shift) - 12 byte size at four bytes per slot.
 */
package com.walletconnect;

public final class IntSparseArray implements Cloneable {
   /**
    * Marker compared by identity; a slot holding it is treated as absent by get and dropped by
    * compact.
    */
   public static final Object DELETED = new Object();
   public int count;
   public boolean garbage = false;
   public int[] keys;
   public Object[] values;

   public IntSparseArray() {
      // round the initial capacity up to an ideal allocation size
      int shift = 4;
      // Picks the smallest (1 << shift) - 12 of at least 40, or 40 once shift reaches 32. Shifts
      // 4, 5 and 6 give 4, 20 and 52, so capacity is 52 / 4 = 13.
      int byteSize;
      while (true) {
         byteSize = 40;
         if (shift >= 32) {
            break;
         }
         byteSize = (1 << shift) - 12;
         if (40 <= byteSize) {
            break;
         }
         shift++;
      }
      int capacity = byteSize / 4;
      this.keys = new int[capacity];
      this.values = new Object[capacity];
   }

   /**
    * Copies each live entry down to the next target index and nulls its old value slot. For
    * example, values [a, DELETED, b] become [a, b, null] with count 2.
    */
   public final void compact() {
      int size = this.count;
      int target = 0;
      int[] keys = this.keys;
      Object[] values = this.values;
      int index = 0;

      while(index < size) {
         Object value = values[index];
         int next = target;
         if (value != DELETED) {
            if (index != target) {
               keys[target] = keys[index];
               values[target] = value;
               values[index] = null;
            }

            next = target + 1;
         }

         ++index;
         target = next;
      }

      this.garbage = false;
      this.count = target;
   }

   public final void insert(int key, Object value) {
      // A negative result is read as the bitwise complement of the insertion point.
      int found = ArraySearch.binarySearch(this.count, key, this.keys);
      if (found >= 0) {
         this.values[found] = value;
      } else {
         int position = ~found;
         // A DELETED slot at the insertion point takes the entry in place, since the sort order
         // around it stays intact.
         if (position < this.count && this.values[position] == DELETED) {
            this.keys[position] = key;
            this.values[position] = value;
         } else {
            // Compacting moves entries, so the insertion point is searched again.
            if (this.garbage && this.count >= this.keys.length) {
               this.compact();
               position = ~ArraySearch.binarySearch(this.count, key, this.keys);
            }

            if (this.count >= this.keys.length) {
               // grow to the next ideal allocation size
               int byteSize = (this.count + 1) * 4;
               // With count 13 the need is 56 bytes, which rounds up to 116, giving 29 slots; if
               // no shift fits, the unrounded size is kept.
               for (int shift = 4; shift < 32; shift++) {
                  int candidate = (1 << shift) - 12;
                  if (byteSize <= candidate) {
                     byteSize = candidate;
                     break;
                  }
               }
               int capacity = byteSize / 4;
               int[] newKeys = new int[capacity];
               Object[] newValues = new Object[capacity];
               System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
               System.arraycopy(this.values, 0, newValues, 0, this.values.length);
               this.keys = newKeys;
               this.values = newValues;
            }

            // Opens a gap at position by shifting later entries one slot right.
            if (this.count - position != 0) {
               System.arraycopy(this.keys, position, this.keys, position + 1, this.count - position);
               System.arraycopy(this.values, position, this.values, position + 1, this.count - position);
            }

            this.keys[position] = key;
            this.values[position] = value;
            ++this.count;
         }
      }
   }

   @Override
   public final IntSparseArray clone() {
      IntSparseArray copy;
      try {
         copy = (IntSparseArray)super.clone();
      } catch (CloneNotSupportedException e) {
         throw new AssertionError(e);
      }

      // The clone gets its own key and value arrays, but the value objects are shared.
      copy.keys = (int[])this.keys.clone();
      copy.values = (Object[])this.values.clone();
      return copy;
   }

   /**
    * Returns defaultValue both for a missing key and for a DELETED slot.
    */
   public final Object get(int key, Integer defaultValue) {
      int index = ArraySearch.binarySearch(this.count, key, this.keys);
      if (index >= 0 && this.values[index] != DELETED) {
         return this.values[index];
      }

      return defaultValue;
   }

   public final int keyAt(int index) {
      if (this.garbage) {
         this.compact();
      }

      return this.keys[index];
   }

   public final void put(int key, Object value) {
      // Only a key above the last one, or any key into an empty map, can be appended without
      // breaking the sort.
      if (this.count != 0 && key <= this.keys[this.count - 1]) {
         this.insert(key, value);
      } else {
         if (this.garbage && this.count >= this.keys.length) {
            this.compact();
         }

         if (this.count >= this.keys.length) {
            // grow to the next ideal allocation size
            int byteSize = (this.count + 1) * 4;
            for (int shift = 4; shift < 32; shift++) {
               int candidate = (1 << shift) - 12;
               if (byteSize <= candidate) {
                  byteSize = candidate;
                  break;
               }
            }
            int capacity = byteSize / 4;
            int[] newKeys = new int[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
         }

         this.keys[this.count] = key;
         this.values[this.count] = value;
         ++this.count;
      }
   }

   public final int size() {
      if (this.garbage) {
         this.compact();
      }

      return this.count;
   }

   public final Object valueAt(int index) {
      if (this.garbage) {
         this.compact();
      }

      return this.values[index];
   }

   @Override
   public final String toString() {
      String result;
      // size() compacts first, so count below is the live entry count.
      if (this.size() <= 0) {
         result = "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.count * 28);
         builder.append('{');

         for(int index = 0; index < this.count; ++index) {
            if (index > 0) {
               builder.append(", ");
            }

            builder.append(this.keyAt(index));
            builder.append('=');
            Object value = this.valueAt(index);
            // A map holding itself is printed as (this Map) rather than recursing forever.
            if (value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         result = builder.toString();
      }

      return result;
   }
}
