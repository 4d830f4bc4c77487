package app.reading.store;

import java.util.List;

/**
 * Declares reading all click-audio records, inserting one, and clearing them.
 */
public interface ClickAudioDao {
    List<ClickAudioRecord> getAll();

    void insert(ClickAudioRecord record);

    void deleteAll();
}
