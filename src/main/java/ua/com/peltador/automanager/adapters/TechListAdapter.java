/*
 * Binds a list of Tech service records to rows built from item_tech, showing sum, date, the type's
 * name, total counter and a notification status. Status comes from two flags: notifications
 * disabled shows a disabled label and a blank second line, enabled shows either a notified or an
 * active label. As in the fuel list, only the final list position shows an edit button, which
 * hands that Tech to MainActivity's edit screen, so the context must be a MainActivity.
 */
package ua.com.peltador.automanager.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.utils.UtilsDate;

public class TechListAdapter extends RecyclerView.Adapter<TechListAdapter.TechViewHolder> {

    List<Tech> techList;
    Context context;

    public TechListAdapter(Context context, List<Tech> techList) {
        this.context = context;
        this.techList = techList;
    }

    @Override
    public TechViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tech, parent, false);
        return new TechViewHolder(v);

    }

    @Override
    public void onBindViewHolder(TechViewHolder holder, int position) {
        // Final so the edit listener captures the record bound to this row.
        final Tech tech = techList.get(position);
        holder.sumTextView.setText(tech.getSum().toString());
        holder.dateTextView.setText(UtilsDate.getDateInFormat(tech.getDate(),context));
        // getTechType must not be null, or getName throws.
        holder.techTypeTextView.setText(tech.getTechType().getName());
        // String.valueOf turns the counter into text; passing a bare int to setText would be taken
        // as a resource id.
        holder.totalCounterTextView.setText(String.valueOf(tech.getTotalCounter()));

        // The notified flag is read only when notifications are enabled, so it has no effect on a
        // disabled record's display.
        if (tech.getNotifyEnable()) {
            holder.notifyEnabledTextView.setText(R.string.notify_enabled);
            if (tech.getNotified()) {
                holder.notifiedTextView.setText(R.string.notified);
            } else {
                holder.notifiedTextView.setText(R.string.active);
            }
        } else {
            holder.notifyEnabledTextView.setText(R.string.notify_disabled);
            // Explicitly cleared because a recycled row may still show the previous record's
            // status.
            holder.notifiedTextView.setText("");
        }

        // For a list of three, only position 2 gets a visible button; INVISIBLE keeps the row
        // layout the same size.
        if (position == techList.size() - 1) {
            holder.editImageButton.setVisibility(View.VISIBLE);
        } else {
            holder.editImageButton.setVisibility(View.INVISIBLE);
        }

        // Rebound each time so a recycled holder never edits the record it showed before.
        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).openEditTechFragment(tech);

            }
        });

    }

    @Override
    public int getItemCount() {
        return techList.size();
    }

    public class TechViewHolder extends RecyclerView.ViewHolder {

        TextView techTypeTextView;
        TextView dateTextView;
        TextView sumTextView;
        ImageButton editImageButton;
        TextView totalCounterTextView;
        View rootView;
        TextView notifyEnabledTextView;
        TextView notifiedTextView;

        public TechViewHolder(View itemView) {
            super(itemView);
            sumTextView = (TextView) itemView.findViewById(R.id.sumTextView);
            techTypeTextView = (TextView) itemView.findViewById(R.id.techTypeTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            editImageButton = (ImageButton) itemView.findViewById(R.id.editImageButton);
            totalCounterTextView = (TextView) itemView.findViewById(R.id.totalCounterTextView);
            rootView = itemView.findViewById(R.id.rootView);
            notifyEnabledTextView = (TextView) itemView.findViewById(R.id.notifyEnabledTextView);
            notifiedTextView = (TextView) itemView.findViewById(R.id.notifiedTextView);
        }
    }
}
