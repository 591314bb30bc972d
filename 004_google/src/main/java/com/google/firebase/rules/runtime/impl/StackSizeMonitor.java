package com.google.firebase.rules.runtime.impl;

import com.google.firebase.rules.runtime.v1.ExpressionValue;

/** Adds up the serialized size of the values on the evaluation stack. */
class StackSizeMonitor {
  private long totalStackSize = 0;

  void valuePushed(ExpressionValue value) {
    totalStackSize += value.getSerializedSize();
  }

  void valuePopped(ExpressionValue value) {
    totalStackSize -= value.getSerializedSize();
  }

  long getTotalStackSize() {
    return totalStackSize;
  }
}
