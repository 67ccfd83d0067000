/*
 * Turns the single-letter IActivityLifeCycle callbacks into named hooks for a page whose real
 * activity belongs to a loader host. The host arrives through a(Object) and is reached only by
 * reflection. getActivity looks up and caches the host's activity, invokeShowCloseBtn and
 * invokeShowActionBar call the host's UI methods, and addFragment attaches fragments to that
 * activity. Subclasses must implement onCreate and may override the other hooks, which do nothing
 * by default.
 */
package com.zj.zjsdkplug.internal.webpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zj.zjsdk.api.IActivityLifeCycle;

import java.lang.reflect.Method;

public abstract class ActivityDelegate implements IActivityLifeCycle {
    /**
     * Cache for getActivity; it stays null until the reflective lookup on host succeeds.
     */
    public AppCompatActivity activity;
    // Host object supplied by the loader; its methods are reached via reflection.
    public Object host;

    @Override
    public void a(Object host) {
        // This must run before getActivity or the invoke helpers, since they all call methods on
        // host.
        this.host = host;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        // Only this override, f and the result, permission, key, menu and error callbacks forward
        // to hooks; the other overrides here do nothing.
        onCreate(savedInstanceState);
    }

    @Override
    public void a() {

    }


    @Override
    public void c() {

    }

    @Override
    public void d() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {
        onRelease();
    }

    @Override
    public void a(int requestCode, int resultCode, @Nullable Intent data) {
        onActivityResultHandled(requestCode, resultCode, data);
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void b() {

    }

    @Override
    public boolean a(int keyCode) {
        return onBackKey(keyCode);
    }

    @Override
    public boolean b(Object item) {
        // An argument that is not a MenuItem arrives as null, and both the default hook and
        // WebPageActivity report null as not handled.
        return onMenuItemSelected(item instanceof MenuItem ? ((MenuItem) item) : null);
    }

    /**
     * Declared final, so errors always reach onError4, which is the hook subclasses override
     * instead.
     */
    @Override
    public final void e(Throwable error) {
        onError4(error);
    }

    public void onRelease() {

    }

    public boolean onBackKey(int keyCode) {
        return false;
    }

    public void onSaveState() {

    }

    public abstract void onCreate(Bundle savedInstanceState);

    public void onPause() {

    }

    public void onResume() {

    }

    public void onStop() {

    }

    public void onStart() {

    }

    public void onActivityResultHandled(int requestCode, int resultCode, @Nullable Intent data) {
    }

    public void onError4(Throwable error) {

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public boolean onMenuItemSelected(@Nullable MenuItem item) {
        return false;
    }

    /**
     * Only a successful lookup is cached. Any failure, including a null host, is swallowed and
     * returns null, so the lookup is tried again on the next call.
     */
    public AppCompatActivity getActivity() {
        if (activity == null) {
            try {
                Method method = host.getClass().getDeclaredMethod("getActivity");
                method.setAccessible(true);
                activity = (AppCompatActivity) method.invoke(host);
            } catch (Throwable ignored) { }
        }
        return activity;
    }

    /**
     * Does nothing if the host has no showCloseBtn method or the call throws; invokeShowActionBar
     * behaves the same way for showActionBar.
     */
    public void invokeShowCloseBtn() {
        try {
            Method method = host.getClass().getDeclaredMethod("showCloseBtn");
            method.setAccessible(true);
            method.invoke(host);
        } catch (Throwable ignored) { }
    }

    public void invokeShowActionBar() {
        try {
            Method method = host.getClass().getDeclaredMethod("showActionBar");
            method.setAccessible(true);
            method.invoke(host);
        } catch (Throwable ignored) { }
    }

    /**
     * Throws NullPointerException when getActivity yields null, so callers see a clear failure and
     * not a crash deeper in the fragment code.
     */
    public void addFragment(Fragment fragment, int id) throws NullPointerException {
        AppCompatActivity page =  getActivity();
        if (page == null) {
            throw new NullPointerException("getActivity() from loader return null");
        }
        FragmentManager fm = page.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(id, fragment).show(fragment).commit();
        // Runs the committed transaction at once, so the fragment is attached when this method
        // returns.
        fm.executePendingTransactions();
    }
}
