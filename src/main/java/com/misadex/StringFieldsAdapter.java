/*
 * Serializes and parses a message of eighteen optional string fields numbered 1 to 18, keeping any
 * other fields as raw bytes. Size and encode walk the fields in the same tag order and then add
 * the preserved unknown bytes, so the size they report matches what encode writes. Decode reads
 * tags until the reader reports the end, fills the matching local, and re-encodes unrecognized
 * fields into a lazily created buffer that becomes the message's unknown fields.
 */
package com.misadex;

import java.io.IOException;

public final class StringFieldsAdapter extends FieldAdapter {
    public StringFieldsAdapter() {
        super(3, StringFieldsMessage.class);
    }

    @Override
    public final int getSerializedSize(Object value) {
        StringFieldsMessage message = (StringFieldsMessage) value;
        // Sums the tagged size of each of the eighteen fields plus the unknown bytes' size; any
        // field added to encode must be added here too, or the reported size will not match the
        // written bytes.
        return FieldAdapter.STRING.sizeWithTag(1, message.tag1Value) + FieldAdapter.STRING.sizeWithTag(2, message.tag2Value) + FieldAdapter.STRING.sizeWithTag(3, message.tag3Value) + FieldAdapter.STRING.sizeWithTag(4, message.tag4Value) + FieldAdapter.STRING.sizeWithTag(5, message.tag5Value) + FieldAdapter.STRING.sizeWithTag(6, message.tag6Value) + FieldAdapter.STRING.sizeWithTag(7, message.tag7Value) + FieldAdapter.STRING.sizeWithTag(8, message.tag8Value) + FieldAdapter.STRING.sizeWithTag(9, message.tag9Value) + FieldAdapter.STRING.sizeWithTag(10, message.tag10Value) + FieldAdapter.STRING.sizeWithTag(11, message.tag11Value) + FieldAdapter.STRING.sizeWithTag(12, message.tag12Value) + FieldAdapter.STRING.sizeWithTag(13, message.tag13Value) + FieldAdapter.STRING.sizeWithTag(14, message.tag14Value) + FieldAdapter.STRING.sizeWithTag(15, message.tag15Value) + FieldAdapter.STRING.sizeWithTag(16, message.tag16Value) + FieldAdapter.STRING.sizeWithTag(17, message.tag17Value) + FieldAdapter.STRING.sizeWithTag(18, message.tag18Value) + message.unknownFields().size();
    }

    @Override
    public final void encode(MessageWriter writer, Object value) throws IOException {
        StringFieldsMessage message = (StringFieldsMessage) value;
        // Fields are written in ascending tag order, and null values are passed straight to
        // encodeWithTag.
        FieldAdapter.STRING.encodeWithTag(writer, 1, message.tag1Value);
        FieldAdapter.STRING.encodeWithTag(writer, 2, message.tag2Value);
        FieldAdapter.STRING.encodeWithTag(writer, 3, message.tag3Value);
        FieldAdapter.STRING.encodeWithTag(writer, 4, message.tag4Value);
        FieldAdapter.STRING.encodeWithTag(writer, 5, message.tag5Value);
        FieldAdapter.STRING.encodeWithTag(writer, 6, message.tag6Value);
        FieldAdapter.STRING.encodeWithTag(writer, 7, message.tag7Value);
        FieldAdapter.STRING.encodeWithTag(writer, 8, message.tag8Value);
        FieldAdapter.STRING.encodeWithTag(writer, 9, message.tag9Value);
        FieldAdapter.STRING.encodeWithTag(writer, 10, message.tag10Value);
        FieldAdapter.STRING.encodeWithTag(writer, 11, message.tag11Value);
        FieldAdapter.STRING.encodeWithTag(writer, 12, message.tag12Value);
        FieldAdapter.STRING.encodeWithTag(writer, 13, message.tag13Value);
        FieldAdapter.STRING.encodeWithTag(writer, 14, message.tag14Value);
        FieldAdapter.STRING.encodeWithTag(writer, 15, message.tag15Value);
        FieldAdapter.STRING.encodeWithTag(writer, 16, message.tag16Value);
        FieldAdapter.STRING.encodeWithTag(writer, 17, message.tag17Value);
        FieldAdapter.STRING.encodeWithTag(writer, 18, message.tag18Value);
        // Unknown fields captured by decode are written back after all known fields, so a decode
        // then encode round trip keeps them, placed after the known fields.
        writer.writeBytes(message.unknownFields());
    }

