package constant;

public class DictConstant {
    /** Whether dictionary slide lookup is on before the user has chosen. */
    public static final boolean DATA_DEFAULT_OPEN = true;
}
