/*
 * Starts a local nats-server process for the whole class and connects a Commenter for channel
 * 202742. After subscribing, it publishes one comment and waits until the subscriber callback has
 * received it on subject comment-202742.
 */
package tv.ixtavik.commentlib;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import support.AppTest;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Live comments: a published comment reaches the channel's subscribers over NATS. */
public class CommenterTest extends AppTest {

    private static Process nats;

    @BeforeClass
    public static void startNats() throws Exception {
        // Debian's nats-server on this machine, at the address the app's setting gives.
        nats = new ProcessBuilder("/usr/sbin/nats-server", "-a", "127.0.0.1", "-p", "4222").redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // A fixed half-second pause gives the server time to listen before the first connect;
        // nothing checks that it is ready.
        Thread.sleep(500);
    }

    @AfterClass
    public static void stopNats() {
        nats.destroy();
    }

    @Test
    public void aPublishedCommentReachesTheChannelsSubscribers() throws Exception {
        Commenter commenter = new Commenter(202742, "路人甲");
        // The non-null marker lets the wait tell a pending connect from a finished one: the
        // callback stores its error, and only null passes.
        final String[] connected = {"waiting"};
        commenter.connectToChannel(error -> connected[0] = error);
        assertTrue(waitFor(() -> connected[0] == null));
        final StringBuilder got = new StringBuilder();
        // The test expects startSubscribe to return null when the subscription is made.
        assertNull(commenter.startSubscribe((data, subject) -> got.append(subject).append(' ').append(data)));

        commenter.pubilsh("茶山真美", response -> { });
        assertTrue(waitFor(() -> got.toString().startsWith("comment-202742 ") && got.toString().contains("茶山真美")));
        commenter.close();
    }
}
