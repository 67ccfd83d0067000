/*
 * Declares a one-method conversion contract plus an abstract Factory that, given a type and its
 * annotations, returns converters for request bodies, response bodies or strings, or null when it
 * can't handle that type.
 */
package com.misadex;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Convert objects to and from their representation in HTTP. Instances are created by a {@linkplain
 * Factory factory}.
 */
public interface Converter<F, T> {
  T convert(F originalResult);

  abstract class Factory {
    public abstract @Nullable
    Converter<?, RequestBody> requestBodyConverter(Type type,
        Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ConstantsHolder constantsHolder);

    public abstract @Nullable
    Converter<ResponseBody, ?> responseBodyConverter(Type type,
        Annotation[] annotations, ConstantsHolder constantsHolder);

    public @Nullable
    Converter<?, String> stringConverter(Type type, Annotation[] annotations,
        ConstantsHolder constantsHolder) {
      // By default string conversion is declined with null; a factory overrides this to support
      // it.
      return null;
    }

    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      return TypeUtils.getParameterUpperBound(index, type);
    }

    public static Class<?> getRawType(Type type) {
      return TypeUtils.getRawType(type);
    }
  }
}
