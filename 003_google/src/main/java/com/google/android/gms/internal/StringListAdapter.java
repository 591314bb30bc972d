package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.zzac;
import com.google.firebase.auth.api.model.StringList;

import java.io.IOException;
import java.util.List;

/**
 * setGson must run first; the String element adapter is looked up through gson on every read and
 * write.
 */
public class StringListAdapter extends zzakw<StringList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private zzake gson;

    public void setGson(@NonNull zzake gson) {
        this.gson = zzac.zzz(gson);
    }

    @Override
    public void zza(zzamd out, StringList value) throws IOException {
        if (value == null) {
            out.zzXc();
            return;
        }

        zzakw<String> adapter =
                gson.zzk(String.class);
        // Write the values as array.
        out.zzWY();
        List<String> users = value.getValues();
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.zza(out, users.get(i));
        }
        out.zzWZ();
    }

    public StringList readStringList(zzamb in) throws IOException {
        // On the zzamc.zzcdr token the null is consumed and null returned; any other token must
        // open an array.
        if (in.zzWS() == zzamc.zzcdr) {
            in.nextNull();
            return null;
        }
        StringList userList = new StringList();
        zzakw<String> adapter =
                gson.zzk(String.class);
        in.beginArray();
        while (in.hasNext()) {
            String user = adapter.zzb(in);
            // Works because the no-arg StringList constructor holds a fresh ArrayList; the
            // package-private one may hold an unmodifiable list.
            userList.getValues().add(user);
        }
        in.endArray();
        return userList;
    }

    @Override
    public StringList zzb(zzamb in) throws IOException {
        return readStringList(in);
    }
}
