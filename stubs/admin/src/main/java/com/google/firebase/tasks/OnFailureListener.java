// Stand-in for the admin SDK's tasks type of this name (the SDK itself is not used): written from the calls in 026_provider.
package com.google.firebase.tasks;

public interface OnFailureListener {
  void onFailure(Exception exception);
}
