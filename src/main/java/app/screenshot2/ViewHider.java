/*
 * Hides each view found under the given ids by setting it to GONE. It returns a map from each
 * hidden view to its previous visibility so the caller can restore it later.
 */
package app.screenshot2;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

public abstract class ViewHider {

  public static HashMap hideViews(Activity activity, int[] viewIds) {
    HashMap viewVisibilityMap = new HashMap();

    // A null activity, or null ids, gives an empty map, and no view is changed.
    if (activity == null) {
      return viewVisibilityMap;
    }

    if (viewIds != null) {
      for (int id : viewIds) {
        View view = activity.findViewById(id);
        // Ids with no matching view are skipped. If an id is repeated, its second pass stores GONE
        // over the first recorded value.
        if (view != null) {
          // Remember the original visibility so it can be restored later
          viewVisibilityMap.put(view, view.getVisibility());
          view.setVisibility(View.GONE);
        }
      }
    }

    return viewVisibilityMap;
  }
}
