/*
 * Binds a list of Fuel records to RecyclerView rows built from item_fuel, showing sum, total
 * counter, litres and a localized date. The adapter keeps the caller's list reference as is, so
 * row count and content always reflect that list. Only the row at the final list position shows
 * its edit button, and tapping it passes that row's Fuel to MainActivity, so the context given
 * must be a MainActivity.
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
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.utils.UtilsDate;

public class FuelListAdapter extends RecyclerView.Adapter<FuelListAdapter.FuelViewHolder> {
    List<Fuel> fuelList;
    Context context;

    public FuelListAdapter(Context context, List<Fuel> fuelList) {
        this.context = context;
        this.fuelList = fuelList;
    }

    @Override
    public FuelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fuel, parent, false);
        return new FuelViewHolder(v);

    }

    @Override
    public void onBindViewHolder(FuelViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's record.
        final Fuel fuel = fuelList.get(position);
        // getSum, getTotalCounter and getLitres must return non-null objects, since toString is
        // called on each.
        holder.sumTextView.setText(fuel.getSum().toString());
        holder.totalTextView.setText(fuel.getTotalCounter().toString());
        holder.litresTextView.setText(fuel.getLitres().toString());
        holder.dateTextView.setText(UtilsDate.getDateInFormat(fuel.getDate(),context));

        // With five records only position 4 shows the button; the else branch is needed because
        // recycled holders keep the visibility from their previous row.
        if (position == fuelList.size() - 1) {
            holder.editImageButton.setVisibility(View.VISIBLE);
        } else {
            holder.editImageButton.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is set on every bind, replacing the one a recycled holder carried for
        // another record.
        holder.editImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).openEditFuelFragment(fuel);

            }
        });
    }

    @Override
    public int getItemCount() {
        return fuelList.size();
    }

    public class FuelViewHolder extends RecyclerView.ViewHolder {

        TextView litresTextView;
        TextView totalTextView;
        TextView dateTextView;
        TextView sumTextView;
        ImageButton editImageButton;

        /**
         * Views are found once per holder so binding does not repeat the lookups.
         */
        public FuelViewHolder(View itemView) {
            super(itemView);
            sumTextView = (TextView) itemView.findViewById(R.id.sumTextView);
            totalTextView = (TextView) itemView.findViewById(R.id.totalCounterTextView);
            litresTextView = (TextView) itemView.findViewById(R.id.litresTextView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            editImageButton = (ImageButton) itemView.findViewById(R.id.editImageButton);
        }
    }
}
