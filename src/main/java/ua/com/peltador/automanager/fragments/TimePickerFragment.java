/*
 * Shows a time picker dialog that opens at the current hour and minute, in 24-hour or 12-hour mode
 * following the device setting. It passes the chosen hour of day and minute to a listener
 * fragment. As in the date picker, the listener is also the target fragment, so it survives the
 * dialog being rebuilt.
 */
package ua.com.peltador.automanager.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
    ITimeSetListener listener;

    public void setListener(ITimeSetListener listener) {
        this.listener = listener;
        setTargetFragment((Fragment) listener, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is recovered from the target fragment, which the fragment manager restores;
        // this field is not restored.
        listener = (ITimeSetListener) getTargetFragment();
        Calendar calendar = Calendar.getInstance();
        return new TimePickerDialog(getActivity(), this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(getActivity()));
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        listener.onTimeSet(hourOfDay, minute);
    }

    public interface ITimeSetListener {
        void onTimeSet(int hourOfDay, int minutes);
    }
}
