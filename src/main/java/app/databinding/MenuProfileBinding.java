/*
 * Holds typed references to the views with ids in the menu_profile layout, so callers read them as
 * fields instead of searching the view tree. Both inflate overloads build the tree from
 * R.layout.menu_profile and pass its root to bind. bind looks up each of the forty-six child ids
 * in a fixed order and hands the results to the constructor. A binding exists only when every
 * lookup succeeds; the first absent id stops the lookup and is reported in a NullPointerException.
 * All fields are final and are set once at construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code that accepts any binding can reach the root through getRoot; the
 * class has no setters, so a binding stays tied to the view tree it was built from.
 */
public final class MenuProfileBinding implements ViewBinding {
    /**
     * The layout's top-level view. bind casts the view it receives to ConstraintLayout, so this is
     * the same object passed to bind or produced by inflate.
     */
    public final ConstraintLayout root;

    /**
     * Each child field below holds the view found for one resource id during bind. None is null on
     * a binding made by bind, because a null lookup stops construction before the constructor
     * runs.
     */
    public final ConstraintLayout clMenuProfileBirthday;

    public final ConstraintLayout clMenuProfileCharacter;

    public final ConstraintLayout clMenuProfileGender;

    public final ConstraintLayout clMenuProfileInfo;

    public final ConstraintLayout clMenuProfileLogOut;

    public final ConstraintLayout clMenuProfileModify;

    public final ConstraintLayout clMenuProfileModifyAndInfo;

    public final ConstraintLayout clMenuProfileModifyBG;

    public final ConstraintLayout clMenuProfileModifySelectView;

    public final ConstraintLayout clMenuProfilePhoneNumber;

    public final ConstraintLayout clMenuProfileUserInfo;

    /**
     * These three fields carry a cv prefix but are declared and looked up as ConstraintLayout. The
     * lookup result is cast to the variable's type on assignment, so the view class in the layout
     * must match or bind throws ClassCastException.
     */
    public final ConstraintLayout cvMenuProfileModifyCharacterBGColor;

    public final ConstraintLayout cvMenuProfileModifyCharacterBorderColor;

    public final ConstraintLayout cvMenuProfileModifyCharacterTitle;

    /**
     * Image views are held as references only; nothing here loads or changes their drawables.
     */
    public final ImageView ivMenuProfileBGCover;

    public final ImageView ivMenuProfileCharacter;

    public final ImageView ivMenuProfileClose;

    public final ImageView ivMenuProfileInfo;

    public final ImageView ivMenuProfileLogOut;

    public final ImageView ivMenuProfileModifyCharacter;

    public final ImageView ivMenuProfileModifyClose;

    public final ImageView ivMenuProfileMore;

    public final LinearLayout llMenuProfileContentLevel;

    public final LinearLayout llMenuProfileContentSub;

    /**
     * PlayerView from the ExoPlayer UI library. The binding only keeps the reference and attaches
     * no player to it.
     */
    public final PlayerView pvMenuProfileBG;

    /**
     * Three RecyclerViews are exposed with no adapter or layout manager set here, so they show no
     * items until one is given to them elsewhere.
     */
    public final RecyclerView rvMenuProfileModifyCharacter;

    public final RecyclerView rvMenuProfileModifyCharacterBG;

    public final RecyclerView rvMenuProfileModifyCharacterBorder;

    /**
     * Two custom text view classes are mixed below. Each field's declared class must match the
     * class the layout uses for that id, because the assignment in bind casts to it.
     */
    public final PretendardBoldTextView tvMenuProfileBirthday;

    public final PretendardBoldTextView tvMenuProfileBirthdayUser;

    public final PretendardBoldTextView tvMenuProfileClose;

    public final PretendardTextView tvMenuProfileEmail;

    public final PretendardBoldTextView tvMenuProfileGender;

    public final PretendardBoldTextView tvMenuProfileGenderUser;

    public final PretendardTextView tvMenuProfileLevel;

    public final PretendardBoldTextView tvMenuProfileLogOut;

    public final PretendardBoldTextView tvMenuProfileModifyCharacterBGColor;

    public final PretendardBoldTextView tvMenuProfileModifyCharacterBorderColor;

    public final PretendardBoldTextView tvMenuProfileModifyCharacterTitle;

    public final PretendardTextView tvMenuProfileModifyInfo;

    public final PretendardBoldTextView tvMenuProfileName;

