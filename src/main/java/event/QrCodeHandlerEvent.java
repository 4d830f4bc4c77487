package event;

import java.util.List;
import model.Category;

/** Posted with the categories of a scanned code (null when none). */
public class QrCodeHandlerEvent {
    public List<Category> categories;

    public QrCodeHandlerEvent(List<Category> categories) {
        this.categories = categories;
    }
}
