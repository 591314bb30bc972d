// Stand-in (not the services library): a Parcelable written as numbered fields by SafeParcelWriter.
// The nested annotations only document the layout (creator, field ids and getters).
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    /** Names the class's creator. */
    @interface Class {
        String creator();
    }

    /** A parcelled field: its id and the getter that reads it. */
    @interface Field {
        String getter();

        int id();
    }

    /** The constructor the creator calls. */
    @interface Constructor {
    }

    /** The field id a constructor parameter takes. */
    @interface Param {
        int id();
    }
}
