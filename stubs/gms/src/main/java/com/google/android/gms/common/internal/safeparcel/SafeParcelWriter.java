// Stand-in (not the services library): writes an object as numbered fields. This stand-in's layout:
// an object is MAGIC, its byte size, then its fields; a field is its id, its byte size, then its
// value (size 0 stands for null). SafeParcelReader reads the same layout.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SafeParcelWriter {
    static final int MAGIC = 0x53504f42;

    private SafeParcelWriter() {
    }

    /** Starts an object; hand the value returned to finishObjectHeader after its fields. */
    public static int beginObjectHeader(Parcel p) {
        return beginField(p, MAGIC);
    }

    public static void finishObjectHeader(Parcel p, int start) {
        finishField(p, start);
    }

    public static void writeInt(Parcel p, int id, int value) {
        int start = beginField(p, id);
        p.writeInt(value);
        finishField(p, start);
    }

    public static void writeLong(Parcel p, int id, long value) {
        int start = beginField(p, id);
        p.writeLong(value);
        finishField(p, start);
    }

    public static void writeBoolean(Parcel p, int id, boolean value) {
        writeInt(p, id, value ? 1 : 0);
    }

    public static void writeString(Parcel p, int id, String value, boolean writeNull) {
        if (value == null) {
            writeNullField(p, id, writeNull);
            return;
        }
        int start = beginField(p, id);
        p.writeString(value);
        finishField(p, start);
    }

    public static void writeStringList(Parcel p, int id, List<String> values, boolean writeNull) {
        if (values == null) {
            writeNullField(p, id, writeNull);
            return;
        }
        int start = beginField(p, id);
        p.writeStringList(values);
        finishField(p, start);
    }

    public static void writeParcelable(Parcel p, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            writeNullField(p, id, writeNull);
            return;
        }
        int start = beginField(p, id);
        value.writeToParcel(p, flags);
        finishField(p, start);
    }

    /** Each entry is a presence flag (1/0) followed by the entry's own parcel form. */
    public static <T extends Parcelable> void writeTypedList(Parcel p, int id, List<T> values, boolean writeNull) {
        if (values == null) {
            writeNullField(p, id, writeNull);
            return;
        }
        int start = beginField(p, id);
        p.writeInt(values.size());
        for (T value : values) {
            p.writeInt(value == null ? 0 : 1);
            if (value != null) {
                value.writeToParcel(p, 0);
            }
        }
        finishField(p, start);
    }

    public static void writeLongObject(Parcel p, int id, Long value, boolean writeNull) {
        if (value == null) {
            writeNullField(p, id, writeNull);
        } else {
            writeLong(p, id, value);
        }
    }

    private static void writeNullField(Parcel p, int id, boolean writeNull) {
        if (writeNull) {
            p.writeInt(id);
            p.writeInt(0);
        }
    }

    /** Writes the id and a size to be filled in; returns the position where the value starts. */
    private static int beginField(Parcel p, int id) {
        p.writeInt(id);
        p.writeInt(0);
        return p.dataPosition();
    }

    private static void finishField(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }
}
