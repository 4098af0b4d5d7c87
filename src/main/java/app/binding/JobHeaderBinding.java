/*
 * View binding for the job header layout: inflate builds the layout and looks up its one required
 * text view, so callers reach it through a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JobHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView jobHeaderText;

  public JobHeaderBinding(LinearLayout rootView, TextView jobHeaderText) {
    this.rootView = rootView;
    this.jobHeaderText = jobHeaderText;
  }

  /**
   * Passing false leaves the view unattached, so the caller must add getRoot() to a parent. A
   * layout without job_header_text fails at once with a NullPointerException naming the resource,
   * instead of yielding a null field.
   */
  public static JobHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View inflated = inflater.inflate(R.layout.job_header_layout, parent, false);
    int id = R.id.job_header_text;
    TextView jobHeaderText = (TextView) ViewBindings.findChildViewById(inflated, id);
    if (jobHeaderText == null) {
      String missingId = inflated.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new JobHeaderBinding((LinearLayout) inflated, jobHeaderText);
  }


  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
