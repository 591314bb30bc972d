package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.firebase.auth.api.model.ProviderUserInfo;
import com.google.firebase.auth.api.model.ProviderUserInfoList;

import java.io.IOException;
import java.util.List;

/**
 * setGson must run before any read or write; until then gson is null and the ProviderUserInfo
 * adapter lookup fails.
 */
public class ProviderUserInfoListAdapter extends zzakw<ProviderUserInfoList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private zzake gson;

    public void setGson(@NonNull zzake gson) {
        this.gson = zzac.zzz(gson);
    }

    @Override
    public void zza(zzamd out, ProviderUserInfoList value) throws IOException {
        if (value == null) {
            out.zzXc();
            return;
        }

        zzakw<ProviderUserInfo> adapter =
                gson.zzk(ProviderUserInfo.class);
        // Write the entries as array.
        out.zzWY();
        // A null entry list counts as size 0, so nothing is written between the opening and
        // closing calls.
        List<ProviderUserInfo> users = value.getProviderUserInfo();
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.zza(out, users.get(i));
        }
        out.zzWZ();
    }

    public ProviderUserInfoList readProviderUserInfoList(zzamb in) throws IOException {
        // This token is consumed with nextNull and maps to null, not to an empty list.
        if (in.zzWS() == zzamc.zzcdr) {
            in.nextNull();
            return null;
        }
        ProviderUserInfoList userInfoList = new ProviderUserInfoList();
        zzakw<ProviderUserInfo> adapter =
                gson.zzk(ProviderUserInfo.class);
        in.beginArray();
        while (in.hasNext()) {
            ProviderUserInfo user = adapter.zzb(in);
            // Requires the mutable list from the public constructor; the package-private one holds
            // an unmodifiable list.
            userInfoList.getProviderUserInfo().add(user);
        }
        in.endArray();
        return userInfoList;
    }

    @Override
    public ProviderUserInfoList zzb(zzamb in) throws IOException {
        return readProviderUserInfoList(in);
    }
}