    public final PretendardBoldTextView tvMenuProfilePhoneNumber;

    public final PretendardBoldTextView tvMenuProfilePhoneNumberUser;

    /**
     * Declared as plain View, so any view class in the layout satisfies the lookup, and callers
     * get only View methods without a cast.
     */
    public final View vMenuProfileLevelColor;

    public final View vMenuProfileModifyBG;

    public final View vSns;

    /**
     * Stores each reference as given, with no null or type checks; bind is the path that
     * guarantees every argument is non-null. The parameter order matches both the field order and
     * the argument order in bind, so adding or removing a view means changing all three together,
     * since swapping two arguments of the same type would still compile.
     */
    public MenuProfileBinding(ConstraintLayout root, ConstraintLayout clMenuProfileBirthday,
            ConstraintLayout clMenuProfileCharacter, ConstraintLayout clMenuProfileGender,
            ConstraintLayout clMenuProfileInfo, ConstraintLayout clMenuProfileLogOut,
            ConstraintLayout clMenuProfileModify, ConstraintLayout clMenuProfileModifyAndInfo,
            ConstraintLayout clMenuProfileModifyBG, ConstraintLayout clMenuProfileModifySelectView,
            ConstraintLayout clMenuProfilePhoneNumber, ConstraintLayout clMenuProfileUserInfo,
            ConstraintLayout cvMenuProfileModifyCharacterBGColor,
            ConstraintLayout cvMenuProfileModifyCharacterBorderColor,
            ConstraintLayout cvMenuProfileModifyCharacterTitle, ImageView ivMenuProfileBGCover,
            ImageView ivMenuProfileCharacter, ImageView ivMenuProfileClose, ImageView ivMenuProfileInfo,
            ImageView ivMenuProfileLogOut, ImageView ivMenuProfileModifyCharacter,
            ImageView ivMenuProfileModifyClose, ImageView ivMenuProfileMore,
            LinearLayout llMenuProfileContentLevel, LinearLayout llMenuProfileContentSub,
            PlayerView pvMenuProfileBG, RecyclerView rvMenuProfileModifyCharacter,
            RecyclerView rvMenuProfileModifyCharacterBG,
            RecyclerView rvMenuProfileModifyCharacterBorder,
            PretendardBoldTextView tvMenuProfileBirthday, PretendardBoldTextView tvMenuProfileBirthdayUser,
            PretendardBoldTextView tvMenuProfileClose, PretendardTextView tvMenuProfileEmail,
            PretendardBoldTextView tvMenuProfileGender, PretendardBoldTextView tvMenuProfileGenderUser,
            PretendardTextView tvMenuProfileLevel, PretendardBoldTextView tvMenuProfileLogOut,
            PretendardBoldTextView tvMenuProfileModifyCharacterBGColor,
            PretendardBoldTextView tvMenuProfileModifyCharacterBorderColor,
            PretendardBoldTextView tvMenuProfileModifyCharacterTitle, PretendardTextView tvMenuProfileModifyInfo,
            PretendardBoldTextView tvMenuProfileName, PretendardBoldTextView tvMenuProfilePhoneNumber,
            PretendardBoldTextView tvMenuProfilePhoneNumberUser, View vMenuProfileLevelColor,
            View vMenuProfileModifyBG, View vSns) {
        this.root = root;
        this.clMenuProfileBirthday = clMenuProfileBirthday;
        this.clMenuProfileCharacter = clMenuProfileCharacter;
        this.clMenuProfileGender = clMenuProfileGender;
        this.clMenuProfileInfo = clMenuProfileInfo;
        this.clMenuProfileLogOut = clMenuProfileLogOut;
        this.clMenuProfileModify = clMenuProfileModify;
        this.clMenuProfileModifyAndInfo = clMenuProfileModifyAndInfo;
        this.clMenuProfileModifyBG = clMenuProfileModifyBG;
        this.clMenuProfileModifySelectView = clMenuProfileModifySelectView;
        this.clMenuProfilePhoneNumber = clMenuProfilePhoneNumber;
        this.clMenuProfileUserInfo = clMenuProfileUserInfo;
        this.cvMenuProfileModifyCharacterBGColor = cvMenuProfileModifyCharacterBGColor;
        this.cvMenuProfileModifyCharacterBorderColor = cvMenuProfileModifyCharacterBorderColor;
        this.cvMenuProfileModifyCharacterTitle = cvMenuProfileModifyCharacterTitle;
        this.ivMenuProfileBGCover = ivMenuProfileBGCover;
        this.ivMenuProfileCharacter = ivMenuProfileCharacter;
        this.ivMenuProfileClose = ivMenuProfileClose;
        this.ivMenuProfileInfo = ivMenuProfileInfo;
        this.ivMenuProfileLogOut = ivMenuProfileLogOut;
        this.ivMenuProfileModifyCharacter = ivMenuProfileModifyCharacter;
        this.ivMenuProfileModifyClose = ivMenuProfileModifyClose;
        this.ivMenuProfileMore = ivMenuProfileMore;
        this.llMenuProfileContentLevel = llMenuProfileContentLevel;
        this.llMenuProfileContentSub = llMenuProfileContentSub;
        this.pvMenuProfileBG = pvMenuProfileBG;
        this.rvMenuProfileModifyCharacter = rvMenuProfileModifyCharacter;
        this.rvMenuProfileModifyCharacterBG = rvMenuProfileModifyCharacterBG;
        this.rvMenuProfileModifyCharacterBorder = rvMenuProfileModifyCharacterBorder;
        this.tvMenuProfileBirthday = tvMenuProfileBirthday;
        this.tvMenuProfileBirthdayUser = tvMenuProfileBirthdayUser;
        this.tvMenuProfileClose = tvMenuProfileClose;
        this.tvMenuProfileEmail = tvMenuProfileEmail;
        this.tvMenuProfileGender = tvMenuProfileGender;
        this.tvMenuProfileGenderUser = tvMenuProfileGenderUser;
        this.tvMenuProfileLevel = tvMenuProfileLevel;
        this.tvMenuProfileLogOut = tvMenuProfileLogOut;
        this.tvMenuProfileModifyCharacterBGColor = tvMenuProfileModifyCharacterBGColor;
        this.tvMenuProfileModifyCharacterBorderColor = tvMenuProfileModifyCharacterBorderColor;
        this.tvMenuProfileModifyCharacterTitle = tvMenuProfileModifyCharacterTitle;
        this.tvMenuProfileModifyInfo = tvMenuProfileModifyInfo;
        this.tvMenuProfileName = tvMenuProfileName;
        this.tvMenuProfilePhoneNumber = tvMenuProfilePhoneNumber;
        this.tvMenuProfilePhoneNumberUser = tvMenuProfilePhoneNumberUser;
        this.vMenuProfileLevelColor = vMenuProfileLevelColor;
        this.vMenuProfileModifyBG = vMenuProfileModifyBG;
        this.vSns = vSns;
    }

