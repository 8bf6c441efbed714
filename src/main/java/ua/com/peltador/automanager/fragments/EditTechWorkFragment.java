/*
 * Reuses the new-work form to edit an existing Tech passed in the fragment arguments. The form
 * fields are filled in from that record, and createTechRecord returns the same object instead of a
 * new one. So saving changes that record, and the tests expect the same id afterwards.
 */
package ua.com.peltador.automanager.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ua.com.peltador.automanager.R;
import ua.com.peltador.automanager.models.Tech;
import ua.com.peltador.automanager.utils.Constants;
import ua.com.peltador.automanager.utils.UtilsDate;

public class EditTechWorkFragment extends NewTechWorkFragment {

    Tech currentTech;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // This stays null when no arguments were set, and onCreateView reads it without a
            // check. So this screen must be opened through MainActivity.openEditTechFragment.
            currentTech = (Tech) bundle.getSerializable(Constants.TECH);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = super.onCreateView(inflater, container, savedInstanceState);

        // Setting the inherited calendar to the stored time keeps the saved date unless the user
        // picks a new one.
        calendar.setTimeInMillis(currentTech.getDate());
        dateTextView.setText(UtilsDate.getDateInFormat(currentTech.getDate(), context));
        // Goes through the same path as a choice made in the type dialog, so the type fields are
        // filled in the same way.
        onSelected(currentTech.getTechType());
        kmEditText.setText(String.valueOf(currentTech.getTotalCounter()));
        sumEditText.setText(String.valueOf(currentTech.getSum()));
        ((SwitchCompat) v.findViewById(R.id.notifyEnabledSwitch)).setChecked(currentTech.getNotifyEnable());

        return v;
    }

    @Override
    protected Tech createTechRecord() {
        return currentTech;
    }
}
