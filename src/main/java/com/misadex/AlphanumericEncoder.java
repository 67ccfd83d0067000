/*
 * Maps each input character to a value from 0 to 39, buffers the values, and writes them out three
 * at a time through the inherited emitTriplet. After each full group it asks
 * CharUtils.getLookAheadMode whether this mode still fits the input ahead; if not, it sets mode 0
 * and stops. finish then moves the input position back over whatever is still buffered, may write
 * a 0xFE character, and sets mode 0 when the context reports negative excess.
 */
package com.misadex;

/**
 * {@link TripletEncoder} that encodes CR, '*', '>', space, digits and
 * uppercase letters in groups of three characters.
 */
public final class AlphanumericEncoder extends TripletEncoder {

    @Override
    public int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case '\r':
                sb.append((char) 0);
                break;
            case '*':
                sb.append((char) 1);
                break;
            case '>':
                sb.append((char) 2);
                break;
            case ' ':
                sb.append((char) 3);
                break;
            default:
                if (c >= '0' && c <= '9') {
                    // Digits take values 4 to 13; for example, '7' becomes 7 - 0 + 4 = 11.
                    sb.append((char) (c - '0' + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    // Letters take values 14 to 39; for example, 'C' becomes 2 + 14 = 16.
                    sb.append((char) (c - 'A' + 14));
                } else {
                    CharUtils.checkIllegalChar(c);
                }
                break;
        }
        return 1;
    }

    @Override
    public void encode(CodecState ctx) {
        StringBuilder buffer = new StringBuilder();
        while (ctx.hasMore()) {
            char c = ctx.nextChar();
            // The position moves past the character before the look-ahead below, so the look-ahead
            // starts at the next unread character.
            ctx.position++;

            encodeChar(c, buffer);

            //每凑满三个字符，就写出一组
            if (buffer.length() % 3 == 0) {
                TripletEncoder.emitTriplet(ctx, buffer);

                //查找模式
                if (CharUtils.getLookAheadMode(ctx.getInput(), ctx.position, getBlockSize()) != getBlockSize()) {
                    ctx.setMode(0);
                    break;
                }
            }
        }
        finish(ctx, buffer);
    }

    @Override
    public void finish(CodecState ctx, StringBuilder buffer) {
        ctx.updateSymbolInfo();
        int free = ctx.getSymbolInfo().getCapacity() - ctx.getCodewordCount();

        //回溯
        int unwind = buffer.length();
        // The position goes back by the buffer's current length, so those characters are read
        // again afterwards.
        ctx.position -= unwind;

        // 0xFE is skipped only when the pending count and the free codewords are equal and at most
        // 1, for example both 0 or both 1.
        if (ctx.getPendingCount() > 1 || free > 1 || ctx.getPendingCount() != free) {
            ctx.writeChar('\u00fe');
        }

        if (ctx.getExcess() < 0) {
            ctx.setMode(0);
        }
    }

    @Override
    public int getBlockSize() {
        return 3;
    }
}
