package com.pridario.sports;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void color() {
        assertEquals(0xFF1E88E5, RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary));
    }
}
