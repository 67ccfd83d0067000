/*
 * Decodes GIF data from an InputStream or a byte array into a singly linked list of Bitmap frames,
 * each with its delay. decodeAll reads the header and logical screen, then readContents walks the
 * blocks: graphic control extensions set disposal, transparency and delay for the next image, and
 * each image is LZW-decoded into indexBuffer, composed onto a full-screen pixel array and appended
 * to the list. advanceState then copies the frame's position, size, disposal and bitmap into the
 * last* fields that the next composeFrame reads. Progress and the outcome go to the optional
 * listener.
 */
package com.misadex;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 *
 * 解码GIF数据
 *   1.判断数据合法性
 *   2.解析为Bitmap帧集合
 *
 */
@SuppressWarnings({"WeakerAccess", "ResultOfMethodCallIgnored"})
public class GifDecoder3 extends Thread {

    public int status;
    public InputStream inputStream;
    public int frameCount;

    // Holds the decoded frames; replaced on each load.
    public BitmapNode firstFrameNode;
    public BitmapNode currentFrameNode = null;

    // The following are used for loading an GIF image, reset for each image.
    public byte[] blockBuffer = new byte[256];			// current data block
    public int blockSize = 0;

    public int frameX;
    public int frameY;

    public int frameWidth;
    public int frameHeight;

    public Bitmap currentFrame;

    public boolean interlaceFlag;
    public boolean localColorTableFlag;
    public int localColorTableSize;

    // Points at the local or the global table for the frame being decoded; readFrame zeroes and
    // later restores its transparent entry in place, which also touches globalColorTable when no
    // local table is present.
    public int[] activeColorTable;

    // disposal belongs to the frame now being read and lastDisposal to the one before it;
    // composeFrame acts only on lastDisposal.
    public int disposal = 0;
    public int lastDisposal = 0;
    public boolean transparencyFlag = false;
    public int delay = 0;
    public int transparentIndex;

    public int globalColorTableSize;
    public int[] globalColorTable;
    public int backgroundIndex;
    public int backgroundColor;
    public int previousBackgroundColor;
    public int[] localColorTable;
    public boolean globalColorTableFlag;
    public Bitmap previousFrame;
    public byte[] indexBuffer;

    public int lastFrameX;
    public int lastFrameY;

    public int lastFrameWidth;
    public int lastFrameHeight;

    public ValueChangeListener frameListener = null;

    // GIF部分成员
    public byte[] rawData = null;
    // When true, readContents returns right after the first decoded frame, and decodeAll still
    // reports success because frameCount is above zero.
    public boolean singleFrameMode = false;			// Stop after the first frame

    // Parse LZW Supporting fileds
    public short[] prefixTable;
    public byte[] suffixTable;
    public byte[] pixelStack;

    // Logical screen fields
    public int logicalWidth;
    public int logicalHeight;

    // reset runs first because it clears rawData; assigning afterwards keeps the new array.
    public void setData(byte[] data) {
        reset();
        rawData = data;
    }

