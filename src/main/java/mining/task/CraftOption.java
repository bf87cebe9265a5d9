package mining.task;

/**
 * What ChiselAmethyst makes: the products stand in the order of the production menu, so option
 * {@code ordinal() + 1} picks each of them.
 */
public enum CraftOption {
    BOLT_TIPS,
    ARROWTIPS,
    JAVELIN_HEADS,
    DART_TIPS,
    DISABLE
}
