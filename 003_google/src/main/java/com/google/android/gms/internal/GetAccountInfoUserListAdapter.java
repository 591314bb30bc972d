/*
 * Gson adapter that maps a user list to and from a bare JSON array rather than an object, handing
 * each element to the adapter Gson holds for GetAccountInfoUser. Both write and read look that
 * adapter up through the stored Gson, so setGson must run before the first call; AuthGsonFactory
 * supplies it right after building the instance.
 */
package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.api.model.GetAccountInfoUser;
import com.google.firebase.auth.api.model.GetAccountInfoUserList;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class GetAccountInfoUserListAdapter extends TypeAdapter<GetAccountInfoUserList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private Gson gson;

    public void setGson(@NonNull Gson gson) {
        this.gson = Preconditions.checkNotNull(gson);
    }

    @Override
    public void write(JsonWriter out, GetAccountInfoUserList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        TypeAdapter<GetAccountInfoUser> adapter =
                gson.getAdapter(GetAccountInfoUser.class);
        // Write the users as array.
        out.beginArray();
        List<GetAccountInfoUser> users = value.getUsers();
        // A list object whose users are null is written as an empty array, not as a JSON null.
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.write(out, users.get(i));
        }
        out.endArray();
    }

    public GetAccountInfoUserList readUserList(JsonReader in) throws IOException {
        // A JSON null is consumed and yields a null list rather than an empty one; any other token
        // must open an array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        GetAccountInfoUserList userList = new GetAccountInfoUserList();
        TypeAdapter<GetAccountInfoUser> adapter =
                gson.getAdapter(GetAccountInfoUser.class);
        in.beginArray();
        while (in.hasNext()) {
            GetAccountInfoUser user = adapter.read(in);
            // The public constructor gives a mutable ArrayList, so users are appended in array
            // order.
            userList.getUsers().add(user);
        }
        in.endArray();
        return userList;
    }

    @Override
    public GetAccountInfoUserList read(JsonReader in) throws IOException {
        return readUserList(in);
    }
}
