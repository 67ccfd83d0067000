/*
 * Unit tests of AZBaseAdapter's letter lookups, run on a five-friend list A, A, B, C, C.
 * getPositionForSection gives the first index of a letter or -1. findNextSectionPosition gives the
 * index where the letter next changes, or -1. getSectionTitle gives the letter at an index, or ""
 * past the end. The plain Application config keeps the app's own startup out of these tests.
 */
package com.obdario.me.view.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.nearby.entity.UserBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend list's letter index: a letter tapped on the side bar scrolls to the first friend of
 * that letter, and a group's title bar gives way where the next letter begins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AZBaseAdapterTest {

    /**
     * Builds a friend with only the first letter set; no other field is set for these lookups.
     */
    private static UserBaseInfo friend(String letter) {
        UserBaseInfo info = new UserBaseInfo();
        info.setFirstLetter(letter);
        return info;
    }

    /**
     * Builds the list in the given order and wraps it in an anonymous subclass with a bare view
     * holder and an empty bind, since only the index lookups are under test.
     */
    private static AZBaseAdapter<UserBaseInfo, RecyclerView.ViewHolder> adapterOf(String... letters) {
        List<UserBaseInfo> list = new ArrayList<>();
        for (String letter : letters) {
            list.add(friend(letter));
        }
        return new AZBaseAdapter<UserBaseInfo, RecyclerView.ViewHolder>(list) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }
        };
    }

    @Test
    public void letterLeadsToItsFirstFriend() {
        AZBaseAdapter<UserBaseInfo, RecyclerView.ViewHolder> adapter = adapterOf("A", "A", "B", "C", "C");
        assertEquals(0, adapter.getPositionForSection("A"));
        assertEquals(2, adapter.getPositionForSection("B"));
        // C first appears at index 3, after A, A and B.
        assertEquals(3, adapter.getPositionForSection("C"));
        // A letter that is not in the list gives -1.
        assertEquals(-1, adapter.getPositionForSection("Z"));
    }

    @Test
    public void nextGroupStartsWhereTheLetterChanges() {
        AZBaseAdapter<UserBaseInfo, RecyclerView.ViewHolder> adapter = adapterOf("A", "A", "B", "C", "C");
        // From index 0 (A) the letter next changes at 2 (B), and from 2 at 3 (C). From 3 no later
        // letter follows, so the result is -1.
        assertEquals(2, adapter.findNextSectionPosition(0));
        assertEquals(3, adapter.findNextSectionPosition(2));
        assertEquals(-1, adapter.findNextSectionPosition(3));
        assertEquals("B", adapter.getSectionTitle(2));
        // Index 9 is past the five items and gives an empty title, not an exception.
        assertEquals("", adapter.getSectionTitle(9));
    }
}
