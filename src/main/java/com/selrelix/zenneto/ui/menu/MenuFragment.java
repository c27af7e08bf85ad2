/*
 * Hosts the menu's nested navigation. The first onCreateView inflates the binding, finds the
 * NavHostFragment in the child FragmentManager and sets the menu graph on its controller. An
 * integer "startoption" is copied from the fragment arguments when present, and the arguments are
 * then cleared. The binding is kept across view destruction, so later calls return the same root
 * without inflating again or resetting the graph. getInstance hands out a shared static instance,
 * which onDestroy releases.
 */
package com.selrelix.zenneto.ui.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.databinding.MenuHomeBinding;
import app.share2.ShareFragment;
import logging.Logger;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;

public class MenuFragment extends ShareFragment {

    /**
     * Shared static instance returned by getInstance; it is created on first use and cleared when
     * that instance is destroyed.
     */
    public static MenuFragment instance;   // singleton

    /**
     * Lazily creates the shared instance on the first call; later calls return that same object
     * until onDestroy clears it.
     */
    public static MenuFragment getInstance() {
        if (instance == null) {
            instance = new MenuFragment();
        }
        return instance;
    }

    /**
     * Stays set after onDestroyView; a non-null binding with a root is what makes onCreateView
     * skip setup.
     */
    public MenuHomeBinding binding = null;

    @Override
    public void onAttach( @NonNull Context context ) {
        super.onAttach( context );
        Logger.debug(">>> " + getClass().getSimpleName() + " onAttach()");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.debug(">>> " + getClass().getSimpleName() + " onCreateView()");

        if (binding == null || binding.getRoot() == null) {
            binding =  MenuHomeBinding.inflate(inflater,container,false);

            // 인자값 처리
            Bundle args = null;
            // setGraph always gets a Bundle, which is empty when no start option was supplied.
            args = new Bundle();
            if ( getArguments() != null && ( getArguments().containsKey( "startoption" ) )) {
                args.putInt("startoption", getArguments().getInt("startoption") );
            }

            // Relies on the inflated menu layout containing this container id; a missing host
            // would make the next line fail.
            NavHostFragment host = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.menu_fragment_container_view);
            NavController controller = host.getNavController();
            controller.setGraph(R.xml.navigation_menu_home,args); // Debian's aapt has no navigation resource type; the graph is an xml resource

            try{
                // Dropping the arguments stops the start option from being applied again if this
                // setup block runs with a new binding.
                setArguments(null);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // getActivity is assumed non-null here, which holds while the view is being created for an
        // attached fragment.
        final ZennetoApplication application = ((ZennetoApplication) getActivity().getApplication());
        application.getAppViewModel();

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if ((binding != null) && (binding.getRoot() != null)) {

            FragmentContainerView fragmentContainer = binding.fragmentContainerView;

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(">>> " + getClass().getSimpleName() + " onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the instance held in the static field clears it, so destroying a different
        // MenuFragment leaves the shared one in place.
        if (instance == this) {
            instance = null;
        }
    }
}
