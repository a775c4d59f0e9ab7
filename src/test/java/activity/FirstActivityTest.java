package activity;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertTrue;

public class FirstActivityTest extends AppTest {

    @Test
    public void startsAndShowsTheSplashScreen() throws Exception {
        FirstActivity first = open(FirstActivity.class);
        assertTrue(first.findViewById(com.example.xyh.R.id.first_Rel).isShown());
    }
}
