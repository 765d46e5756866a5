package unnamed;

/**
 * Enumeration representing the states in which a service can be bound.
 *
 */
public enum ServiceBindState {

    /** No binding exists. */
    NOT_BOUND,

    /** The binding is in progress. */
    BINDING,

    /** The service is bound. */
    BOUND,

    /** The unbinding is in progress. */
    UNBINDING

}
