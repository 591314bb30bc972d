/*
 * Reports an authentication failure that carries both a message and a separate error code, which
 * is fixed once the exception is built.
 */
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.zzbp;
import com.google.firebase.FirebaseException;

public class FirebaseAuthException
  extends FirebaseException
{
  @NonNull
  private final String errorCode;
  
  public FirebaseAuthException(@NonNull String errorCode, @NonNull String message)
  {
    super(message);
    // Stores whatever zzbp.zzgg returns for the code, which need not be the raw argument.
    this.errorCode = zzbp.zzgg(errorCode);
  }
  
  @NonNull
  public String getErrorCode()
  {
    return errorCode;
  }
}
