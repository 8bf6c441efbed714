/*
 * Dialog that lists every stored maintenance type so that one can be picked. The caller passes a
 * listener to setListener, which also registers it as the target fragment. onCreateView reads that
 * target back and hands it to the adapter together with this dialog. The adapter can then report
 * the chosen type and close the dialog through onDismiss.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.adapters.TechTypeAdapter;
import ua.com.peltador.automanager.models.TechType;

public class SelectWorkTypeDialogFragment extends DialogFragment implements TechTypeAdapter.IDismissListener {
    Context context;
    RecyclerView techTypeRecyclerView;
    TechTypeAdapter techTypeAdapter;
    List<TechType> techTypeList;
    TechTypeAdapter.ISelectTechTypeListener listener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_tech_type, container, false);
        getDialog().setTitle(getString(R.string.title_select_tech_type));
        techTypeRecyclerView = (RecyclerView) v.findViewById(R.id.techTypeRecyclerView);
        FloatingActionButton newTechButton = (FloatingActionButton) v.findViewById(R.id.newTechTypeButton);
        // All types are read at once while the view is built.
        techTypeList = TechType.listAll(TechType.class);
        // Replaces any context passed earlier through setContext.
        context = getActivity();
        // Read from the target fragment, not from the field, so the listener can be recovered when
        // the fragment manager rebuilds the dialog. The target must implement
        // ISelectTechTypeListener for this cast to succeed.
        listener = (TechTypeAdapter.ISelectTechTypeListener) getTargetFragment();
        techTypeAdapter = new TechTypeAdapter(context, techTypeList, listener, this);
        techTypeRecyclerView.setAdapter(techTypeAdapter);
        techTypeRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        techTypeAdapter.notifyDataSetChanged();
        // The layout is shared with the type list screen, whose add button has no role inside this
        // dialog.
        newTechButton.setVisibility(View.INVISIBLE);
        return v;
    }


    public void setListener(TechTypeAdapter.ISelectTechTypeListener listener) {
        this.listener = listener;
        // Request code 0 only accompanies the target; the result comes back through the listener,
        // not through onActivityResult.
        setTargetFragment((Fragment) listener, 0);
    }

    @Override
    public void onDismiss() {
        dismiss();
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
