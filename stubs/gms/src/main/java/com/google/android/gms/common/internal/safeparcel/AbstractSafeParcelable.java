// Stand-in (not the services library): base of the SafeParcelables; their content has no file
// descriptors.
package com.google.android.gms.common.internal.safeparcel;

public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
