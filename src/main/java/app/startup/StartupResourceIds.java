package app.startup;

/**
 * Resource ids used by the start-up initializer.
 */
public abstract class StartupResourceIds {

    /**
     * String resource id. Metadata values equal to that string mark start-up initializers.
     */
    public static final int androidx_startup;

    static {
        androidx_startup = 2132017197;
    }
}
