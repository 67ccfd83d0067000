/*
 * Base fragment that keeps its attaching context and, when that context implements
 * FragmentInteractionListener, a listener for onInteract calls, which onDetach clears. Subclasses
 * annotated with TypeMarker2 are on EventBus from the first onStart until onDestroy, so they still
 * get events while stopped. handleErrorAction turns an ApiError into a toast.
 */
package com.rensavio.obdario.commonlibrary.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.misadex.ApiError;
import com.misadex.AppEnv;
import com.misadex.BuglyHelper;
import com.misadex.ErrorMessageUtils;
import com.misadex.EventBus;
import com.misadex.EventMessage;
import com.misadex.ToastUtil2;
import com.misadex.TypeMarker2;

/**
 * 基类
 */
public class BaseCommonFragment extends Fragment {
    /**
     * Simple class name of the concrete subclass, also returned by getFragmentTag.
     */
    public String TAG = this.getClass().getSimpleName();
    public View mRootView;

    public Context mContext;

    public String getFragmentTag() {
        return TAG;
    }

    public void handleErrorAction(ApiError apiError) {
        // A null error is ignored, and any exception while building the message goes to
        // BuglyHelper instead of reaching the caller.
        if (apiError == null){
           return;
        }
        try {
            ToastUtil2.showDefault(ErrorMessageUtils.getErrorMessage(AppEnv.appContext, String.valueOf(apiError.getCode()), apiError.getMessage(), true));
        }catch (Exception e){
            BuglyHelper.reportException("错误消息解析异常:"+e.toString());
        }

    }

    /**
     * eventbus接收的消息
     *
     */
    public  void onMessageEvent(EventMessage<Object> event) {}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Any exception here is caught and ends the method, so attaching never fails; mListener
        // takes the context only when the cast succeeds and otherwise keeps its earlier value.
        try {
            mListener = (FragmentInteractionListener) context;
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check prevents a second register on later onStart calls, since onStop
        // does not unregister.
        if (getClass().isAnnotationPresent(TypeMarker2.class)  && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getClass().isAnnotationPresent(TypeMarker2.class) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only the listener is cleared; mContext keeps the detached context.
        mListener = null;
    }

    /**
     * Set in onAttach when the context implements the interface; null otherwise and after
     * onDetach.
     */
    public FragmentInteractionListener mListener;

    /**
     * fragment与activity通信交互接口
     *
     */
    public interface FragmentInteractionListener {
        void onInteract(Object object, int msgType);
    }
}
