// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib, the app's fork), not served at that version: marks a method that receives RxBus events of its parameter's type.
package com.luck.picture.lib.rxbus2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
    ThreadMode threadMode() default ThreadMode.CURRENT_THREAD;
}