    // Builds the full logical-screen image for the current frame: it starts from the previous
    // frame's pixels when the previous disposal was above zero, may clear the previous frame's
    // rectangle, then draws this frame's indices through activeColorTable.
    public final void composeFrame() {
        int pixelPos = 0;
        int msk = 1;
        int inc = 8;

        // Starts all zero, so with no previous frame to copy, every pixel this frame does not draw
        // stays fully transparent.
        int[] pixels = new int[logicalWidth * logicalHeight];

        if (lastDisposal > 0) {
            // 丢弃上一帧
            if (lastDisposal == 3) {
                // 获取上几帧
                int n = frameCount - 2;
                if (n > 0) {
                    previousFrame = getFrameImage(n - 1);
                } else {
                    previousFrame = null;
                }
            }

            if (previousFrame != null && logicalWidth > 0 && logicalHeight > 0) {
                previousFrame.getPixels(pixels, 0, logicalWidth, 0, 0, logicalWidth, logicalHeight);

                if (lastDisposal == 2) {
                    // 填充上下文背景
                    int c = 0;
                    // Uses the current frame's transparency flag: when set the old rectangle
                    // becomes 0 (transparent), otherwise it takes the background colour saved by
                    // advanceState.
                    if (!transparencyFlag) {
                        // Fill last image rect area with current background color
                        c = previousBackgroundColor;
                    }

                    for (int i = 0; i < lastFrameHeight; i++) {
                        // 转行；
                        int lineY = i + lastFrameY;
                        // A row below the screen, or a rectangle starting right of it, ends the
                        // fill; maxPos clips each row at the screen's right edge.
                        if (lineY >= logicalHeight || lastFrameX >= logicalWidth) {
                            break;
                        }
                        int currLine = lineY * logicalWidth;
                        int currPos = currLine + lastFrameX;
                        int maxPos = currLine + Math.min(logicalWidth, lastFrameX + lastFrameWidth);

                        for (; currPos < maxPos; currPos++) {
                            pixels[currPos] = c;
                        }
                    }
                }
            }
        }

        for (int i = 0; i < frameHeight; i++) {
            int line;
            // Interlaced rows arrive in four passes; for a height of 10 the target lines are 0, 8,
            // then 4, then 2, 6, then 1, 3, 5, 7, 9, which is ten rows in all.
            if (interlaceFlag) {
                if (pixelPos >= frameHeight) {
                    msk++;
                    switch (msk) {
                        case 2:
                            pixelPos = 4;
                            break;
                        case 3:
                            pixelPos = 2;
                            inc = 4;
                            break;
                        case 4:
                            pixelPos = 1;
                            inc = 2;
                            break;
                        default:
                            break;
                    }
                }

                line = pixelPos;
                pixelPos += inc;
            } else {
                line = i;
            }

            int yPos = line + frameY;

            if (yPos < logicalHeight && frameX < logicalWidth) {
                // Add this 像素值到 indexBuffer 中.
                int k = yPos * logicalWidth;
                int dx = k + frameX;
                int dlim = dx + frameWidth;
                // Clips the span at the end of the screen row: width 100, frameX 90 and frameWidth
                // 20 stop at k + 100 instead of k + 110, so 10 pixels are drawn and the rest of
                // that source row is skipped, since sx restarts at i * frameWidth.
                if ((k + logicalWidth) < dlim) {
                    dlim = k + logicalWidth;
                }

                // Source rows sit in decode order, so row i of indexBuffer maps to the possibly
                // interlaced target line.
                int sx = i * frameWidth;

                while (dx < dlim) {
                    int index = (indexBuffer[sx++] & 0xFF);
                    int c = activeColorTable[index];
                    // A 0 entry means transparent, or an unused table slot, so the pixel from the
                    // previous frame is kept.
                    if (c != 0) {
                        pixels[dx] = c;
                    }
                    dx++;
                }
            }

        }

        // This bitmap replaces the one readFrame allocated and is the one linked into the frame
        // list.
        currentFrame = Bitmap.createBitmap(pixels, logicalWidth, logicalHeight, Bitmap.Config.ARGB_4444);
    }

    // Reads and discards sub-blocks until a zero-length terminator, end of stream or an error.
    public final void skipBlocks() {
        do {
            readBlock();
        } while ((blockSize > 0) && !hasError());
    }

    // A stream set through setInput takes precedence over bytes set through setData.
    public void decode() {
        if (inputStream != null) {
            decodeAll();
        } else if (rawData != null) {
            decodeFromBytes();
        }
    }

    public final void notifyListener(boolean success, int index) {
        if (frameListener != null) {
            frameListener.onValueChanged(success, index);
        }
    }

