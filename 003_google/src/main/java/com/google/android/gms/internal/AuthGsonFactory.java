package com.google.android.gms.internal;

import com.google.firebase.auth.api.model.GetAccountInfoUserList;
import com.google.firebase.auth.api.model.ProviderUserInfoList;
import com.google.firebase.auth.api.model.StringList;

public class AuthGsonFactory {

    public static zzake createGson() {
        // Each adapter is created before the Gson instance it needs, so it can only receive that
        // instance after zzWq() returns.
        GetAccountInfoUserListAdapter userListAdapter = new GetAccountInfoUserListAdapter();
        StringListAdapter stringListAdapter = new StringListAdapter();
        ProviderUserInfoListAdapter userInfoListAdapter = new ProviderUserInfoListAdapter();
        zzake gson = new zzakf()
                // Exclude static, transient and volatile fields.
                .zzc(new int[]{java.lang.reflect.Modifier.STATIC,
                        java.lang.reflect.Modifier.TRANSIENT,
                        java.lang.reflect.Modifier.VOLATILE})
                .zzWp()
                        // Skip fields annotated with @VersionCode.
                .zza(new zzaka[]{new AnnotationExclusionStrategy()})
                        // Register binders.
                .zza(GetAccountInfoUserList.class, userListAdapter)
                .zza(StringList.class, stringListAdapter)
                .zza(ProviderUserInfoList.class, userInfoListAdapter)
                .zzWq();
        // These three calls must finish before the instance is returned; an adapter used earlier
        // has no gson to look up its element adapter.
        userListAdapter.setGson(gson);
        stringListAdapter.setGson(gson);
        userInfoListAdapter.setGson(gson);
        return gson;
    }

}
