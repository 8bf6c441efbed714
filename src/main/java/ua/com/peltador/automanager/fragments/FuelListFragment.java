/*
 * Shows the stored fuel records in a RecyclerView, loaded in the background by FuelListLoader
 * under loader id 1. Each time the view is created the loader is restarted, so returning from the
 * new or edit screens reloads the data. When loading finishes, a new FuelListAdapter wraps the
 * result and a reversed vertical layout shows the last list item at the top, which is the one row
 * whose edit button the adapter makes visible. The add button opens the new-fuel screen through
 * MainActivity.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.adapters.FuelListAdapter;
import ua.com.peltador.automanager.loaders.FuelListLoader;
import ua.com.peltador.automanager.models.Fuel;
import ua.com.peltador.automanager.models.Response;

public class FuelListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Response> {
    RecyclerView fuelListRecyclerView;
    Context context;
    FuelListAdapter fuelListAdapter;
    FloatingActionButton newFuelFloatingActionButton;
    List<Fuel> fuelList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_fuel, container, false);
        // The container must be non-null; its context must be a MainActivity for the click
        // handlers here and in the adapter.
        context = container.getContext();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(this.getActivity(),this.getClass().getName(),null);

        fuelListRecyclerView = (RecyclerView) v.findViewById(R.id.fuelRecyclerView);
        newFuelFloatingActionButton = (FloatingActionButton) v.findViewById(R.id.newFuelButton);

        newFuelFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) context).openNewFuelFragment();
            }
        });
        // restartLoader drops any earlier loader with id 1 and its data, forcing a fresh query
        // instead of reusing a cached result.
        getLoaderManager().restartLoader(1, Bundle.EMPTY, this);

        return v;
    }

    @Override
    public Loader<Response> onCreateLoader(int id, Bundle args) {
        return new FuelListLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Response> loader, Response data) {
        // The Response must carry a List of Fuel; a null answer leaves the list empty of any
        // adapter.
        fuelList = (List<Fuel>) data.getTypedAnswer();
        if (fuelList != null) {
            fuelListAdapter = new FuelListAdapter(context, fuelList);
            fuelListRecyclerView.setAdapter(fuelListAdapter);
            // The third argument reverses layout, so position 0 sits at the bottom and the final
            // record at the top.
            fuelListRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true));
            fuelListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Response> loader) {
    }
}
