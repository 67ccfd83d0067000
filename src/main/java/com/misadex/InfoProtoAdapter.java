/*
 * Converts Info messages to and from protobuf wire format through the ProtoAdapter base, treating
 * tags 1 to 15 as strings, 32-bit ints and one double. decode reads tags until the reader reports
 * -1, keeps the last value seen for each tag, and re-encodes any other tag into a buffer so it
 * survives in Info's unknown fields. encodedSize and encode walk the same fifteen tags and then
 * add or write those unknown fields, so a decoded message re-encodes with its unrecognised data.
 */
package com.misadex;

import java.io.IOException;

public final class InfoProtoAdapter extends ProtoAdapter {
   public InfoProtoAdapter() {
      super(3, Info.class);
   }

   @Override
   public final Object decode(ProtoReader reader) throws IOException {
      String field1 = null;
      String field2 = null;
      String field3 = null;
      Integer field4 = null;
      Double field5 = null;
      Integer field6 = null;
      String field7 = null;
      String field8 = null;
      String field9 = null;
      String field10 = null;
      String field11 = null;
      String field12 = null;
      String field13 = null;
      String field14 = null;
      String field15 = null;
      // unknownFields stays EMPTY unless an unrecognised tag appears; the builder and writer are
      // created only then.
      UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;
      UnknownFieldSetBuilder unknownFieldSetBuilder = null;
      ProtoWriter unknownFieldsWriter = null;
      // The token from beginMessage is handed back to endMessage after the loop to close this
      // message.
      long token = reader.beginMessage();

      int tag;
      // A repeated tag overwrites the earlier value, so the last occurrence wins.
      while ((tag = reader.nextTag()) != -1) {
         switch(tag) {
         case 1:
            field1 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 2:
            field2 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 3:
            field3 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 4:
            field4 = reader.readInt32();
            break;
         case 5:
            // The fixed 64-bit value is reinterpreted as an IEEE double, e.g. bits
            // 0x3FF0000000000000 give 1.0.
            field5 = Double.longBitsToDouble(reader.readFixed64());
            break;
         case 6:
            field6 = reader.readInt32();
            break;
         case 7:
            field7 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 8:
            field8 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 9:
            field9 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 10:
            field10 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 11:
            field11 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 12:
            field12 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 13:
            field13 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 14:
            field14 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         case 15:
            field15 = (String)ProtoAdapter.STRING.decode(reader);
            break;
         default:
            // 未知字段原样写入缓冲区保留
            int lastTag = reader.lastTag;
            Object value = FieldRegistry.get(lastTag).decode(reader);
            // On the first unrecognised tag, any existing unknownFields are copied into the new
            // buffer and then reset to EMPTY, so later fields append after them.
            if (unknownFieldSetBuilder == null) {
               unknownFieldSetBuilder = new UnknownFieldSetBuilder();
               unknownFieldsWriter = new ProtoWriter(unknownFieldSetBuilder);

               try {
                  unknownFieldsWriter.writeUnknownFields(unknownFields);
               } catch (IOException e) {
                  // An IOException while writing into the in-memory buffer is rethrown as an
                  // unchecked AssertionError, so callers of decode never see it as an IOException.
                  throw new AssertionError();
               }

               unknownFields = UnknownFieldSet.EMPTY;
            }

            try {
               FieldRegistry.get(lastTag).encodeWithTag(unknownFieldsWriter, tag, value);
            } catch (IOException e) {
               throw new AssertionError();
            }
         }
      }

      reader.endMessage(token);
      // Fields never read stay null; the unknown fields come from the builder when one was
      // created, otherwise from the EMPTY set.
      return new Info(
              field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11,
              field12, field13, field14, field15,
              unknownFieldSetBuilder != null ? new UnknownFieldSet(unknownFieldSetBuilder.build())
                      : unknownFields
      );
   }

   @Override
   public final int encodedSize(Object value) {
      Info info = (Info)value;
      // Each call counts the tag plus the value's bytes, e.g. field 5 as a double takes one tag
      // byte and eight payload bytes, nine in total.
      int size = ProtoAdapter.STRING.encodedSizeWithTag(1, info.field1);
      size += ProtoAdapter.STRING.encodedSizeWithTag(2, info.field2);
      size += ProtoAdapter.STRING.encodedSizeWithTag(3, info.field3);
      size += ProtoAdapter.INT32.encodedSizeWithTag(4, info.field4);
      size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, info.field5);
      size += ProtoAdapter.INT32.encodedSizeWithTag(6, info.field6);
      size += ProtoAdapter.STRING.encodedSizeWithTag(7, info.field7);
      size += ProtoAdapter.STRING.encodedSizeWithTag(8, info.field8);
      size += ProtoAdapter.STRING.encodedSizeWithTag(9, info.field9);
      size += ProtoAdapter.STRING.encodedSizeWithTag(10, info.field10);
      size += ProtoAdapter.STRING.encodedSizeWithTag(11, info.field11);
      size += ProtoAdapter.STRING.encodedSizeWithTag(12, info.field12);
      size += ProtoAdapter.STRING.encodedSizeWithTag(13, info.field13);
      size += ProtoAdapter.STRING.encodedSizeWithTag(14, info.field14);
      size += ProtoAdapter.STRING.encodedSizeWithTag(15, info.field15);
      // The preserved unknown fields are counted last, matching encode, which writes them after
      // field 15.
      return size + info.getUnknownFields().getSerializedSize();
   }

   @Override
   public final void encode(ProtoWriter writer, Object value) throws IOException {
      Info info = (Info)value;
      // Fields go out in ascending tag order followed by the preserved unknown bytes, so the total
      // written matches the sum from encodedSize.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, info.field1);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, info.field2);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, info.field3);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, info.field4);
      ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, info.field5);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, info.field6);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, info.field7);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, info.field8);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, info.field9);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, info.field10);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, info.field11);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, info.field12);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, info.field13);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, info.field14);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, info.field15);
      writer.writeUnknownFields(info.getUnknownFields());
   }
}
