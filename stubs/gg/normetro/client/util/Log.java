// Stand-in for the host: the client's log, printed.
package gg.normetro.client.util;

public class Log {
    public static void info(String message) {
        System.out.println("[info] " + message);
    }

    public static void error(String message, Throwable error) {
        System.out.println("[error] " + message + ": " + error);
    }
}
