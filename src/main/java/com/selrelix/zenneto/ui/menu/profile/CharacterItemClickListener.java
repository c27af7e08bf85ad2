/*
 * Click handler for the profile character list. It logs the chosen character, makes the clicked
 * item the only checked one, redraws the list and swaps the profile thumbnail to match.
 */
package com.selrelix.zenneto.ui.menu.profile;

import app.databinding.MenuProfileBinding;

import logging.Logger;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class CharacterItemClickListener {
    public final MenuProfileFragment fragment;

    public CharacterItemClickListener(MenuProfileFragment menuProfileFragment) {
        this.fragment = menuProfileFragment;
    }

    public void onItemClick(int position) {
        ArrayList arrayList;
        ImageView imageView;
        StringBuilder sb = new StringBuilder("marr character pos : ");
        // Indexing the companion's array throws if position is outside it, before any item is
        // touched.
        sb.append(MenuProfileFragment.Companion.getMCharacterList()[position]);
        Logger.info(sb.toString());
        MenuProfileFragment menuProfileFragment = this.fragment;
        arrayList = menuProfileFragment.getCharacterItemList();
        // With no item list, nothing else happens, not even the thumbnail change.
        if (arrayList != null) {
            int size = arrayList.size();
            // Every item is cleared, then the one at position is checked, so one selection
            // remains. With 4 items and position 2, items 0, 1 and 3 end false and item 2 ends
            // true. A position past the end leaves none checked.
            for (int index = 0; index < size; index++) {
                ((MenuProfileFragment.CharacterItem) arrayList.get(index)).setChecked(false);
                if (index == position) {
                    ((MenuProfileFragment.CharacterItem) arrayList.get(index)).setChecked(true);
                }
            }
            RecyclerView.Adapter adapter = menuProfileFragment.getCharacterAdapter();
            if (adapter != null) {
                // The whole range is refreshed because the previously checked row is not tracked,
                // so both the old and the new selection redraw.
                adapter.notifyItemRangeChanged(0, arrayList.size());
            }
            MenuProfileBinding binding = menuProfileFragment.getBinding();
            if (binding != null && (imageView = binding.ivMenuProfileModifyCharacter) != null) {
                menuProfileFragment.changeThumbCharacter(imageView, position);
            }
        }
    }
}
