/*
 * Lists TechType entries from item_tech_type rows with name, standard kilometres and description.
 * The edit button on every row opens MainActivity's edit screen for that type, so the context must
 * be a MainActivity. A tap on the whole row acts as a choice: it reports the type to the select
 * listener and then calls the dismiss listener, which lets a picker dialog or screen take the
 * value and close. Built with the two-argument constructor, both listeners stay null and row taps
 * do nothing.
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
import ua.com.peltador.automanager.models.TechType;

public class TechTypeAdapter extends RecyclerView.Adapter<TechTypeAdapter.TechViewHolder> {
    List<TechType> techTypeList;
    Context context;
    ISelectTechTypeListener selectListener;
    IDismissListener dismissListener;

    /**
     * Plain listing form: without listeners only the edit button reacts.
     */
    public TechTypeAdapter(Context context, List<TechType> techTypeList) {
        this.context = context;
        this.techTypeList = techTypeList;
    }

    /**
     * Picker form; either listener may be passed as null, since each is checked before use.
     */
    public TechTypeAdapter(Context context,
                           List<TechType> techTypeList,
                           ISelectTechTypeListener selectListener,
                           IDismissListener dismissListener) {
        this.context = context;
        this.techTypeList = techTypeList;
        this.selectListener = selectListener;
        this.dismissListener = dismissListener;
    }

    @Override
    public TechViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tech_type, parent, false);
        return new TechViewHolder(v);

    }

    @Override
    public void onBindViewHolder(TechViewHolder holder, final int position) {
        // Final so both click listeners capture this row's type.
        final TechType techType = techTypeList.get(position);
        holder.nameTextView.setText(techType.getName());
        // String.valueOf avoids setText treating a numeric value as a string resource id.
        holder.kmTextView.setText(String.valueOf(techType.getStandardKM()));
        holder.descriptionTextView.setText(techType.getDescription());

        // Unlike the fuel and tech lists, the edit button here is active on every row.
        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).openEditTechTypeFragment(techType);
            }
        });
        // Selection is delivered before dismissal, so the receiver has the chosen type before the
        // host is closed.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onSelected(techType);
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return techTypeList.size();
    }

    public class TechViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView;
        TextView kmTextView;
        TextView descriptionTextView;
        ImageButton editImageButton;
        View rootView;

        public TechViewHolder(View itemView) {
            super(itemView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            kmTextView = (TextView) itemView.findViewById(R.id.standardKmTextView);
            descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            // This layout names its edit button editTechTypeButton rather than editImageButton.
            editImageButton = (ImageButton) itemView.findViewById(R.id.editTechTypeButton);
            rootView = itemView.findViewById(R.id.rootView);
        }
    }

    /**
     * Receives the TechType whose row was tapped.
     */
    public interface ISelectTechTypeListener {
        void onSelected(TechType techType);
    }

    /**
     * Called after selection so the host can close itself.
     */
    public interface IDismissListener {
        void onDismiss();
    }

}
