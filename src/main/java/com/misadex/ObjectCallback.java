package com.misadex;

public interface ObjectCallback {

   void accept(Object value);
}
