/*
 * Drives ApiTasks end to end for a signed-in user. Each request is built with Flow and started
 * asynchronously. The test waits for the result as a broadcast or posted event, then checks the
 * parsed data or what was stored. The Flow is opened with the actions the test waits for and is
 * closed by try-with-resources.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.bravano.vvportal.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.Book2;
import app.data.DownloadTask;
import app.db.DbConnection;
import app.db.DbManager;
import app.parser.ApiClient;
import util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ApiTasksTest {

    @Test
    public void messagesAndServicesOfTheSignedInUser() throws Exception {
        try (Flow flow = new Flow("personal_message_message_success", "get_service_success")) {
            // user 2: the member id is not the service type (1)
            Launcher.signIn("13800000002", "secret2");
            // The first element of the pair from Flow.post is the request handed to the task.
            ApiTasks.fetchRecordAsync(Flow.post(AppConfig.messageUrl).first, 81, false, 0, 20);
            Intent messages = flow.broadcast("personal_message_message_success");
            List<DownloadTask> list = (List<DownloadTask>) messages.getSerializableExtra("KEY_WORKER_DATA");
            // The parsed messages arrive as the broadcast's KEY_WORKER_DATA extra.
            assertEquals(2, list.size());

            ApiTasks.checkServiceAsync(Flow.post(AppConfig.serviceUrl).first, 1);
            // Waiting for the broadcast means the service is stored before the database is read.
            flow.broadcast("get_service_success");
            DbConnection db = DbManager.getInstance().openDatabase();
            try {
                // the service is stored under the signed-in member, who gets none of user 1's (type 3)
                assertTrue(ApiClient.checkPermission(db, 1));
                assertFalse(ApiClient.checkPermission(db, 3));
            } finally {
                DbManager.getInstance().closeDatabase();
            }
        }
    }

    @Test
    public void aMoreListPageBecomesBooks() throws Exception {
        try (Flow flow = new Flow("more_success_t")) {
            ApiTasks.fetchListAsync(true, false, 1, AppConfig.serverUrl + "/book/more");
            // The list request posts its page as a PagePostEvent rather than as a broadcast.
            PagePostEvent page = flow.event(PagePostEvent.class);
            // The "_t" suffix matches the end of the action the flow waits for.
            MoreWorker.loadMoreAsync("_t", page.result);
            List<Book2> books = (List<Book2>) flow.broadcast("more_success_t").getSerializableExtra("KEY_WORKER_DATA");
            assertEquals(3, books.size());
            // The books keep their page order.
            assertEquals("Second Book", books.get(1).name);
        }
    }
}
