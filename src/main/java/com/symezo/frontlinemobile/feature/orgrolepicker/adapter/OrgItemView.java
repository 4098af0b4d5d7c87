/*
 * Renders one organization as a row in the org picker, showing its name in a box whose background,
 * text colour and font weight come from theme attributes. The style is chosen first by whether the
 * organization has any application users, and then the view's selected state overrides it. The
 * name and box fields start as null and are set only once the row layout has been inflated, so
 * bind can run only after that.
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
import com.symezo.frontlinemobile.util.UserProductsUtils;

public class OrgItemView extends LinearLayout {

    /**
     * Theme passed in by the adapter; every attribute lookup in bind uses it instead of the
     * context's own theme.
     */
    private final Resources.Theme theme;

    TextView name;

    LinearLayout box;

    public OrgItemView(Context context, Resources.Theme theme) {
        super(context);
        this.theme = theme;
    }

    /**
     * Each call sets the background, text colour and typeface again in every branch, because a
     * recycled row still carries the previous organization's look.
     */
    public void bind(UserProducts.Organization organization) {
        name.setText(organization.getName());
        if (!UserProductsUtils.getAesopApplicationUsers(organization).isEmpty()) {
            int background = FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.org_picker_button_inactive);
            box.setBackground(getResources().getDrawable(background, null));
            name.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.whiteSelectedAndUnSelectedText)));
        } else {
            int background = FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.org_picker_button_unselected);
            box.setBackground(getResources().getDrawable(background, null));
            name.setTextColor(ContextCompat.getColor(getContext(), FLThemeUtils.INSTANCE.resolveResourceId(theme, R.attr.no_user_access_for_role_text_color)));
        }

        // Selection is checked after the user check, so a selected row always gets the selected
        // background and white text. For example, a selected organization with no users still
        // shows the selected style rather than the no-access colour.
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
