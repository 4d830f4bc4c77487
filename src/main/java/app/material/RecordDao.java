package app.material;

/** The send/pull thresholds of progress sync (stat_config), as StatConfigDaoImpl stores them. */
public interface RecordDao {
    void saveConfig(SendPullConfig config);

    SendPullConfig getConfig();

    void clear();
}
