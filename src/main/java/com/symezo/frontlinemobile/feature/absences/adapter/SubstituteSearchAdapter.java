/*
 * Shows a searchable list of substitutes, one row per substitute, and passes button taps back to
 * the owning activity. The constructor takes the full list, and filteredSubstitutes together with
 * its cached filteredCount decide what getCount, getItem, getItemId and getView return. The Filter
 * from getFilter compares a lower-cased query with each full name, and publishResults swaps in the
 * matching list and count before telling the list to redraw. A row's assign button calls
 * selectSubstituteAndFinish, and its contact button, when the substitute has a phone number, calls
 * showContactDialog.
 */
package com.symezo.frontlinemobile.feature.absences.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.custom.Utils;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity;
import com.symezo.frontlinemobile.model.Substitute;
import com.symezo.frontlinemobile.util.StringFetcher;

import java.util.ArrayList;
import java.util.List;

public class SubstituteSearchAdapter extends BaseAdapter implements Filterable{
    /**
     * The list given to the constructor; every filter pass searches this list, never the currently
     * filtered one.
     */
    private List<Substitute> allSubstitutes;
    /**
     * Starts as the very same list object as allSubstitutes and is replaced only by
     * publishResults.
     */
    private List<Substitute> filteredSubstitutes;
    private CreateAbsenceSubstituteSearchActivity activity;
    private LayoutInflater layoutInflater;
    private StringFetcher stringFetcher;
    /**
     * Row count reported to the list. It is set only in the constructor and in publishResults, so
     * it matches filteredSubstitutes as of the last of those calls.
     */
    private int filteredCount = 0;
    /**
     * Row padding in pixels, converted once from 8 dp so getView does not repeat the conversion
     * for each row.
     */
    private int rootViewPadding = 0;


    public SubstituteSearchAdapter(List<Substitute> substitutes, CreateAbsenceSubstituteSearchActivity a, StringFetcher fetcher){
        allSubstitutes = substitutes;
        filteredSubstitutes = substitutes;
        filteredCount = substitutes.size();
        activity = a;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        stringFetcher = fetcher;
        rootViewPadding = FLViewUtils.INSTANCE.dpToPx(8);
    }

    @Override
    public int getCount() {
        return filteredCount;
    }

    @Override
    public Substitute getItem(int position) {
        return filteredSubstitutes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the substitutes' own ids, not their positions in the filtered list.
        return filteredSubstitutes.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and has its child views looked up. A recycled row reuses the
        // ViewHolder kept in its tag, so every visibility, text, listener and padding below must
        // be set again on each bind.
        if(view == null) {
            view = layoutInflater.inflate(R.layout.cell_sub, null);
            holder = new ViewHolder();
            holder.rootView = view;
            holder.substituteNameText = (TextView) view.findViewById(R.id.cell_substitute_name);
            holder.subRatingBar = (RatingBar) view.findViewById(R.id.substitute_rating_bar);
            holder.subRatingCount = (TextView) view.findViewById(R.id.substitute_rating_count);
            holder.assignSubButton = (Button) view.findViewById(R.id.substitute_assign_btn);
            holder.contactSubButton = (Button) view.findViewById(R.id.substitute_contact_btn);
            holder.noRatings = (TextView) view.findViewById(R.id.no_ratings);
            holder.subCheckMark = (ImageView) view.findViewById(R.id.qualified_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }


        Substitute substitute = filteredSubstitutes.get(position);

        final Substitute finalSub = substitute;

        String subName = Utils.getFullName(substitute, stringFetcher);
        holder.substituteNameText.setText(subName);

        // A substitute with no feedback shows the no-ratings text instead of stars and count.
        // INVISIBLE rather than GONE keeps each hidden view's space, so the row layout does not
        // shift between the two cases.
        if(substitute.getFeedBackTotal() > 0.0d){
            holder.subRatingBar.setVisibility(View.VISIBLE);
            holder.subRatingBar.setRating((float) substitute.getFeedBackScore());

            holder.subRatingCount.setVisibility(View.VISIBLE);
            holder.subRatingCount.setText(String.format(stringFetcher.getString(R.string.substitute_rating_format),
                    Integer.toString(substitute.getFeedBackTotal())));

            holder.noRatings.setVisibility(View.INVISIBLE);

        } else {
            holder.subRatingBar.setVisibility(View.INVISIBLE);
            holder.subRatingCount.setVisibility(View.INVISIBLE);
            holder.noRatings.setVisibility(View.VISIBLE);
        }

        // The check mark needs both flags; a substitute that is qualified but not assignable gets
        // no mark.
        if(substitute.isAssignable() && substitute.isQualified()){
            // qualified check mark for assignable, qualified substitutes.
            holder.subCheckMark.setVisibility(View.VISIBLE);
        } else {
            holder.subCheckMark.setVisibility(View.GONE);
        }

        // The listener is replaced on every bind so a recycled row assigns the substitute it now
        // shows, not the one it showed before.
        holder.assignSubButton.setOnClickListener(view1 -> activity.selectSubstituteAndFinish(finalSub));

        // Enabled only for a non-blank phone number; a value made only of spaces trims to length 0
        // and disables the button.
        if(substitute.getPhone() != null && substitute.getPhone().trim().length() > 0){
            holder.contactSubButton.setEnabled(true);
            holder.contactSubButton.setOnClickListener(view2 -> activity.showContactDialog(finalSub));
        } else {
            holder.contactSubButton.setEnabled(false);
        }

        // Only the last row gets bottom padding: with 5 filtered rows, position 4 gets 8 dp on all
        // sides and positions 0 to 3 get none at the bottom. The else branch clears the bottom
        // padding a recycled former last row still carries.
        if(position == filteredCount - 1){
            holder.rootView.setPadding(rootViewPadding,rootViewPadding,rootViewPadding,rootViewPadding);
        } else {
            holder.rootView.setPadding(rootViewPadding,rootViewPadding,rootViewPadding,0);
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter that reads allSubstitutes and stringFetcher from this
        // adapter.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns allSubstitutes itself, which restores the full
                // list.
                if(constraint != null && constraint.length() != 0){
                    List<Substitute> possibleSubstitutes = new ArrayList<>();
                    // Matching is a case-insensitive substring test: a query "AN" becomes "an" and
                    // matches any full name containing those two letters anywhere, including in
                    // the middle of a word.
                    String queryString = constraint.toString().toLowerCase();
                    for(Substitute sub: allSubstitutes){
                        String fullSubName = Utils.getFullName(sub, stringFetcher).toLowerCase();
                        if(fullSubName.contains(queryString)){
                            possibleSubstitutes.add(sub);
                        }
                    }
                    // Return found Substitutes
                    filterResults.count = possibleSubstitutes.size();
                    filterResults.values = possibleSubstitutes;
                    return filterResults;
                } else {
                    // Empty query. show all substitutes
                    filterResults.count = allSubstitutes.size();
                    filterResults.values = allSubstitutes;
                    return filterResults;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The list reference and the cached count are replaced together before the redraw,
                // so getCount and getItem agree again.
                filteredSubstitutes = (List<Substitute>) filterResults.values;
                filteredCount = filteredSubstitutes.size();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the child views found at inflation so that binding a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder{
        View rootView;
        TextView substituteNameText;
        RatingBar subRatingBar;
        TextView subRatingCount;
        Button assignSubButton;
        Button contactSubButton;
        TextView noRatings;
        ImageView subCheckMark;
    }
}
