package ua.com.peltador.automanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ua.com.peltador.automanager.models.Fuel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheRefuelList() throws Exception {
        Fuel fuel = new Fuel();
        fuel.setDate(System.currentTimeMillis());
        fuel.setLitres(40.0);
        fuel.setTotalCounter(12000L);
        fuel.setSum(1500.0);
        fuel.save();

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof AutoManagerApp);

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.fuelRecyclerView);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, list.getChildCount());
        assertEquals("12000", ((TextView) list.getChildAt(0).findViewById(R.id.totalCounterTextView)).getText().toString());
    }
}
