package lib.network.callback;

/**
 * Marks a handler of network responses; it declares nothing of its own.
 */
public interface ResponseHandler {
}
