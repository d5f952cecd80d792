/*
 * Keeps two in-memory logs, info and error, with messages joined by dots. Once a log passes 20
 * characters it is cleared before the next message is added, so with 21 stored characters,
 * appending "x" leaves ".x".
 */
package unnamed;

public final class DebugLog {
    private static String infoLog = "";
    private static String errorLog = "";

    public static synchronized void appendInfo(String msg) {
        if (infoLog.length() > 20) infoLog = "";
        infoLog = new StringBuffer(infoLog).append(".").append(msg).toString();
    }

    public static synchronized void appendError(String msg) {
        if (errorLog.length() > 20) errorLog = "";
        errorLog = new StringBuffer(errorLog).append(".").append(msg).toString();
    }
}
