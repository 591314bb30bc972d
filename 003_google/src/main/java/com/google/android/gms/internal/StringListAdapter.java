package com.google.android.gms.internal;

import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.auth.api.model.StringList;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * setGson must run first; the String element adapter is looked up through gson on every read and
 * write.
 */
public class StringListAdapter extends TypeAdapter<StringList> {

    // Set once the Gson instance is built; used to look up the element adapter.
    private Gson gson;

    public void setGson(@NonNull Gson gson) {
        this.gson = Preconditions.checkNotNull(gson);
    }

    @Override
    public void write(JsonWriter out, StringList value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        TypeAdapter<String> adapter =
                gson.getAdapter(String.class);
        // Write the values as array.
        out.beginArray();
        List<String> users = value.getValues();
        int size = users != null ? users.size() : 0;
        for (int i = 0; i < size; i++) {
            adapter.write(out, users.get(i));
        }
        out.endArray();
    }

    public StringList readStringList(JsonReader in) throws IOException {
        // On the JsonToken.NULL token the null is consumed and null returned; any other token must
        // open an array.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        StringList userList = new StringList();
        TypeAdapter<String> adapter =
                gson.getAdapter(String.class);
        in.beginArray();
        while (in.hasNext()) {
            String user = adapter.read(in);
            // Works because the no-arg StringList constructor holds a fresh ArrayList; the
            // package-private one may hold an unmodifiable list.
            userList.getValues().add(user);
        }
        in.endArray();
        return userList;
    }

    @Override
    public StringList read(JsonReader in) throws IOException {
        return readStringList(in);
    }
}
