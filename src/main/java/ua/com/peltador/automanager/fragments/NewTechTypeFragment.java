/*
 * Form for a new maintenance type with a name, a standard distance in km and a description.
 * onCreateView logs the screen to Firebase Analytics under the class name, finds the fields and
 * sends save-button clicks to onClick. onClick calls saveCurrentTechType, which stores the type
 * and pops the back stack to return to the previous screen.
 */
package ua.com.peltador.automanager.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.firebase.analytics.FirebaseAnalytics;

import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.TechType;

public class NewTechTypeFragment extends Fragment implements View.OnClickListener {
    Context context;
    EditText nameEditText, kmEditText, descriptionEditText;
    FloatingActionButton saveTechTypeButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_tech_type, container, false);
        context = container.getContext();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.setCurrentScreen(getActivity(), getClass().getName(), null);
        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        kmEditText = (EditText) v.findViewById(R.id.kmEditText);
        descriptionEditText = (EditText) v.findViewById(R.id.descriptionEditText);
        // The save button's id is the one onClick switches on; another id would make the click do
        // nothing.
        saveTechTypeButton = (FloatingActionButton) v.findViewById(R.id.saveAndCloseButton);
        saveTechTypeButton.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveAndCloseButton:
                saveCurrentTechType();
                break;
        }
    }

    private void saveCurrentTechType() {
        // Only the km field is required; an empty name or description is saved as an empty string.
        // Integer.valueOf below expects whole-number text, such as "10000".
        if (kmEditText.getText().toString().equals("")) {
            Snackbar.make(saveTechTypeButton, getResources().getString(R.string.match_all_fields), Snackbar.LENGTH_SHORT).show();
            return;
        }
        TechType techType = new TechType();
        techType.setName(nameEditText.getText().toString());
        techType.setStandardKM(Integer.valueOf(kmEditText.getText().toString()));
        techType.setDescription(descriptionEditText.getText().toString());
        techType.save();
        // The save happens before the pop, so the record is already in the table when the previous
        // screen shows again.
        getFragmentManager().popBackStack();
    }
}
