/*
 * Gson adapter that writes a ProviderUserInfoList as a plain JSON array of entries and reads it
 * back the same way. Each element goes through the adapter Gson keeps for ProviderUserInfo, looked
 * up on every call, so setGson must be called before the first write or read.
 */
package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.api.model.ProviderUserInfo;
import com.google.firebase.auth.api.model.ProviderUserInfoList;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class ProviderUserInfoListAdapter extends TypeAdapter<ProviderUserInfoList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private Gson gson;

    public void setGson(@NonNull Gson gson) {
        this.gson = Preconditions.checkNotNull(gson);
    }

    @Override
    public void write(JsonWriter out, ProviderUserInfoList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        TypeAdapter<ProviderUserInfo> adapter =
                gson.getAdapter(ProviderUserInfo.class);
        // Write the entries as array.
        out.beginArray();
        List<ProviderUserInfo> users = value.getProviderUserInfo();
        // A null entries list counts as size zero, so the output is [] rather than null.
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.write(out, users.get(i));
        }
        out.endArray();
    }

    public ProviderUserInfoList readProviderUserInfoList(JsonReader in) throws IOException {
        // A leading JSON null is consumed and null returned; otherwise the input must start an
        // array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The public constructor gives a mutable ArrayList, so entries are appended in JSON order;
        // for example [a, b] gives a list of two with a first.
        ProviderUserInfoList userInfoList = new ProviderUserInfoList();
        TypeAdapter<ProviderUserInfo> adapter =
                gson.getAdapter(ProviderUserInfo.class);
        in.beginArray();
        while (in.hasNext()) {
            ProviderUserInfo user = adapter.read(in);
            userInfoList.getProviderUserInfo().add(user);
        }
        in.endArray();
        return userInfoList;
    }

    @Override
    public ProviderUserInfoList read(JsonReader in) throws IOException {
        return readProviderUserInfoList(in);
    }
}
