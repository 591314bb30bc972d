package com.google.firebase.rules.lang.policy;

/**
 * Hands out the ids of the CEL expressions a conversion builds. Ids must be unique within one
 * checked expression, because the checker keys its type map by them.
 */
public interface IdGenerator {

  long nextId();

  /** Counts up from 1, so no id is handed out twice by the same generator. */
  final class SimpleIdGenerator implements IdGenerator {
    private long lastId = 0;

    @Override
    public long nextId() {
      return ++lastId;
    }
  }
}
