package com.misadex;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ByteMatrix {

    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int columns, int rows) {
        this.bytes = (byte[][]) Array.newInstance(Byte.TYPE, rows, columns);
        this.width = columns;
        this.height = rows;
    }

    public void clear(byte value) {
        for (byte[] row : this.bytes) {
            Arrays.fill(row, value);
        }
    }

    public byte get(int x, int y) {
        return this.bytes[y][x];
    }

    public byte[][] getArray() {
        return this.bytes;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public void set(int x, int y, int value) {
        this.bytes[y][x] = (byte) value;
    }

    public void setBoolean(int x, int y, boolean value) {
        this.bytes[y][x] = value ? (byte) 1 : (byte) 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder((this.width * 2 * this.height) + 2);
        for (int i = 0; i < this.height; i++) {
            byte[] row = this.bytes[i];
            for (int j = 0; j < this.width; j++) {
                byte b = row[j];
                if (b == 0) {
                    sb.append(" 0");
                } else if (b != 1) {
                    sb.append("  ");
                } else {
                    sb.append(" 1");
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
