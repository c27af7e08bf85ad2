/*
 * Robolectric checks of the generated bindings. Every layout in the mapper's lookup, except the
 * skipped fragment hosts, must inflate through DataBindingUtil to a binding that is registered on
 * its root and has nothing pending after execution. Other tests cover an included layout's binding
 * running with its container, setters that put text into tagged views, a view binding that finds a
 * child by id, and a binding built on a layout inflated by literal id whose click variable reaches
 * the skip button.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.core.app.ApplicationProvider;

import com.selrelix.zenneto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The generated bindings find their layouts' views (ids, binding_N tags, includes) and put bound values into them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {
    /**
     * AppCompat widgets need an AppCompat theme on the inflating context, so the application
     * context is wrapped in one before any layout is inflated.
     */
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyLayoutOfTheMapperInflatesToItsBinding() {
        // The lookup's keys are layout ids, and walking keyAt by index visits each key once.
        SparseIntArray layouts = com.selrelix.zenneto.DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP;
        // Failures are collected by layout name instead of failing at once, so a single run
        // reports every broken layout.
        List<String> failed = new ArrayList<>();
        for (int i = 0; i < layouts.size(); i++) {
            int layout = layouts.keyAt(i);
            // fragment hosts: only their screens' activities inflate them (StartTest for act_main)
            if (layout == R.layout.act_main || layout == R.layout.fragment_menu || layout == R.layout.fragment_search_tab_main
                    || layout == R.layout.act_profile || layout == R.layout.fragment_search
                    || layout == R.layout.fragment_podcast_detail || layout == R.layout.fragment_program_detail) continue;
            String name = context.getResources().getResourceEntryName(layout);
            try {
                // No parent and no attach, so each layout is inflated on its own.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
                binding.executePendingBindings();
                // A binding fails if its root is registered to another binding, or if work is
                // still pending after executePendingBindings.
                if (DataBindingUtil.getBinding(binding.getRoot()) != binding || binding.hasPendingBindings()) failed.add(name);
            } catch (RuntimeException e) {
                // The exception and its first three stack frames are kept, enough to see where
                // inflation broke.
                failed.add(name + ": " + e + java.util.Arrays.toString(java.util.Arrays.copyOf(e.getStackTrace(), 3)));
            }
        }
        // Comparing with an empty list prints every failed name when the assertion fails.
        assertEquals(List.of(), failed);
    }

    @Test
    public void includedLayoutIsBoundAndRunsWithItsContainer() {
        // The fragment_podcast_list layout yields a PodcastListWithTitleBinding, so the binding
        // class name does not follow the layout name.
        PodcastListWithTitleBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_podcast_list, null, false);
        assertSame(binding.getRoot().findViewById(R.id.podcast_list_content), binding.podcastListContent);
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        binding.executePendingBindings();
        // Only the container is executed, yet the included title binding has nothing pending, so
        // running the container also runs the include.
        assertFalse(binding.podcastListTitle.hasPendingBindings());
    }

    @Test
    public void setterAndExecutePendingBindingsPutTheValuesIntoTaggedViews() {
        View root = inflater.inflate(R.layout.layout_item_search_result_header, null, false);
        // Here the binding is built by its constructor on a view inflated without DataBindingUtil,
        // so the constructor alone must find the tagged views.
        SearchResultHeaderBinding2 binding = new SearchResultHeaderBinding2(null, root);

        binding.setTitle("Jazz");
        binding.setTotalCount("12");
        binding.executePendingBindings();

        assertEquals("Jazz", binding.tvSearchResultHeaderTitle.getText().toString());
        // The count set as "12" reads "(12)", so the layout adds the parentheses around the bound
        // value.
        assertEquals("(12)", binding.tvSearchResultHeaderCount.getText().toString());
        // The "more" view gets no bound value, yet the binding still holds the same view found by
        // id.
        assertSame(root.findViewById(R.id.tv_search_result_header_more), binding.tvSearchResultHeaderMore);
    }

    @Test
    public void viewBindingFindsItsChildrenById() {
        PromotionBinding binding = PromotionBinding.inflate(inflater);
        assertNotNull(binding.getRoot());
        assertNotNull(binding.tvPromotionTitle);
        assertSame(binding.getRoot().findViewById(R.id.tv_promotion_title), binding.tvPromotionTitle);
    }

    @Test
    public void literalLayoutIdInflatesTheLayoutItsBindingExpectsAndTheClickVariableReachesItsView() {
        // OnboardingBinding2 inflates 2131558538 and finds its pager by 2131362944: public.xml keeps both values.
        View root = inflater.inflate(2131558538, null, false);
        OnboardingBindingImpl binding = new OnboardingBindingImpl(null, root);
        assertSame(root.findViewById(2131362944), binding.onboardingContent);

        // A one-element array gives the lambda a flag it can set.
        boolean[] skipped = {false};
        binding.setSkipClick(v -> skipped[0] = true);
        // Executing the bindings puts the listener onto the skip button before the click.
        binding.executePendingBindings();
        binding.onboardingBtnSkip.performClick();
        assertTrue(skipped[0]);
    }
}
