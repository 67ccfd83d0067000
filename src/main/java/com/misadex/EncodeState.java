/*
 * Immutable step in building a compact bit encoding of a byte text. Each state records the current
 * mode, the bytes pending in an open binary run, the bits used so far and a RangeNode chain of the
 * pieces it has emitted. switchMode, addBinaryShift and addCharacter each return a new state.
 * endBinaryShift closes an open run, isBetterThan compares the cost of two states, and toBits
 * replays the chain from its root into a BitArray.
 */
package com.misadex;

import com.google.zxing.common.BitArray;

import java.util.Deque;
import java.util.LinkedList;

public final class EncodeState {
   public final int bitCount;
   public final int byteCount;
   public final int mode;
   public final RangeNode node;
   /**
    * Starts in mode 0 with no bits, no open run and an empty node.
    */
   public static final EncodeState START = new EncodeState(RangeNode.EMPTY, 0, 0, 0);

   public EncodeState(RangeNode node, int mode, int byteCount, int bitCount) {
      this.node = node;
      this.mode = mode;
      this.byteCount = byteCount;
      this.bitCount = bitCount;
   }

   public int getByteCount() {
      return this.byteCount;
   }

   public int getBitCount() {
      return this.bitCount;
   }

   public int getMode() {
      return this.mode;
   }

   public boolean isBetterThan(EncodeState other) {
      // The high 16 bits of a latchTable entry hold its bit length and the low 16 bits hold the
      // code, as switchMode splits them.
      int newBitCount = this.bitCount + (ModeTables.latchTable[this.mode][other.mode] >> 16);
      // This state is charged 10 extra bits when other has an open binary run and this one has
      // none or a longer one; it wins only if its cost still does not exceed other's bits.
      if (other.byteCount > 0) {
         if (this.byteCount == 0 || this.byteCount > other.byteCount) {
            newBitCount += 10;
         }
      }

      return newBitCount <= other.bitCount;
   }

   public EncodeState endBinaryShift(int index) {
      if (this.byteCount == 0) {
         return this;
      } else {
         // Records the run of byteCount bytes that ends just before index. Worked example: index
         // 10 and byteCount 3 cover bytes 7 to 9.
         RangeNode wrapped = this.node.wrapRange(index - this.byteCount, this.byteCount);
         return new EncodeState(wrapped, this.mode, 0, this.bitCount);
      }
   }

   public EncodeState switchMode(int newMode, int value) {
      RangeNode current = this.node;
      int newBitCount = this.bitCount;
      if (newMode != this.mode) {
         // A latch is added only when the mode changes; staying in the same mode emits the value
         // alone.
         int latch = ModeTables.latchTable[this.mode][newMode];
         int latchBits = latch >> 16;
         current = current.appendRange(0xffff & latch, latchBits);
         newBitCount += latchBits;
      }

      int valueBits;
      // Values in mode 2 take 4 bits; those in every other mode take 5.
      if (newMode == 2) {
         valueBits = 4;
      } else {
         valueBits = 5;
      }

      RangeNode appended = current.appendRange(value, valueBits);
      return new EncodeState(appended, newMode, 0, newBitCount + valueBits);
   }

   public EncodeState addCharacter(int index) {
      RangeNode current = this.node;
      int newMode = this.mode;
      int newBitCount = this.bitCount;
      // leave modes that cannot start a binary shift by latching back to mode 0
      if (newMode == 4 || newMode == 2) {
         int latch = ModeTables.latchTable[newMode][0];
         int latchBits = latch >> 16;
         current = current.appendRange(0xffff & latch, latchBits);
         newBitCount += latchBits;
         newMode = 0;
      }

      int count = this.byteCount;
      // Worked example: the first byte of a run (count 0) costs 18 bits, and so does the 32nd
      // (count 31); the 63rd (count 62) costs 9; every other byte costs 8.
      int deltaBitCount = count != 0 && count != 31 ? count == 62 ? 9 : 8 : 18;
      EncodeState state = new EncodeState(current, newMode, this.byteCount + 1, newBitCount + deltaBitCount);
      // a binary shift holds at most 2078 bytes
      return state.byteCount == 2078 ? state.endBinaryShift(index + 1) : state;
   }

   public EncodeState addBinaryShift(int targetMode, int value) {
      int shiftBits;
      if (this.mode == 2) {
         shiftBits = 4;
      } else {
         shiftBits = 5;
      }

      // The width of the shift code follows the current mode (4 bits in mode 2, otherwise 5),
      // while the shifted value always takes 5 bits; the mode itself stays unchanged.
      RangeNode shifted = this.node.appendRange(ModeTables.shiftTable[this.mode][targetMode], shiftBits);
      return new EncodeState(shifted.appendRange(value, 5), this.mode, 0, this.bitCount + shiftBits + 5);
   }

   public BitArray toBits(byte[] text) {
      Deque<RangeNode> nodes = new LinkedList<>();

      // First closes any open run at text.length. Walking up through the parents and pushing each
      // node to the front then puts the chain in root-first order for writing.
      for (RangeNode current = this.endBinaryShift(text.length).node; current != null; current = current.getParent()) {
         nodes.addFirst(current);
      }

      BitArray bits = new BitArray();
      for (RangeNode current : nodes) {
         current.writeBits(bits, text);
      }

      return bits;
   }

   @Override
   public String toString() {
      return String.format("%s bits=%d bytes=%d", ModeTables.modeNames[this.mode], this.bitCount, this.byteCount);
   }
}
