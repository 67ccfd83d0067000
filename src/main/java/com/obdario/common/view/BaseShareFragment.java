/*
 * A Fragment subclass whose onCreate only calls the superclass, so it adds no behavior of its own.
 */
package com.obdario.common.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseShareFragment extends Fragment
{
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}
