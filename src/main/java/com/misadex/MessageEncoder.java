/*
 * Encodes a run of message characters as one length-prefixed block of codewords, scrambling each
 * written codeword by its position. onResult copies characters from the shared CodecState until
 * the input ends or a look-ahead no longer returns getHeaderSize(), then writes a length header
 * and the characters through shiftChar. The header is written only when input remains or the
 * symbol has spare capacity.
 */
package com.misadex;

public final class MessageEncoder implements ResultCallback9 {
    /**
     * Adds a position-based offset and wraps past 255. Example with shift 1: (149*1 % 255) + 1 =
     * 150; value 120 gives 270, which wraps to 270 - 256 = 14.
     */
    public static char shiftChar(char value, int shift) {
        int modulo = 255;
        int multiplier = 149;
        int offset = 1;

        int shiftValue = ((multiplier * shift) % modulo) + offset;
        int shiftedValue = value + shiftValue;
        if (shiftedValue <= modulo) {
            return (char) shiftedValue;
        } else {
            shiftedValue -= modulo + 1;
            return (char) shiftedValue;
        }
    }

    @Override
    public void onResult(CodecState codecState) {
        StringBuilder strBuilder = new StringBuilder();
        // placeholder for the length field
        strBuilder.append((char) 0);

        while (codecState.hasMoreCharacters()) {
            char surrogate = codecState.getCurrentChar();
            strBuilder.append(surrogate);
            codecState.pos++;

            // A result other than getHeaderSize() ends the run and asks for mode 0.
            if (CharUtils.lookAheadMode(codecState.getMessage(), codecState.pos, getHeaderSize()) != getHeaderSize()) {
                codecState.signalModeChange(0);
                break;
            }
        }

        int strLen = strBuilder.length() - 1;
        int newPosition = codecState.getCodewordCount() + strLen + 1;
        codecState.updateSymbolInfo(newPosition);

        int remaining = codecState.getSymbolInfo().getDataCapacity() - newPosition;
        boolean hasMoreRemaining = (remaining > 0);

        if ((codecState.hasMoreCharacters()) || hasMoreRemaining) {
            if (strLen <= 249) {
                strBuilder.setCharAt(0, (char) strLen);
            } else if (strLen <= 1555) {
                // Two-char form for 250..1555. Example: strLen 300 gives 300/250 + 249 = 250, then
                // 300 % 250 = 50.
                strBuilder.setCharAt(0, (char) ((strLen / 250) + 249));
                strBuilder.insert(1, (char) (strLen % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + strLen);
            }
        }

        int len = strBuilder.length();

        for (int index = 0; index < len; index++) {
            // The codeword count is re-read on every pass, so each char gets the shift for its own
            // slot.
            codecState.writeCodeword(shiftChar(strBuilder.charAt(index), codecState.getCodewordCount() + 1));
        }

    }

    public int getHeaderSize() {
        return 5;
    }
}
