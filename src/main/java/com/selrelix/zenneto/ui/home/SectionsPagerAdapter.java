/*
 * Supplies five pages to a ViewPager, with titles for each. Position 4 gets a podcast fragment and
 * positions 0 to 3 get on-air fragments, each created with its position. Fragments the pager
 * creates or restores are tracked in a SparseArray keyed by position: instantiateItem adds them
 * and destroyItem removes them, so getRegisteredFragment reflects only the pages currently
 * attached.
 */
package com.selrelix.zenneto.ui.home;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public final SparseArray<Fragment> registeredFragments = new SparseArray<>();


    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super( fm );
    }

    @Override
    public Fragment getItem(int position) {
        if ( position == 4 ) {
            return PodCastFragment.Companion.newInstance(position);
        } else {
            return OnairFragment.Companion.newInstance(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if ( position == 0 ) {
            return "러브FM";
        } else if ( position == 1 ) {
            return "파워FM";
        } else if ( position == 2 ) {
            return "고릴라M";
        } else if ( position == 3 ) {
            return "픽";
        } else if ( position == 4 ) {
            return "팟캐스트";
        } else {
            // Fallback for positions past 4, which getCount never produces; for example, position
            // 5 would read "TAB 6".
            return "TAB " + ( position + 1 );
        }
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object ) {
        // The entry is dropped before the base class detaches the fragment, so lookups stop
        // returning it.
        registeredFragments.remove( position );
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem( final ViewGroup container, final int position ) {
        // The base call reuses a fragment the FragmentManager already holds, so the map also
        // records fragments restored after recreation, not only those built by getItem.
        final Fragment fragment = (Fragment) super.instantiateItem( container, position );
        registeredFragments.put( position, fragment );
        return fragment;
    }

    public Fragment getRegisteredFragment( int position ) {
        // Returns null for a position whose page is not currently instantiated.
        return registeredFragments.get( position );
    }
}
