package com.google.firebase.rules.runtime.utils;

import com.google.firebase.rules.lang.type.ExpectedExpressionKind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The argument kinds and the output kind of one function or overload. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FunctionExpects {
  ExpectedExpressionKind[] arguments() default {};

  ExpectedExpressionKind output();
}
