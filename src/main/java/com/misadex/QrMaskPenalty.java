/*
 * Computes QR mask penalty scores on a ByteMatrix indexed [y][x], with 1 as dark: runs, 2×2
 * blocks, finder-like patterns and dark/light balance. It also holds the eight mask conditions.
 * The rules are independent, and isClearRange and isClearColumn serve only findPenalty.
 */
package com.misadex;

public final class QrMaskPenalty {

   // 横向与纵向连续同色块惩罚分之和
   public static int totalPenalty(ByteMatrix matrix) {
      return runPenalty(matrix, true) + runPenalty(matrix, false);
   }

   // 统计行或列某一个维度中连续5块及以上同色块的惩罚分之和（行列维度通过参数传入）
   public static int runPenalty(ByteMatrix matrix, boolean isHorizontal) {
      int outerLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
      int innerLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();

      // 获取二维数组对象
      byte[][] array = matrix.getArray();
      int penalty = 0;

      for (int i = 0; i < outerLimit; i++) {
         // Resetting previous and runLength for each line keeps runs from carrying over between
         // rows or columns.
         byte previous = -1;
         int runLength = 0;

         for (int j = 0; j < innerLimit; j++) {
            byte bit;
            if (isHorizontal) {
               bit = array[i][j];
            } else {
               bit = array[j][i];
            }

            if (bit == previous) {
               runLength++;
            } else {
               // A run of length n ≥ 5 scores 3 + (n − 5), so a run of 7 adds 5.
               if (runLength >= 5) {
                  runLength -= 5;
                  penalty += runLength + 3;
               }

               previous = bit;
               runLength = 1;
            }
         }

         // Scores the run still open at the end of the line, which the loop above never closes.
         if (runLength >= 5) {
            runLength -= 5;
            penalty += runLength + 3;
         }
      }

      return penalty;
   }


   public static int blockPenalty(ByteMatrix matrix) {
      byte[][] array = matrix.getArray();

      // 获得ByteMatrix宽和高
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      // 块的总数
      int count = 0;

      // Stops one short of each edge so the right and lower neighbours exist. Overlapping blocks
      // all count, so a 3×3 single-colour square gives 4 blocks and 12 points.
      for (int y = 0; y < height - 1; y++) {
         // 二维数组中的一行
         byte[] row = array[y];

         for (int x = 0; x < width - 1; x++) {
            byte value = row[x];

            // 当前块与右、下、右下小块值都相等，则块的总数+1
            if (value == row[x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
               count++;
            }
         }
      }

      return count * 3;
   }


   public static int findPenalty(ByteMatrix matrix) {
      // 获得二维'数组矩阵图'对象
      byte[][] array = matrix.getArray();

      //数据矩阵宽、高
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int count = 0;

      for (int y = 0; y < height; y++) {
         for (int x = 0; x < width; x++) {
            byte[] row = array[y];
            // The rowEnd and columnEnd bounds tests come first, so the && chain never indexes past
            // the edge. Each 1011101 match with four light cells on either side adds 40.
            int rowEnd = x + 6;
            if (rowEnd < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1
                  && row[x + 4] == 1 && row[x + 5] == 0 && row[rowEnd] == 1
                  && (isClearRange(row, x - 4, x) || isClearRange(row, x + 7, x + 11))) {
               count++;
            }

            int columnEnd = y + 6;
            if (columnEnd < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1
                  && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[columnEnd][x] == 1
                  && (isClearColumn(array, x, y - 4, y) || isClearColumn(array, x, y + 7, y + 11))) {
               count++;
            }
         }
      }

      return count * 40;
   }


   public static int balancePenalty(ByteMatrix matrix) {
      byte[][] array = matrix.getArray();
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      int darkCells = 0;

      for (int y = 0; y < height; y++) {
         byte[] row = array[y];

         for (int x = 0; x < width; x++) {
            if (row[x] == 1) {
               darkCells++;
            }
         }
      }

      // Scores 10 per full 5% step away from half dark. With 441 cells and 250 dark, |500 − 441| ×
      // 10 / 441 = 1, and times 10 that gives 10.
      int totalCells = matrix.getHeight() * matrix.getWidth();
      return Math.abs((darkCells << 1) - totalCells) * 10 / totalCells * 10;
   }

   public static boolean matchesMask(int maskPattern, int x, int y) {
      int intermediate;
      // Java precedence makes y + x & 1 mean (y + x) & 1, and the same holds in cases 4, 6 and 7.
      // The cell matches when the result is 0: for mask 3, x = 1 and y = 2 give 3 % 3 = 0.
      switch (maskPattern) {
         case 0:
            intermediate = y + x & 1;
            break;
         case 1:
            intermediate = y & 1;
            break;
         case 2:
            intermediate = x % 3;
            break;
         case 3:
            intermediate = (y + x) % 3;
            break;
         case 4:
            intermediate = y / 2 + x / 3 & 1;
            break;
         case 5: {
            int product = y * x;
            intermediate = (product & 1) + product % 3;
            break;
         }
         case 6: {
            int product = y * x;
            intermediate = (product & 1) + product % 3 & 1;
            break;
         }
         case 7:
            intermediate = y * x % 3 + (y + x & 1) & 1;
            break;
         default:
            throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
      }

      return intermediate == 0;
   }


   /**
    * Bounds are clamped to the row, so a range partly or wholly outside it counts as light. At x =
    * 0 the left range is empty and returns true.
    */
   public static boolean isClearRange(byte[] row, int from, int to) {
      int start = Math.max(from, 0);
      int end = Math.min(to, row.length);

      for (; start < end; start++) {
         // 只要区间范围存在黑点就证明不是黑点的区间不满足条件，即不为白点，返回false
         if (row[start] == 1) {
            return false;
         }
      }

      return true;
   }

   /** 矩阵数据、标识列、起始行、结束行 */
   public static boolean isClearColumn(byte[][] array, int column, int from, int to) {
      // Clamped like isClearRange; from is inclusive and to is exclusive.
      int start = Math.max(from, 0);
      int end = Math.min(to, array.length);

      for (; start < end; start++) {
         // 只要区间范围存在黑点就证明不是黑点的区间不满足条件，即不为白点，返回false
         if (array[start][column] == 1) {
            return false;
         }
      }

      return true;
   }
}
