package util;

/**
 * Created once by PendingPayload's static initialiser; it holds nothing.
 */
public final class PayloadCache {
}
