package activity;

import android.content.Intent;

import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FirstActivityTest extends AppTest {

    @Test
    public void showsTheSplashScreenThenTheLoginScreen() throws Exception {
        FirstActivity first = open(FirstActivity.class);
        assertTrue(first.findViewById(com.example.xyh.R.id.first_Rel).isShown());
        final Intent[] next = new Intent[1];
        // The countdown ends after three seconds; a new user is then sent to log in.
        assertTrue(waitFor(() -> (next[0] = nextScreen()) != null && next[0].getComponent() != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("first", next[0].getStringExtra("flag"));
    }
}