    /**
     * Returns the same root held in the field, which is the view to hand to setContentView or to
     * return from a fragment's view creation.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller decides where it goes.
     */
    @NonNull
    public static MenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * root.
     */
    @NonNull
    public static MenuProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps LayoutInflater from attaching, so it returns the layout's own root
        // instead of parent, which is the view bind needs. A non-null parent still supplies the
        // layout params for that root.
        View root = inflater.inflate(R.layout.menu_profile, parent, false);
        // The root is added to parent before bind runs, so if a required id is missing the
        // exception is thrown with the view already sitting in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All id checks happen inside bind, so an inflated layout lacking any required child
        // throws from here rather than later.
        return bind(root);
    }

    /**
     * Works on any view tree laid out like menu_profile, including one inflated elsewhere.
     * rootView itself must be a ConstraintLayout for the cast at the end.
     */
    @NonNull
    public static MenuProfileBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the id whose
        // lookup failed; the error message reads it.
        int id;
        // Each step sets id, searches beneath rootView, and breaks out of this block on null.
        // Reaching the end of the block means all forty-six children were found. Lookups run in
        // the listed order, so when several views are missing, only the first one in this order is
        // reported.
        missingId: {
            id = R.id.cl_menu_profile_birthday;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself, and returns null when no view in that tree has the id.
            ConstraintLayout clMenuProfileBirthday = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileBirthday == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_character;
            ConstraintLayout clMenuProfileCharacter = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileCharacter == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_gender;
            ConstraintLayout clMenuProfileGender = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileGender == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_info;
            ConstraintLayout clMenuProfileInfo = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileInfo == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_log_out;
            ConstraintLayout clMenuProfileLogOut = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileLogOut == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_modify;
            ConstraintLayout clMenuProfileModify = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileModify == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_modify_and_info;
            ConstraintLayout clMenuProfileModifyAndInfo = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileModifyAndInfo == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_modify_BG;
            ConstraintLayout clMenuProfileModifyBG = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileModifyBG == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_modify_select_view;
            ConstraintLayout clMenuProfileModifySelectView = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileModifySelectView == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_phone_number;
            ConstraintLayout clMenuProfilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfilePhoneNumber == null) {
                break missingId;
            }

            id = R.id.cl_menu_profile_user_info;
            ConstraintLayout clMenuProfileUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clMenuProfileUserInfo == null) {
                break missingId;
            }

            id = R.id.cv_menu_profile_modify_character_BG_color;
            ConstraintLayout cvMenuProfileModifyCharacterBGColor = ViewBindings.findChildViewById(rootView, id);
            if (cvMenuProfileModifyCharacterBGColor == null) {
                break missingId;
            }

            id = R.id.cv_menu_profile_modify_character_border_color;
            ConstraintLayout cvMenuProfileModifyCharacterBorderColor = ViewBindings.findChildViewById(rootView, id);
            if (cvMenuProfileModifyCharacterBorderColor == null) {
                break missingId;
            }

            id = R.id.cv_menu_profile_modify_character_title;
            ConstraintLayout cvMenuProfileModifyCharacterTitle = ViewBindings.findChildViewById(rootView, id);
            if (cvMenuProfileModifyCharacterTitle == null) {
                break missingId;
            }

            // Image view lookups follow the containers. This order only decides which missing id
            // gets named; no lookup depends on an earlier one.
            id = R.id.iv_menu_profile_BG_cover;
            ImageView ivMenuProfileBGCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileBGCover == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_character;
            ImageView ivMenuProfileCharacter = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileCharacter == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_close;
            ImageView ivMenuProfileClose = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileClose == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_info;
            ImageView ivMenuProfileInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileInfo == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_log_out;
            ImageView ivMenuProfileLogOut = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileLogOut == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_modify_character;
            ImageView ivMenuProfileModifyCharacter = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileModifyCharacter == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_modify_close;
            ImageView ivMenuProfileModifyClose = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileModifyClose == null) {
                break missingId;
            }

            id = R.id.iv_menu_profile_more;
            ImageView ivMenuProfileMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuProfileMore == null) {
                break missingId;
            }

            id = R.id.ll_menu_profile_content_level;
            LinearLayout llMenuProfileContentLevel = ViewBindings.findChildViewById(rootView, id);
            if (llMenuProfileContentLevel == null) {
                break missingId;
            }

            id = R.id.ll_menu_profile_content_sub;
            LinearLayout llMenuProfileContentSub = ViewBindings.findChildViewById(rootView, id);
            if (llMenuProfileContentSub == null) {
                break missingId;
            }

            // The PlayerView lookup needs the ExoPlayer UI class at runtime, as the assignment
            // casts the found view to it.
            id = R.id.pv_menu_profile_BG;
            PlayerView pvMenuProfileBG = ViewBindings.findChildViewById(rootView, id);
            if (pvMenuProfileBG == null) {
                break missingId;
            }

            // The three RecyclerView lookups follow. Each must resolve to a RecyclerView or a
            // subclass of it.
            id = R.id.rv_menu_profile_modify_character;
            RecyclerView rvMenuProfileModifyCharacter = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuProfileModifyCharacter == null) {
                break missingId;
            }

            id = R.id.rv_menu_profile_modify_character_BG;
            RecyclerView rvMenuProfileModifyCharacterBG = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuProfileModifyCharacterBG == null) {
                break missingId;
            }

            id = R.id.rv_menu_profile_modify_character_border;
            RecyclerView rvMenuProfileModifyCharacterBorder = ViewBindings.findChildViewById(rootView, id);
            if (rvMenuProfileModifyCharacterBorder == null) {
                break missingId;
            }

            // From here the text views are checked. The Bold and plain text classes differ per id,
            // so changing a view's class in the layout also means changing its field type.
            id = R.id.tv_menu_profile_birthday;
            PretendardBoldTextView tvMenuProfileBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileBirthday == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_birthday_user;
            PretendardBoldTextView tvMenuProfileBirthdayUser = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileBirthdayUser == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_close;
            PretendardBoldTextView tvMenuProfileClose = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileClose == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_email;
            PretendardTextView tvMenuProfileEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileEmail == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_gender;
            PretendardBoldTextView tvMenuProfileGender = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileGender == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_gender_user;
            PretendardBoldTextView tvMenuProfileGenderUser = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileGenderUser == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_level;
            PretendardTextView tvMenuProfileLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileLevel == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_log_out;
            PretendardBoldTextView tvMenuProfileLogOut = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileLogOut == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_modify_character_BG_color;
            PretendardBoldTextView tvMenuProfileModifyCharacterBGColor = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileModifyCharacterBGColor == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_modify_character_border_color;
            PretendardBoldTextView tvMenuProfileModifyCharacterBorderColor = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileModifyCharacterBorderColor == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_modify_character_title;
            PretendardBoldTextView tvMenuProfileModifyCharacterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileModifyCharacterTitle == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_modify_info;
            PretendardTextView tvMenuProfileModifyInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileModifyInfo == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_name;
            PretendardBoldTextView tvMenuProfileName = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfileName == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_phone_number;
            PretendardBoldTextView tvMenuProfilePhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfilePhoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_menu_profile_phone_number_user;
            PretendardBoldTextView tvMenuProfilePhoneNumberUser = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuProfilePhoneNumberUser == null) {
                break missingId;
            }

            // The last three lookups accept any View, so they fail only when the id is absent,
            // never on type.
            id = R.id.v_menu_profile_level_color;
            View vMenuProfileLevelColor = ViewBindings.findChildViewById(rootView, id);
            if (vMenuProfileLevelColor == null) {
                break missingId;
            }

            id = R.id.v_menu_profile_modify_BG;
            View vMenuProfileModifyBG = ViewBindings.findChildViewById(rootView, id);
            if (vMenuProfileModifyBG == null) {
                break missingId;
            }

            id = R.id.v_sns;
            View vSns = ViewBindings.findChildViewById(rootView, id);
            if (vSns == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The cast throws ClassCastException
            // if rootView is not a ConstraintLayout, and that happens only after all child lookups
            // have succeeded.
            return new MenuProfileBinding((ConstraintLayout) rootView, clMenuProfileBirthday,
                    clMenuProfileCharacter, clMenuProfileGender, clMenuProfileInfo, clMenuProfileLogOut,
                    clMenuProfileModify, clMenuProfileModifyAndInfo, clMenuProfileModifyBG,
                    clMenuProfileModifySelectView, clMenuProfilePhoneNumber, clMenuProfileUserInfo,
                    cvMenuProfileModifyCharacterBGColor, cvMenuProfileModifyCharacterBorderColor,
                    cvMenuProfileModifyCharacterTitle, ivMenuProfileBGCover, ivMenuProfileCharacter,
                    ivMenuProfileClose, ivMenuProfileInfo, ivMenuProfileLogOut, ivMenuProfileModifyCharacter,
                    ivMenuProfileModifyClose, ivMenuProfileMore, llMenuProfileContentLevel,
                    llMenuProfileContentSub, pvMenuProfileBG, rvMenuProfileModifyCharacter,
                    rvMenuProfileModifyCharacterBG, rvMenuProfileModifyCharacterBorder,
                    tvMenuProfileBirthday, tvMenuProfileBirthdayUser, tvMenuProfileClose,
                    tvMenuProfileEmail, tvMenuProfileGender, tvMenuProfileGenderUser,
                    tvMenuProfileLevel, tvMenuProfileLogOut, tvMenuProfileModifyCharacterBGColor,
                    tvMenuProfileModifyCharacterBorderColor, tvMenuProfileModifyCharacterTitle,
                    tvMenuProfileModifyInfo, tvMenuProfileName, tvMenuProfilePhoneNumber,
                    tvMenuProfilePhoneNumberUser, vMenuProfileLevelColor, vMenuProfileModifyBG, vSns);
        }
        // Reached only through a break, with id holding the failed lookup. getResourceName turns
        // the numeric id into its package:type/entry name. For example, if the first check fails,
        // the name ends in id/cl_menu_profile_birthday.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying the id's name, so a layout that drops or
        // renames a required view fails at bind time instead of yielding a binding with a null
        // field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
