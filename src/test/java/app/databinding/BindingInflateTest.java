package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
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
    private final Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
            androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void mainLayoutBindsViewsByIdAndItsIncludedLayout() {
        View root = inflater.inflate(R.layout.act_main, null, false);
        MainBindingImpl binding = new MainBindingImpl(null, root);

        assertSame(root, binding.getRoot());
        assertSame(root, binding.main);
        assertSame(root.findViewById(R.id.bottom_layout), binding.bottomLayout);
        assertSame(root.findViewById(R.id.mini_player_holder), binding.miniPlayerHolder);
        assertNotNull(binding.loadingLayout);
        assertSame(root.findViewById(R.id.loading_layout), binding.loadingLayout.getRoot());
        assertSame(binding, DataBindingUtil.getBinding(root));
    }

    @Test
    public void setterAndExecutePendingBindingsPutTheValuesIntoTaggedViews() {
        View root = inflater.inflate(R.layout.layout_item_search_result_header, null, false);
        SearchResultHeaderBinding2 binding = new SearchResultHeaderBinding2(null, root);

        binding.setTitle("Jazz");
        binding.setTotalCount("12");
        binding.executePendingBindings();

        assertEquals("Jazz", binding.tvSearchResultHeaderTitle.getText().toString());
        assertEquals("(12)", binding.tvSearchResultHeaderCount.getText().toString());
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

        boolean[] skipped = {false};
        binding.setSkipClick(v -> skipped[0] = true);
        binding.executePendingBindings();
        binding.onboardingBtnSkip.performClick();
        assertTrue(skipped[0]);
    }
}
