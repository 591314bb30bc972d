/*
 * Exception that keeps an auth error code beside the message passed to FirebaseException, exposed
 * through getErrorCode.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzbp;
import com.google.firebase.FirebaseException;

public class FirebaseAuthException
  extends FirebaseException
{
  private final String errorCode;
  
  public FirebaseAuthException(@NonNull String code, @NonNull String message)
  {
    super(message);
    // The stored code is whatever zzbp.zzgf returns for code, so the constructor never keeps the
    // argument directly.
    this.errorCode = zzbp.zzgf(code);
  }
  
  @NonNull
  public String getErrorCode()
  {
    return this.errorCode;
  }
}
