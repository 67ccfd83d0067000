/*
 * Fragment subclass that adds no members and relies entirely on Fragment defaults.
 */
package com.obdario.live.streaming.Fragment;

import androidx.fragment.app.Fragment;

public class EmptyFragment extends Fragment {
}
