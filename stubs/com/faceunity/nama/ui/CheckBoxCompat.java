// Stand-in for FaceUnity's demo UI module (com.faceunity.nama.ui), not served: a check box used as a tab of a CheckGroup.
package com.faceunity.nama.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CheckBoxCompat extends AppCompatCheckBox {
    public CheckBoxCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
