package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.firebase.auth.api.model.GetAccountInfoUser;
import com.google.firebase.auth.api.model.GetAccountInfoUserList;

import java.io.IOException;
import java.util.List;

/**
 * setGson must run before any read or write; until then gson is null and the element adapter
 * lookup fails.
 */
public class GetAccountInfoUserListAdapter extends zzakw<GetAccountInfoUserList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private zzake gson;

    public void setGson(@NonNull zzake gson) {
        this.gson = zzac.zzz(gson);
    }

    @Override
    public void zza(zzamd out, GetAccountInfoUserList value) throws IOException {
        if (value == null) {
            out.zzXc();
            return;
        }

        zzakw<GetAccountInfoUser> adapter =
                gson.zzk(GetAccountInfoUser.class);
        // Write the users as array.
        out.zzWY();
        // A null users list counts as size 0, so nothing is written between the opening and
        // closing calls.
        List<GetAccountInfoUser> users = value.getUsers();
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.zza(out, users.get(i));
        }
        out.zzWZ();
    }

    public GetAccountInfoUserList readUserList(zzamb in) throws IOException {
        if (in.zzWS() == zzamc.zzcdr) {
            in.nextNull();
            return null;
        }
        GetAccountInfoUserList userList = new GetAccountInfoUserList();
        zzakw<GetAccountInfoUser> adapter =
                gson.zzk(GetAccountInfoUser.class);
        in.beginArray();
        while (in.hasNext()) {
            GetAccountInfoUser user = adapter.zzb(in);
            // Adding through getUsers() relies on the mutable list from the public constructor; a
            // list from the package-private constructor rejects add.
            userList.getUsers().add(user);
        }
        in.endArray();
        return userList;
    }

    @Override
    public GetAccountInfoUserList zzb(zzamb in) throws IOException {
        return readUserList(in);
    }
}
