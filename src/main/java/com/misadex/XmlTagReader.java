/*
 * Pull-style XML reader over a byte stream: readChar decodes UTF-8, next classifies what follows
 * as START_TAG, END_TAG, TEXT or END_DOCUMENT using XmlPullParser's constants, and the readUntil
 * helpers gather names, text and quoted values. All share the lookahead in currentChar, and each
 * helper returns with it on the character that stopped it, which next then inspects. Read
 * getTagName, getText and getAttribute after each next call, since the following call overwrites
 * them.
 */
package com.misadex;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Stack;

public class XmlTagReader {
    public String tagName;
    public String text;
    /**
     * Attributes of the latest start tag; cleared when a tag or text event begins, but kept for
     * the END_TAG that closes a self-closing tag.
     */
    public final Hashtable<String, String> attributes;
    public InputStream input;
    /**
     * Left true after a start tag only when it ended on '/', so the next '>' becomes an END_TAG;
     * while true, the oldChar check in next cannot reopen a tag.
     */
    public boolean inTag;
    public int eventType;
    public int currentChar;
    public StringBuffer rawBuffer;
    public final String readerName = "XmlReader";


    public XmlTagReader(InputStream input) throws IOException {
        eventType = 0;
        attributes = new Hashtable<>();
        rawBuffer = new StringBuffer();
        this.input = input;
        final Stack<String> tagStack = new Stack<>();
        this.inTag = false;
    }
    public String getAttribute(final String name) {
        return attributes.get(name);
    }
    public String getTagName() {
        return tagName;
    }
    // Reads one character, combining two- and three-byte UTF-8 sequences
    public int readChar() throws IOException {
        // A byte with its top two bits set starts a sequence; e.g. C3 A9 takes the two-byte path:
        // (0x03 << 6) | 0x29 = 0xE9. Bytes under 0xC0 are returned as they are.
        int byteRead = input.read();
        if ((byteRead | 0xC0) == byteRead) {
            final int byteRead2 = input.read();
            if (byteRead2 == 255) {
                byteRead = -1;
            }
            else {
                if (byteRead2 < 128) {
                    if (currentChar == -1) {
                        throw new IOException("Bad UTF-8 Encoding encountered");
                    }
                }
                else {
                    if ((byteRead | 0xE0) == byteRead) {
                        final int byteRead3 = input.read();
                        if (byteRead3 == 255) {
                            byteRead = -1;
                        }
                        else {
                            if (byteRead3 < 128) {
                                if (byteRead3 == -1) {
                                    throw new IOException("Bad UTF-8 Encoding encountered");
                                }
                            }
                            else {
                                // Keeps four bits of the lead and six of each follower: E4 B8 AD
                                // gives (0x4 << 12) | (0x38 << 6) | 0x2D = 0x4E2D.
                                byteRead = (((byteRead & 0xF) << 12) | ((byteRead2 & 0x3F) << 6) | (byteRead3 & 0x3F));
                            }
                        }
                    }
                    else {
                        byteRead = (((byteRead & 0x1F) << 6) | (byteRead2 & 0x3F));
                    }
                }
            }
        }
        rawBuffer.append((char) byteRead);
        return byteRead;
    }

    public String getText() {
        return text;
    }

    public int getEventType() {
        return eventType;
    }

    public int next() throws IOException {
        final int oldChar = currentChar;
        currentChar = readChar();
        // Skips characters below 32 such as newline and tab, but not spaces, so indentation
        // between tags comes back as a TEXT event of spaces.
        if (currentChar < 32) {

            do {
                currentChar = readChar();
            } while (currentChar < 32 && currentChar != -1);
        }
        if (currentChar == -1) {
            return eventType = XmlPullParser.END_DOCUMENT;
        }
        // The second condition covers any tag whose '<' was consumed as the last character of the
        // previous text event.
        if (currentChar == 60 || (oldChar == 60 && !inTag)) {
            tagName = null;
            text = null;
            inTag = true;
            attributes.clear();
            // Only step past '<' if it is current; in the oldChar case it was consumed earlier and
            // currentChar is already the tag's first character.
            if (currentChar == 60) {
                currentChar = readChar();
            }
            if (currentChar == 47) {
                eventType = XmlPullParser.END_TAG;
                currentChar = readChar();
                tagName = readUntil('>');
                inTag = false;
            }
            else if (currentChar == 63 || currentChar == 33) {
                while ((currentChar = readChar()) != 62) ;
                // Tags opening with '<?' or '<!' are skipped to their first '>'; the recursive
                // next() sets eventType to the following event, which this call then returns.
                inTag = false;
                next();
            }
            else {
                eventType = XmlPullParser.START_TAG;
                tagName = readUntil(' ');
                // One pass per attribute: name up to '=', the quote into c, value up to the
                // matching quote; the last readChar steps past the closing quote onto a space, '>'
                // or '/'.
                while (currentChar == 32) {
                    currentChar = readChar();
                    final String attName = readUntil('=');
                    final int c = readChar();
                    currentChar = readChar();
                    final String attValue = readAttributeValue(c);
                    currentChar = readChar();
                    attributes.put(attName, attValue);
                }
                if (currentChar != 47) {
                    inTag = false;
                }
            }
        }
        else if (currentChar == 62 && inTag) {
            // Reached for the '>' after a self-closing '/'; tagName and attributes remain from the
            // START_TAG, so '<br/>' gives START_TAG then END_TAG, both named "br".
            eventType = XmlPullParser.END_TAG;
            inTag = false;
        }
        else {
            tagName = null;
            attributes.clear();
            eventType = XmlPullParser.TEXT;
            // Text begins with currentChar and stops with the lookahead on '<', which the next
            // call finds in oldChar.
            text = readTextUntil('<');
        }
        return eventType;
    }

