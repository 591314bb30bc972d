/*
 * Wrapper that gives a list of strings its own type for Gson and parcels, stored under the values
 * key. The public constructors and factories copy input into a new mutable ArrayList, while the
 * package-private constructor wraps its input read-only.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.internal.VersionCode;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StringList extends AbstractSafeParcelable {
    public static final Parcelable.Creator<StringList> CREATOR = new zzu();

    @VersionCode
    public final int mVersionCode;

    @SerializedName("values")
    private List<String> values;

    public List<String> getValues() {
        return values;
    }

    public StringList() {
        // Delegates with null, which yields an empty mutable list.
        this(null);
    }

    public StringList(@Nullable List<String> values) {
        mVersionCode = 1;
        this.values = new ArrayList<>();
        // Only the element references are copied; null or empty input leaves the new list empty.
        if (values != null && !values.isEmpty()) {
            this.values.addAll(values);
        }
    }

    StringList(int versionCode, List<String> values) {
        this.mVersionCode = versionCode;
        // Null or empty input maps to the shared empty list; otherwise the caller's list is
        // wrapped as a view, not copied, so later changes to it show through.
        if (values == null || values.isEmpty()) {
            this.values = Collections.emptyList();
        } else {
            this.values = Collections.unmodifiableList(values);
        }
    }

    public static StringList create() {
        return new StringList(null);
    }

    /**
     * 浅拷贝：新建列表，values 的子项是共享的
     */
    public static StringList copyOf(StringList source) {
        // A null source gives an empty list rather than failing.
        final List<String> values = source != null ? source.getValues() : null;
        return new StringList(values);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzu.zza(this, out, flags);
    }
}
