/*
 * Runnable that calls zzfe on the given FederatedSignInActivity and then passes null to its static
 * access$100, always in that order.
 */
package com.google.firebase.auth.internal;

final class zzag implements Runnable {
    private final FederatedSignInActivity federatedSignInActivity;

    zzag(FederatedSignInActivity federatedSignInActivity) {
        this.federatedSignInActivity = federatedSignInActivity;
    }

    @Override
    public final void run() {
        this.federatedSignInActivity.zzfe();
        FederatedSignInActivity.access$100(null);
    }
}
