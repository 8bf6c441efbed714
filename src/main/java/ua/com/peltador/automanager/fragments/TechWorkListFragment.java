/*
 * Screen that lists the stored maintenance records through a loader, with a button that asks
 * MainActivity to open the new-record form. onCreateView wires the button and restarts loader 1
 * each time the view is built, so any earlier result is dropped and the records are read again.
 * onCreateLoader supplies a TechListLoader, and onLoadFinished binds its result to the list.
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
import ua.com.peltador.automanager.adapters.TechListAdapter;
import ua.com.peltador.automanager.loaders.TechListLoader;
import ua.com.peltador.automanager.models.Response;
import ua.com.peltador.automanager.models.Tech;

public class TechWorkListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Response> {
    Context context;
    RecyclerView techListRecyclerView;
    TechListAdapter techListAdapter;
    List<Tech> techList;
    FloatingActionButton newTechFloatingActionButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_tech, container, false);
        // Kept for the loader and the adapter, and cast to MainActivity by the add button's
        // listener.
        context = container.getContext();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), getClass().getName(), null);
        techListRecyclerView = (RecyclerView) v.findViewById(R.id.techWorksRecyclerView);
        newTechFloatingActionButton = (FloatingActionButton) v.findViewById(R.id.newTechButton);
        newTechFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) context).openNewTechFragment();
            }
        });
        /**********************PREPARE LOADER********************************/
        getLoaderManager().restartLoader(1, Bundle.EMPTY, this);
        /**********************END_PREPARE LOADER*****************************/
        return v;
    }

    /**
     * Returns a new TechListLoader on the stored context whatever id is passed; onCreateView
     * always asks for id 1.
     */
    @Override
    public Loader<Response> onCreateLoader(int id, Bundle args) {
        return new TechListLoader(context);
    }

    @Override
    public void onLoadFinished(Loader<Response> loader, Response data) {
        // The answer is cast to a list of Tech without a type check. A null answer skips the block
        // and leaves the list as it was, with no adapter on the first load.
        techList = (List<Tech>) data.getTypedAnswer();
        if (techList != null) {
            // A fresh adapter and layout manager are set for each result rather than updating the
            // previous adapter.
            techListAdapter = new TechListAdapter(context, techList);
            techListRecyclerView.setAdapter(techListAdapter);
            techListRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            techListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Response> loader) {

    }
}