    // Turns the image's LZW data into one colour index per pixel in indexBuffer; the code tables
    // and pixel stack are allocated once and reused across frames.
    public final void decodeLzw() {
        int npix = frameWidth * frameHeight;
        // Reallocated only when too small, so a later smaller frame reuses the larger buffer.
        if ((indexBuffer == null) || (indexBuffer.length < npix)) {
            indexBuffer = new byte[npix];
        }

        if (prefixTable == null) {
            prefixTable = new short[4096];
        }
        if (suffixTable == null) {
            suffixTable = new byte[4096];
        }
        if (pixelStack == null) {
            pixelStack = new byte[4097];
        }
        // 12 bit codes.
        int lzwMinimumCodeSize = readByte();
        // GIF codes are at most 12 bits and the first code width is one more than the minimum
        // size, so a minimum of 12 or more cannot be decoded.
        if (lzwMinimumCodeSize >= 12) {
            status = STATUS_FORMAT_ERROR;
            return;
        }
        // For a minimum size of 2: clear is 4, end-of-input 5, first free code 6, starting width 3
        // bits and mask 7.
        int clear = 1 << lzwMinimumCodeSize;
        int endOfInput = clear + 1;
        int availableCode = clear + 2;
        int oldCode = -1;
        int lzwCodeSize = lzwMinimumCodeSize + 1;
        int codeMask = (1 << lzwCodeSize) - 1;
        // Codes below clear stand for themselves: one-pixel strings with no prefix.
        for (int code = 0; code < clear; code++) {
            prefixTable[code] = 0;
            suffixTable[code] = (byte) code;
        }
        int pixelPos = 0;
        int bits = 0;
        int datum = 0;
        int i = 0;
        int blockIndex = 0;
        int first = 0;
        int stackPointer = 0;
        while (pixelPos < npix) {
            if (stackPointer == 0) {
                // Bits arrive least significant first: whole bytes are appended above the leftover
                // bits until a full code is available, and a new sub-block is read when i, the
                // bytes left in the current one, reaches zero.
                if (bits < lzwCodeSize) {
                    if (i == 0) {
                        i = readBlock();
                        // A zero-length terminator or end of stream stops decoding; the remaining
                        // pixels are zero-filled after the loop.
                        if (i <= 0) {
                            break;
                        }
                        blockIndex = 0;
                    }
                    datum += (blockBuffer[blockIndex] & 0xff) << bits;
                    bits += 8;
                    blockIndex++;
                    i--;
                    continue;
                }
                // Get the next code.
                int code = (datum & codeMask);
                datum >>= lzwCodeSize;
                bits -= lzwCodeSize;
                // A code beyond the next free one cannot be in the table, and end-of-input
                // finishes the image.
                if ((code > availableCode) || (code == endOfInput)) {
                    break;
                }
                if (code == clear) {
                    // Reset decoder.
                    lzwCodeSize = lzwMinimumCodeSize + 1;
                    codeMask = (1 << lzwCodeSize) - 1;
                    availableCode = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear has no previous string to extend, so it is emitted
                // as is and becomes oldCode.
                if (oldCode == -1) {
                    pixelStack[stackPointer++] = suffixTable[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // A code not yet in the table can only be oldCode's string followed by that
                // string's first pixel, so that pixel is pushed and oldCode's chain is expanded in
                // its place.
                if (code == availableCode) {
                    pixelStack[stackPointer++] = (byte) first;
                    code = oldCode;
                }
                // Walks the prefix chain back to a root code, pushing suffixes, so the stack holds
                // the string reversed and pops it in order.
                while (code > clear) {
                    pixelStack[stackPointer++] = suffixTable[code];
                    code = prefixTable[code];
                }
                first = suffixTable[code] & 0xff;
                // Add a new string to the string table,

                if (availableCode >= 4096) {
                    break;
                }
                pixelStack[stackPointer++] = (byte) first;
                prefixTable[availableCode] = (short) oldCode;
                suffixTable[availableCode] = (byte) first;
                availableCode++;
                // The width grows when the next free code reaches a power of two: with width 3 and
                // mask 7, reaching 8 gives width 4 and mask 15.
                if (((availableCode & codeMask) == 0) && (availableCode < 4096)) {
                    lzwCodeSize++;
                    codeMask += availableCode;
                }
                oldCode = inCode;
            }
            // Pop a pixel off the pixel stack.
            stackPointer--;
            indexBuffer[pixelPos++] = pixelStack[stackPointer];
        }
        // Pixels not reached because data ran out or decoding stopped get index 0.
        for (i = pixelPos; i < npix; i++) {
            indexBuffer[i] = 0;
            // clear missing pixels
        }
    }

    // Any status other than STATUS_OK counts, including STATUS_FINISH, so after a completed decode
    // this returns true.
    public final boolean hasError() {
        return (status != STATUS_OK);
    }

    // Unlinks every frame node and drops its bitmap reference, closes any stream while ignoring
    // close failures, and clears rawData; frameCount and status are left to resetState.
    public void reset() {
        // 清除gif内容
        BitmapNode ts;
        while (firstFrameNode != null) {
            ts = firstFrameNode;
            ts.bitmap = null;

            firstFrameNode = firstFrameNode.next;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }

            inputStream = null;
        }

        rawData = null;
    }

    // Walks from the head; an index that is negative or past the end gives null.
    public BitmapNode getFrameNode(int n) {
        BitmapNode bitmapFrame = firstFrameNode;
        int i = 0;

        while (bitmapFrame != null) {
            if (i == n) {
                return bitmapFrame;
            }
            i++;
            bitmapFrame = bitmapFrame.next;
        }

        return null;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public Bitmap getFrameImage(int n) {
        BitmapNode frame = getFrameNode(n);

        if (frame == null) {
            return null;
        }

        return frame.bitmap;
    }

    public Bitmap getFirstFrame() {
        return getFrameImage(0);
    }

    // Called at the start of decodeAll; dropping firstFrameNode here does not null the nodes'
    // bitmaps the way reset does.
    public final void resetState() {
        status = STATUS_OK;
        frameCount = 0;
        firstFrameNode = null;
        globalColorTable = null;
        localColorTable = null;
    }

    /**
     * Moves the animation frame counter to the next value and returns it.
     *
     * @return A Bitmap node.
     */
    public BitmapNode nextFrame() {
        // While status is STATUS_OK it stops at the newest decoded frame; in any other status it
        // wraps from the last frame back to the first. currentFrameNode must already be set, since
        // it is dereferenced.
        if (status == STATUS_OK) {
            if (currentFrameNode.next != null) {
                currentFrameNode = currentFrameNode.next;
            }
        } else {
            currentFrameNode = currentFrameNode.next;
            if (currentFrameNode == null) {
                currentFrameNode = firstFrameNode;
            }
        }

        return currentFrameNode;
    }

    /**
     * Decoding status values.
     */
    final static public int STATUS_OK = 0;
    final static public int STATUS_FORMAT_ERROR = 1;
    final static public int STATUS_OPEN_ERROR = 2;
    final static public int STATUS_FINISH = -1;

    // Returns -1 at end of stream without changing status; a thrown exception sets
    // STATUS_FORMAT_ERROR and yields 0.
    public final int readByte() {
        int curByte = 0;
        try {
            curByte = inputStream.read();
        } catch (Exception e) {
            status = STATUS_FORMAT_ERROR;
        }

        return curByte;
    }

    // Reads the length byte, then loops because one read may return fewer bytes than asked; a
    // short block sets STATUS_FORMAT_ERROR. Returns the count actually read, 0 for a terminator.
    public final int readBlock() {
        blockSize = readByte();
        int n = 0;

        // 每次只能读取255个字节
        if (blockSize > 0) {
            try {
                int count = 0;
                while (n < blockSize) {
                    count = inputStream.read(blockBuffer, n, blockSize - n);

                    if (count == -1) {
                        break;
                    }

                    n += count;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (n < blockSize) {
                status = STATUS_FORMAT_ERROR;
            }
        }

        return n;
    }

    public final int decodeFromBytes() {
        // rawData is released once wrapped, so a later decode relies on the stream alone.
        inputStream = new ByteArrayInputStream(rawData);
        rawData = null;
        return decodeAll();
    }

    /**
     * Reads color table as 256 RGB integer values
     *
     * @param ncolors int number of colors to read
     * @return int array containing 256 colors (packed ARGB with full alpha)
     */
    public final int[] readColorTable(int ncolors) {
        int nbytes = 3 * ncolors;
        int[] tab = null;
        byte[] c = new byte[nbytes];
        int n;
        try {
            n = 0;
            int count;
            while (n < nbytes && (count = inputStream.read(c, n, nbytes - n)) > 0) {
                n += count;
            }
        } catch (Exception e) {
            e.printStackTrace();
            n = 0;
        }

        // A partial read, or an exception, which resets n to 0, leaves tab null and flags a format
        // error.
        if (n < nbytes) {
            status = STATUS_FORMAT_ERROR;
        } else {
            // Always 256 entries so any byte index stays in bounds; slots past ncolors remain 0
            // and draw as transparent. Bytes 0x12, 0x34, 0x56 become 0xFF123456.
            tab = new int[256];
            // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors) {
                int r = ((int) c[j++]) & 0xff;
                int g = ((int) c[j++]) & 0xff;
                int b = ((int) c[j++]) & 0xff;
                tab[i++] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }

        return tab;
    }

    /**
     * Read GIF content blocks.
     */
    public final void readContents() {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError())) {
            int code = readByte();
            switch (code) {
                case 0x2C: // image separator
                    readFrame();

                    // Returning here skips the rest of the data, including the trailer byte.
                    if (singleFrameMode && frameCount > 0) {
                        return;
                    }

                    break;
                case 0x21: // extension
                    code = readByte();
                    switch (code) {
                        case 0xf9: // graphics control extension
                            readGraphicControl();
                            break;
                        case 0xff: // application extension
                            // The first sub-block of an application extension holds an 11-byte
                            // identifier, which chooses the handler.
                            readBlock();
                            String app = "";
                            for (int i = 0; i < 11; i++) {
                                app += (char) blockBuffer[i];
                            }
                            if (app.equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                            } else {
                                skipBlocks();
                            }
                            break;
                        default: // uninteresting extension
                            skipBlocks();
                            break;
                    }
                    break;
                case 0x3b:            // terminator
                    done = true;
                    break;
                // A stray zero byte is ignored; any other unknown code ends the loop with a format
                // error.
                case 0x00:            // bad byte, but keep going and see what happens
                    break;
                default:
                    status = STATUS_FORMAT_ERROR;
                    break;
            }
        }
    }

    /**
     * GCE, 图形控制的扩展：Graphic Control Extension
     */
    public final void readGraphicControl() {
        readByte();                    // block size
        int packed = readByte();        // packed fields
        // Bits 2-4 of the packed byte give the disposal method: packed 0x09 yields disposal 2 with
        // the transparency bit set.
        disposal = (packed & 0x1c) >> 2;    // disposal method
        if (disposal == 0) {
            disposal = 1;    // elect to keep old image if discretionary
        }
        transparencyFlag = (packed & 1) != 0;
        // The stored delay is in hundredths of a second, so a stored 5 becomes 50 ms.
        delay = readShort() * 10;    // delay in milliseconds
        transparentIndex = readByte();
        // Only end of stream, where readByte gives -1, can make the index negative.
        if (transparentIndex < 0) {
            status = STATUS_FORMAT_ERROR;
        }
        readByte();                    // block terminator
    }

    /**
     * GIF文件头： Header
     */
    public final void readHeader() {
        String id = "";
        for (int i = 0; i < 6; i++) {
            id += (char) readByte();
        }
        // Only the first three of the six bytes are checked; the version characters are accepted
        // as read.
        if (!id.startsWith("GIF")) {
            status = STATUS_FORMAT_ERROR;

            return;
        }

        readLogicalScreen();

        if (globalColorTableFlag && !hasError()) {
            globalColorTable = readColorTable(globalColorTableSize);
            if (globalColorTable != null) {
                backgroundColor = globalColorTable[backgroundIndex];
            }
        }
    }

    @Override
    public void run() {
        decode();
    }

    /**
     * 读取帧数据.
     */
    public final void readFrame() {
        // readShort combines two bytes low first, so 0x10 then 0x01 gives 272; at end of stream it
        // yields -1, which the check below rejects.
        frameX = readShort();
        frameY = readShort();

        frameWidth = readShort();
        frameHeight = readShort();

        // The long product keeps the pixel count from overflowing int, and the logical screen must
        // be non-empty before a frame can be composed onto it.
        if (frameX < 0 || frameY < 0 || frameWidth < 0 || frameHeight < 0
                || (long) frameWidth * frameHeight > Integer.MAX_VALUE
                || logicalWidth <= 0 || logicalHeight <= 0) {
            status = STATUS_FORMAT_ERROR;
            return;
        }

        int packed = readByte();
        localColorTableFlag = (packed & 0x80) != 0; // 1 - local color table flag
        interlaceFlag = (packed & 0x40) != 0; // 局部图片插入标志. 2 - interlace flag
        // 第三位是排序标志，3-ignore
        // 4-5 是保留为.
        localColorTableSize = 2 << (packed & 7); // 6-8 - local color table size

        int transColor = 0;
        if (localColorTableFlag) {
            localColorTable = readColorTable(localColorTableSize);
            activeColorTable = localColorTable;
        } else {
            activeColorTable = globalColorTable;
            // Without a local table, a background index equal to the current transparent index
            // makes the background transparent.
            if (backgroundIndex == transparentIndex) {
                backgroundColor = 0;
            }
        }

        // The transparent entry is set to 0 so composeFrame leaves those pixels alone; the
        // original colour is kept in transColor and put back after composing.
        if (transparencyFlag && activeColorTable != null) {
            transColor = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;            // set transparent color if specified
        }

        if (activeColorTable == null) {
            status = STATUS_FORMAT_ERROR;
        }

        if (hasError()) {
            return;
        }

        decodeLzw();                // Used for construct the output image.
        // Consumes any sub-blocks left after the LZW data, up to the terminator.
        skipBlocks();

        if (hasError()) {
            return;
        }

        frameCount++;
        currentFrame = Bitmap.createBitmap(logicalWidth, logicalHeight, Bitmap.Config.ARGB_4444);

        composeFrame();

        // Appends at the tail by walking the list; the first frame also becomes currentFrameNode,
        // the starting point for nextFrame.
        if (firstFrameNode != null) {
            BitmapNode n = firstFrameNode;
            while (n.next != null) {
                n = n.next;
            }

            n.next = new BitmapNode(currentFrame, delay);
        } else {
            currentFrameNode = firstFrameNode = new BitmapNode(currentFrame, delay);
        }

        if (transparencyFlag) {
            activeColorTable[transparentIndex] = transColor;    // reset to transparent color
        }

        // Must follow composeFrame, which reads the previous frame's last* values that this call
        // overwrites.
        advanceState();
        // Reports each frame with its 1-based number; the closing call from decodeAll passes -1
        // instead.
        notifyListener(true, frameCount);
    }

    /**
     * 逻辑屏幕标识部分。
     */
    public final void readLogicalScreen() {
        // Fields are read in stream order: width, height, packed flags, background index, then the
        // aspect ratio byte, which is read only to advance the stream.
        logicalWidth = readShort();            // logical screen size
        logicalHeight = readShort();

        int packed = readByte();
        globalColorTableFlag = (packed & 0x80) != 0;    // 1 : global color table flag
        // 2-4 : color resolution
        // 5 : gct sort flag
        globalColorTableSize = 2 << (packed & 7);        // 6-8 : gct size

        backgroundIndex = readByte();                    // background color index
        readByte();                                        // pixel aspect ratio

        if (logicalWidth < 0 || logicalHeight < 0 || backgroundIndex < 0
                || (long) logicalWidth * logicalHeight > Integer.MAX_VALUE) {
            status = STATUS_FORMAT_ERROR;
        }
    }

    /**
     * NETSCAPE2.0 扩展处理.
     */
    public final void readNetscapeExtension() {
        // Consumes every sub-block of the extension up to the terminator or an error.
        do {
            readBlock();
            if (blockBuffer[0] == 1) {
                // loop count sub-block
                int b1 = ((int) blockBuffer[1]) & 0xff;
                int b2 = ((int) blockBuffer[2]) & 0xff;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * Reads next 16-bit value, LSB first
     */
    public final int readShort() {
        // read 16-bit value, LSB first
        return readByte() | (readByte() << 8);
    }

    // Decodes the current stream and returns the final status, closing the stream whether or not
    // parsing succeeded; with no stream the status is STATUS_OPEN_ERROR.
    public final int decodeAll() {
        resetState();

        if (inputStream != null) {
            readHeader();
            if (!hasError()) {
                readContents();
                // Data with no frames counts as a format error even if all blocks parsed.
                if (frameCount <= 0 || hasError()) {
                    status = STATUS_FORMAT_ERROR;

                    notifyListener(false, -1);
                } else {
                    status = STATUS_FINISH;

                    notifyListener(true, -1);
                }
            }

            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } // close失败不影响结果。
        } else {
            status = STATUS_OPEN_ERROR;

            notifyListener(false, -1);
        }

        return status;
    }

    // Per-frame control values are cleared so a frame without a graphic control extension gets
    // disposal 0, no transparency and zero delay.
    public final void advanceState() {
        lastDisposal = disposal;

        lastFrameX = frameX;
        lastFrameY = frameY;
        lastFrameWidth = frameWidth;
        lastFrameHeight = frameHeight;
        previousFrame = currentFrame;

        previousBackgroundColor = backgroundColor;
        disposal = 0;
        transparencyFlag = false;
        delay = 0;
        localColorTable = null;
    }

    public void setListener(ValueChangeListener listener) {
        frameListener = listener;
    }

    // reset closes any previous stream before the new one is stored.
    public void setInput(InputStream stream) {
        reset();

        inputStream = stream;
    }
}
