/*
 * Page that ZjExtActivity loads and drives. The activity calls a(Object) with itself, then
 * a(Bundle) with its extras; if that throws, e(Throwable) gets the error and the activity
 * finishes.
 */
package com.zj.zjsdk.api;
import android.os.Bundle;
import android.content.Intent;

public interface IActivityLifeCycle {
    void a(Bundle savedInstanceState);
    void a(int requestCode, String[] permissions, int[] grantResults);
    boolean a(int keyCode);
    void a(Object host);
    void a();
    void c();
    void d();
    void e();
    void f();
    void a(int requestCode, int resultCode, Intent data);
    void b();
    boolean b(Object item);
    void e(Throwable error);
}