    @Override
    public final Object decode(MessageReader reader) throws IOException {
        // Both stay null until the first unknown tag, so messages with only known fields allocate
        // no buffer.
        OutputBuffer outputBuffer = null;
        MessageWriter writer = null;
        // The token from beginMessage must be handed back to endMessage when the tags run out.
        long token = reader.beginMessage();
        ByteData unknownFields = ByteData.EMPTY;
        String tag1Value = null;
        String tag2Value = null;
        String tag3Value = null;
        String tag4Value = null;
        String tag5Value = null;
        String tag6Value = null;
        String tag7Value = null;
        String tag8Value = null;
        String tag9Value = null;
        String tag10Value = null;
        String tag11Value = null;
        String tag12Value = null;
        String tag13Value = null;
        String tag14Value = null;
        String tag15Value = null;
        String tag16Value = null;
        String tag17Value = null;
        String tag18Value = null;
        while (true) {
            // A return of -1 ends the loop through the else branch below.
            int tag = reader.nextTag();
            if (tag != -1) {
                switch (tag) {
                    case 1:
                        // If a tag repeats, the later value overwrites the earlier one.
                        tag1Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 2:
                        tag2Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        tag3Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        tag4Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 5:
                        tag5Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        tag6Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        tag7Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 8:
                        tag8Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 9:
                        tag9Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        tag10Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        tag11Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 12:
                        tag12Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 13:
                        tag13Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 14:
                        tag14Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 15:
                        tag15Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 16:
                        tag16Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 17:
                        tag17Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    case 18:
                        tag18Value = (String) FieldAdapter.STRING.decode(reader);
                        break;
                    default:
                        // unknown tags are kept as raw bytes
                        int encoding = reader.pendingEncoding;
                        Object value = RawAdapters.forEncoding(encoding).decode(reader);
                        // On the first unknown tag the buffer and writer are created, any bytes
                        // already held in unknownFields are copied in, and the field is reset to
                        // EMPTY.
                        if (outputBuffer == null) {
                            outputBuffer = new OutputBuffer();
                            writer = new MessageWriter(outputBuffer);
                            try {
                                writer.writeBytes(unknownFields);
                                unknownFields = ByteData.EMPTY;
                            } catch (IOException e) {
                                // Writing into the buffer is treated as unable to fail, so an
                                // IOException becomes an AssertionError.
                                throw new AssertionError();
                            }
                        }
                        try {
                            // The field is re-encoded under its original tag number, so unknown
                            // fields keep their arrival order.
                            RawAdapters.forEncoding(encoding).encodeWithTag(writer, tag, value);
                            break;
                        } catch (IOException e2) {
                            throw new AssertionError();
                        }
                }
            } else {
                reader.endMessage(token);
                if (outputBuffer != null) {
                    // Only when an unknown field was seen does the buffer's snapshot become the
                    // unknown bytes; otherwise they stay EMPTY.
                    unknownFields = new ByteData(outputBuffer.snapshot());
                }
                // Example: input with tags 1, 20 and 3 yields tag1Value and tag3Value set, the
                // other sixteen strings null, and field 20 kept in unknownFields.
                return new StringFieldsMessage(tag1Value, tag2Value, tag3Value, tag4Value, tag5Value, tag6Value, tag7Value, tag8Value, tag9Value, tag10Value, tag11Value, tag12Value, tag13Value, tag14Value, tag15Value, tag16Value, tag17Value, tag18Value, unknownFields);
            }
        }
    }
}
