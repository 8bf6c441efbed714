package ua.com.peltador.automanager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.TechType;
import ua.com.peltador.automanager.utils.Constants;

/**
 * Edits a TechType passed in the arguments under Constants.TECH_TYPE, using the new-type layout
 * filled with its current values.
 */
public class EditTechTypeFragment extends Fragment implements View.OnClickListener {

    TechType currentTechType;

    EditText nameEditText;
    EditText kmEditText;
    EditText descriptionEditText;
    FloatingActionButton saveTechTypeButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            currentTechType = (TechType) bundle.getSerializable(Constants.TECH_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_tech_type, container, false);

        nameEditText = (EditText) v.findViewById(R.id.nameEditText);
        kmEditText = (EditText) v.findViewById(R.id.kmEditText);
        descriptionEditText = (EditText) v.findViewById(R.id.descriptionEditText);

        // currentTechType must have been supplied in the arguments, or this throws.
        nameEditText.setText(currentTechType.getName());
        kmEditText.setText(String.valueOf(currentTechType.getStandardKM()));
        descriptionEditText.setText(currentTechType.getDescription());

        saveTechTypeButton = (FloatingActionButton) v.findViewById(R.id.saveAndCloseButton);
        saveTechTypeButton.setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.saveAndCloseButton:
                saveCurrentTechType();
                break;
        }
    }

    private void saveCurrentTechType() {
        // Only km is required; the name and description may be empty. Integer.valueOf still throws
        // on non-numeric or out-of-range text.
        if (kmEditText.getText().toString().equals("")) {
            Snackbar.make(saveTechTypeButton, getResources().getString(R.string.match_all_fields), Snackbar.LENGTH_SHORT).show();
            return;
        }
        currentTechType.setName(nameEditText.getText().toString());
        currentTechType.setStandardKM(Integer.valueOf(kmEditText.getText().toString()));
        currentTechType.setDescription(descriptionEditText.getText().toString());
        currentTechType.save();

        // Returns to the previous screen once the type is saved.
        getFragmentManager().popBackStack();
    }
}
