package com.google.android.gms.internal;

import com.google.firebase.auth.api.model.GetAccountInfoUserList;
import com.google.firebase.auth.api.model.ProviderUserInfoList;
import com.google.firebase.auth.api.model.StringList;
import com.google.gson.ExclusionStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class AuthGsonFactory {

    public static Gson createGson() {
        // Each adapter is created before the Gson instance it needs, so it can only receive that
        // instance after create() returns.
        GetAccountInfoUserListAdapter userListAdapter = new GetAccountInfoUserListAdapter();
        StringListAdapter stringListAdapter = new StringListAdapter();
        ProviderUserInfoListAdapter userInfoListAdapter = new ProviderUserInfoListAdapter();
        Gson gson = new GsonBuilder()
                // Exclude static, transient and volatile fields.
                .excludeFieldsWithModifiers(new int[]{java.lang.reflect.Modifier.STATIC,
                        java.lang.reflect.Modifier.TRANSIENT,
                        java.lang.reflect.Modifier.VOLATILE})
                .serializeNulls()
                        // Skip fields annotated with @VersionCode.
                .setExclusionStrategies(new ExclusionStrategy[]{new AnnotationExclusionStrategy()})
                        // Register binders.
                .registerTypeAdapter(GetAccountInfoUserList.class, userListAdapter)
                .registerTypeAdapter(StringList.class, stringListAdapter)
                .registerTypeAdapter(ProviderUserInfoList.class, userInfoListAdapter)
                .create();
        // These three calls must finish before the instance is returned; an adapter used earlier
        // has no gson to look up its element adapter.
        userListAdapter.setGson(gson);
        stringListAdapter.setGson(gson);
        userInfoListAdapter.setGson(gson);
        return gson;
    }

}
