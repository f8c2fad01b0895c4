package stubserver;

/**
 * A failure answered with its business code and message.
 */
public class ApiError extends Exception {
    final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
