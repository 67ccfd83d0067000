/*
 * Encoder-state accessors and signals for codewords, characters, modes and symbol info. Each
 * getter returns zero, false or the null character, and each setter, writer or signal does nothing
 * with its argument.
 */
package com.misadex;

public class CodecState {
    public int getCodewordCount() { return 0; }

    public char getCurrentChar() { return '\0'; }

    public boolean getExcess() { return false; }

    public boolean getInput() { return false; }

    public boolean getMessage() { return false; }

    public boolean getPendingCount() { return false; }

    public int getSymbolInfo() { return 0; }

    public boolean hasMore() { return false; }

    public boolean hasMoreCharacters() { return false; }

    public char nextChar() { return '\0'; }

    public void setMode(int p0) {}

    public void signalEncoderChange(int p0) {}

    public void signalModeChange(int p0) {}

    public void updateSymbolInfo() {}

    public void updateSymbolInfo(int p0) {}

    public void writeChar(Object p0) {}

    public void writeCodeword(Object p0) {}
}
