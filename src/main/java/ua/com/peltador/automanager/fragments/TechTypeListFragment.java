/*
 * Screen that lists every stored maintenance type and offers a button to add a new one.
 * onCreateView logs the screen to Firebase Analytics, reads all types in one call and binds them
 * to a vertical list. The add button is handled in onClick, which asks MainActivity to open the
 * new-type form, so the context must be a MainActivity.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ua.com.peltador.automanager.MainActivity;
import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.adapters.TechTypeAdapter;
import ua.com.peltador.automanager.models.TechType;

public class TechTypeListFragment extends Fragment implements View.OnClickListener {
    Context context;
    RecyclerView techTypeRecyclerView;
    TechTypeAdapter techTypeAdapter;
    List<TechType> techTypeList;
    FloatingActionButton newTechTypeButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_tech_type, container, false);
        context = container.getContext();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), getClass().getName(), null);
        techTypeRecyclerView = (RecyclerView) v.findViewById(R.id.techTypeRecyclerView);
        newTechTypeButton = (FloatingActionButton) v.findViewById(R.id.newTechTypeButton);
        newTechTypeButton.setOnClickListener(this);
        // Read synchronously while the view is built, so the list shows the table as it stood
        // then. Types added later appear the next time this view is created.
        techTypeList = TechType.listAll(TechType.class);
        // Built with only the context and the list. The selection dialog, by contrast, also passes
        // a selection listener and a dismiss listener.
        techTypeAdapter = new TechTypeAdapter(context, techTypeList);
        techTypeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        techTypeRecyclerView.setAdapter(techTypeAdapter);
        techTypeAdapter.notifyDataSetChanged();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newTechTypeButton:
                ((MainActivity) context).openNewTechTypeFragment();
                break;
        }
    }
}
