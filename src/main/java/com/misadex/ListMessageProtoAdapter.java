/*
 * Encodes and decodes ListMessage records with the MessageAdapter API. The message has ten
 * repeated string fields under tags 1 to 10 and a repeated ResponseDelayUrl field under tag 11.
 * encodedSize and encode walk the same fields in the same tag order, and then append the message's
 * unknown-field bytes. decode appends each value to the list for its tag until the reader reports
 * no more tags. Values under any other tag are re-encoded into a side buffer, so they come back as
 * the new message's unknown fields.
 */
package com.misadex;

import java.io.IOException;
import java.util.Collections;

public final class ListMessageProtoAdapter extends MessageAdapter {
    public ListMessageProtoAdapter() {
        // Passes 3 and the ListMessage class to the MessageAdapter constructor.
        super(3, ListMessage.class);
    }

    @Override
    public final int encodedSize(Object o) {
        ListMessage listMessage = (ListMessage) o;
        // Sums the tagged size of every repeated field plus the raw unknown-field bytes; it must
        // stay in step with encode, so a field added to one needs adding to the other.
        return ((((((((((MessageAdapter.STRING.asRepeated().encodedSizeWithTag(1, listMessage.list1) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(2, listMessage.list2)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(3, listMessage.list3)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(4, listMessage.list4)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(5, listMessage.list5)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(6, listMessage.list6)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(7, listMessage.list7)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(8, listMessage.list8)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(9, listMessage.list9)) + MessageAdapter.STRING.asRepeated().encodedSizeWithTag(10, listMessage.list10)) + ResponseDelayUrl.ADAPTER.asRepeated().encodedSizeWithTag(11, listMessage.list11)) + listMessage.unknownFields().size();
    }

    @Override
    public final void encode(MessageWriter messageWriter, Object o) {
        ListMessage listMessage = (ListMessage) o;
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 1, listMessage.list1);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 2, listMessage.list2);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 3, listMessage.list3);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 4, listMessage.list4);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 5, listMessage.list5);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 6, listMessage.list6);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 7, listMessage.list7);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 8, listMessage.list8);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 9, listMessage.list9);
        MessageAdapter.STRING.asRepeated().encodeWithTag(messageWriter, 10, listMessage.list10);
        // Tag 11 uses ResponseDelayUrl's own adapter instead of STRING, so each element is written
        // as a nested message.
        ResponseDelayUrl.ADAPTER.asRepeated().encodeWithTag(messageWriter, 11, listMessage.list11);
        // Unknown fields are written last, after all known tags, so bytes kept from decode travel
        // through unchanged.
        messageWriter.writeBytes(listMessage.unknownFields());
    }

    @Override
    public final Object decode(MessageReader messageReader) throws IOException {
        // Every list starts empty, so a field that never appears on the wire decodes to an empty
        // list rather than null.
        UnknownFieldBytes unknownFields = UnknownFieldBytes.EMPTY;
        RepeatedFieldList list1 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list2 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list3 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list4 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list5 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list6 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list7 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list8 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list9 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list10 = new RepeatedFieldList(Collections.emptyList());
        RepeatedFieldList list11 = new RepeatedFieldList(Collections.emptyList());
        DataBuffer buffer = null;
        MessageWriter messageWriter = null;
        // The token from beginMessage must be handed back to endMessage once the tags run out,
        // before the message is built.
        long token = messageReader.beginMessage();
        while (true) {
            int nextTag = messageReader.nextTag();
            // A tag of -1 means the message has no more fields; every other value is dispatched by
            // number.
            if (nextTag != -1) {
                switch(nextTag) {
                    case 1:
                        // Each occurrence of a tag appends one value, so repeated entries keep
                        // their wire order: tags 1, 2, 1 give list1 two strings and list2 one.
                        list1.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 2:
                        list2.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 3:
                        list3.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 4:
                        list4.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 5:
                        list5.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 6:
                        list6.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 7:
                        list7.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 8:
                        list8.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 9:
                        list9.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 10:
                        list10.add((String) MessageAdapter.STRING.decode(messageReader));
                        break;
                    case 11:
                        list11.add((ResponseDelayUrl) ResponseDelayUrl.ADAPTER.decode(messageReader));
                        break;
                    default:
                        // unknown field: keep its raw value so it is written back unchanged
                        int fieldEncoding = messageReader.nextFieldEncoding;
                        Object decode = FieldEncodings.rawAdapter(fieldEncoding).decode(messageReader);
                        // The buffer and its writer are created only on the first unknown tag, so
                        // a message without unknown fields allocates nothing extra.
                        if (buffer == null) {
                            buffer = new DataBuffer();
                            messageWriter = new MessageWriter(buffer);
                            try {
                                if (false) {
                                    throw (IOException) null;
                                }
                                // Copies whatever unknownFields already holds into the new buffer
                                // and then resets it, so earlier bytes are not lost or counted
                                // twice.
                                messageWriter.writeBytes(unknownFields);
                            } catch (IOException e) {
                                // An IOException while writing to the buffer is turned into an
                                // AssertionError, so it surfaces unchecked instead of through
                                // decode's throws clause.
                                throw new AssertionError();
                            }
                            unknownFields = UnknownFieldBytes.EMPTY;
                        }
                        try {
                            if (false) {
                                throw (IOException) null;
                            }
                            // The value is written back with its own tag and the raw adapter for
                            // its field encoding, so it can be read again later with its original
                            // tag and encoding.
                            FieldEncodings.rawAdapter(fieldEncoding).encodeWithTag(messageWriter, nextTag, decode);
                            break;
                        } catch (IOException e) {
                            throw new AssertionError();
                        }
                }
            } else {
                messageReader.endMessage(token);
                // With no unknown tags seen, the buffer is still null and the untouched
                // unknownFields is used; otherwise the buffer's bytes become the message's unknown
                // fields.
                return new ListMessage(list1, list2, list3, list4, list5, list6, list7, list8, list9, list10, list11, buffer != null ? new UnknownFieldBytes(buffer.readByteArray()) : unknownFields);
            }
        }
    }
}
