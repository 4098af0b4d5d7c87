/*
 * Renders one application user as a role row, showing the name of the user's type inside a themed
 * box. Styling comes in two passes: the feature-access flag from the caller picks the base
 * background and text colour, and then the selected state overrides them and sets the typeface.
 * The name and box fields are assigned only after the row layout is inflated, so bind depends on
 * that step having run.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.common.util.FLTypefaceManager;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.model.UserProducts;

public class RoleItemView extends LinearLayout {

    private final Resources.Theme theme;

    TextView name;

    LinearLayout box;

    public RoleItemView(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
    }

    /**
     * userHasFeatureAccess is worked out by the adapter from feature flags, and this view only
     * maps it to styles. The text comes from a string resource id on the user's type.
     */
    public void bind(UserProducts.ApplicationUser user, boolean userHasFeatureAccess) {
        UserProducts.ApplicationUserType type = user.getType();
        name.setText(type.getNameStringResourceId());
        // Every bound row is marked activated, whatever the access result.
        this.setActivated(true);
        if (userHasFeatureAccess) {
            int background = FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.org_picker_button_inactive);
            box.setBackground(getResources().getDrawable(background, null));
            name.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.whiteSelectedAndUnSelectedText)));
        } else {
            int background = FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.org_picker_button_unselected);
            box.setBackground(getResources().getDrawable(background, null));
            name.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.no_user_access_for_role_text_color)));
        }

        if (this.isSelected()) {
            int background = FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.org_picker_button_selected);
            box.setBackground(getResources().getDrawable(background, null));
            name.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.whiteSelectedAndUnSelectedText)));
            name.setTypeface(FLTypefaceManager.INSTANCE.getSansSerifBold(getContext()));
        } else {
            name.setTypeface(FLTypefaceManager.INSTANCE.getSansSerifNormal(getContext()));
        }

    }

}
