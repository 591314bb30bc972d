// Stand-in (not the services library): reads the numbered fields SafeParcelWriter writes. A
// header returned by readHeader holds the field id; the field's size follows it in the parcel.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SafeParcelReader {
    private SafeParcelReader() {
    }

    public static class ParseException extends RuntimeException {
        public ParseException(String message, Parcel p) {
            super(message + " Parcel: pos=" + p.dataPosition() + " size=" + p.dataSize());
        }
    }

    /** Reads an object's start and returns the position where its fields end. */
    public static int validateObjectHeader(Parcel p) {
        // This compares a separate marker int written by SafeParcelWriter; the library instead
        // reads an ordinary field header and checks its id.
        int magic = p.readInt();
        if (magic != SafeParcelWriter.MAGIC) {
            throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(magic), p);
        }
        int size = p.readInt();
        int start = p.dataPosition();
        int end = start + size;
        if (size < 0 || end > p.dataSize()) {
            throw new ParseException("Size read is invalid start=" + start + " end=" + end, p);
        }
        return end;
    }

    public static int readHeader(Parcel p) {
        return p.readInt();
    }

    /**
     * Here the header is the bare field id and comes back unchanged, and a field's size is always
     * the next int; the library packs the id into the header's low 16 bits, masks them out, and
     * may hold a short size in the high bits.
     */
    public static int getFieldId(int header) {
        return header;
    }

    public static int readInt(Parcel p, int header) {
        readSize(p, header, 4);
        return p.readInt();
    }

    public static long readLong(Parcel p, int header) {
        readSize(p, header, 8);
        return p.readLong();
    }

    public static boolean readBoolean(Parcel p, int header) {
        return readInt(p, header) != 0;
    }

    public static String createString(Parcel p, int header) {
        int size = readSize(p, header, -1);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        String value = p.readString();
        p.setDataPosition(start + size);
        return value;
    }

    public static ArrayList<String> createStringList(Parcel p, int header) {
        int size = readSize(p, header, -1);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        ArrayList<String> values = p.createStringArrayList();
        p.setDataPosition(start + size);
        return values;
    }

    public static <T> T createParcelable(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header, -1);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        T value = creator.createFromParcel(p);
        p.setDataPosition(start + size);
        return value;
    }

    public static <T> ArrayList<T> createTypedList(Parcel p, int header, Parcelable.Creator<T> creator) {
        int size = readSize(p, header, -1);
        if (size == 0) {
            return null;
        }
        int start = p.dataPosition();
        int count = p.readInt();
        ArrayList<T> values = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            values.add(p.readInt() != 0 ? creator.createFromParcel(p) : null);
        }
        p.setDataPosition(start + size);
        return values;
    }

    public static Long readLongObject(Parcel p, int header) {
        int size = readSize(p, header, -1);
        if (size == 0) {
            return null;
        }
        checkSize(p, header, size, 8);
        return p.readLong();
    }

    /** Fails unless the reads ended exactly at the object's end. */
    public static void ensureAtEnd(Parcel p, int end) {
        if (p.dataPosition() != end) {
            throw new ParseException("Overread allowed size end=" + end, p);
        }
    }

    public static void skipUnknownField(Parcel p, int header) {
        int size = readSize(p, header, -1);
        p.setDataPosition(p.dataPosition() + size);
    }

    /** Reads a field's size; it must stay inside the parcel and, unless expected is -1, be expected. */
    private static int readSize(Parcel p, int header, int expected) {
        int size = p.readInt();
        if (size < 0 || p.dataPosition() + size > p.dataSize()) {
            throw new ParseException("Field " + header + " has invalid size " + size, p);
        }
        if (expected >= 0) {
            checkSize(p, header, size, expected);
        }
        return size;
    }

    private static void checkSize(Parcel p, int header, int size, int expected) {
        if (size != expected) {
            throw new ParseException("Expected size " + expected + " got " + size + " (0x"
                    + Integer.toHexString(size) + ") for field " + header, p);
        }
    }
}
