/*
 * Dialog base that keeps its context and window, so subclasses can set window layout parameters,
 * and whose show() will not show over a finishing Activity.
 */
package com.misadex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog2 extends Dialog {
   public Context context;
   public Window window = null;

   public BaseDialog2(Context context, int themeResId) {
      super(context, themeResId);
      this.context = context;
      this.window = this.getWindow();
   }

   public void applyLayoutParams(WindowManager.LayoutParams params) {
      this.window.setAttributes(params);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void show() {
      // Non-Activity contexts always try to show. Any exception from super.show() is logged
      // through BuglyHelper and is not rethrown.
      if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing()) {
         try {
            super.show();
         } catch (Exception e) {
            BuglyHelper.logWithTag("对话框", "show()异常:" + e.getLocalizedMessage());
         }
      }

   }
}
