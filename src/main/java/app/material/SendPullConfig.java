package app.material;

/** The send and pull thresholds of progress sync (stat_config). */
public class SendPullConfig {
    public int sendStatus;
    public int sendType;
    public int sendBound;
    public int pullStatus;
    public int pullType;
    public int pullBound;
    public int id;

    public SendPullConfig(int sendStatus, int sendType, int sendBound, int pullStatus, int pullType, int pullBound) {
        this.sendStatus = sendStatus;
        this.sendType = sendType;
        this.sendBound = sendBound;
        this.pullStatus = pullStatus;
        this.pullType = pullType;
        this.pullBound = pullBound;
    }
}
