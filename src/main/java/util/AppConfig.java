package util;

public class AppConfig {

    public static boolean useLocalAvatar() {
        return false;
    }
}
