/*
 * Holds a settings-style row's views: a SwitchCompat toggle, a button, an avatar, a progress
 * dialog and several text views. The constructor copies them into typed fields. The outer root
 * argument is not stored; rootLayout is a separate inner RelativeLayout passed in its own
 * argument.
 */
package app.binding;

import app.viewbinding.MenuHost;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.symezo.frontlinemobile.custom.AvatarView;
import com.symezo.frontlinemobile.view.FLProgressDialog;

public final class SwitchRowBinding implements MenuHost {
    public final Button button;
    public final TextView dateText;
    public final TextView detailText;
    public final TextView hintText;
    public final AvatarView avatarView;
    public final SwitchCompat switchView;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final FLProgressDialog progressDialog;
    public final TextView statusText;
    public final TextView subtitleText;
    public final TextView valueText;

    /**
     * Assigns the twelve arguments after root to the field of the same name, keeping each concrete
     * type so callers need no casts.
     */
    public SwitchRowBinding(RelativeLayout root, SwitchCompat switchView, Button button, RelativeLayout rootLayout, TextView titleText, TextView subtitleText, FLProgressDialog progressDialog, AvatarView avatarView, TextView statusText, TextView detailText, TextView valueText, TextView dateText, TextView hintText) {
        this.switchView = switchView;
        this.button = button;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressDialog = progressDialog;
        this.avatarView = avatarView;
        this.statusText = statusText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.dateText = dateText;
        this.hintText = hintText;
    }
}