    /**
     * Takes the current character first, so the result is never empty; leaves currentChar on
     * endChar, '>' or '/', whichever comes first.
     */
    public final String readUntil(final int endChar) throws IOException {
        StringBuffer sb = new StringBuffer("");
        do {
            sb = sb.append((char)currentChar);
            currentChar = readChar();
        } while (currentChar != endChar && currentChar != 62 && currentChar != 47);
        return sb.toString();
    }
    /**
     * Decodes entities by first letter: '&a' then 'm' gives '&', any other '&a' an apostrophe,
     * then quot, gt, lt, and '&n' as a space; anything else, numeric ones included, gives '?'. So
     * 'a &lt; b' becomes 'a < b'.
     */
    public final String readTextUntil(final int endChar) throws IOException {
        StringBuffer sb = new StringBuffer("");
        while (currentChar != endChar) {
            if (currentChar == 38) {
                currentChar = readChar();
                switch (currentChar) {
                    case 97: {
                        if (readChar() == 109) {
                            sb.append('&');
                            break;
                        }
                        sb.append('\'');
                        break;
                    }
                    case 113: {
                        sb.append('\"');
                        break;
                    }
                    case 103: {
                        sb.append('>');
                        break;
                    }
                    case 108: {
                        sb.append('<');
                        break;
                    }
                    case 110: {
                        sb.append(' ');
                        break;
                    }
                    default: {
                        sb.append('?');
                        break;
                    }
                }
                while ((currentChar = readChar()) != 59) {}
            }
            else if (currentChar == 92) {
                // A backslash makes the following character literal, but '\<' ends the text with
                // currentChar on '<'.
                currentChar = readChar();
                if (currentChar == 60) {
                    break;
                }
                sb.append((char)currentChar);
            }
            else if (currentChar == 13) {
                // CR and LF each become '\n', so a CRLF pair yields two newlines.
                sb.append("\n");
            }
            else if (currentChar == 10) {
                sb.append("\n");
            }
            else {
                sb.append((char)currentChar);
            }
            currentChar = readChar();
        }
        return sb.toString();
    }
    /**
     * endChar is the opening quote, so single- and double-quoted values both work and the other
     * quote kind stays in the value: for x='a"b' the result is a"b. Entities decode as in
     * readTextUntil.
     */
    public final String readAttributeValue(final int endChar) throws IOException {
        StringBuffer sb = new StringBuffer("");
        while (currentChar != endChar) {
            if (currentChar == 38) {
                currentChar = readChar();
                switch (currentChar) {
                    case 97: {
                        if (readChar() == 109) {
                            sb.append('&');
                            break;
                        }
                        sb.append('\'');
                        break;
                    }
                    case 113: {
                        sb.append('\"');
                        break;
                    }
                    case 103: {
                        sb.append('>');
                        break;
                    }
                    case 108: {
                        sb.append('<');
                        break;
                    }
                    case 110: {
                        sb.append(' ');
                        break;
                    }
                    default: {
                        sb.append('?');
                        break;
                    }
                }
                while ((currentChar = readChar()) != 59) {}
            }
            else if (currentChar == 92) {
                final int escaped = readChar();
                if (escaped == 60 || escaped == 39) {
                    break;
                }
                sb.append((char)currentChar);
            }
            else if (currentChar == 13) {
                sb.append("\n");
            }
            else if (currentChar == 10) {
                sb.append("\n");
            }
            else {
                sb.append((char)currentChar);
            }
            currentChar = readChar();
        }
        return sb.toString();
    }
}
