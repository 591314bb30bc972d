package com.google.firebase.auth.internal;

final class zzag implements Runnable {
    private final FederatedSignInActivity zzua;

    zzag(FederatedSignInActivity federatedSignInActivity) {
        this.zzua = federatedSignInActivity;
    }

    @Override
    public final void run() {
        // Calls zzfe on the activity, then passes null to access$100.
        this.zzua.zzfe();
        FederatedSignInActivity.access$100(null);
    }
}
