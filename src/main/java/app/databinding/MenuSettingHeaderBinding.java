/*
 * Wraps a header layout whose root is a ConstraintLayout holding one required title view. inflate
 * builds the tree and passes it to bind. bind fails with a NullPointerException naming the title
 * id if that view is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public final class MenuSettingHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final PretendardBoldTextView tvMenuSettingHeaderTitle;

    public MenuSettingHeaderBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull PretendardBoldTextView tvMenuSettingHeaderTitle) {
        this.rootView = rootView;
        this.tvMenuSettingHeaderTitle = tvMenuSettingHeaderTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuSettingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, the parent only supplies layout parameters. A true attachToParent
        // needs a non-null parent, and the view is added before bind can throw.
        View root = inflater.inflate(2131558533, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuSettingHeaderBinding bind(@NonNull View rootView) {
        PretendardBoldTextView tvMenuSettingHeaderTitle;

        // The generic lookup is cast to PretendardBoldTextView on assignment, so a different view
        // type at this id throws ClassCastException instead of the missing-view error.
        tvMenuSettingHeaderTitle = ViewBindings.findChildViewById(rootView, R.id.tv_menu_setting_header_title);

        if (tvMenuSettingHeaderTitle != null) {
            // The root cast requires the passed view to be a ConstraintLayout.
            return new MenuSettingHeaderBinding((ConstraintLayout) rootView,
                    tvMenuSettingHeaderTitle);
        }

        String missingId = rootView.getResources().getResourceName(R.id.tv_menu_setting_header_title);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
