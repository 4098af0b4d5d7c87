/*
 * Shows a fixed list of employees as RecyclerView cells with an avatar, a first name and a last
 * name. onCreateViewHolder inflates the cell, finds its four views once and stores them in the
 * holder, making both name views single-line with an end ellipsis. onBindViewHolder fills those
 * views from the employee at that position and tints the avatar with a palette color chosen by
 * position.
 */
package app.directory

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.custom.AvatarView
import com.symezo.frontlinemobile.model.Employee

class RecentContactsAdapter(
    activity: FragmentActivity,
    private val employees: List<Employee>
) : RecyclerView.Adapter<RecentContactsAdapter.ContactViewHolder>() {

    /**
     * The palette is found through a theme attribute's resource id, so the colors depend on the
     * activity's theme; it must hold at least one color, since binding takes the position modulo
     * its size.
     */
    private val avatarColors: IntArray = activity.resources.getIntArray(
        TypedValue().also { activity.theme.resolveAttribute(R.attr.recent_contacts_avatar_colors, it, true) }.resourceId
    )
    private val context: Context = activity

    override fun getItemCount(): Int = employees.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val contact: Employee = employees[position]
        holder.avatarView.setInitials(employee = contact)
        // A missing name is bound as empty text, so a recycled cell never keeps the previous
        // employee's name.
        holder.firstNameView.text = contact.getFirstName() ?: ""
        holder.lastNameView.text = contact.getLastName() ?: ""
        // Cycle through the palette so that position 0 takes its last color
        val colorIndex = (position % avatarColors.size).let {
            // With 5 colors, positions 0, 1, 4 and 5 give indices 4, 0, 3 and 4; a remainder of 0
            // is turned into the size so that subtracting 1 stays in range.
            if (it == 0) avatarColors.size else it
        } - 1
        holder.avatarView.setCircleImageColor(avatarColors.get(colorIndex))
        holder.containerView.setOnClickListener { view ->
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.cell_directory_contact, parent, false)
        return ContactViewHolder(view).apply {
            avatarView = view.findViewById(R.id.frequent_contact_avatar_view)
            firstNameView = view.findViewById(R.id.contact_cell_contact_first_name)
            lastNameView = view.findViewById(R.id.contact_cell_contact_last_name)
            containerView = view.findViewById(R.id.recent_contact_container)
            firstNameView.apply {
                ellipsize = TextUtils.TruncateAt.END
                isSingleLine = true
                isSelected = true
            }
            lastNameView.apply {
                ellipsize = TextUtils.TruncateAt.END
                isSingleLine = true
                isSelected = true
            }
        }
    }

    /**
     * The lateinit views are assigned in onCreateViewHolder right after construction; reading one
     * before that throws.
     */
    class ContactViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var avatarView: AvatarView
        lateinit var firstNameView: TextView
        lateinit var lastNameView: TextView
        lateinit var containerView: LinearLayout
    }
}
