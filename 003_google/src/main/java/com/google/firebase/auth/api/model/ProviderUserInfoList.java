/*
 * Wrapper that makes a list of provider entries a distinct type for Gson and parcels. The public
 * constructor, create and copyOf give a mutable ArrayList, while the package-private constructor
 * stores a read-only view.
 */
package com.google.firebase.auth.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProviderUserInfoList extends AbstractSafeParcelable {

    public final int mVersionCode;

    private List<ProviderUserInfo> providerUserInfo;

    public static final Parcelable.Creator<ProviderUserInfoList> CREATOR
            = new zzp();

    public ProviderUserInfoList() {
        mVersionCode = 1;
        providerUserInfo = new ArrayList<>();
    }

    public List<ProviderUserInfo> getProviderUserInfo() {
        return providerUserInfo;
    }

    ProviderUserInfoList(int mVersionCode, List<ProviderUserInfo> providerUserInfo) {
        this.mVersionCode = mVersionCode;
        // Null or empty input maps to the shared empty list; non-empty input is wrapped as a view,
        // not copied, so later changes to the caller's list show through.
        if (providerUserInfo == null || providerUserInfo.isEmpty()) {
            this.providerUserInfo = Collections.emptyList();
        } else {
            this.providerUserInfo = Collections.unmodifiableList(providerUserInfo);
        }
    }

    public static ProviderUserInfoList create() {
        return new ProviderUserInfoList();
    }

    /**
     * 创建一个新的对象， 其 providerUserInfo 属性是 source 的浅拷贝。
     */
    public static ProviderUserInfoList copyOf(ProviderUserInfoList source) {
        List<ProviderUserInfo> userInfoList = source.getProviderUserInfo();
        ProviderUserInfoList newList = new ProviderUserInfoList();
        if (userInfoList != null) {
            // A null inner list leaves the copy empty; either way the copy is mutable even when
            // the source's list is read-only.
            newList.getProviderUserInfo().addAll(userInfoList);
        }
        return newList;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        zzp.zza(this, out, flags);
    }
}
