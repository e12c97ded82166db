/*
 * Has no members. The log code only null-checks an instance of this class.
 */
package app.data.log;

public final class LogTypeConverters {
}
